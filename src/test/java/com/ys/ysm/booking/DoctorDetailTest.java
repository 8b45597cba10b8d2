/*
 * Robolectric tests of a doctor's detail screen, opened with the doctor id as the "id" extra. They
 * cover the loaded profile, filtering comments by a tag, and collecting then uncollecting the
 * doctor. Each collect step is checked against a freshly opened 我的收藏 list reached from the Mine
 * tab. They also cover sharing, where a toast and a backend record are both awaited, and the
 * intents started by the order button and the 上门服务 chip.
 */
package com.ys.ysm.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ys.backend.BackendProbe;
import com.ys.ysm.MainActivity;
import com.ys.ysm.R;
import com.ys.ysm.ui.CollectionMedicalListActivity;
import com.ys.ysm.ui.HospitalDetailActivity;
import com.ys.ysm.ui.order.DoorOrderDetailsActivity;
import com.ys.ysm.ui.service.UserServiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A doctor's detail, comments by tag, collect/uncollect (seen in 我的收藏), share, and its services. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class DoctorDetailTest extends BookingTestSupport {

    /**
     * Loading counts as done only when both the name and a known comment have appeared, so callers
     * can read profile and comments at once.
     */
    private static HospitalDetailActivity openDoctor(String id) {
        HospitalDetailActivity detail = Robolectric.buildActivity(HospitalDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HospitalDetailActivity.class).putExtra("id", id)).setup().get();
        await(() -> "沈明远".contentEquals(((TextView) detail.findViewById(R.id.user_name)).getText())
                && find(detail.findViewById(R.id.rv_question_list), "回复很及时") != null);
        return detail;
    }

    /** The Mine tab's 我的收藏, opened the way the app opens it. */
    private static View collected() {
        // A new main screen is built on each call, so every call fetches the favourites list
        // again; the uncollect check depends on that.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.radioButton_mine).performClick();
        View mine = main.getWindow().getDecorView();
        await(() -> find(mine, "我的收藏") != null);
        tap(mine, "我的收藏");
        Activity list = follow(main);
        assertTrue(list instanceof CollectionMedicalListActivity);
        View rows = list.findViewById(R.id.rv_list);
        // Waiting for either a hospital row or the empty marker lets this return both when the
        // list has rows and when it has none.
        await(() -> find(rows, "医院:") != null || find(rows, "暂无数据") != null);
        return rows;
    }

    @Test
    public void detailCommentsCollectShareAndServices() {
        // A new patient starts with no favourites, so the collect and uncollect checks see only
        // this test's changes.
        newPatient("13712000301");
        HospitalDetailActivity detail = openDoctor("1");
        assertEquals("主任医师", ((TextView) detail.findViewById(R.id.level_type_tv)).getText().toString());
        assertEquals("内科", ((TextView) detail.findViewById(R.id.subjct_name_tv)).getText().toString());
        assertNotNull(find(detail.findViewById(R.id.data_list_rv), "图文咨询"));
        // The bottom button shows the price of the consult picked in the chip list, here 34.00 per
        // session.
        assertEquals("图文咨询(34.00元/次）", ((TextView) detail.findViewById(R.id.consult_commit_tv)).getText().toString());
        assertNotNull(find(detail.findViewById(R.id.rv_list), "平台实名认证"));

        // comments by tag: 差评 leaves the 2-star one
        View comments = detail.findViewById(R.id.rv_question_list);
        tap(detail.findViewById(R.id.id_flowlayout), "差评");
        // The 差评 filter has taken effect once the positive comment is gone, and only then is the
        // 2-star comment looked for.
        await(() -> find(comments, "回复很及时") == null);
        assertNotNull(find(comments, "沟通不够充分"));

        // collect: the toast, and 我的收藏 lists the doctor
        detail.findViewById(R.id.conllect_tv).performClick();
        await(() -> "收藏成功".equals(lastToast()));
        assertNotNull(find(collected(), "沈明远"));

        // uncollect: the list opened again no longer has him
        HospitalDetailActivity again = openDoctor("1");
        again.findViewById(R.id.conllect_tv).performClick();
        await(() -> "取消收藏".equals(lastToast()));
        assertNull(find(collected(), "沈明远"));

        // share to WeChat friends (stand-in): success is shown and reported to the backend
        detail.findViewById(R.id.share_img).performClick();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        sheet.findViewById(R.id.iv_weixinhaoyou).performClick();
        // Both the toast and a backend "shares" row with type_id "1" must appear, since the report
        // to the backend may land after the toast.
        await(() -> "分享成功".equals(lastToast()) && BackendProbe.has(server, "shares", "type_id", "1"));

        // the bottom button orders the picked consult; the 上门服务 chip lists the doctor's door services
        detail.findViewById(R.id.consult_commit_tv).performClick();
        // This takes the first intent still queued from the detail screen, the consult order
        // carrying hotServerId "14" and serviceType "3".
        Intent order = shadowOf(detail).getNextStartedActivity();
        assertEquals(DoorOrderDetailsActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("14", order.getStringExtra("hotServerId"));
        assertEquals("3", order.getStringExtra("serviceType"));
        RecyclerView chips = detail.findViewById(R.id.data_list_rv);
        // A RecyclerView binds only rows on screen, so the list is scrolled to position 2 to give
        // the 上门服务 chip a view that find can reach.
        chips.scrollToPosition(2);
        await(() -> find(chips, "上门服务") != null);
        tap(chips, "上门服务");
        // The order intent was already taken off the queue, so the next intent is the one started
        // by the chip.
        Intent services = shadowOf(detail).getNextStartedActivity();
        assertEquals(UserServiceActivity.class.getName(), services.getComponent().getClassName());
        assertEquals("1", services.getStringExtra("doctor_id"));
    }
}
