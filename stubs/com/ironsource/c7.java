// Stand-in for an ironSource SDK internal (not served): hands a cached message to a log listener.
package com.ironsource;

public class c7 {
    public static void b(c7 layer, rj listener, vg message) {
        listener.onMessage(message);
    }
}
