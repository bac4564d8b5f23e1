// Stand-in for an optimiser's merged lambda (obfuscated name); kind 1 is media3-ui's empty sync callback.
package com.ironsource;

public final class I1_2 implements Runnable {
    public final int kind;

    public I1_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        // Kind 1 has nothing to do when the surface is synced.
    }
}
