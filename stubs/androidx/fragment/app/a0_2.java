// Stand-in for fragment's SpecialEffectsController.Operation (internal in the served library): c the fragment, a its final state.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

public class a0_2 {
    public final Fragment c;
    public final State a;

    /**
     * The library's Operation also records a lifecycle impact; this stub keeps just fragment and
     * final state.
     */
    public a0_2(Fragment fragment, State finalState) {
        c = fragment;
        a = finalState;
    }

    public enum State {
        REMOVED, VISIBLE, GONE, INVISIBLE;

        public void applyState(View view) {
            switch (this) {
                case REMOVED:
                    if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
                    break;
                case VISIBLE:
                    view.setVisibility(View.VISIBLE);
                    break;
                case GONE:
                    view.setVisibility(View.GONE);
                    break;
                case INVISIBLE:
                    view.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }
}
