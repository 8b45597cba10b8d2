package com.ys.ysm.wxapi;

/**
 * 微信支付需要的常量
 */
public class WXConstant {

    /**
     * 微信APP ID
     */
    public final static String WX_APP_ID = "WX_APP_ID_PLACEHOLDER";

    /**
     * 微信APP secret
     */
    public final static String APP_SECRET = "WX_APP_SECRET_PLACEHOLDER";
}
