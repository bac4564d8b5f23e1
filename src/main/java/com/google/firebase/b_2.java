package com.google.firebase;

import app.util.w_2;

/** Language helpers that read the font check DhammaApp stores under KEY_UNISUPPORT. */
public final class b_2 {
    /** True (English) unless the device renders Unicode Myanmar. */
    public static boolean A() {
        return !"true".equals(w_2.a.getString("KEY_UNISUPPORT", "false"));
    }

    /**
     * Display form of a Myanmar text. No Unicode-to-Zawgyi converter is served, so the text is shown
     * as it is (Unicode) on every device.
     */
    public static String P(String text) {
        return text;
    }
}
