/*
 * Books a doctor's door service end to end. The order page defaults to the first archive, and the
 * patient is then switched through the archive list. A custom time is picked on the time screen's
 * wheel popup and checked against the three-hour minimum, and a coupon cuts the price. Submitting
 * with the agreement ticked places an unpaid order that the backend stores at the discounted
 * price, and paying gets a prepay id but leaves the order at status 1. The second test opens a
 * cheaper platform service directly and sees the same coupon refused; wheel and collectWheels find
 * the popup's NumberPickers.
 */
package com.ys.ysm.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ys.backend.BackendProbe;
import com.ys.ysm.R;
import com.ys.ysm.ui.CouponsActivity;
import com.ys.ysm.ui.TimeSelectActivity;
import com.ys.ysm.ui.order.DoorOrderDetailsActivity;
import com.ys.ysm.ui.order.GoodsOrderDetailActivity;
import com.ys.ysm.ui.person.MedicalRecordManagementActivity;
import com.ys.ysm.ui.service.UserServiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Booking a doctor's door service: detail, patient, time (weekly slots, a custom time checked
 * by the backend), coupon, submit → an unpaid order; paying hands over to WeChat and leaves it unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class BookServiceTest extends BookingTestSupport {

    /**
     * Returns the n-th NumberPicker in depth-first layout order under v. List.get throws if there
     * are n or fewer pickers.
     */
    private static NumberPicker wheel(View v, int n) {
        java.util.List<NumberPicker> found = new java.util.ArrayList<>();
        collectWheels(v, found);
        return found.get(n);
    }

    /**
     * Walks depth-first and stops at each NumberPicker without descending into it. Leaf views that
     * are not pickers add nothing.
     */
    private static void collectWheels(View v, java.util.List<NumberPicker> out) {
        if (v instanceof NumberPicker) {
            out.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectWheels(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void bookADoctorsDoorService() {
        String phone = "13712000601";
        newPatient(phone);
        addArchive(phone, "周一禾", "110105199001011234");   // the first is the default
        addArchive(phone, "周二禾", "110105199202021234");

        // the doctor's door services (from the doctor's detail), then the order page of one
        Activity services = Robolectric.buildActivity(UserServiceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserServiceActivity.class).putExtra("doctor_id", "1")).setup().get();
        // The service list loads asynchronously, so the test waits for the named service before
        // tapping it.
        await(() -> find(services.findViewById(R.id.rv_list), "上门慢病随访") != null);
        tap(services.findViewById(R.id.rv_list), "上门慢病随访");
        DoorOrderDetailsActivity order = (DoorOrderDetailsActivity) follow(services);
        // The order page fills the default patient after loading, so the test waits for it before
        // checking the other fields.
        await(() -> "周一禾".contentEquals(text(order, R.id.user_name_tv).getText()));
        assertEquals("上门慢病随访", text(order, R.id.rightContentTv).getText().toString());
        // The price is shown with a ¥ prefix, a space and two decimals.
        assertEquals("¥ 199.00", text(order, R.id.servicePriceTv).getText().toString());

        // another patient from the archive list
        tapOnce(order.findViewById(R.id.address_rela));
        Activity archives = follow(order);
        assertTrue(archives instanceof MedicalRecordManagementActivity);
        await(() -> find(archives.findViewById(R.id.rv_list), "周二禾") != null);
        tap(archives.findViewById(R.id.rv_list), "周二禾");
        // Picking an archive returns to the order page, which now shows that patient.
        await(() -> "周二禾".contentEquals(text(order, R.id.user_name_tv).getText()));

        // the time: the doctor's weekly slots, then a custom time the backend checks
        tapOnce(order.findViewById(R.id.choiceTimeTv));
        TimeSelectActivity time = (TimeSelectActivity) follow(order);
        // Waits for a weekly slot, and then checks the weekday label shown alongside it.
        await(() -> find(time.findViewById(R.id.rv_list), "08:00-12:00") != null);
        assertNotNull(find(time.findViewById(R.id.rv_list), "星期一"));
        // The ll view opens the popup with the custom-time wheels.
        time.findViewById(R.id.ll).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View wheels = popup.getContentView();
        wheels.findViewById(R.id.tv_ensure).performClick();          // today, now: too soon
        await(() -> "服务时间必须大于当前时间三小时".equals(lastToast()));
        // Wheel 0 set to 2 moves the day two days on. Wheels 1 and 2 are set to 10 and 30, well
        // clear of the three-hour minimum.
        wheel(wheels, 0).setValue(2);                                  // two days on
        wheel(wheels, 1).setValue(10);
        wheel(wheels, 2).setValue(30);
        wheels.findViewById(R.id.tv_ensure).performClick();
        await(() -> !popup.isShowing());
        // The chosen time is read from the time screen, so the order's label is compared with it
        // exactly without working out a date.
        String picked = text(time, R.id.test_date_tv).getText().toString();
        // Confirming finishes the time screen and passes the picked text back to the order.
        time.findViewById(R.id.release_posts_tv).performClick();
        assertTrue(time.isFinishing());
        assertEquals(picked, text(order, R.id.choiceTimeTv).getText().toString());

        // a coupon: 上门服务券 (20 off from 100) on 199.00
        tapOnce(order.findViewById(R.id.choice_price_ll));
        CouponsActivity coupons = (CouponsActivity) follow(order);
        View unused = coupons.findViewById(R.id.vp_pager);
        // The whole pager is searched, so the coupon is found on whichever page shows it.
        await(() -> find(unused, "上门服务券") != null);
        tap(row(unused, "上门服务券"), "上门服务券");
        assertTrue(coupons.isFinishing());
        // 199.00 clears the coupon's 100 condition, and taking 20 off gives 179.00.
        assertEquals("179.00", text(order, R.id.relaPriceTv).getText().toString());

        // without the agreement the backend refuses; with it the order is placed, unpaid
        tapOnce(order.findViewById(R.id.buy_text_tv));
        await(() -> "请阅读并同意知情同意书".equals(lastToast()));
        tapOnce(order.findViewById(R.id.imageSelect));
        tapOnce(order.findViewById(R.id.buy_text_tv));
        // Placing the order is asynchronous, so the test waits until the order page has started
        // its next screen.
        await(() -> shadowOf(order).peekNextStartedActivity() != null);
        GoodsOrderDetailActivity placed = (GoodsOrderDetailActivity) follow(order);
        await(() -> "待付款".contentEquals(text(placed, R.id.order_state_tv).getText()));
        // Placing the order also finishes the booking page.
        assertTrue(order.isFinishing());
        String id = placed.getIntent().getStringExtra("orderId");
        // BackendProbe reads the stored order, so the discount is confirmed on the server as well:
        // 179.00.
        assertEquals("179.00", BackendProbe.field(server, "orders", id, "price"));

        // paying goes to the WeChat SDK; with no WeChat app the order stays unpaid
        tap(placed.findViewById(R.id.rv_state_list), "立即支付");
        // The pay dialog's confirm button is found by its tag "sure".
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("sure").performClick();
        // A non-empty prepay_id shows the backend made the prepayment before the hand-off to
        // WeChat.
        await(() -> !BackendProbe.field(server, "orders", id, "prepay_id").isEmpty());
        // A fresh detail page built from the same intent reloads the order rather than reusing the
        // first page's state.
        GoodsOrderDetailActivity again = Robolectric.buildActivity(GoodsOrderDetailActivity.class,
                new Intent(placed.getIntent())).setup().get();
        await(() -> "待付款".contentEquals(text(again, R.id.order_state_tv).getText()));
        // The backend still holds status "1", the same unpaid order the page shows.
        assertEquals("1", BackendProbe.field(server, "orders", id, "status"));
    }

    @Test
    public void couponBelowItsConditionIsRefused() {
        // The platform service is opened directly by hotServerId and serviceType, bypassing the
        // doctor's list.
        newPatient("13712000602");
        // a platform service at 89.00: 上门服务券 needs 100
        DoorOrderDetailsActivity order = Robolectric.buildActivity(DoorOrderDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DoorOrderDetailsActivity.class)
                        .putExtra("hotServerId", "1").putExtra("serviceType", "1")).setup().get();
        await(() -> "¥ 89.00".contentEquals(text(order, R.id.servicePriceTv).getText()));
        tapOnce(order.findViewById(R.id.choice_price_ll));
        CouponsActivity coupons = (CouponsActivity) follow(order);
        View pager = coupons.findViewById(R.id.vp_pager);
        await(() -> find(pager, "上门服务券") != null);
        tap(row(pager, "上门服务券"), "上门服务券");
        // 89.00 falls short of the coupon's 100 condition, so the pick is refused with a toast.
        assertEquals("该优惠券没有达到使用额度哟~", lastToast());
        // A refused coupon leaves the coupon screen open for another choice.
        assertTrue(!coupons.isFinishing());
    }
}
