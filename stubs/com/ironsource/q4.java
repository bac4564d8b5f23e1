// Stand-in for an ironSource SDK internal (not served): c.b hands a value to a d_2 listener.
package com.ironsource;

public class q4 {
    public interface d_2 {
        void onResult(String value);
    }

    public static final class c {
        public static void b(q4 owner, String value, d_2 listener) {
            listener.onResult(value);
        }
    }
}
