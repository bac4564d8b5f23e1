/*
 * Forwards clicks on a view to the fragment's d0 method.
 */
package com.lanvetro.dhammapiya.ui.audio;

import android.view.View;

public final class AudioPlayerClickListener implements View.OnClickListener {
    public final AudioPlayerFragment fragment;

    public final int callbackId;

    public AudioPlayerClickListener(AudioPlayerFragment fragment, int callbackId) {
        this.callbackId = callbackId;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v){
        // callbackId is kept, but both branches call d0, so every id behaves the same.
        switch (this.callbackId) {
            case 0:
                fragment.d0();
                return;
            default:
                fragment.d0();
        }
    }
}
