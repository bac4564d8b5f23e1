// Stand-in for ironSource Ads' InitListener (not served).
package com.unity3d.ironsourceads;

public interface InitListener {
    void onInitSuccess();
}
