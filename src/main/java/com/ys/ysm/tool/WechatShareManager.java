package com.ys.ysm.tool;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ys.ysm.wxapi.WXConstant;

/**
 * One WeChat API handle for sharing, registered under the app's WeChat app id. Callers build the
 * request and send it through {@link #mWXApi}; without the WeChat app the request goes nowhere.
 */
public class WechatShareManager {

    private static WechatShareManager instance;

    public IWXAPI mWXApi;

    private WechatShareManager(Context context) {
        mWXApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), WXConstant.WX_APP_ID, true);
        mWXApi.registerApp(WXConstant.WX_APP_ID);
    }

    public static synchronized WechatShareManager getInstance(Context context) {
        if (instance == null) {
            instance = new WechatShareManager(context);
        }
        return instance;
    }
}
