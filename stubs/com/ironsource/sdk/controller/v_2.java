// Stand-in for ironSource's internal web controller (com.ironsource.sdk.controller.v, not served): the statics pass their argument to the instance.
package com.ironsource.sdk.controller;

import com.ironsource.nh;

public class v_2 {
    /** R8 synthetic static: hands the message to the controller it names. */
    public static void k(v_2 controller, nh message) {
        controller.k(message);
    }

    /** The SDK's own handling of the message is not here. */
    public void k(nh message) {}

    public void i(String value) {
    }

    public static void i(v_2 target, String value) {
        target.i(value);
    }

    public static class r_2 {
        public void a(String value) {
        }

        public static void a(r_2 target, String value) {
            target.a(value);
        }
    }
}
