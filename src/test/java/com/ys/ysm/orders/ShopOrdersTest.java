/*
 * Drives the shop orders end to end against a backend seeded through OrderFixture. Each test makes
 * a new patient, gives it orders and then acts the way a user would: it taps labelled buttons in
 * order rows or screens, accepts the confirm dialog, and waits until the list or screen shows the
 * resulting status. The first test works through the order list and the screens it opens. The
 * second builds the older detail and refund screens directly from intent extras. pickPhoto stands
 * in for the image picker by answering the activity-for-result that the refund screen starts, and
 * find(View, Class) locates the picker's choice list inside the dialog.
 */
package com.ys.ysm.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.common.baselibrary.imagepicker.ImagePicker;
import com.common.baselibrary.imagepicker.bean.ImageItem;
import com.ys.backend.OrderFixture;
import com.ys.ysm.R;
import com.ys.ysm.ui.GoodsOrderDetailsActivity;
import com.ys.ysm.ui.ShopOrderRefundApplyActivity;
import com.ys.ysm.ui.order.GoodsOrderActivity;
import com.ys.ysm.ui.shop.ApplyShopOrderRefundActivity;
import com.ys.ysm.ui.shop.GoodsNewOrderDetailActivity;
import com.ys.ysm.ui.shop.QueryLogisticsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;

