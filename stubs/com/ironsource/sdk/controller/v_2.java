// Stand-in for an ironSource SDK-internal controller (com.ironsource.sdk.controller.v, not served).
package com.ironsource.sdk.controller;

import com.ironsource.nh;

public class v_2 {
    /** R8 synthetic static: hands the message to the controller it names. */
    public static void k(v_2 controller, nh message) {
        controller.k(message);
    }

    /** The SDK's own handling of the message is not here. */
    public void k(nh message) {}
}
