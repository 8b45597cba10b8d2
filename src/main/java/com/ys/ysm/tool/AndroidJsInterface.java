/*
 * Offers a few methods to JavaScript in a WebView; only goShopPay does anything, showing its
 * argument in a toast.
 */
package com.ys.ysm.tool;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.ys.ysm.ui.chat.util.ToastUtil;

/**
 * 接口供H5调用
 */
public class AndroidJsInterface {
    private Context context;

    public AndroidJsInterface(Context context) {
        this.context = context;
    }

    //提供给H5页面的支付接口
    @JavascriptInterface
    public void goShopPay(String tagOff) {
        // Uses the application context, not the stored one.
        ToastUtil.shortToast(BaseApplication.context, "支付的参数为" + tagOff);
    }


    @JavascriptInterface
    public void startFunction() {

    }


    @JavascriptInterface
    public void startFunction(String version) {

    }
}
