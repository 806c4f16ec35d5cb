/*
 * Routes every one-argument loadUrl through the two-argument form with one shared header map, so a
 * header added once applies to all later loads. Adding a name that is already present replaces its
 * value.
 */
package com.dorreno.utility;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

/**
 * WebView that sends the headers given to addHeader with every later loadUrl.
 */
public class AdvancedWebView extends WebView {

    private final Map<String, String> headers = new HashMap<>();

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url, headers);
    }
}
