// Stand-in for media3-ui's PlayerControlViewLayoutManager (package-private in the served library): auto-hide and overflow animators.
package app.ui.player;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

public class AnimatedControlsFragment {
    public final ValueAnimator fadeIn;
    public final ValueAnimator fadeOut;
    private final View controls;
    private final long timeoutMs;
    private final Runnable hide;

    public AnimatedControlsFragment(View controls, View overflow, long timeoutMs) {
        this.controls = controls;
        this.timeoutMs = timeoutMs;
        hide = () -> controls.setVisibility(View.GONE);
        fadeIn = ObjectAnimator.ofFloat(overflow, View.ALPHA, 0f, 1f);
        fadeOut = ObjectAnimator.ofFloat(overflow, View.ALPHA, 1f, 0f);
    }

    /** Restarts the countdown after which the controls hide. */
    public void resetTimer() {
        controls.removeCallbacks(hide);
        if (timeoutMs > 0) controls.postDelayed(hide, timeoutMs);
    }
}
