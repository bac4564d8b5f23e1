// Stand-in for play-services-measurement's service internals (not served).
package com.google.android.gms.measurement.internal;

public class zzig {
    public final Host a;

    public zzig(Host a) {
        this.a = a;
    }

    /** The measurement host: a thread check and its component. */
    public static class Host {
        public Component h;

        public void e0() {
        }
    }

    /** A host component: an initialisation check and its state. */
    public static class Component {
        public Object a;

        public void v() {
        }
    }
}
