// Stand-in for a Firebase Realtime Database core internal that takes a key (not served).
package com.google.firebase.database.core;

public interface x_2 {
    void m(String key);
}
