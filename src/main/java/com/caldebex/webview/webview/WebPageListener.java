/*
 * Callbacks a hosting screen receives about page title and fragment changes.
 */
package com.caldebex.webview.webview;

interface WebPageListener {
    void onTitleChanged(String title);

    void onFragmentChanged(WebViewFragment fragment);
}
