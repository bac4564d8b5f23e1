// Stand-in for an ironSource SDK-internal ad layout (not served): J adds a view to it.
package com.ironsource;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class x5 extends FrameLayout {
    public x5(Context context) {
        super(context);
    }

    public static void J(x5 layout, View view, FrameLayout.LayoutParams params) {
        layout.addView(view, params);
    }
}
