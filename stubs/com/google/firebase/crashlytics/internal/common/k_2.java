// Stand-in for Crashlytics' session controller (not served): c() opens the session of that id.
package com.google.firebase.crashlytics.internal.common;

public interface k_2 {
    void c(String sessionId, boolean isOnDemand);
}
