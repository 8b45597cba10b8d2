/*
 * Robolectric tests of the coupon screen, reached two ways: from the Mine tab, and from an order
 * page's coupon chooser. Each page of the screen's pager is read through its adapter. The Mine
 * route waits until the 未使用 page has loaded. One test checks that a coupon spent on an order moves
 * from the 未使用 page to the 已使用 page. The other checks that picking an expired coupon leaves both
 * the chooser and the order's price unchanged.
 */
package com.ys.ysm.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ys.ysm.MainActivity;
import com.ys.ysm.R;
import com.ys.ysm.ui.CouponsActivity;
import com.ys.ysm.ui.order.DoorOrderDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The coupon tabs 未使用/已使用/已过期; a coupon used on an order moves to 已使用; an expired one can't be applied. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class CouponsTest extends BookingTestSupport {

    /** The page of a tab (0 未使用, 1 已使用, 2 已过期). */
    private static View tab(CouponsActivity coupons, int index) {
        // Pages are read by adapter index, so the index follows the adapter's page order and not
        // which tab is on screen.
        ViewPager pager = coupons.findViewById(R.id.vp_pager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    /** Mine → 优惠券, once its lists have loaded. */
    private static CouponsActivity fromMine() {
        // couponUsedOnAnOrderMovesToUsed calls this twice, so without two seconds of virtual time
        // in between, the second tap on the Mine button would be dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the Mine buttons ignore quick repeats
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.radioButton_mine).performClick();
        tap(main.findViewById(R.id.coupons_balace_rela));
        CouponsActivity coupons = follow(main, CouponsActivity.class);
        // 新人专享券 is used as the sign that the 未使用 list has arrived, so every caller reads tabs that
        // hold data.
        await(() -> find(tab(coupons, 0), "新人专享券") != null);
        return coupons;
    }

    /** The order page of a service, as the door-service list opens it. */
    private static DoorOrderDetailsActivity orderPage(String serviceId, String price) {
        // The extras match what the door-service list puts on the intent: the service id under
        // "hotServerId" and "1" under "serviceType".
        DoorOrderDetailsActivity order = Robolectric.buildActivity(DoorOrderDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DoorOrderDetailsActivity.class)
                        .putExtra("hotServerId", serviceId).putExtra("serviceType", "1")).setup().get();
        // Waiting for the exact price string, e.g. "¥ 129.00" for service "4", makes sure the
        // order page has loaded before any price field is read.
        await(() -> price.contentEquals(text(order, R.id.servicePriceTv).getText()));
        return order;
    }

    @Test
    public void couponUsedOnAnOrderMovesToUsed() {
        // A fresh phone gives an account whose coupons have not been used yet, so the 未使用/已使用
        // split before the order is known.
        String phone = "13712000701";
        newPatient(phone);
        addArchive(phone, "吴三省", "110105198503031234");
        CouponsActivity before = fromMine();
        assertNotNull(find(tab(before, 0), "上门服务券"));
        assertNull(find(tab(before, 1), "上门服务券"));

        // 老年人健康评估 (129.00) ordered with 上门服务券
        DoorOrderDetailsActivity order = orderPage("4", "¥ 129.00");
        tapOnce(order.findViewById(R.id.choice_price_ll));
        // The chooser is the coupon screen itself, started by the order page and returned by
        // follow.
        CouponsActivity pick = follow(order);
        await(() -> find(tab(pick, 0), "上门服务券") != null);
        tap(row(tab(pick, 0), "上门服务券"), "上门服务券");
        // The picked coupon takes the 129.00 price down to 109.00, a 20.00 reduction shown in
        // relaPriceTv.
        assertEquals("109.00", text(order, R.id.relaPriceTv).getText().toString());
        tapOnce(order.findViewById(R.id.imageSelect));
        tapOnce(order.findViewById(R.id.buy_text_tv));
        // A finishing order page is the test's sign that the purchase went through.
        await(order::isFinishing);

        // A new Mine trip builds a new coupon screen, so the lists are fetched again after the
        // purchase.
        CouponsActivity after = fromMine();
        assertNull(find(tab(after, 0), "上门服务券"));
        assertNotNull(find(tab(after, 1), "上门服务券"));
        assertNotNull(find(tab(after, 1), "已使用"));
    }

    @Test
    public void expiredCouponIsNotApplied() {
        logIn("13800000001", "abc12345"); // holds an expired 问诊体验券
        DoorOrderDetailsActivity order = orderPage("4", "¥ 129.00");
        // The price is read before picking, so the later comparison holds whatever the page first
        // shows.
        String shown = text(order, R.id.relaPriceTv).getText().toString();
        tapOnce(order.findViewById(R.id.choice_price_ll));
        CouponsActivity pick = follow(order);
        await(() -> find(tab(pick, 2), "已过期") != null);
        tap(row(tab(pick, 2), "问诊体验券"), "问诊体验券");
        // Idling lets the tap's handling run before the test checks that the chooser stayed open.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(pick.isFinishing());
        assertEquals(shown, text(order, R.id.relaPriceTv).getText().toString());
        assertEquals("优惠券金额", text(order, R.id.coupon_money_tv).getText().toString());   // no coupon taken
    }
}