/**
 * The shop orders (Mine → GoodsOrderActivity, tab 全部订单): cancel and delete, cancel a
 * refund, the detail with its logistics and confirm receipt, and a refund request with a photo.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class ShopOrdersTest extends OrdersTestSupport {

    /** A 1×1 PNG, the photo the user picks. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    @Test
    public void shopOrdersMoveThroughTheirActions() throws IOException {
        String phone = "13713000301";
        newPatient(phone);
        // The orders are seeded before the list activity is built, so its first load already
        // contains them.
        OrderFixture.Given unpaid = give(phone, "shop_orders", 5001, 0);     // 家用电子血压计, 待付款
        OrderFixture.Given waiting = give(phone, "shop_orders", 5002, 0);    // 医用外科口罩, 待发货
        OrderFixture.Given shipped = give(phone, "shop_orders", 5003, 0);    // 血糖试纸, 已发货
        OrderFixture.Given afterSale = give(phone, "shop_orders", 5005, 0);  // 电子体温计, 售后 (was 已完成)

        Activity list = Robolectric.buildActivity(GoodsOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsOrderActivity.class)).setup().get();
        // Page 0 of the pager adapter is the all-orders tab, and its fragment's root view is what
        // every row lookup below searches.
        View all = ((FragmentPagerAdapter) ((ViewPager) list.findViewById(R.id.vp_pager)).getAdapter()).getItem(0).getView();
        // The test waits for the rows of both the first and the last seeded order, so the list has
        // finished loading before anything is tapped.
        await(() -> row(all, unpaid.nu) != null && row(all, afterSale.nu) != null);

        // cancel an unpaid order, then delete it
        tap(row(all, unpaid.nu), "取消订单");
        // Each order action asks for confirmation first, so the tap alone changes nothing until
        // the dialog is accepted.
        confirm();
        // row(...) is called again inside each condition rather than kept in a variable, so a
        // redrawn list is still searched.
        await(() -> find(row(all, unpaid.nu), "已取消") != null);
        tap(row(all, unpaid.nu), "删除订单");
        confirm();
        // A deleted order is detected by its row disappearing from the list, not by a status text.
        await(() -> row(all, unpaid.nu) == null);

        // cancelling a refund gives the order back the status it had
        tap(row(all, afterSale.nu), "取消退款");
        confirm();
        // Once the refund is cancelled, the row must show 已完成, the status noted for order 5005
        // before it went to after-sale.
        await(() -> find(row(all, afterSale.nu), "已完成") != null);

        // a shipped order's detail: its logistics, then confirm receipt
        tap(row(all, shipped.nu), "血糖试纸（50片）");
        // The detail is opened by tapping the product title in the row, and follow(list) returns
        // the activity the list started.
        Activity detail = follow(list);
        assertTrue(detail instanceof GoodsOrderDetailsActivity);
        // The detail screen loads asynchronously, so the order number is awaited before the state
        // text is asserted.
        await(() -> find(detail.findViewById(R.id.order_num_tv), shipped.nu) != null);
        assertEquals("已发货", ((TextView) detail.findViewById(R.id.pay_state_tv)).getText().toString());
        // The order's action buttons sit in rv_state_list, so the tap searches that list.
        tap(detail.findViewById(R.id.rv_state_list), "查看物流");
        Activity logistics = follow(detail);
        assertTrue(logistics instanceof QueryLogisticsActivity);
        // The tracking number is awaited because the logistics screen fills orderNoTv only after
        // its query returns.
        await(() -> find(logistics.findViewById(R.id.orderNoTv), "YT1234567890123") != null);
        // Receipt is confirmed back on the detail screen, which is still open underneath the
        // logistics screen.
        tap(detail.findViewById(R.id.rv_state_list), "确认收货");
        confirm();
        // Confirming receipt finishes the detail screen, and only after that does the list row
        // turn to 已完成.
        await(detail::isFinishing);
        await(() -> find(row(all, shipped.nu), "已完成") != null);

        // a refund request with a photo: uploaded, sent, and shown again as 审核中
        tap(row(all, waiting.nu), "申请退款");
        // follow is generic, so assigning its result to the refund activity type casts it.
        ShopOrderRefundApplyActivity refund = follow(list);
        TextView count = refund.findViewById(R.id.textCountTv);
        // The counter reading 0/200 means an empty description against a 200-character limit, and
        // it is used as the sign that the screen has loaded.
        await(() -> "0/200".equals(count.getText().toString()));
        pickPhoto(refund);
        ((EditText) refund.findViewById(R.id.text_input_et)).setText("外包装破损");
        // The submit button is searched for across the whole decor view by its label.
        tap(refund.getWindow().getDecorView(), "提交");
        await(refund::isFinishing);
        // After a refund request is sent, the order's row shows 售后.
        await(() -> find(row(all, waiting.nu), "售后") != null);

        // The same row now offers 申请售后, and it reopens the refund screen, which is expected to
        // show the saved request.
        tap(row(all, waiting.nu), "申请售后");
        ShopOrderRefundApplyActivity again = follow(list);
        await(() -> "审核中".equals(((TextView) again.findViewById(R.id.stateTv)).getText().toString()));
        assertEquals("外包装破损", ((EditText) again.findViewById(R.id.text_input_et)).getText().toString());
        RecyclerView photos = again.findViewById(R.id.rv_photo_list);
        assertEquals(2, photos.getAdapter().getItemCount());   // the uploaded photo and the add cell

        // a request whose review failed: the reason shows apart, and the description stays the user's
        OrderFixture.Given refused = give(phone, "shop_orders", 5005, 0);   // 电子体温计, 售后: 显示屏不亮
        // The review is refused on the backend before the screen opens, so the very first load
        // already carries the refusal reason.
        OrderFixture.refuseRefund(server, refused.id, "请补充商品照片");
        // The refund screen is opened directly, with the order id passed as a string under the
        // "id" extra.
        Activity review = Robolectric.buildActivity(ShopOrderRefundApplyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopOrderRefundApplyActivity.class)
                        .putExtra("id", String.valueOf(refused.id))).setup().get();
        // The refusal reason appears in check_reason_tv after the 审核失败原因: prefix, while
        // text_input_et keeps the user's own description.
        await(() -> "审核失败原因: 请补充商品照片".equals(((TextView) review.findViewById(R.id.check_reason_tv)).getText().toString()));
        assertEquals("显示屏不亮", ((EditText) review.findViewById(R.id.text_input_et)).getText().toString());
    }

    /** The older detail and refund screens (nothing in the app opens them) still answer from the backend. */
    @Test
    public void theOlderDetailAndRefundScreensAnswer() {
        String phone = "13713000302";
        newPatient(phone);
        OrderFixture.Given unpaid = give(phone, "shop_orders", 5001, 0);    // 家用电子血压计, 待付款
        OrderFixture.Given waiting = give(phone, "shop_orders", 5002, 0);   // 医用外科口罩, 待发货

        // This older detail screen reads its order from an "orderId" extra, whereas the refund
        // screens below use "id".
        Activity detail = Robolectric.buildActivity(GoodsNewOrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsNewOrderDetailActivity.class)
                        .putExtra("orderId", String.valueOf(unpaid.id))).setup().get();
        await(() -> find(detail.findViewById(R.id.order_num_tv), unpaid.nu) != null);
        assertEquals("家用电子血压计", ((TextView) detail.findViewById(R.id.titleTv)).getText().toString());
        tap(detail.findViewById(R.id.rv_state_list), "立即支付");   // from the balance: a new patient has none
        confirm();
        // Paying from the balance fails for this new patient, and the screen shows 余额不足 as a
        // toast.
        await(() -> "余额不足".equals(lastToast()));
        tap(detail.findViewById(R.id.rv_state_list), "取消订单");
        confirm();
        // Cancelling the order from this screen closes the screen.
        await(detail::isFinishing);

        Activity refund = Robolectric.buildActivity(ApplyShopOrderRefundActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ApplyShopOrderRefundActivity.class)
                        .putExtra("id", String.valueOf(waiting.id))).setup().get();
        // 暂无 in refundContentTv shows that no refund request exists yet.
        await(() -> "暂无".equals(((TextView) refund.findViewById(R.id.refundContentTv)).getText().toString()));
        ((EditText) refund.findViewById(R.id.text_input_et)).setText("买多了");
        tap(refund.getWindow().getDecorView(), "提交");
        await(refund::isFinishing);
        // A fresh instance is built, so the description it shows can only have come back from the
        // backend.
        Activity again = Robolectric.buildActivity(ApplyShopOrderRefundActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ApplyShopOrderRefundActivity.class)
                        .putExtra("id", String.valueOf(waiting.id))).setup().get();
        await(() -> "买多了".equals(((EditText) again.findViewById(R.id.text_input_et)).getText().toString()));
    }

    /** Taps the add cell, chooses 相册, and returns a picked PNG as the image picker does. */
    private static void pickPhoto(Activity refund) throws IOException {
        RecyclerView photos = refund.findViewById(R.id.rv_photo_list);
        // The test waits until the add cell has been laid out before reading its position.
        await(() -> photos.getChildCount() > 0);
        View add = photos.getChildAt(0);
        // These are the centre of the add cell in the RecyclerView's own coordinates, since
        // getLeft and getTop are relative to the parent; a cell at left 0 with width 120 gives x =
        // 60.
        float x = add.getLeft() + add.getWidth() / 2f;
        float y = add.getTop() + add.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down event and an up event 50 ms apart are dispatched through the RecyclerView, so
        // whatever handles touches on the list receives a complete tap.
        photos.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        photos.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The choice dialog's entries are found by the ListView's type, not by any label.
        ListView choices = find(dialog().getWindow().getDecorView(), ListView.class);
        choices.performItemClick(null, 1, 1);   // 相册
        // The intent the screen started for a result is kept so the fake result below can be
        // paired with it.
        Intent picker = shadowOf(refund).getNextStartedActivityForResult().intent;

        // The bytes are written to a temporary file so that the item's path points to a real
        // readable image.
        File png = File.createTempFile("refund", ".png");
        Files.write(png.toPath(), Base64.getDecoder().decode(PNG));
        ImageItem item = new ImageItem();
        item.path = png.getAbsolutePath();
        item.name = png.getName();
        item.mimeType = "image/png";
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(item);
        // The result goes back with the picker's own result code and extra key, which is the form
        // the refund screen reads.
        shadowOf(refund).receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, picked));
        // A count of 2 means the picked photo plus the add cell.
        await(() -> photos.getAdapter().getItemCount() == 2);
    }

    /**
     * The search is depth-first and checks the root itself first, returning the first match in
     * child order, or null if no view in the tree is of that type.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
