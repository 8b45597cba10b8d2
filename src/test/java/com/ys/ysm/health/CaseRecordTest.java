/*
 * Takes one case record through its whole life. With no archive, the record home refuses to open
 * the form. After an archive is posted, NewRecordsActivity checks the time and the diagnosis, then
 * takes a department, text and a photo returned from the image picker, and saves. The record is
 * then checked on the home's year list, on the case list screen and in the backend's ah_info
 * reply. Next the diagnosis is edited while the photo is kept, and finally the record is deleted
 * after confirming. tap and firstListView reach the photo tile and the choice dialog's list.
 */
package com.ys.ysm.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.baselibrary.imagepicker.ImagePicker;
import com.common.baselibrary.imagepicker.bean.ImageItem;
import com.common.baselibrary.imagepicker.ui.ImageGridActivity;
import com.google.gson.JsonObject;
import com.ys.ysm.R;
import com.ys.ysm.ui.healthy.HealthRecordsActivity;
import com.ys.ysm.ui.healthy.NewRecordsActivity;
import com.ys.ysm.ui.healthy.PatientManagerListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/** Case records (就诊记录) of an archive: gated on having one, written with department, date and photo. */
@RunWith(RobolectricTestRunner.class)
public class CaseRecordTest extends HealthTestSupport {

