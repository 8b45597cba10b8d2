/*
 * Shows one article in a WebView and lets the user like, unlike and share it. Startup runs from
 * beforeSetView: intent extras give the article id plus the share text and image, the page loads
 * in the WebView, and a separate request fetches the article detail. That detail's like flag
 * drives both the like icon and isZan. The like and unlike requests each fetch the detail again on
 * success, so the icon and isZan change only from server data. The share button does nothing until
 * that detail has arrived, because it reads the title from topicDetailBean.
 */
package com.ys.ysm.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.baselibrary.base.BaseActivity;
import com.common.baselibrary.request.RequestBean;
import com.common.baselibrary.rxjava2.BaseObserver;
import com.common.baselibrary.rxjava2.ResponseCallBack;
import com.common.baselibrary.rxjava2.utils.JSONReqParams;
import com.common.baselibrary.util.ToastUtil;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.ys.commontools.tools.ToastHelper;
import com.ys.commontools.tools.titlebar.TitleBar;
import com.ys.ysm.R;
import com.ys.ysm.bean.TopicDetailBean;
import com.ys.ysm.tool.BaseApplication;
import com.ys.ysm.tool.LoginUtilsManager;
import com.ys.ysm.tool.interceptor.RetrofitHelper;
import com.ys.ysm.tool.share.ShareView;
import com.ys.ysm.tool.share.listener.ShareBack;
import com.ys.ysm.webview.CustomWebChromeClient;
import com.ys.ysm.webview.CustomWebViewClient;
import com.ys.ysm.webview.LollipopFixedWebView;
import com.ys.ysm.webview.ProgressView;

import java.util.HashMap;

import okhttp3.RequestBody;

public class TopicDetailNewActivity extends BaseActivity {

    /**
     * Article id from the "id" extra, used in the page URL, the share URL and all three requests.
     */
    private String topicDetailId = "";

    @BindView(R.id.webView)
    LollipopFixedWebView webView;
    @BindView(R.id.custom_toolbar)
    TitleBar titleBar;
    @BindView(R.id.tvContentProvider)
    TextView tvContentProvider;
    @BindView(R.id.progress)
    ProgressView progressView;
    @BindView(R.id.imageZan)
    ImageView imageZan;

    /**
     * Like state from the last detail response: -1 until the first detail arrives, 1 when liked,
     * any other value when not liked.
     */
    private int isZan = -1;

    private ShareView shareView;

    /**
     * 分享图标
     */
    @OnClick({R.id.shareIcon})
    public void shareIcon() {
        // topicDetailBean is set only inside getDetail's success path, so a tap before that
        // response arrives does nothing.
        if (topicDetailBean == null) {
            return;
        }
        // Shares the same page URL that initWebView loads, together with the detail's title and
        // the describle and photo extras.
        shareView.showWeb_Img("https://h5.app.example/publish/articleDetail1.html?ID=" + topicDetailId + "&uid=" + LoginUtilsManager.getInstance().getUserId(), topicDetailBean.getData().getTitle(), describle, photo, shareView.SHARE_NETURL);

    }

    private void initDialog() {
        shareView = new ShareView(this, shareBack);
    }

    /**
     * Callbacks from ShareView; each result only shows a toast, and the type argument is ignored.
     */
    private ShareBack shareBack = new ShareBack() {

        @Override
        public void shareSuccess(int type) {
            ToastUtil.showShortToast("分享成功");

        }

        @Override
        public void shareFailed(int type) {
            ToastUtil.showShortToast("分享失败");

        }

        @Override
        public void shareCancle(int type) {
            ToastUtil.showShortToast("分享取消");

        }
    };

    @Override
    protected void beforeSetView() {
        // getStringExtra returns null for a missing extra, so these fields can become null in
        // place of their empty defaults.
        topicDetailId = getIntent().getStringExtra("id");
        describle = getIntent().getStringExtra("describle");
        photo = getIntent().getStringExtra("photo");
        initView();
        initWebView();
        getDetail();
        initDialog();
    }

    private void initView() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    /**
     * 点赞文章
     */
    @OnClick({R.id.zanIcon})
    public void zanIcon() {
        // -1 means no detail has arrived yet, so the tap is ignored. 1 sends the unlike request,
        // and any other up value, for example 0, sends the like request.
        switch (isZan) {
            case -1:

                break;
            case 1:
                //取消点赞的接口
                CanceZan(topicDetailId);
                break;
            default:
                //点赞的接口
                addoZan(topicDetailId);
                break;
        }
    }

    private String describle = "";
    private String photo = "";

    private TopicDetailBean topicDetailBean;

