/*
 * Runs the patient's door-service and consult order lists through status changes against the
 * backend. Each list screen holds a ViewPager with four status pages. page() reaches a page's view
 * by index, and showTab taps a tab by its title. The door test cancels and deletes an unpaid
 * order, refunds a waiting one and checks which page each lands on, then recreates the screen. The
 * consult test recreates the screen first, then cancels and deletes an order, and reopens the
 * screen to check the backend.
 */
package com.ys.ysm.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ys.backend.OrderFixture;
import com.ys.ysm.MainActivity;
import com.ys.ysm.R;
import com.ys.ysm.fragment.MineFragment;
import com.ys.ysm.ui.order.ConsultOrdersActivity;
import com.ys.ysm.ui.order.MedicalordersListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The patient's door-service orders (Mine grid "医护订单") and consult orders ("咨询订单"),
 * listed by status tab; cancel, refund with a reason and delete move an order between the tabs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class ServiceOrdersTest extends OrdersTestSupport {

    /** The page (status tab 0 待付款, 1 待接单, 2 进行中, 3 已完成) of a list screen. */
    private static View page(Activity list, int tab) {
        // The cast assumes the adapter is a FragmentPagerAdapter. getItem(tab) gives the fragment
        // whose view holds that tab's rows.
        PagerAdapter adapter = ((ViewPager) list.findViewById(R.id.vp_pager)).getAdapter();
        return ((FragmentPagerAdapter) adapter).getItem(tab).getView();
    }

    private static void showTab(Activity list, String title) {
        // tap pauses first and needs the exact title text, so a tab switch is not lost as a double
        // tap.
        tap(list.findViewById(R.id.magicIndicator), title);
    }

    @Test
    public void doorOrdersMoveBetweenTabsAsTheyAreCancelledRefundedAndDeleted() {
        String phone = "13713000101";
        newPatient(phone);
        // With status 0 the seeded states are kept, so unpaid starts on page 0 and waiting on page
        // 1.
        OrderFixture.Given unpaid = give(phone, "orders", 1, 0);   // 老年人健康评估, 待付款
        OrderFixture.Given waiting = give(phone, "orders", 2, 0);  // 上门静脉采血, 待接单

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.radioButton_mine).performClick();
        View mine = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MineFragment).findFirst().get().getView();
        await(() -> find(mine.findViewById(R.id.rv_list), "医护订单") != null);
        tap(mine.findViewById(R.id.rv_list), "医护订单");
        Activity list = follow(main);
        assertTrue(list instanceof MedicalordersListActivity);

        // 待付款: cancel
        await(() -> row(page(list, 0), unpaid.nu) != null);
        View row = row(page(list, 0), unpaid.nu);
        assertNotNull(find(row, "待付款"));
        assertNotNull(find(row, "老年人健康评估"));
        tap(row, "取消订单");
        // The first text in the confirm dialog is its question.
        assertEquals("确定取消订单?", texts(dialog().getWindow().getDecorView()).get(0));
        confirm();
        // Once confirmed, the cancelled order leaves page 0 when the page reloads.
        await(() -> row(page(list, 0), unpaid.nu) == null);

        // 已完成 now holds it as 已取消; deleting removes it for good
        showTab(list, "已完成");
        await(() -> row(page(list, 3), unpaid.nu) != null);
        View cancelled = row(page(list, 3), unpaid.nu);
        assertNotNull(find(cancelled, "已取消"));
        tap(cancelled, "删除订单");
        confirm();
        await(() -> row(page(list, 3), unpaid.nu) == null);

        // 待接单: refund needs a reason, then the order shows as 退款中 under 进行中
        showTab(list, "待接单");
        await(() -> row(page(list, 1), waiting.nu) != null);
        tap(row(page(list, 1), waiting.nu), "申请退款");
        View refund = dialog().getWindow().getDecorView();
        // OK with an empty reason only shows a toast and the dialog stays open, so the same decor
        // view is reused after the reason is typed.
        refund.findViewById(R.id.ok_tv).performClick();
        assertEquals("请输入退款原因", lastToast());
        ((EditText) refund.findViewById(R.id.returnReasonEt)).setText("时间安排有变");
        refund.findViewById(R.id.ok_tv).performClick();
        await(() -> row(page(list, 1), waiting.nu) == null);
        showTab(list, "进行中");
        await(() -> row(page(list, 2), waiting.nu) != null);
        assertNotNull(find(row(page(list, 2), waiting.nu), "退款中"));

        // recreated by the system (a rotation): the restored 待付款 tab keeps to its own orders
        ActivityController<MedicalordersListActivity> screen = Robolectric.buildActivity(MedicalordersListActivity.class,
                list.getIntent()).setup();
        await(() -> row(page(screen.get(), 2), waiting.nu) != null);
        MedicalordersListActivity restored = screen.recreate().get();
        // After recreation, tab 0 must show 暂无订单 and must not pick up the waiting order, which
        // belongs on page 2.
        View restoredUnpaid = restoredPage(restored, 0).getView();
        await(() -> find(restoredUnpaid, "暂无订单") != null);
        assertNull(row(restoredUnpaid, waiting.nu));
    }

    @Test
    public void consultOrderCancelledThenDeleted() {
        String phone = "13713000102";
        newPatient(phone);
        // This order is given with status 1, and the test expects it on page 0.
        OrderFixture.Given unpaid = give(phone, "orders", 8, 1);   // 电话咨询, 待付款

        // recreated by the system (a rotation): the restored 已完成 tab keeps to its own orders
        ActivityController<ConsultOrdersActivity> screen = Robolectric.buildActivity(ConsultOrdersActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ConsultOrdersActivity.class)).setup();
        await(() -> row(page(screen.get(), 0), unpaid.nu) != null);
        // Recreated before any change, the 已完成 page must show 暂无订单 rather than the unpaid order
        // that sits on page 0.
        ConsultOrdersActivity restored = screen.recreate().get();
        View restoredDone = restoredPage(restored, 3).getView();
        await(() -> find(restoredDone, "暂无订单") != null);
        assertNull(row(restoredDone, unpaid.nu));

        Activity list = Robolectric.buildActivity(ConsultOrdersActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ConsultOrdersActivity.class)).setup().get();
        await(() -> row(page(list, 0), unpaid.nu) != null);
        // No confirm() call follows this cancel, unlike the door list. The row is expected to
        // leave page 0 straight away.
        tap(row(page(list, 0), unpaid.nu), "取消订单");
        await(() -> row(page(list, 0), unpaid.nu) == null);

        showTab(list, "已完成");
        await(() -> row(page(list, 3), unpaid.nu) != null);
        View cancelled = row(page(list, 3), unpaid.nu);
        assertNotNull(find(cancelled, "已取消"));
        tap(cancelled, "删除订单");
        confirm();
        await(() -> row(page(list, 3), unpaid.nu) == null);
        // gone from the backend too: the screen opened again lists nothing under 已完成
        Activity again = Robolectric.buildActivity(ConsultOrdersActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ConsultOrdersActivity.class)).setup().get();
        // A freshly built screen reloads from the backend, so an empty 已完成 page shows the delete
        // was stored.
        await(() -> find(page(again, 3), "暂无订单") != null);
        assertNull(row(page(again, 3), unpaid.nu));
    }
}
