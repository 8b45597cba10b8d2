// Stand-in for AgentWeb (com.just.agentweb): wraps one android.webkit.WebView with JavaScript on
// and pages kept inside it; the app names the type (AndroidInterface) and adds JS objects through
// getJsInterfaceHolder() (ShopCartFragment). Built by the app's AgentWebFragment.
package com.just.agentweb;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AgentWeb {

    private final JsInterfaceHolder jsInterfaceHolder;

    public AgentWeb(WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        jsInterfaceHolder = new JsInterfaceHolder(webView);
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return jsInterfaceHolder;
    }
}
