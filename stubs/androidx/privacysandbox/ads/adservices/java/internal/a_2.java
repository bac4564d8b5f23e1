// Stand-in for the optimiser's string-concatenation outlines.
package androidx.privacysandbox.ads.adservices.java.internal;

public final class a_2 {
    private a_2() {}

    public static StringBuilder z(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }

    public static String r(String a, String b, String c) {
        return a + b + c;
    }

    public static String q(String a, String b) {
        return a + b;
    }
}
