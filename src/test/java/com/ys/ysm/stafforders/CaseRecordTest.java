/*
 * Follows a consultation order from the staff side to its stored case record. A patient pays for
 * an order, and the staff member accepts it from the waiting tab and ends it from the ongoing tab.
 * Ending it opens the case form, whose save checks are tried in order before the form is filled
 * and saved with one album photo. The finished tab then leads through the chat back into the same
 * form. There the record is edited and a camera photo is added through a picker recreated
 * mid-capture. Finally, the patient's health record is queried to confirm the year, diagnosis and
 * image count.
 */
package com.ys.ysm.stafforders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.common.baselibrary.imagepicker.ImagePicker;
import com.common.baselibrary.imagepicker.bean.ImageItem;
import com.common.baselibrary.imagepicker.ui.ImageGridActivity;
import com.google.gson.JsonObject;
import com.ys.ysm.MedicalMainActivity;
import com.ys.ysm.R;
import com.ys.ysm.ui.MessageChatActivity;
import com.ys.ysm.ui.PatientDataActivity;
import com.ys.ysm.ui.media.fragment.MediaGoodsListFragment;
import com.ys.ysm.ui.media.order.CommonOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;

/** The staff member ends a consultation with a case record, then opens and edits it from the chat. */
@RunWith(RobolectricTestRunner.class)
public class CaseRecordTest extends StaffTestSupport {

    @Test
    @SuppressWarnings("unchecked")
    public void writeTheCaseWhenEndingTheConsultationThenEditIt() throws IOException {
        Patient patient = newPatient("13711720001", "郑小满", 116.31, 39.992);
        // The returned order id is compared later with the order_id in the patient's health
        // record.
        int orderId = patient.paidOrder(18, 44); // 图文咨询 with 程砚书 (13900000003)
        MedicalMainActivity main = staffMain("13900000003");
        main.getMediaHomeFragment().getView().findViewById(R.id.second_option).performClick();
        CommonOrderActivity orders = follow(main);
        ViewPager pager = orders.findViewById(R.id.vp_pager);
        View waiting = tab(pager, 0);
        // The tab fragment loads its rows asynchronously, so each round relays out the screen so
        // that newly bound rows become visible to find.
        idleUntil(() -> {
            relayout(orders);
            return find(waiting, "郑小满") != null;
        });
        tap(waiting, "立即接单");
        tapInDialog("sure");
        pager.setCurrentItem(1);
        View going = tab(pager, 1);
        idleUntil(() -> {
            relayout(orders);
            return find(going, "结束订单") != null;
        });
        tap(going, "结束订单");
        PatientDataActivity record = follow(orders);
        View form = record.getWindow().getDecorView();

        // the checks, in order
        record.findViewById(R.id.save_tv).performClick();
        // Save rejects the form field by field: the time first, then the description, then the
        // diagnosis, each with its own toast.
        assertEquals("请选择时间", lastToast());
        record.findViewById(R.id.timeRela).performClick();
        NumberPicker year = first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class);
        // Last year is chosen so that the saved record can be checked later against the case_list
        // year; the first NumberPicker in the date dialog is taken as the year.
        int lastYear = Calendar.getInstance().get(Calendar.YEAR) - 1;
        year.setValue(lastYear);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        record.findViewById(R.id.save_tv).performClick();
        assertEquals("请输入描述", lastToast());
        ((EditText) record.findViewById(R.id.describle_content_et)).setText("发热两天，咽痛");
        record.findViewById(R.id.save_tv).performClick();
        assertEquals("请输入诊断结果", lastToast());
        ((EditText) record.findViewById(R.id.zd_content_et)).setText("急性咽炎");
        ((EditText) record.findViewById(R.id.note_content_et)).setText("多饮水，三天后复诊");

        // department from the dpt list, one photo from the album
        openPicker(record.findViewById(R.id.subjectRela));
        // The default department is accepted; the test only needs some non-empty name to compare
        // after reopening.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        String dpt = ((TextView) record.findViewById(R.id.subjectTv)).getText().toString();
        assertTrue(dpt, !dpt.isEmpty());
        RecyclerView photos = record.findViewById(R.id.rv_photo_list);
        relayout(record);
        // With no photos yet, row 0 of the photo list is the add slot.
        tapRow(photos, 0);
        chooseInDialog("相册");
        answerPicker(record, photo("throat"));
        // The counter reads the photos held against the limit of nine, so one album photo gives
        // 1/9.
        assertEquals("最多上传9张图片(1/9)", ((TextView) record.findViewById(R.id.picCountNewTv)).getText().toString());

        record.findViewById(R.id.save_tv).performClick();
        // A successful save closes the form, which also marks the order as finished for the next
        // tab.
        idleUntil(record::isFinishing);

