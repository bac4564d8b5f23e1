// Stand-in for the optimiser's string-building outlines.
package com.google.common.primitives;

public final class k_2 {
    private k_2() {}

    public static String f(int n, String s) {
        return s + n;
    }

    public static StringBuilder n(String s) {
        return new StringBuilder(s);
    }

    public static StringBuilder o(String a, String b) {
        return new StringBuilder(a).append(b);
    }

    public static String i(String a, String b, String c) {
        return a + b + c;
    }

    public static String m(StringBuilder sb, String s, String t) {
        return sb.append(s).append(t).toString();
    }
}
