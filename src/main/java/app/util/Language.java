/*
 * Two static helpers, one over the stored font-check flag and one over Myanmar text.
 */
package app.util;

/** Language helpers that read the font check DhammaApp stores under KEY_UNISUPPORT. */
public final class Language {
    /** True (English) unless the device renders Unicode Myanmar. */
    public static boolean isEnglish() {
        // Only the exact string "true" means Myanmar; a missing key or any other value gives
        // English.
        return !"true".equals(Preferences.dictionary.getString("KEY_UNISUPPORT", "false"));
    }

    /**
     * Display form of a Myanmar text. No Unicode-to-Zawgyi converter is served, so the text is shown
     * as it is (Unicode) on every device.
     */
    public static String display(String text) {
        return text;
    }
}
