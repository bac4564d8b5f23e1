// Stand-in for Unity Ads' bridge WebView (not served): a evaluates script in it.
package com.unity3d.services.core.webview;

import android.content.Context;
import android.webkit.ValueCallback;

public class WebView extends android.webkit.WebView {
    public WebView(Context context) {
        super(context);
    }

    public static void a(WebView view, String script, ValueCallback<String> callback) {
        view.evaluateJavascript(script, callback);
    }
}