    /***
     * WebView 设置
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // A wide viewport together with overview mode fits pages laid out for wider screens into
        // the view's width.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        // Pinch zoom stays available, while the on-screen zoom buttons are hidden.
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);

        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDomStorageEnabled(true);

        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebViewClient(new CustomWebViewClient());
        // The page title replaces the title bar text, fullscreen custom views are attached to and
        // detached from this activity, and each progress step goes to
        // updateDisplayWithLoadProgress.
        webView.setWebChromeClient(new CustomWebChromeClient()
                .setOnReceivedTitleCallback((view, title) -> {
                    titleBar.setTitleText(title);
                })
                .setOnReceivedIconCallback((view, bitmap) -> {
                        })
                .setOnShowCustomViewCallback((helper, view, callback) -> helper.attach(this, view))
                .setOnHideCustomViewCallback(helper -> helper.detach(this))

                .setOnProgressChangedCallback((view, progress) -> {
                    updateDisplayWithLoadProgress(view, progress);
                }));

        // Downloads are not handled in the app: the URL goes to whatever external app handles
        // ACTION_VIEW, and a failure such as no matching app is shown as a toast.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse(url);
                    intent.setData(uri);
                    startActivity(intent);
                } catch (Exception e) {
                    ToastHelper.show(e.toString());
                }
            }
        });
        // The page receives the article id and the current user id as query parameters.
        String url = "https://h5.app.example/publish/articleDetail1.html?ID=" + topicDetailId + "&uid=" + LoginUtilsManager.getInstance().getUserId();
        webView.loadUrl(url);

    }

    /**
     * Runs on each progress change. At 100 it labels the content host and fades the bar out; below
     * 100 it fades the bar in if it is hidden, then sets the new value.
     */
    private void updateDisplayWithLoadProgress(WebView view, int progress) {
        boolean isLoaded = (progress == 100);
        if (isLoaded) {
            Uri uri = Uri.parse(view.getUrl());
            // Pages with no scheme or a non-http scheme get a fixed message; an http or https page
            // is labelled with its host name.
            if (uri.getScheme() == null || !uri.getScheme().startsWith("http")) {
                tvContentProvider.setText("没有任何东西");
            } else {
                tvContentProvider.setText(String.format("网页内容由 %s 提供", uri.getHost()));
            }
        }

        int newProgressViewVisibility = isLoaded ? View.GONE : View.VISIBLE;
        // The animation and the reset run only when the visibility actually changes, so repeated
        // progress values do not restart the fade.
        if (progressView.getVisibility() != newProgressViewVisibility) {
            Animation animation = AnimationUtils.loadAnimation(progressView.getContext(), isLoaded ? android.R.anim.fade_out : android.R.anim.fade_in);
            progressView.setAnimation(animation);

            // When a new load shows the bar again after a finished one, the bar is first reset to
            // 0 without animation. The following call then animates up from 0 instead of down from
            // 100. For example, a step from 100 to 20 shows the bar growing from 0 to 20.
            if (newProgressViewVisibility == View.VISIBLE) {
                progressView.setProgress(0, false);
            }
            progressView.setVisibility(newProgressViewVisibility);

        }

        progressView.setProgress(progress, true/* animate */);
    }


    @Override
    public void onBackPressed() {
        // Back moves through the page history first and closes the activity only when no earlier
        // page remains.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // When the activity is finishing, the WebView is destroyed and removed from its parent.
        // Otherwise it is only paused, and onResume resumes it.
        if (isFinishing()) {
            webView.setAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
            webView.destroy();

            ((ViewGroup) webView.getParent()).removeView(webView);
        } else {
            webView.onPause();
        }
    }

    private void share() {
    }

    private void zan() {

    }
    /****************************       点赞        *****************************/

    //点赞
    public void addoZan(String articleId) {
        // The request body matches the one in CanceZan.
        RequestBody params = JSONReqParams.construct()
                .put("id", articleId)
                .put("type", "3")
                .buildRequestBody();
        // On a 200 code the detail is fetched again, which refreshes the icon and isZan; any other
        // code shows the server message.
        RetrofitHelper.getInstance().goVideoZan(params)
                .subscribe(new BaseObserver(this, true, new ResponseCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        try {
                            RequestBean body = new Gson().fromJson(o.toString(), RequestBean.class);
                            if (body.getCode() == 200) {
                                getDetail();
                            } else {
                                com.ys.ysm.ui.chat.util.ToastUtil.shortToast(BaseApplication.context, body.getMsg());
                            }
                        } catch (Exception e) {
                            // Parse errors are only printed, so the like state stays as it was.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFault(String msg) {

                    }
                }));
    }

    //取消点赞
    public void CanceZan(String articleId) {
        RequestBody params = JSONReqParams.construct()
                .put("id", articleId)
                .put("type", "3")
                .buildRequestBody();
        // Same flow as addoZan but against the unlike endpoint; here a transport failure also
        // shows its message as a toast.
        RetrofitHelper.getInstance().goVideoCanceZan(params)
                .subscribe(new BaseObserver(this, true, new ResponseCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        try {
                            RequestBean body = new Gson().fromJson(o.toString(), RequestBean.class);
                            if (body.getCode() == 200) {
                                getDetail();
                            } else {
                                com.ys.ysm.ui.chat.util.ToastUtil.shortToast(BaseApplication.context, body.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFault(String msg) {
                        toast(msg);
                    }
                }));
    }

    /**
     * Fetches the article detail for the current user; its up field sets the like icon and isZan.
     */
    private void getDetail() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", topicDetailId);
        params.put("uid", LoginUtilsManager.getInstance().getUserId());
        RetrofitHelper.getInstance().getArticleDetail(params)
                .subscribe(new BaseObserver(this, true, new ResponseCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        try {
                            // The response is parsed twice: first generically to check the code,
                            // then into TopicDetailBean to read the data.
                            RequestBean body = new Gson().fromJson(o.toString(), RequestBean.class);
                            if (body.getCode() == 200) {
                                topicDetailBean = new Gson().fromJson(o.toString(), TopicDetailBean.class);
                                // up == 1 shows the filled like icon, and any other value shows
                                // the empty one.
                                if (topicDetailBean.getData().getUp() == 1) {
                                    imageZan.setImageResource(R.drawable.zan_true);
                                } else {
                                    imageZan.setImageResource(R.drawable.zan_img);
                                }
                                isZan = topicDetailBean.getData().getUp();
                            } else {
                                toast(body.getMsg());
                            }
                        } catch (Exception e) {
                            // A malformed response is only printed; isZan changes only after both
                            // the parse and the icon update have succeeded.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFault(String msg) {
                        toast(msg);
                    }
                }));
    }


    @Override
    protected int getContentViewLayoutID() {
        // The layout must contain every id that TopicDetailNewActivity_ViewBinding requires, or
        // binding throws.
        return R.layout.activity_topic_detail_new;
    }
}
