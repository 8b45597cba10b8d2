/*
 * Shows a web page under a title bar, choosing the address from the intent's title or url extra.
 * beforeSetView first registers for events and shows the loading state. It then configures the
 * WebView and title bar, installs the clients and loads the page. Load progress drives the
 * progress bar and provider text. When a page finishes, the content is shown and h5 pages receive
 * the login token. Main-thread events can close the screen, open medical search or reload the url
 * extra, and lifecycle overrides pause, resume and destroy the WebView with the activity.
 */
package com.ys.ysm.webview

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.SslErrorHandler
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.common.baselibrary.base.BaseActivity
import com.gyf.immersionbar.ImmersionBar
import com.ys.commontools.tools.titlebar.ButtonHandler
import com.ys.ysm.R
import com.ys.ysm.tool.AndroidInterface
import com.ys.ysm.tool.EventConfig
import com.ys.ysm.tool.LoginUtilsManager
import com.ys.ysm.ui.SearchMedicalActivity
import kotlinx.android.synthetic.main.activity_webview_kt.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

class WebviewKtActivity : BaseActivity() {
    /**
     * Holds the title extra so initViewAfter can pick the page to load; it stays empty when the
     * intent has no title.
     */
    private var title = ""
    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_webview_kt
    }

    /**
     * Holds the latest site icon from the Chrome client; the previous bitmap is recycled before it
     * is replaced.
     */
    private var websiteIcon: Bitmap? = null
    /**
     * Address from the url extra; the watch-video-end and login-success events reload this
     * address, even when a title chose a different page.
     */
    private var url: String = ""
    override fun beforeSetView() {
        // Paired with the unregister in onDestroy, so onEvent receives events only while this
        // activity is alive.
        EventBus.getDefault().register(this)
        // The url extra is required: the non-null assertion throws if the intent lacks it.
        url = intent.getStringExtra("url")!!
        Log.e("ysm===", url)
        // The loading layout stays until onPageFinished switches to the content layout.
        stateLayout.showLoadingLayout()
        initView()
        initWebView()
        initViewAfter()
        if (intent.getStringExtra("title") != null) {
            titleBar.setTitleText(intent.getStringExtra("title"))
            Log.e("ysm===", intent.getStringExtra("title").toString())
        }
        if (intent.getStringExtra("isTop") != null) {
            val isTop: String = intent.getStringExtra("isTop")!!
            // isTop is parsed as an integer: "2" or more hides the title bar, "1" keeps it, and a
            // non-numeric value throws NumberFormatException.
            if (isTop.toInt() > 1) {
                titleBar.visibility = View.GONE
            }
        }
    }


    private fun initView() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init()
    }

    private fun initWebView() {
        // Wide viewport with overview mode fits pages to the screen width; pinch zoom works while
        // the on-screen zoom buttons stay hidden.
        webView.settings.loadWithOverviewMode = true // 自适应屏幕
        webView.settings.useWideViewPort = true
        webView.settings.setSupportZoom(true)
        webView.settings.builtInZoomControls = true
        webView.settings.displayZoomControls = false
        webView.settings.cacheMode = WebSettings.LOAD_DEFAULT
        webView.settings.domStorageEnabled = true// 打开本地缓存提供JS调
        webView.settings.mixedContentMode =
            WebSettings.MIXED_CONTENT_ALWAYS_ALLOW;
        // Pages reach AndroidInterface methods through the JavaScript object named android.
        webView.addJavascriptInterface(
            AndroidInterface(this),
            "android"
        )
        if (intent.getStringExtra("title") != null) {
            if ("签到" == intent.getStringExtra("title")) {
                webView.addJavascriptInterface(
                    AndroidInterface(this),
                    "android"
                )
            }
        }
        // JavaScript must be on for that interface and for the getTokenID call made after a page
        // loads.
        webView.settings.javaScriptEnabled = true
        titleBar.setButtonHandler(object : ButtonHandler() {
            override fun onLeftClick(v: View) {
                finish()
            }

            override fun onRightClick(v: View) {
                WebViewDialog.Builder(this@WebviewKtActivity).show()
            }
        })
    }

    protected fun initViewAfter() {
        webView.setWebViewClient(CustomWebViewClient())
        // The Chrome client reports site icons, full-screen custom views, which the helper
        // attaches to and detaches from this activity, and load progress.
        webView.webChromeClient = CustomWebChromeClient()
            .setOnReceivedIconCallback(CustomWebChromeClient.OnReceiveIconCallback { view, icon ->
                if (websiteIcon != null) {
                    websiteIcon!!.recycle()
                }
                websiteIcon = icon
            })
            .setOnShowCustomViewCallback(CustomWebChromeClient.OnShowCustomViewCallback { helper, customView, customViewCallback ->
                helper.attach(
                    this,
                    customView
                )
            })
            .setOnHideCustomViewCallback(CustomWebChromeClient.OnHideCustomViewCallback { helper -> helper.detach(this) })
            .setOnProgressChangedCallback(CustomWebChromeClient.OnProgressChangedCallback { view, newProgress ->
                updateDisplayWithLoadProgress(view, newProgress)
            })
        webView.setWebViewClient(object : WebViewClient() {
            override fun onReceivedSslError(
                webView: WebView,
                sslErrorHandler: SslErrorHandler,
                sslError: SslError
            ) {
                // Any SSL certificate error cancels the load instead of proceeding.
                sslErrorHandler.cancel()
            }


            // Each navigation is loaded in this same WebView, and returning true tells the WebView
            // the call already handled it.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                view.loadUrl(url)
                flag = false
                return true
            }

            override fun onPageFinished(view: WebView, url: String) {
                flag = true

                // html加载完成之后，安卓调用js
                if (Build.VERSION.SDK_INT < 21) {
                    // Cookies are persisted before the token is sent: CookieSyncManager below API
                    // 21, CookieManager.flush from API 21 on.
                    val cookieSyncManager = CookieSyncManager.getInstance()
                    cookieSyncManager.sync()
                } else {
                    val cookieManager = CookieManager.getInstance()
                    cookieManager.flush()
                }
                if (flag) {
                    //这里填上想要传递的值
                    val jsonObject = JSONObject()
                    // If put throws, the error is printed and the page still receives the empty
                    // object.
                    try {
                        jsonObject.put(
                            "token",
                            LoginUtilsManager.getInstance().getToken()
                        )
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    stateLayout.showContentLayout()
                    // The token goes only to https pages on h5.healthapp.example; other pages are
                    // just shown without the call.
                    val pageUri = Uri.parse(url)
                    if (pageUri.scheme == "https" && pageUri.host == "h5.healthapp.example") {
                        // Calls the page's global getTokenID function with the JSON object's text
                        // as its argument.
                        webView.loadUrl("javascript:getTokenID(" + jsonObject + ")")
                    }
                }
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }
        })
        // The title extra selects the page: known titles map to fixed h5 routes, and the 签到 route
        // also recolours the title bar and the top view. Any other title, or no title at all,
        // loads the url extra.
        if (intent.getStringExtra("title") != null) {
            title = intent.getStringExtra("title")!!
            when (title) {
                "签到" -> {
                    titleBar.setIconTintColor(Color.parseColor("#ffffff"))
                    titleBar.setBackgroundColor(Color.parseColor("#3e7eff"))
                    webView.loadUrl("https://h5.healthapp.example/h5/index.html#/sign")
                    titleBar.setTitleColor(Color.parseColor("#ffffff"))
                    if (intent.getStringExtra("isTop") != null) {
                        view_top.setBackgroundColor(Color.parseColor("#3e7eff"))
                    }
                }
                "话题详情" -> {
                    // The id extra is appended as the articleID value; if it is missing, the text
                    // null is appended instead.
                    webView.loadUrl(
                        "https://h5.healthapp.example/h5/index.html#/article_detail?articleID=" + intent.getStringExtra(
                            "id"
                        )
                    )
                    Log.e(
                        "bst===",
                        "https://h5.healthapp.example/h5/index.html#/article_detail?articleID=" + intent.getStringExtra(
                            "id"
                        )
                    )
                }
                "积分商城" -> {
                    webView.loadUrl("https://h5.healthapp.example/h5/index.html#/points_store")
                }
                else -> {
                    webView.loadUrl(url)
                }
            }
        } else {
            webView.loadUrl(url)
        }
    }

    /**
     * Set false when a navigation is intercepted and true once a page finishes; onPageFinished
     * checks it before sending the token.
     */
    private var flag = false

    /**
     * Example: at 40, a hidden bar fades in, resets to 0 and animates to 40. At 100, the provider
     * text names the page's host, such as h5.healthapp.example, and the bar fades out and is
     * hidden.
     */
    private fun updateDisplayWithLoadProgress(
        view: WebView,
        newProgress: Int
    ) {
        val isLoadCompleted = newProgress == 100
        if (isLoadCompleted) {   // finished
            val uri =
                Uri.parse(view.url)
            // Only addresses whose scheme starts with http name a provider; any other scheme, or
            // none, shows the fallback text.
            if (uri.scheme != null && uri.scheme!!.startsWith("http")) {
                tvContentProvider.text = String.format(
                    "网页内容由 %s 提供",
                    uri.host
                )
            } else {
                tvContentProvider.text = "没有任何东西"
            }
        }
        val progressBarDesiredVisibility = if (isLoadCompleted) View.GONE else View.VISIBLE
        // The fade animation runs only when visibility actually changes, so repeated progress
        // reports do not restart it.
        if (progress.visibility != progressBarDesiredVisibility) {
            val animAboutProgressBarVisibility = AnimationUtils.loadAnimation(
                progress.getContext(), if (isLoadCompleted) android.R.anim.fade_out else android.R.anim.fade_in
            )
            progress.animation = animAboutProgressBarVisibility
            if (progressBarDesiredVisibility == View.VISIBLE) {
                // Resetting to 0 without animation keeps a new load from sliding down from the
                // previous page's value.
                progress.setProgress(0, false)
            }
            progress.visibility = progressBarDesiredVisibility
        }
        progress.setProgress(newProgress, true)
    }

    override fun onBackPressed() {
        // Back steps through the WebView's history first and leaves the screen only when there is
        // nothing to go back to.
        if (webView!!.canGoBack()) {
            webView!!.goBack()
            return
        }
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        webView!!.onResume()
    }

    override fun onPause() {
        super.onPause()
        // When the activity is finishing, the WebView is destroyed and removed from its parent;
        // otherwise it is only paused, and onResume restarts it.
        if (isFinishing) {
            webView!!.animation = AnimationUtils.loadAnimation(this, android.R.anim.fade_out)
            webView!!.destroy()
            (webView.getParent() as ViewGroup).removeView(webView)
        } else {
            webView!!.onPause()
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(data: EventConfig) {
        // BACKACTION and SHAREGOODS close the screen, and SHARECOLLECTDOCTOR and GOORDERDOWN open
        // SearchMedicalActivity. WATCHVIDEOTIMEEND and LGOINSUCCESS clear the cache and reload the
        // url field, and other events are ignored.
        when (data) {
            EventConfig.BACKACTION ->
                finish()
            EventConfig.SHARECOLLECTDOCTOR -> {
                startActivity(Intent(this@WebviewKtActivity, SearchMedicalActivity::class.java))
            }
            EventConfig.GOORDERDOWN -> {
                startActivity(Intent(this@WebviewKtActivity, SearchMedicalActivity::class.java))
            }
            EventConfig.SHAREGOODS -> {
                finish()
            }
            EventConfig.WATCHVIDEOTIMEEND -> {
                webView.clearCache(true)
                webView.loadUrl(url)
            }
            EventConfig.LGOINSUCCESS -> {
                webView.clearCache(true)
                webView.loadUrl(url)
            }
            else -> {
            }
        }
    }
}
