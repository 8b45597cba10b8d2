/*
 * Exercises the staff order detail screen on door orders. The first test grabs an order from the
 * home list and checks the navigation intent resolved to a registered geo handler. It marks
 * arrival, then ends the service through the scanner activity fed the order id, and confirms the
 * patient's order list. The second test pages next and previous between two orders, then grabs the
 * second. It calls the patient, withdraws with a reason the patient can see, and deletes the
 * order. openFromHomeList waits for the order in the home adapter, lays the list out and opens the
 * tapped row.
 */
package com.ys.ysm.stafforders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.ys.ysm.MedicalMainActivity;
import com.ys.ysm.R;
import com.ys.ysm.adepter.MediaHomeRvAdepter;
import com.ys.ysm.bean.TrabListBean;
import com.ys.ysm.ui.media.order.MediaOrderDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** A staff member takes a patient's door order from the home list to the end of the service. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest extends StaffTestSupport {

    /** Staff 13900000004 (许南星) works from 121.47,31.224; the patients live at the same place. */
    private static final double LNG = 121.47;
    private static final double LAT = 31.224;

    @Test
    public void grabGoToTheDoorAndEndTheServiceByThePatientsCode() {
        Patient patient = newPatient("13711700001", "孙立夏", LNG, LAT);
        // The returned id is used to find the order in the home list and to check the scan result
        // and the patient's list.
        int orderId = patient.paidOrder(2, 99);
        // Camera permission is granted up front so that ending the service can start the scanner
        // without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        MedicalMainActivity main = staffMain("13900000004");
        MediaOrderDetailActivity detail = openFromHomeList(main, orderId);
        idleUntil(() -> text(detail, R.id.stateNewTv).equals("订单状态: 待接单"));
        assertEquals("抢单", text(detail, R.id.stateTv));
        assertEquals("孙立夏", text(detail, R.id.userNameTv));
        // Patient and staff share the same coordinates, so the distance shows as zero.
        assertEquals("0.0km", text(detail, R.id.distanceTv));

        // grab: the server's alert is confirmed first
        detail.findViewById(R.id.click_rela).performClick();
        // Grabbing first shows a server alert, and only confirming it moves the order to 待上门.
        tapInDialog("sure");
        idleUntil(() -> text(detail, R.id.stateNewTv).equals("订单状态: 待上门"));

        // navigation hands the patient's address to the map app on the device
        ComponentName mapApp = new ComponentName("com.example.maps", "com.example.maps.NaviActivity");
        // An activity with a geo VIEW filter is registered so that the navigation intent resolves
        // to it; the test then checks it was targeted.
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addDataScheme("geo");
        shadowOf(detail.getPackageManager()).addActivityIfNotPresent(mapApp);
        shadowOf(detail.getPackageManager()).addIntentFilterForActivity(mapApp, geo);
        detail.findViewById(R.id.locationAddressLL).performClick();
        Intent navigation = shadowOf(detail).getNextStartedActivity();
        assertEquals(mapApp, navigation.getComponent());
        assertTrue(navigation.getData().toString().contains("10"));

        detail.findViewById(R.id.goDoorTv).performClick();
        tapInDialog("sure");
        idleUntil(() -> text(detail, R.id.stateNewTv).equals("订单状态: 服务中"));
        // After arrival, the same button area offers ending the service.
        assertEquals("结束服务", text(detail, R.id.finishOrderTv));

        // end of service: the scanner stand-in takes the code the patient's order QR carries (the order id)
        detail.findViewById(R.id.finishOrderTv).performClick();
        // Ending the service starts the scanner for a result; that intent is used both to build
        // the scanner and to route its result back.
        Intent scan = shadowOf(detail).getNextStartedActivityForResult().intent;
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        View scannerRoot = scanner.getWindow().getDecorView();
        // Every touchable EditText is filled with the order id first, then every touchable
        // non-edit text labelled 确定 is clicked; filling comes first so the confirm reads the id.
        List<View> fields = scannerRoot.getTouchables();
        for (View v : fields) {
            if (v instanceof EditText) {
                ((EditText) v).setText(String.valueOf(orderId));
            }
        }
        for (View v : fields) {
            if (!(v instanceof EditText) && v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) {
                v.performClick();
            }
        }
        // The scanner's result is handed back to the detail screen, which completes the service
        // and moves the order to 待评价.
        shadowOf(detail).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        idleUntil(() -> text(detail, R.id.stateNewTv).equals("订单状态: 待评价"));

        // the patient's order list shows the finished service
        JsonObject mine = patient.call("user/my_order", "type", 1, "status", 0);
        // The patient's newest order must be this one, reported with status 5.
        JsonObject row = mine.getAsJsonObject("data").getAsJsonArray("order").get(0).getAsJsonObject();
        assertEquals(orderId, row.get("order_id").getAsInt());
        assertEquals(5, row.get("status").getAsInt());
    }

    @Test
    public void nextOrderThenWithdrawWithAReasonAndDelete() {
        Patient patient = newPatient("13711700002", "钱谷雨", LNG, LAT);
        int first = patient.paidOrder(1, 89);
        // Two orders at the same place; the hall orders them so that "next" from the first reaches
        // the second.
        int second = patient.paidOrder(8, 149);
        MedicalMainActivity main = staffMain("13900000004");
        MediaOrderDetailActivity detail = openFromHomeList(main, first);
        idleUntil(() -> text(detail, R.id.classfy_tv).equals("上门静脉采血"));

        // next: the hall's next order (the patient's second one, as near); previous comes back
        detail.findViewById(R.id.next_tv).performClick();
        idleUntil(() -> text(detail, R.id.classfy_tv).equals("就医陪诊"));
        // The screen now tracks the second order, so later actions apply to it.
        assertEquals(String.valueOf(second), detail.getOrderId());
        detail.findViewById(R.id.up_tv).performClick();
        idleUntil(() -> text(detail, R.id.classfy_tv).equals("上门静脉采血"));
        // Moving forward again leaves the second order on screen for the grab and withdrawal.
        detail.findViewById(R.id.next_tv).performClick();
        idleUntil(() -> text(detail, R.id.classfy_tv).equals("就医陪诊"));

        detail.findViewById(R.id.click_rela).performClick();
        tapInDialog("sure");
        idleUntil(() -> text(detail, R.id.stateNewTv).equals("订单状态: 待上门"));

        // call the patient
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        detail.findViewById(R.id.telphoneTv).performClick();
        // The call goes through a confirmation dialog, and only its OK starts the dial intent to
        // the patient's number.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv).performClick();
        assertEquals("tel:13711700002", shadowOf(detail).getNextStartedActivity().getDataString());

        detail.findViewById(R.id.returnTv).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.returnReasonEt)).setText("临时有急诊，无法按时上门");
        // The reason typed in the dialog is sent with the withdrawal and must show up in the
        // patient's order detail.
        dialog.findViewById(R.id.ok_tv).performClick();
        idleUntil(() -> text(detail, R.id.stateNewTv).equals("订单状态: 退单"));
        JsonObject seen = patient.call("user/order_detail", "order_id", second).getAsJsonObject("data");
        assertTrue(seen.toString(), seen.toString().contains("临时有急诊，无法按时上门"));

        detail.findViewById(R.id.deleteOrderTv).performClick();
        // Deletion after withdrawal closes the detail screen once confirmed.
        tapInDialog("sure");
        idleUntil(detail::isFinishing);
    }

    /** Waits for the order in the home tab's grab list and taps its row, then opens the screen the app started. */
    private static MediaOrderDetailActivity openFromHomeList(MedicalMainActivity main, int orderId) {
        // The home tab's list is searched by order id, not by position, because other orders may
        // be in the hall.
        RecyclerView list = main.getMediaHomeFragment().getView().findViewById(R.id.rv_list);
        MediaHomeRvAdepter adapter = (MediaHomeRvAdepter) list.getAdapter();
        idleUntil(() -> position(adapter.getData(), orderId) >= 0);
        // Measuring at a fixed width with unbounded height and laying the list out binds the rows,
        // so the target position has a view holder to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position(adapter.getData(), orderId)).itemView.performClick();
        Activity next = follow(main);
        return (MediaOrderDetailActivity) next;
    }

    /**
     * A linear search over the adapter data gives the index of the order id, or -1 while it has
     * not arrived.
     */
    private static int position(List<TrabListBean.DataBean> rows, int orderId) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getOrder_id() == orderId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Reads a TextView's text by id; the cast fails if the view is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
