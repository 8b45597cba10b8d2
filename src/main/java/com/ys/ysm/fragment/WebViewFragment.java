/*
 * Hosts a WebView that shows the start URL from the fragment arguments, or a default one, and
 * bridges the page's JavaScript to native pay and share actions. init registers for EventBus
 * events, configures and loads the WebView, wires pull-to-refresh and creates the share dialog.
 * When a page finishes on the start page's origin, the login token is pushed into it through
 * getTokenID. Page calls to payMent and shopShare are moved to the main thread and checked against
 * that same origin. payMent leads through getPayInfo to setPayInfo, and a later PAYSHOPSUCCESS
 * event opens the order screen only if the shop-pay flag that setPayInfo raised is still set.
 */
package com.ys.ysm.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.common.baselibrary.base.BaseLazyFragment;
import com.common.baselibrary.request.RequestBean;
import com.common.baselibrary.rxjava2.BaseObserver;
import com.common.baselibrary.rxjava2.ResponseCallBack;
import com.common.baselibrary.rxjava2.utils.JSONReqParams;
import com.common.baselibrary.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ys.ysm.R;
import com.ys.ysm.bean.PayBean;
import com.ys.ysm.bean.ShareDataBean;
import com.ys.ysm.tool.EventConfig;
import com.ys.ysm.tool.LoginUtilsManager;
import com.ys.ysm.tool.interceptor.RetrofitHelper;
import com.ys.ysm.tool.share.ShareView;
import com.ys.ysm.tool.share.listener.ShareBack;
import com.ys.ysm.ui.order.GoodsOrderActivity;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class WebViewFragment extends BaseLazyFragment {

    /**
     * Bundle key read by getUrl; a missing or empty value falls back to the default start URL.
     */
    public static final String URL_KEY = "url_key";
    @BindView(com.umeng.R.id.webView)
    WebView webView;
    @BindView(R.id.smarkLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Shop id from the last shopShare payload, read after a successful share; an empty value means
     * getDetail is skipped.
     */
    private String goodsId = "";
    /**
     * URL of the last finished page; it stays null until the first onPageFinished, and until then
     * isSameOriginAsStartPage rejects every bridge call.
     */
    private String pageUrl;
    /**
     * Set to false whenever a new load is started here and to true once a page finishes.
     */
    private boolean flag = false;
    /**
     * JavascriptInterface methods are not called on the main thread, so bridge work that touches
     * the WebView or the UI is posted through this main-looper handler.
     */
    private Handler deliver = new Handler(Looper.getMainLooper());

    /**
     * With a null bundle no arguments are set, so getUrl returns the default URL.
     */
    public static WebViewFragment getInstance(Bundle bundle) {
        WebViewFragment webViewFragment = new WebViewFragment();
        if (bundle != null) {
            webViewFragment.setArguments(bundle);
        }
        return webViewFragment;
    }

    /**
     * Runs on the main thread, so shareView is created by initDialog before any shopShare runnable
     * posted to deliver can run, even though the page starts loading first.
     */
    @Override
    public void init(View view) {
        EventBus.getDefault().register(this);
        initWebView();
        refresh();
        initDialog();
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so no events reach a destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initWebView() {
        WebSettings wbSettings = webView.getSettings();
        wbSettings.setJavaScriptEnabled(true);         //支持JS
        wbSettings.setAllowContentAccess(true);        //支持通过URL访问内容
        wbSettings.setBuiltInZoomControls(false);      //是否支持缩放按钮
        wbSettings.setUseWideViewPort(true);
        wbSettings.setLoadWithOverviewMode(true);
        wbSettings.setDomStorageEnabled(true);
        wbSettings.setAllowContentAccess(true); // 是否可访问Content Provider的资源
        wbSettings.setAllowFileAccess(true);    // 是否可访问本地文件
        // 是否允许通过file url加载的Javascript读取本地文件
        wbSettings.setAllowFileAccessFromFileURLs(false);
        // 是否允许通过file url加载的Javascript读取全部资源(包括文件,http,https)
        wbSettings.setAllowUniversalAccessFromFileURLs(false);
        wbSettings.setJavaScriptEnabled(true);
        wbSettings.setJavaScriptEnabled(true);
        wbSettings.setAllowFileAccess(true);
        wbSettings.setAllowUniversalAccessFromFileURLs(false);
        wbSettings.setJavaScriptEnabled(true);//支持js
        wbSettings.setSupportZoom(true);//支持缩放
        // Exposes JSInterface to page scripts under the name android; every page loaded in this
        // WebView can reach it, so each bridge method checks pageUrl's origin first.
        webView.addJavascriptInterface(new JSInterface(), "android");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Refuse pages whose certificate cannot be verified
                handler.cancel();
            }

            // Keeps every link inside this WebView instead of handing it to another app; returning
            // true marks the load as already handled here.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                flag = false;
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                flag = true;
                pageUrl = url;
                // Cookies are written to storage once the page finishes; below API 21 this goes
                // through CookieSyncManager, later through CookieManager.flush.
                if (Build.VERSION.SDK_INT < 21) {
                    CookieSyncManager.getInstance().sync();
                } else {
                    CookieManager.getInstance().flush();
                }
                if (flag && isSameOriginAsStartPage(url)) {
                    // The token is wrapped in a JSON object, so a token abc gives the call
                    // javascript:getTokenID({"token":"abc"}); it is sent only to pages on the
                    // start URL's origin.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("token", LoginUtilsManager.getInstance().getToken());
                        webView.loadUrl("javascript:getTokenID(" + jsonObject + ")");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap icon) {
                super.onPageStarted(view, url, icon);
            }
        });

        // A first back press without repeats steps back in web history; at the first page it
        // returns false so the host handles back.
        webView.setOnKeyListener(((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (webView != null && webView.canGoBack()) {
                    webView.goBack(); //返回上一页面
                    return true;
                }
            }
            return false;
        }));
        webView.loadUrl(getUrl());
    }


    /**
     * Examples: no arguments gives the default URL, an empty url_key gives the default URL, and
     * any other value is used as is.
     */
    public String getUrl() {
        Bundle arguments = getArguments();
        String url = arguments == null ? null : arguments.getString(URL_KEY);
        return TextUtils.isEmpty(url) ? "http://webapp.example/" : url;
    }

    private boolean isSameOriginAsStartPage(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri start = Uri.parse(getUrl());
        return page.getScheme() != null && page.getHost() != null
                && page.getScheme().equalsIgnoreCase(start.getScheme())
                && page.getHost().equalsIgnoreCase(start.getHost())
                && page.getPort() == start.getPort();
    }


    /**
     * On pull, waits 500 ms, clears the cache including disk files, reloads the start URL and ends
     * the refresh animation.
     */
    private void refresh() {
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            smartRefreshLayout.postDelayed(() -> {
                flag = false;
                webView.clearCache(true);
                webView.loadUrl(getUrl());
                smartRefreshLayout.finishRefresh();
            }, 500);
        });
    }

    public class JSInterface {
        @JavascriptInterface
        public void payMent(String content) {
            // Expects content such as {"orderID":"123"}; a missing key or bad JSON throws
            // JSONException, which is printed and no pay request is made.
            deliver.post(() -> {
                if (!isSameOriginAsStartPage(pageUrl)) {
                    return;
                }
                // The start page is reloaded before the pay info is fetched.
                flag = false;
                webView.clearCache(true);
                webView.loadUrl(getUrl());
                try {
                    JSONObject object = new JSONObject(content);
                    String order_id = object.getString("orderID");
                    getPayInfo(order_id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });
        }

        //分享
        @JavascriptInterface
        public void shopShare(String content) {
            // Malformed JSON, or a null parse result, returns without showing the share dialog.
            deliver.post(() -> {
                if (!isSameOriginAsStartPage(pageUrl)) {
                    return;
                }
                ShareDataBean shareDataBean;
                try {
                    shareDataBean = new Gson().fromJson(content, ShareDataBean.class);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                    return;
                }
                if (shareDataBean == null) {
                    return;
                }
                // The numeric shop id is kept as text, so 15 becomes "15" for getDetail after a
                // successful share.
                goodsId = "" + shareDataBean.getShopID();
                shareView.showWeb_Img(shareDataBean.getUrl(), shareDataBean.getTitle(), shareDataBean.getPrice(), shareDataBean.getImage(), shareView.SHARE_NETURL);
            });
        }

    }

    private ShareView shareView;
    /**
     * Only a successful share does work: a toast, then getDetail when a shop id was stored; cancel
     * and failure are ignored.
     */
    private ShareBack shareBack = new ShareBack() {
        @Override
        public void shareSuccess(int type) {
            ToastUtil.showShortToast("分享成功");
            if (!TextUtils.isEmpty(goodsId)) {
                getDetail(goodsId);
            }
        }

        @Override
        public void shareCancle(int type) {

        }

        @Override
        public void shareFailed(int type) {

        }
    };

    private void initDialog() {
        shareView = new ShareView(getActivity(), shareBack);
    }

    /**
     * Sends {"order_id": order_id}; the response is parsed twice, first as RequestBean for code
     * and msg and then as PayBean. Any code other than 200 shows msg, parse errors are only
     * printed, and onFault does nothing.
     */
    private void getPayInfo(String order_id) {
        RequestBody requestBody = JSONReqParams.construct().put("order_id", order_id)
                .buildRequestBody();
        RetrofitHelper.getInstance()
                .getWxPayInfo(requestBody)
                .subscribe(new BaseObserver(getActivity(), true, new ResponseCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        try {
                            Gson gson = new Gson();
                            RequestBean bean = gson.fromJson(data.toString(), RequestBean.class);
                            if (bean.getCode() != 200) {
                                toast(bean.getMsg());
                                return;
                            }
                            PayBean entity = gson.fromJson(data.toString(), PayBean.class);
                            setPayInfo(entity);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFault(String errorMsg) {

                    }
                }));
    }

    //设置支付信息
    private void setPayInfo(PayBean entity) {
        // The shop-pay flag is raised before the request is sent, so onEvent can tell that a later
        // success event belongs to this payment.
        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WX_APP_ID");
        LoginUtilsManager.getInstance().setShopPay(true);
        PayReq request = new PayReq(); //调用微信支付
        // Every PayReq field is copied from the PayBean data returned by getWxPayInfo.
        request.appId = entity.getData().getAppid();
        request.partnerId = entity.getData().getPartnerid();
        request.prepayId = entity.getData().getPrepayid();
        request.packageValue = entity.getData().getPackageX();
        request.nonceStr = entity.getData().getNoncestr();
        request.timeStamp = entity.getData().getTimestamp();
        request.sign = entity.getData().getSign();
        api.sendReq(request);
    }


    /**
     * Delivered on the main thread. After a pay success, the order screen opens with index "1"
     * only when the shop-pay flag is set, and the flag is then cleared so later success events
     * from elsewhere do not open it. Login or register reloads the start page so onPageFinished
     * can inject the new token.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventConfig eventConfig) {
        if (eventConfig == EventConfig.PAYSHOPSUCCESS) {//支付成功
            if (LoginUtilsManager.getInstance().isShopPay()) {
                Intent intent = new Intent(getActivity(), GoodsOrderActivity.class).putExtra("index", "1");
                startActivity(intent);
                LoginUtilsManager.getInstance().setShopPay(false);
            }
        } else if (eventConfig == EventConfig.LGOINSUCCESS || eventConfig == EventConfig.REGISTERSUCCESS) {
            flag = false;
            webView.clearCache(true);
            webView.loadUrl(getUrl());
        }
    }

    /**
     * Posts type "4" with the shop id and the user id; only a non-200 reply is acted on, by
     * showing its msg, and the success body is not used.
     */
    public void getDetail(String typeId) {
        RequestBody requestBody = JSONReqParams.construct()
                .put("type", "4")
                .put("type_id", typeId)
                .put("uid", LoginUtilsManager.getInstance().getUserId())
                .buildRequestBody();
        RetrofitHelper.getInstance()
                .getShareData(requestBody)
                .subscribe(new BaseObserver(getView().getContext(), false, new ResponseCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        try {
                            Gson gson = new Gson();
                            RequestBean bean = gson.fromJson(data.toString(), RequestBean.class);
                            if (bean.getCode() != 200) {
                                com.ys.ysm.ui.chat.util.ToastUtil.shortToast(getView().getContext(), bean.getMsg());
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFault(String errorMsg) {

                    }
                }));
    }

    @Override
    public int getLayoutId() {
        return R.layout.web_view_fragment_layout;
    }

}
