// Stand-in for ironSource Ads' internal init (not served): init succeeds.
package com.ironsource;

import android.content.Context;
import com.unity3d.ironsourceads.InitListener;
import com.unity3d.ironsourceads.InitRequest;

public final class uj {
    public static void d(InitRequest request, Context context, InitListener listener) {
        listener.onInitSuccess();
    }
}
