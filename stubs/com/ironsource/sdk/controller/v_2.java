// Stand-in for ironSource's internal web controller (not served): the statics pass their argument to the instance.
package com.ironsource.sdk.controller;

public class v_2 {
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
