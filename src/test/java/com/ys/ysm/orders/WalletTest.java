/*
 * Checks WeChat's pay result in the app by building the entry activity from a hand-made intent.
 * That intent carries a PayResp bundle and the SDK message extras, while a registered EventBus
 * subscriber records what the entry posts. The first test starts a payment from the unpaid tab so
 * that the static WXPayEntryActivity.payCallback gets set. It then delivers a cancel and checks
 * that the order is told and the callback is cleared, and finally checks the events posted for
 * each errCode. The second test checks the rows and amount selection on the balance and recharge
 * screens.
 */
package com.ys.ysm.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tencent.mm.opensdk.modelpay.PayResp;
import com.ys.backend.OrderFixture;
import com.ys.ysm.R;
import com.ys.ysm.bean.WxPayBean;
import com.ys.ysm.tool.EventConfig;
import com.ys.ysm.ui.main.MyBalanceActivity;
import com.ys.ysm.ui.main.RechargeListActivity;
import com.ys.ysm.ui.order.GoodsOrderActivity;
import com.ys.ysm.wxapi.WXPayEntryActivity;
import com.ys.ysm.wxapi.WeChatPayCallbackEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The wallet screens (Mine → MyBalanceActivity → RechargeListActivity) and WeChat's pay
 * result (wxapi.WXPayEntryActivity): the callback of the order that asked to pay, and the events
 * each errCode posts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class WalletTest extends OrdersTestSupport {

    /** What the pay result posts on the app's event bus. */
    public static class Heard {
        /**
         * Events are recorded as strings in the order they arrive, so a list comparison checks
         * both which events were posted and their order.
         */
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void on(WxPayBean e) {
            events.add("WxPayBean");
        }

        @Subscribe
        public void on(EventConfig e) {
            // The event is recorded by its constant name.
            events.add(e.name());
        }

        @Subscribe
        public void on(WeChatPayCallbackEvent e) {
            // A pay callback event is recorded by its status's constant name, such as "canceled".
            events.add(e.status.name());
        }
    }

    /** The intent WeChat sends back to the app's WXPayEntryActivity with a pay result. */
    private static Intent fromWeChat(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = "wx0001";
        Bundle b = new Bundle();
        // The response is written into the bundle through the SDK's own toBundle, so the entry
        // activity reads back the same errCode and prepayId.
        resp.toBundle(b);
        String content = "weixin://sendresp?appid=";
        int sdk = 0x27000D00;
        // The checksum is computed from the same content, sdk and package values that go into the
        // other extras, so changing any one of them means passing the same value to both places.
        return new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(b)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdk)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdk, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", 5);
    }

    private static List<Object> deliver(int errCode) {
        Heard heard = new Heard();
        // The subscriber is registered before the activity is built, because setup() runs onCreate
        // and the result is handled there.
        EventBus.getDefault().register(heard);
        ActivityController<WXPayEntryActivity> entry = Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat(errCode)).setup();
        // Unregistering straight after setup() keeps the next delivery's events out of this list.
        EventBus.getDefault().unregister(heard);
        // The entry screen is expected to finish itself after handling any result.
        assertTrue(entry.get().isFinishing());
        return heard.events;
    }

    @Test
    public void aPayResultReachesTheOrderThatAskedAndPostsItsEvents() {
        String phone = "13713000401";
        newPatient(phone);
        OrderFixture.Given unpaid = give(phone, "shop_orders", 5001, 0);   // 家用电子血压计, 待付款

        Activity list = Robolectric.buildActivity(GoodsOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsOrderActivity.class).putExtra("index", "0")).setup().get();
        // Page 1 of the pager is the unpaid tab, where the order offers 立即支付.
        View toPay = ((FragmentPagerAdapter) ((ViewPager) list.findViewById(R.id.vp_pager)).getAdapter()).getItem(1).getView();
        await(() -> row(toPay, unpaid.nu) != null);
        tap(row(toPay, unpaid.nu), "立即支付");
        // The first text in the dialog must be the pay question before the dialog is confirmed.
        assertEquals("是否立即支付?", texts(dialog().getWindow().getDecorView()).get(0));
        confirm();
        // the order asked WeChat to pay (no WeChat here); the user cancels there
        await(() -> WXPayEntryActivity.payCallback != null);
        // errCode -2 posts only the callback status "canceled", shows 支付失败 and clears payCallback.
        assertEquals(List.of("canceled"), deliver(-2));
        assertEquals("支付失败", lastToast());
        assertEquals(null, WXPayEntryActivity.payCallback);
        // After the cancel the order stays in the unpaid tab and still shows 待付款.
        await(() -> row(toPay, unpaid.nu) != null);
        assertNotNull(find(row(toPay, unpaid.nu), "待付款"));

        // each errCode posts what the entry screen posts
        assertEquals(List.of("WxPayBean", "PAYSHOPSUCCESS", "succeed"), deliver(0));
        assertEquals(List.of("failed"), deliver(-1));
        assertEquals(List.of(), deliver(-5));
    }

    @Test
    public void balanceAndRechargeScreensShowTheirChoices() {
        Activity balance = Robolectric.buildActivity(MyBalanceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyBalanceActivity.class)).setup().get();
        RecyclerView rows = balance.findViewById(R.id.rv_list);
        // The balance screen lays out exactly three rows, and the first one is 余额明细.
        await(() -> rows.getChildCount() == 3);
        assertNotNull(find(rows.getChildAt(0), "余额明细"));
        tap(balance.getWindow().getDecorView(), "充值");
        Activity recharge = follow(balance);
        assertTrue(recharge instanceof RechargeListActivity);

        RecyclerView styles = recharge.findViewById(R.id.payStyleRvList);
        RecyclerView amounts = recharge.findViewById(R.id.moneyRvList);
        // The test waits for both lists to be laid out, because texts and selected read only
        // children that already exist.
        await(() -> styles.getChildCount() == 3 && amounts.getChildCount() == 4);
        assertEquals(List.of("支付宝", "微信", "银联"), texts(styles));
        // The first amount tile starts out chosen.
        assertEquals(List.of(true, false, false, false), selected(amounts));
        pause();
        // Clicking the third tile moves the selection to it alone.
        amounts.getChildAt(2).performClick();
        await(() -> selected(amounts).equals(List.of(false, false, true, false)));
    }

    /** Which amount tiles show as chosen (white amount text). */
    private static List<Boolean> selected(RecyclerView amounts) {
        // One entry is made per laid-out child, in child order, and a tile counts as chosen only
        // if its amount text is exactly Color.WHITE.
        List<Boolean> out = new ArrayList<>();
        for (int i = 0; i < amounts.getChildCount(); i++) {
            out.add(((TextView) amounts.getChildAt(i).findViewById(R.id.money_tv)).getCurrentTextColor() == Color.WHITE);
        }
        return out;
    }
}
