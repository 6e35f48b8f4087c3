/*
 * Package-private callbacks that receive a changed title or the fragment whose action was clicked.
 */
package com.caldebex.webview.webview;

interface WebViewCallback{

    void onTitleChanged(String title);

    void onActionClicked(WebViewFragment fragment);
}