    @Test
    public void writeEditAndDeleteACaseRecord() throws IOException {
        newPatient("13714000004");
        // This home is built before any archive exists, so save_tv only shows a toast asking to
        // add a patient and opens no form.
        HealthRecordsActivity empty = Robolectric.buildActivity(HealthRecordsActivity.class).setup().get();
        idleUntil(() -> "创建健康档案".equals(text(empty, R.id.perfect_archives_tv)));
        empty.findViewById(R.id.save_tv).performClick();
        idleUntil(() -> "请去添加就诊人".equals(lastToast()));

        call("user/add_ah", "{\"name\":\"陈安\",\"id_card\":\"110101198807070021\",\"sex\":\"2\","
                + "\"mobile\":\"13714000004\",\"address\":\"北京市朝阳区\"}");
        HealthRecordsActivity home = Robolectric.buildActivity(HealthRecordsActivity.class).setup().get();
        idleUntil(() -> "陈安".equals(text(home, R.id.user_name_tv)));
        home.findViewById(R.id.save_tv).performClick();
        // The home starts the form only after the archive has loaded, so the test waits for a
        // started activity before following it.
        idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        NewRecordsActivity form = follow(home);
        form.findViewById(R.id.save_tv).performClick();
        // The time is checked first, so a blank form reports the time before any other field.
        assertEquals("请选择时间", lastToast());

        form.findViewById(R.id.timeRela).performClick();
        pick("2024", "3", "15");
        form.findViewById(R.id.subjectRela).performClick();
        pick("儿科");
        assertEquals("儿科", text(form, R.id.subjectTv));
        ((EditText) form.findViewById(R.id.describle_content_et)).setText("发热两天");
        form.findViewById(R.id.save_tv).performClick();
        // With time, department and description filled in, the next missing field reported is the
        // diagnosis.
        assertEquals("请输入诊断结果", lastToast());
        ((EditText) form.findViewById(R.id.zd_content_et)).setText("上呼吸道感染");
        ((EditText) form.findViewById(R.id.note_content_et)).setText("多饮水");
        // a photo from the picker, as its result comes back
        File photo = File.createTempFile("case", ".png");
        // A small file written to disk gives the picked image a real path, so the upload has
        // something to read.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        }
        ImageItem item = new ImageItem();
        item.path = photo.getAbsolutePath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        RecyclerView album = form.findViewById(R.id.rv_photo_list);
        // While it is empty, the album holds a single add tile. A touch tap on it opens a dialog
        // whose list entry at index 1 starts ImageGridActivity for a result.
        idleUntil(() -> album.getChildCount() == 1);
        tap(album, album.getChildAt(0));
        ListView choices = firstListView(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(ImageGridActivity.class.getName(), picker.getComponent().getClassName());
        // The picker's result is fed back by hand with one item, so the counter reads 1 of 9.
        shadowOf(form).receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        assertEquals("最多上传9张图片(1/9)", text(form, R.id.picCountTv));
        form.findViewById(R.id.save_tv).performClick();
        idleUntil(form::isFinishing);

        // the record shows in the home's records tab and in the archive's case list
        RecyclerView years = home.findViewById(R.id.rv_process_list);
        // The home is still running behind the finished form and reloads. Records are grouped
        // under year headers, and the diagnosis is shown with the 建议 prefix.
        idleUntil(() -> rowWith(years, "2024年") != null);
        assertTrue(texts(rowWith(years, "2024年")).contains("建议: 上呼吸道感染"));
        home.findViewById(R.id.other_tv).performClick();
        PatientManagerListActivity cases = follow(home);
        RecyclerView rows = cases.findViewById(R.id.rv_list);
        idleUntil(() -> rowWith(rows, "儿科") != null);
        assertTrue(texts(rowWith(rows, "儿科")).contains("病情描述: 发热两天"));
        // The backend nests cases as case_list entries, each holding a case_data array. Index 0 of
        // each is the only record, so remarks and the single uploaded image can be read directly.
        JsonObject stored = call("user/ah_info", "{}").getAsJsonObject("data").getAsJsonArray("case_list").get(0)
                .getAsJsonObject().getAsJsonArray("case_data").get(0).getAsJsonObject();
        assertEquals("多饮水", stored.get("remarks").getAsString());
        assertEquals(1, stored.getAsJsonArray("images").size());

        // edit from the case list: the form opens filled and keeps the uploaded photo
        rowWith(rows, "儿科").performClick();
        NewRecordsActivity edit = follow(cases);
        assertEquals("发热两天", text(edit, R.id.describle_content_et));
        // The edit form opens with the stored photo counted.
        assertEquals("最多上传9张图片(1/9)", text(edit, R.id.picCountTv));
        ((EditText) edit.findViewById(R.id.zd_content_et)).setText("急性扁桃体炎");
        edit.findViewById(R.id.save_tv).performClick();
        idleUntil(edit::isFinishing);
        idleUntil(() -> rowWith(rows, "儿科") != null && rowWith(years, "2024年") != null
                && texts(rowWith(years, "2024年")).contains("建议: 急性扁桃体炎"));
        stored = call("user/ah_info", "{}").getAsJsonObject("data").getAsJsonArray("case_list").get(0)
                .getAsJsonObject().getAsJsonArray("case_data").get(0).getAsJsonObject();
        // After saving the edit, the backend still holds exactly one image, so saving again
        // neither drops the photo nor adds a second copy.
        assertEquals(1, stored.getAsJsonArray("images").size());

        // delete, after confirming
        rowWith(rows, "儿科").performClick();
        NewRecordsActivity del = follow(cases);
        // In the edit form, ll_more starts the delete, and confirm() answers its dialog.
        del.findViewById(R.id.ll_more).performClick();
        confirm();
        idleUntil(del::isFinishing);
        idleUntil(() -> rowWith(rows, "儿科") == null);
        // An empty case_list shows the delete reached the backend, not only the screen.
        assertEquals(0, call("user/ah_info", "{}").getAsJsonObject("data").getAsJsonArray("case_list").size());
    }

    /** A finger tap on a row of the list. */
    private static void tap(RecyclerView list, View row) {
        // The row's left and top are relative to the RecyclerView, so x and y are the row's centre
        // in the list's own frame. A DOWN followed by an UP 50 ms later at the same spot is a tap.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Depth-first search that returns view itself when it is a ListView, otherwise the first
     * ListView among its descendants in child order, or null when there is none.
     */
    private static ListView firstListView(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = firstListView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
