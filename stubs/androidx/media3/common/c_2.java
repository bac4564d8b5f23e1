// Stand-in for an optimiser's outline (obfuscated name) creating a SurfaceControl.Transaction.
package androidx.media3.common;

import android.view.SurfaceControl;

public final class c_2 {
    public static SurfaceControl.Transaction g() {
        return new SurfaceControl.Transaction();
    }
}