        // the order is done: from the finished tab into the chat, and its case record
        pager.setCurrentItem(2);
        View done = tab(pager, 2);
        idleUntil(() -> {
            relayout(orders);
            return find(done, "郑小满") != null;
        });
        tap(done, "郑小满");
        MessageChatActivity chat = follow(orders);
        // The case record entry in the chat appears only after the order data loads, so the test
        // waits for it before tapping.
        idleUntil(() -> chat.findViewById(R.id.ll_fish).getVisibility() == View.VISIBLE);
        passTime();
        chat.findViewById(R.id.ll_fish).performClick();
        PatientDataActivity edit = follow(chat);
        // The edit form fills from the stored record asynchronously; the diagnosis is the signal
        // that the other fields are loaded too.
        idleUntil(() -> "急性咽炎".contentEquals(((EditText) edit.findViewById(R.id.zd_content_et)).getText()));
        assertEquals("发热两天，咽痛", ((EditText) edit.findViewById(R.id.describle_content_et)).getText().toString());
        assertEquals(dpt, ((TextView) edit.findViewById(R.id.subjectTv)).getText().toString());
        assertEquals("最多上传9张图片(1/9)", ((TextView) edit.findViewById(R.id.picCountNewTv)).getText().toString());

        // a photo taken with the camera: the camera app writes the whole photo where the picker
        // asks, and the picker, recreated meanwhile (a rotation), waits for it without a second camera
        RecyclerView editPhotos = edit.findViewById(R.id.rv_photo_list);
        relayout(edit);
        // Row 0 now holds the existing photo, so the add slot is row 1.
        tapRow(editPhotos, 1);
        chooseInDialog("拍照");
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        ActivityController<ImageGridActivity> picker = Robolectric.buildActivity(ImageGridActivity.class, pick).setup();
        Intent camera = shadowOf(picker.get()).getNextStartedActivityForResult().intent;
        // recreate() simulates a configuration change. The restored picker must not launch a
        // second capture, so its next started activity is either absent or not an image capture.
        ImageGridActivity restored = picker.recreate().get();
        ShadowActivity.IntentForResult after = shadowOf(restored).getNextStartedActivityForResult();
        assertTrue(after == null || !MediaStore.ACTION_IMAGE_CAPTURE.equals(after.intent.getAction()));
        File taken = photo("throat_camera");
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);   // the app's file provider: external_files/<name>
        // The file is written where the capture intent's EXTRA_OUTPUT points, using that Uri's
        // last path segment as the name under the app's external Pictures directory.
        Files.copy(taken.toPath(), new File(restored.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment()).toPath());
        shadowOf(restored).receiveResult(camera, Activity.RESULT_OK, null);
        ArrayList<ImageItem> items = (ArrayList<ImageItem>) shadowOf(restored).getResultIntent()
                .getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
        // Equal file lengths show that the picker returned the whole file written above, not a
        // partial or empty one.
        assertEquals(taken.length(), new File(items.get(0).path).length());
        // The picker's result code and intent are handed to the edit screen as the system would,
        // which raises the count to 2/9.
        shadowOf(edit).receiveResult(pick, shadowOf(restored).getResultCode(), shadowOf(restored).getResultIntent());
        assertEquals("最多上传9张图片(2/9)", ((TextView) edit.findViewById(R.id.picCountNewTv)).getText().toString());

        ((EditText) edit.findViewById(R.id.zd_content_et)).setText("急性化脓性扁桃体炎");
        edit.findViewById(R.id.save_tv).performClick();
        idleUntil(edit::isFinishing);

        // the patient's health record lists it, dated as picked
        JsonObject record2 = patient.call("user/ah_info", "id", patient.archiveId).getAsJsonObject("data");
        // case_list is grouped by year. Its first group must be the year picked above, and that
        // group's first entry must be this order, with two images: the album photo and the camera
        // photo.
        JsonObject year0 = record2.getAsJsonArray("case_list").get(0).getAsJsonObject();
        assertEquals(String.valueOf(lastYear), year0.get("year").getAsString());
        JsonObject entry = year0.getAsJsonArray("case_data").get(0).getAsJsonObject();
        assertEquals(orderId, entry.get("order_id").getAsInt());
        assertEquals("急性化脓性扁桃体炎", entry.get("diagnosis").getAsString());
        assertEquals(2, entry.getAsJsonArray("images").size());
    }

    /**
     * The pager's adapter is cast to the app's list fragment type; the returned view is null while
     * that fragment has no view yet.
     */
    private static View tab(ViewPager pager, int index) {
        return ((MediaGoodsListFragment) ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index)).getView();
    }
}
