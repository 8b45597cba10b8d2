package com.ys.ysm.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信分享流程使用的回调Activity
 */
public class WXEntryActivity extends WXCallbackActivity {

}
