package com.ys.ysm.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import com.ys.ysm.MainActivity;
import com.ys.ysm.R;
import com.ys.ysm.fragment.WebViewFragment;
import com.ys.ysm.tool.LoginUtilsManager;
import com.ys.ysm.ui.user.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The H5 tab: its page with the token handed in, and the page's calls through the "android" bridge. */
@RunWith(RobolectricTestRunner.class)
public class H5TabTest extends ContentTestSupport {

    private static final String PAGE = "https://h5.example/h5/index.html#/";

    @Test
    public void pageGetsTheTokenAndPaysAndShares() {
        logIn("13800000001", "abc12345");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.radioButton_cart).performClick();
        idleUntil(() -> ((ViewPager) main.findViewById(R.id.viewPager_uu)).getCurrentItem() == 1);
        WebViewFragment tab = fragment(main.getSupportFragmentManager().getFragments(), WebViewFragment.class);
        WebView web = tab.getView().findViewById(R.id.webView);
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());

        // the page has loaded: the app hands it the user's token
        shadowOf(web).getWebViewClient().onPageFinished(web, PAGE);
        assertEquals("javascript:getTokenID({\"token\":\"" + LoginUtilsManager.getInstance().getToken() + "\"})",
                shadowOf(web).getLastLoadedUrl());

        // the page pays an unpaid shop order: pay parameters from user/pay go to WeChat, which is not
        // on this device, so the order stays unpaid and no paid-order screen opens
        WebViewFragment.JSInterface bridge = (WebViewFragment.JSInterface) shadowOf(web).getJavascriptInterface("android");
        ShadowLog.clear();
        bridge.payMent("{\"orderID\":\"5001\"}");
        idleUntil(() -> LoginUtilsManager.getInstance().isShopPay());
        assertTrue(logged("\"prepayid\":\"wx"));
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        assertNull(shadowOf(main).getNextStartedActivity());

        // the page shares a product: the share sheet, then user/share
        bridge.shopShare("{\"shopID\":5001,\"url\":\"https://h5.example/h5/index.html#/goods?id=5001\","
                + "\"title\":\"家用电子血压计\",\"price\":\"199.00\",\"image\":\"https://h5.example/img/5001.png\"}");
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_weixinhaoyou).performClick();
        idleUntil(() -> logged("\"msg\":\"分享成功\""));
        assertEquals("分享成功", lastToast());
        assertTrue(logged("api/user/share"));
    }

    @Test
    public void tabNeedsLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.radioButton_cart).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(0, ((ViewPager) main.findViewById(R.id.viewPager_uu)).getCurrentItem());
        assertTrue(((android.widget.RadioButton) main.findViewById(R.id.radioButton_index)).isChecked());
    }

    /** Whether the app's network log (its interceptors write requests and replies) holds the text. */
    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
