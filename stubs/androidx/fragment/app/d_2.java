// Stand-in for fragment's DefaultSpecialEffectsController.AnimationInfo (internal in the served library): d() completes the effect.
package androidx.fragment.app;

public interface d_2 {
    void d();
}
