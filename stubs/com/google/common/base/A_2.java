// Stand-in for an optimiser-merged class (kind 1: appcompat's TwilightState).
package com.google.common.base;

public final class A_2 {
    public final int kind;

    public A_2(int kind) {
        this.kind = kind;
    }
}
