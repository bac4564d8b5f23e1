// Stand-in for an ironSource SDK-internal ad unit (not served): shows on an activity for a placement.
package com.ironsource;

import android.app.Activity;

public interface gl {
    void show(Activity activity, String placement);

    static void r(gl target, Activity activity, String placement) {
        target.show(activity, placement);
    }
}
