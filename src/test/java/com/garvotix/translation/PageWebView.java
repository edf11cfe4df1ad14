package com.garvotix.translation;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

// Test-side stand-in of the host's WebView: as on a device, getUrl() and the history keep the pages loaded,
// while javascript: loads are kept in scripts for the test, which plays the page.
@Implements(WebView.class)
public class PageWebView extends ShadowWebView {
    final List<String> scripts = new ArrayList<>();

    @Implementation
    @Override
    protected void loadUrl(String url) {
        if (url.startsWith("javascript:")) {
            scripts.add(url);
        } else {
            super.loadUrl(url);
            pushEntryToHistory(url);
        }
    }
}
