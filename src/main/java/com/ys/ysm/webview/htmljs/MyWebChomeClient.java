package com.ys.ysm.webview.htmljs;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * WebChromeClient that passes the page's file inputs (&lt;input type="file"&gt;) to the hosting
 * screen, which picks or records a file and hands it to the page's ValueCallback.
 */
public class MyWebChomeClient extends WebChromeClient {

    public interface OpenFileChooserCallBack {
        /** Old WebViews (before Android 5.0): one file, with the input's accept type. */
        void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType);

        /** Android 5.0 and later; true when the screen will answer filePathCallback. */
        boolean openFileChooserCallBackAndroid5(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                                FileChooserParams fileChooserParams);
    }

    private final OpenFileChooserCallBack callBack;

    public MyWebChomeClient(OpenFileChooserCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        return callBack.openFileChooserCallBackAndroid5(webView, filePathCallback, fileChooserParams);
    }

    // The three forms below are called (not overridden: the framework has no such public method)
    // by WebViews before Android 5.0.
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        openFileChooser(uploadMsg, "");
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        callBack.openFileChooserCallBack(uploadMsg, acceptType == null ? "" : acceptType);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        openFileChooser(uploadMsg, acceptType);
    }
}
