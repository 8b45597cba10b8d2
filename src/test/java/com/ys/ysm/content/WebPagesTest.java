/*
 * Builds the in-app web screen from different intents and checks the address it loads. The loaded
 * address depends on the title, id and url extras together. It also checks how the progress bar,
 * the title bar and the content-provider line follow the page. A second test calls each method of
 * the "android" bridge and checks the screen each one starts, reading started intents in order
 * through next.
 */
package com.ys.ysm.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ys.ysm.R;
import com.ys.ysm.tool.AndroidInterface;
import com.ys.ysm.tool.LoginUtilsManager;
import com.ys.ysm.ui.SearchMedicalActivity;
import com.ys.ysm.ui.SelectedLectureActivity;
import com.ys.ysm.ui.ShareFriendActivity;
import com.ys.ysm.ui.VideoDetailActivity;
import com.ys.ysm.webview.WebviewKtActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** In-app web pages: the page each title opens, its progress line, and what each bridge call opens. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest extends ContentTestSupport {

    @Test
    public void titlesOpenTheirPagesAndShowWhoServesThem() {
        WebviewKtActivity mall = open(new Intent().putExtra("title", "积分商城")
                .putExtra("url", "http://shop.example/h5/index.html#/points_store").putExtra("isTop", "2"));
        WebView web = mall.findViewById(R.id.webView);
        // The requested host is not what loads: the points-store path and fragment are kept, but
        // they are served from h5.healthapp.example.
        assertEquals("https://h5.healthapp.example/h5/index.html#/points_store", shadowOf(web).getLastLoadedUrl());
        // With isTop set to "2" the test expects the native title bar to be hidden. The license
        // page below keeps it and shows its title.
        assertEquals(View.GONE, mall.findViewById(R.id.titleBar).getVisibility());

        // A partial value (40) shows the progress line and 100 hides it. The calls go straight to
        // the chrome client because no real page loads under Robolectric.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, mall.findViewById(R.id.progress).getVisibility());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, mall.findViewById(R.id.progress).getVisibility());
        // The provider line names the host of the address actually loaded, not the one in the
        // intent.
        assertEquals("网页内容由 h5.healthapp.example 提供",
                ((TextView) mall.findViewById(R.id.tvContentProvider)).getText().toString());
        // onPageFinished is called by hand with the loaded address. After it, the newest load must
        // be the getTokenID script call.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:getTokenID("));

        WebviewKtActivity topic = open(new Intent().putExtra("title", "话题详情").putExtra("id", "7")
                .putExtra("url", "https://h5.app.example/publish/articleDetail1.html"));
        // For the title "话题详情" the url extra is ignored. The id extra 7 becomes the articleID
        // parameter of the H5 article page.
        assertEquals("https://h5.healthapp.example/h5/index.html#/article_detail?articleID=7",
                shadowOf((WebView) topic.findViewById(R.id.webView)).getLastLoadedUrl());

        WebviewKtActivity license = open(new Intent().putExtra("title", "用户协议书")
                .putExtra("url", "https://h5.app.example/publish/license.html"));
        // The license url is loaded unchanged, so this host is not rewritten like the others.
        assertEquals("https://h5.app.example/publish/license.html",
                shadowOf((WebView) license.findViewById(R.id.webView)).getLastLoadedUrl());
        assertTrue(texts(license.findViewById(R.id.titleBar)).contains("用户协议书"));
    }

    @Test
    public void bridgeCallsOpenWhatTheyName() {
        WebviewKtActivity sign = open(new Intent().putExtra("title", "签到")
                .putExtra("url", "https://h5.healthapp.example/h5/index.html#/sign"));
        AndroidInterface bridge = bridge(sign);

        bridge.watchSelectedLectures("{\"ID\":\"3\",\"time\":\"60\"}");
        // next consumes each started intent, so each following call sees only the screen started
        // after it.
        Intent video = next(sign, VideoDetailActivity.class);
        assertEquals("3", video.getStringExtra("videoId"));
        assertEquals("60", video.getStringExtra("time"));
        // Empty ID and time fields do not start a video. They open the lecture list instead.
        bridge.watchSelectedLectures("{\"ID\":\"\",\"time\":\"\"}");
        next(sign, SelectedLectureActivity.class);
        bridge.shareFriend();
        // The share screen gets the invite code kept by LoginUtilsManager as its "code" extra.
        assertEquals(LoginUtilsManager.getInstance().getInviteCode(), next(sign, ShareFriendActivity.class).getStringExtra("code"));
        bridge.shareCollectionDoctor();
        next(sign, SearchMedicalActivity.class);
        bridge.placeOrder();
        // placeOrder and shareCollectionDoctor both lead to the same search screen.
        next(sign, SearchMedicalActivity.class);
        bridge.goShopPay("{\"orderID\":\"5001\"}");
        // No payment screen starts here. The wait ends when the raw JSON argument is shown as the
        // last toast.
        idleUntil(() -> "{\"orderID\":\"5001\"}".equals(lastToast()));

        bridge.backAction();
        // backAction closes the page it was called on. A new page is then opened for shareGoods,
        // which must also finish its page.
        idleUntil(sign::isFinishing);
        WebviewKtActivity goods = open(new Intent().putExtra("url", "https://h5.healthapp.example/h5/index.html#/goods"));
        bridge(goods).shareGoods();
        idleUntil(goods::isFinishing);
    }

    private static WebviewKtActivity open(Intent intent) {
        return Robolectric.buildActivity(WebviewKtActivity.class, intent).setup().get();
    }

    private static AndroidInterface bridge(WebviewKtActivity page) {
        return (AndroidInterface) shadowOf((WebView) page.findViewById(R.id.webView)).getJavascriptInterface("android");
    }

    /** The screen the page opened next, which must be of the given class. */
    private static Intent next(WebviewKtActivity page, Class<?> screen) {
        // Peeking first waits without taking the intent, because getNextStartedActivity would
        // return null before the bridge call's work has run.
        idleUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
