package com.ys.ysm.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.ys.ysm.MedicalMainActivity;
import com.ys.ysm.R;
import com.ys.ysm.bean.TrabListBean;
import com.ys.ysm.adepter.MediaHomeRvAdepter;
import com.ys.ysm.mediafragment.MediaHomeFragment;
import com.ys.ysm.ui.media.order.MediaOrderDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The staff home tab shows the doctor and the grab list; a scanned order QR ends the service. */
@RunWith(RobolectricTestRunner.class)
public class StaffHomeTest extends StaffTestSupport {

    @Test
    public void homeShowsDoctorAndGrabListAndScanEndsTheService() {
        // 13900000002 is 顾清禾 (doctor 2), whose seeded door order 6 is in service
        MedicalMainActivity main = staffMain("13900000002");
        View home = fragment(main, MediaHomeFragment.class).getView();
        idleUntil(() -> "顾清禾".equals(text(home, R.id.useerNameTv)));
        assertEquals("康沐综合医院", text(home, R.id.hospitalNmaeTv));
        assertEquals("康复科", text(home, R.id.subject_tv));
        assertEquals("主管护师", text(home, R.id.hospitalSetName));

        // the grab list: paid platform door orders; a row opens that order's detail
        RecyclerView list = home.findViewById(R.id.rv_list);
        idleUntil(() -> rows(list) > 0);
        TrabListBean.DataBean first = ((MediaHomeRvAdepter) list.getAdapter()).getData().get(0);
        assertTrue(texts(row(list, 0)).contains(first.getTitle()));
        row(list, 0).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(MediaOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(String.valueOf(first.getOrder_id()), detail.getStringExtra("id"));

        // scanning an order that is not in service: the backend's answer is shown
        scan(main, home, "11");
        idleUntil(() -> "该订单不在服务中".equals(lastToast()));

        // scanning order 6 ends its service and opens its detail
        scan(main, home, "6");
        Intent opened = nextStarted(main);
        assertEquals(MediaOrderDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("6", opened.getStringExtra("id"));
        // the service is over: a second scan is refused
        scan(main, home, "6");
        idleUntil(() -> "该订单不在服务中".equals(lastToast()));
        assertEquals(null, shadowOf(main).peekNextStartedActivity());
    }

    /** Taps the scan button, types the code into the scanner stand-in and hands its answer back. */
    private static void scan(MedicalMainActivity main, View home, String code) {
        org.robolectric.shadows.ShadowToast.reset();
        home.findViewById(R.id.scanImage).performClick();
        idleUntil(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).getNextStartedActivity(); // the same start, as plain started activity
        assertEquals(CaptureActivity.class.getName(), request.getComponent().getClassName());
        Activity scanner = Robolectric.buildActivity(CaptureActivity.class, request).setup().get();
        LinearLayout root = (LinearLayout) ((android.view.ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) root.getChildAt(1)).setText(code);
        ((Button) root.getChildAt(2)).performClick();
        shadowOf(main).receiveResult(request, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }
}
