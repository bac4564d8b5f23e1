// Stand-in for facebook-core's ExceptionAnalyzer enabled flag (private in the real class).
package com.facebook.share.internal;

public class d_2 {
    public static boolean a;
}
