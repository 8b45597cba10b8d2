/*
 * Checks two paths on a service order's detail screen for a new patient who holds copies of two
 * seeded orders. The first order is opened from the consult list's 已完成 tab. It is rated through
 * CommentActivity after an empty submit is refused. It then shows as 已完成 in the list and appears
 * in the doctor's comments, fetched directly through RetrofitHelper. The second order is opened by
 * id and refunded with a reason through the detail's dialog. After that the detail reloads as 退款中
 * and offers 取消退款.
 */
package com.ys.ysm.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.willy.ratingbar.ScaleRatingBar;
import com.ys.backend.OrderFixture;
import com.ys.ysm.R;
import com.ys.ysm.tool.interceptor.RetrofitHelper;
import com.ys.ysm.ui.order.CommentActivity;
import com.ys.ysm.ui.order.ConsultOrdersActivity;
import com.ys.ysm.ui.order.GoodsOrderDetailActivity;

import io.reactivex.Observable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;

/**
 * A service order's detail (GoodsOrderDetailActivity, opened from its list row): rating a
 * finished consult (CommentActivity → user/order_comment) and a refund asked from the detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class OrderDetailTest extends OrdersTestSupport {

    @Test
    @SuppressWarnings("unchecked")
    public void ratingAFinishedConsultAndAskingARefundFromTheDetail() {
        String phone = "13713000201";
        newPatient(phone);
        // Each Given carries the copy's id and its order number nu. Rows and detail fields are
        // found by that number.
        OrderFixture.Given toRate = give(phone, "orders", 9, 0);    // 图文咨询 with doctor 4, 待评价
        OrderFixture.Given waiting = give(phone, "orders", 4, 0);   // 术后康复训练 (door), 待接单

        Activity list = Robolectric.buildActivity(ConsultOrdersActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ConsultOrdersActivity.class)).setup().get();
        tap(list.findViewById(R.id.magicIndicator), "已完成");
        // The adapter's item 3 is taken as the 已完成 page, and its fragment's view is searched for
        // rows.
        View done = ((FragmentPagerAdapter) ((ViewPager) list.findViewById(R.id.vp_pager)).getAdapter()).getItem(3).getView();
        await(() -> row(done, toRate.nu) != null);
        tap(row(done, toRate.nu), "图文咨询");
        Activity detail = follow(list);
        assertTrue(detail instanceof GoodsOrderDetailActivity);
        // The detail loads asynchronously, so the test waits until its order-number field shows
        // this order's number.
        await(() -> find(detail.findViewById(R.id.order_num_tv), toRate.nu) != null);
        assertEquals("待评价", ((android.widget.TextView) detail.findViewById(R.id.order_state_tv)).getText().toString());

        tap(detail.findViewById(R.id.rv_state_list), "去评价");
        Activity comment = follow(detail);
        assertTrue(comment instanceof CommentActivity);
        comment.findViewById(R.id.commit_tv).performClick();
        // A submit with no ratings set is refused with a toast before anything is sent.
        assertEquals("请选择综合热度", lastToast());
        ((ScaleRatingBar) comment.findViewById(R.id.ratingBar)).setRating(5);
        ((ScaleRatingBar) comment.findViewById(R.id.ratingBar1)).setRating(4);
        ((ScaleRatingBar) comment.findViewById(R.id.ratingBar2)).setRating(4);
        ((EditText) comment.findViewById(R.id.aderviseEt)).setText("医生回复很及时");
        // The pause lets more than half a second pass, so the second tap on commit_tv is not
        // dropped as a double tap.
        pause();
        comment.findViewById(R.id.commit_tv).performClick();
        await(comment::isFinishing);
        // the list hears the rating and shows the order as 已完成
        await(() -> row(done, toRate.nu) != null && find(row(done, toRate.nu), "已完成") != null);
        // and the doctor's comments now hold it
        String[] comments = new String[1];
        HashMap<String, String> query = new HashMap<>();
        query.put("id", "4");
        query.put("tag_id", "0");
        ((Observable<Object>) RetrofitHelper.getInstance().getDoctorComment(query)).subscribe(o -> comments[0] = o.toString());
        await(() -> comments[0] != null);
        assertTrue(comments[0], comments[0].contains("医生回复很及时"));

        // a refund asked from the detail: the detail reloads as 退款中
        Activity door = Robolectric.buildActivity(GoodsOrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsOrderDetailActivity.class)
                        .putExtra("orderId", String.valueOf(waiting.id))).setup().get();
        // This detail is opened directly with the order id as a string extra, without going
        // through the list.
        await(() -> find(door.findViewById(R.id.order_num_tv), waiting.nu) != null);
        assertNotNull(find(door.findViewById(R.id.order_state_tv), "待接单"));
        tap(door.findViewById(R.id.rv_state_list), "申请退款");
        View refund = dialog().getWindow().getDecorView();
        ((EditText) refund.findViewById(R.id.returnReasonEt)).setText("不需要了");
        refund.findViewById(R.id.ok_tv).performClick();
        // Both the state text and the action row change only after the detail reloads from the
        // backend.
        await(() -> find(door.findViewById(R.id.order_state_tv), "退款中") != null);
        assertNotNull(find(door.findViewById(R.id.rv_state_list), "取消退款"));
    }
}
