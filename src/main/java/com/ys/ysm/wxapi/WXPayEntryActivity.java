/*
 * Receives the WeChat SDK's reply after a payment and passes the result on. Both onCreate and
 * onNewIntent hand the incoming intent to the IWXAPI, which calls onResp. For a payment reply,
 * onResp notifies the static payCallback, posts EventBus events, clears the callback and closes
 * the activity. Code that starts a payment assigns payCallback first, and one reply uses it up.
 */
package com.ys.ysm.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ys.ysm.bean.WxPayBean;
import com.ys.ysm.tool.EventConfig;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付完成之后回调的页面
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * 日志标签
     */
    private static final String TAG = "WXPayEntryActivity";

    /**
     * 微信Api实例
     */
    private IWXAPI api;

    /**
     * Static, so code elsewhere can assign it before this activity exists; onResp resets it to
     * null after every payment reply, so each assignment is notified at most once.
     */
    public static WXPayCallback payCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The api is created only here, so onNewIntent depends on onCreate having run on this
        // instance first.
        api = WXAPIFactory.createWXAPI(this, WXConstant.WX_APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls see it rather than the one that first
        // launched the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.d(TAG, "onPayFinish, errCode = " + baseResp.errCode);
        // 5: 微信支付的响应类型
        if (baseResp.getType() == 5) {
            // Success posts three events. The failure and cancel codes each post a status event.
            // Any other code only calls onFailed and posts no WeChatPayCallbackEvent.
            switch (baseResp.errCode) {
                case 0:
                    // 微信支付成功
                    if (payCallback != null) payCallback.onSuccess();
                    Log.e("bst===", "支付成功");
                    EventBus.getDefault().post(new WxPayBean());
                    EventBus.getDefault().post(EventConfig.PAYSHOPSUCCESS);
                    EventBus.getDefault().post(new WeChatPayCallbackEvent(WeChatPayCallbackEvent.Status.succeed));
                    break;
                case -1:
                    Log.e("bst===", "支付失败");
                    if (payCallback != null) payCallback.onFailed();
                    EventBus.getDefault().post(new WeChatPayCallbackEvent(WeChatPayCallbackEvent.Status.failed));
                    break;
                case -2:
                    // 取消支付
                    Log.e("bst===", "支付已取消");
                    if (payCallback != null) payCallback.onFailed();
                    EventBus.getDefault().post(new WeChatPayCallbackEvent(WeChatPayCallbackEvent.Status.canceled));
                    break;
                default:
                    if (payCallback != null) payCallback.onFailed();
                    break;
            }
            // Runs for every payment reply, whatever its code; replies of other types leave the
            // callback set and the activity open.
            payCallback = null;
            this.finish();
        }
    }


    public interface WXPayCallback {
        void onSuccess();

        void onFailed();
    }

}
