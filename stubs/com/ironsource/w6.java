// Stand-in for an ironSource SDK-internal view callback (not served): a.b hands it two views.
package com.ironsource;

import android.view.View;

public interface w6 {
    void onViews(View first, View second);

    final class a {
        public static void b(w6 target, View first, View second) {
            target.onViews(first, second);
        }
    }
}
