// Stand-in for facebook-core's one-argument request check (R8 outline of Validate.notEmptyAndContainsNoNulls).
package com.facebook.internal;

import java.util.Collection;

public final class g_2 {
    public static void g(Collection<?> requests) {
        Validate.notEmptyAndContainsNoNulls(requests, "requests");
    }
}
