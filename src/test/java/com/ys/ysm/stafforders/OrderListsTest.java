package com.ys.ysm.stafforders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.ys.ysm.MedicalMainActivity;
import com.ys.ysm.R;
import com.ys.ysm.ui.media.fragment.MediaGoodsListFragment;
import com.ys.ysm.ui.media.order.CommonOrderActivity;
import com.ys.ysm.ui.media.order.GrabSingleHallActivity;
import com.ys.ysm.ui.media.order.MediaOrderDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The staff's order lists by tab (上门订单) with their row actions, and the grab hall. */
@RunWith(RobolectricTestRunner.class)
public class OrderListsTest extends StaffTestSupport {

    @Test
    public void doorOrderMovesThroughTheTabsByTheRowButtons() {
        // a door service of staff 13900000002 (顾清禾): 居家导尿护理
        Patient patient = newPatient("13711710001", "周白露", 116.398, 39.909);
        int orderId = patient.paidOrder(10, 129);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MedicalMainActivity main = staffMain("13900000002");
        main.getMediaHomeFragment().getView().findViewById(R.id.first_option).performClick();
        CommonOrderActivity orders = follow(main);
        ViewPager pager = orders.findViewById(R.id.vp_pager);
        assertEquals("上门订单", texts(orders.findViewById(R.id.toolbar)).get(0));

        View waiting = tab(pager, 0);
        idleUntil(() -> {
            relayout(orders);
            return find(waiting, "周白露") != null;
        });
        assertNotNull(find(waiting, "待接单"));
        tap(waiting, "立即接单");
        tapInDialog("sure");
        idleUntil(() -> {
            relayout(orders);
            return find(waiting, "立即上门") != null;
        });
        assertNotNull(find(waiting, "待上门"));
        tap(waiting, "立即上门");
        tapInDialog("sure");
        idleUntil(() -> {
            relayout(orders);
            return find(waiting, "周白露") == null;
        });

        // 进行中: the visit is on its way; ending the service scans the patient's code
        pager.setCurrentItem(1);
        View going = tab(pager, 1);
        idleUntil(() -> {
            relayout(orders);
            return find(going, "结束服务") != null;
        });
        assertNotNull(find(going, "已出发"));
        tap(going, "结束服务");
        Intent scan = shadowOf(orders).getNextStartedActivityForResult().intent;
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        for (View v : scanner.getWindow().getDecorView().getTouchables()) {
            if (v instanceof EditText) {
                ((EditText) v).setText(String.valueOf(orderId));
            }
        }
        tap(scanner.getWindow().getDecorView(), "确定");
        shadowOf(orders).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        MediaOrderDetailActivity detail = follow(orders, MediaOrderDetailActivity.class);
        idleUntil(() -> "订单状态: 待评价".contentEquals(((TextView) detail.findViewById(R.id.stateNewTv)).getText()));
        idleUntil(() -> {
            relayout(orders);
            return find(going, "周白露") == null;
        });

        pager.setCurrentItem(2);
        View done = tab(pager, 2);
        idleUntil(() -> {
            relayout(orders);
            return find(done, "周白露") != null;
        });
        assertNull(find(done, "结束服务"));

        // recreated by the system (a rotation): the restored tabs keep listing their own orders
        ActivityController<CommonOrderActivity> screen = Robolectric.buildActivity(CommonOrderActivity.class,
                orders.getIntent()).setup();
        relayout(screen.get());
        CommonOrderActivity restored = screen.recreate().get();
        relayout(restored);
        View doneAgain = restoredPage(restored, 2).getView();
        idleUntil(() -> {
            relayout(restored);
            return find(doneAgain, "周白露") != null;
        });
    }

    @Test
    public void grabHallListsThePlatformOrdersAndOpensOne() {
        Patient patient = newPatient("13711710002", "吴惊蛰", 113.33, 23.137);
        int orderId = patient.paidOrder(3, 159);
        MedicalMainActivity main = staffMain("13900000005");
        main.getMediaHomeFragment().getView().findViewById(R.id.query_all_tv).performClick();
        GrabSingleHallActivity hall = follow(main);
        View list = hall.findViewById(R.id.rv_list);
        idleUntil(() -> {
            relayout(hall);
            return find(list, "吴惊蛰") != null;
        });
        tap(list, "吴惊蛰");
        Intent opened = shadowOf(hall).peekNextStartedActivity();
        assertEquals(String.valueOf(orderId), opened.getStringExtra("id"));
        MediaOrderDetailActivity detail = follow(hall);
        idleUntil(() -> "抢单".contentEquals(((TextView) detail.findViewById(R.id.stateTv)).getText()));
        assertEquals("PICC导管维护", ((TextView) detail.findViewById(R.id.classfy_tv)).getText().toString());
    }

    private static View tab(ViewPager pager, int index) {
        return ((MediaGoodsListFragment) ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index)).getView();
    }
}
