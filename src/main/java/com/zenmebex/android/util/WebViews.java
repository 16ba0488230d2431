/*
 * Loads an HTML string as UTF-8 into the activity's web view with that id, with no base URL and no
 * history URL.
 */
package com.zenmebex.android.util;

import android.app.Activity;
import android.webkit.WebView;

public class WebViews {
    public static void displayContent(Activity activity, int webViewId, String html) {
        WebView webView = activity.findViewById(webViewId);
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }
}
