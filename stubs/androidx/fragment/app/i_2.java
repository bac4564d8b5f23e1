// Stand-in for fragment's animation listener of DefaultSpecialEffectsController (anonymous in the served library): a its container.
package androidx.fragment.app;

import android.view.ViewGroup;

public class i_2 {
    public final ViewGroup a;

    public i_2(ViewGroup container) {
        a = container;
    }
}
