/*
 * Takes a new patient account through the health-record home, whose choice link opens the archive
 * list. From there an archive is created, edited and deleted. Each form step goes through the
 * screen's pickers and dialogs, and the stored result is then read back from the server API. A
 * fixed location comes from a system property that is set before the screens open and cleared
 * after the test.
 */
package com.ys.ysm.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ys.ysm.R;
import com.ys.ysm.ui.healthy.HealthRecordsActivity;
import com.ys.ysm.ui.healthy.ImprovingHealthRecordsActivity;
import com.ys.ysm.ui.person.MedicalRecordManagementActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** Archives (就诊人): created, edited and deleted from the archive list that the record home opens. */
@RunWith(RobolectricTestRunner.class)
public class ArchiveTest extends HealthTestSupport {

    @After
    public void noFix() {
        // System properties belong to the whole JVM, so leaving this one set would feed the same
        // location to later tests in the run.
        System.clearProperty("ysm.location");
    }

    @Test
    public void createEditAndDeleteAnArchive() {
        // The address and latitude asserted after saving come from this property, because the form
        // takes its location from it.
        System.setProperty("ysm.location", "39.916,116.397,北京市,010,110101,北京市东城区景山前街4号");
        // The location permission is granted so the form can request a position without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // A number with no archive yet makes the home screen offer the create text it waits for.
        newPatient("13714000002");
        HealthRecordsActivity home = Robolectric.buildActivity(HealthRecordsActivity.class).setup().get();
        idleUntil(() -> "创建健康档案".equals(text(home, R.id.perfect_archives_tv)));
        home.findViewById(R.id.choice_tv).performClick();
        MedicalRecordManagementActivity list = follow(home);
        RecyclerView rows = list.findViewById(R.id.rv_list);

        // create
        list.findViewById(R.id.release_posts_tv).performClick();
        ImprovingHealthRecordsActivity form = follow(list);
        assertEquals("创建健康档案", text(form, R.id.title_text));
        // Submitting the empty form must be refused with the name toast, before any field is
        // filled.
        form.findViewById(R.id.release_posts_tv).performClick();
        assertEquals("姓名不能为空", lastToast());
        ((EditText) form.findViewById(R.id.input_name_et)).setText("宋知远");
        ((EditText) form.findViewById(R.id.edit_idify_number)).setText("110101198502030037");
        ((EditText) form.findViewById(R.id.phone_et)).setText("13714000092");
        ((EditText) form.findViewById(R.id.height_et)).setText("175");
        form.findViewById(R.id.man_ll).performClick();
        form.findViewById(R.id.relation_rela).performClick();
        pick("父母");
        form.findViewById(R.id.second_rela).performClick();
        pick("是");
        form.findViewById(R.id.third_rela).performClick();
        pick("否");
        // the location fix fills the address; choosing "current location" in the address dialog keeps it
        idleUntil(() -> !text(form, R.id.input_address_et).isEmpty());
        form.findViewById(R.id.input_address_et).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.current_location_rela).performClick();
        form.findViewById(R.id.release_posts_tv).performClick();
        // The form finishes after a successful save. The list then has to reload before the new
        // row shows.
        idleUntil(form::isFinishing);
        idleUntil(() -> rowWith(rows, "宋知远") != null);
        assertTrue(texts(rowWith(rows, "宋知远")).containsAll(Arrays.asList("男", "13714000092")));
        // The archive id is read through user/ah_info, and user/ah_detail returns what the server
        // stored. This checks the saved values apart from what the list shows.
        String id = call("user/ah_info", "{}").getAsJsonObject("data").getAsJsonObject("ah_info").get("ah_id").getAsString();
        JsonObject stored = call("user/ah_detail", "{\"id\":\"" + id + "\"}").getAsJsonObject("data");
        // The flags are stored as numbers: this run expects 1 for is_smoke and 2 for is_dw.
        assertEquals(1, stored.get("is_smoke").getAsInt());
        assertEquals(2, stored.get("is_dw").getAsInt());
        assertEquals("北京市东城区景山前街4号", stored.get("address").getAsString());
        assertEquals("39.916", stored.get("latitude").getAsString());

        // edit: the form opens filled; a new phone shows in the list
        rowWith(rows, "宋知远").findViewById(R.id.editImg).performClick();
        ImprovingHealthRecordsActivity edit = follow(list);
        // The edit form has its own title and comes back filled with the stored answers, including
        // the three picked ones.
        assertEquals("完善健康档案", text(edit, R.id.title_text));
        idleUntil(() -> "宋知远".equals(text(edit, R.id.input_name_et)));
        assertEquals("是", text(edit, R.id.secondTv));
        assertEquals("否", text(edit, R.id.thirdTv));
        assertEquals("父母", text(edit, R.id.assotionate_tv));
        ((EditText) edit.findViewById(R.id.phone_et)).setText("13714000093");
        edit.findViewById(R.id.release_posts_tv).performClick();
        idleUntil(edit::isFinishing);
        idleUntil(() -> rowWith(rows, "宋知远") != null && texts(rowWith(rows, "宋知远")).contains("13714000093"));

        // delete, after confirming
        rowWith(rows, "宋知远").findViewById(R.id.editImg).performClick();
        ImprovingHealthRecordsActivity del = follow(list);
        idleUntil(() -> "宋知远".equals(text(del, R.id.input_name_et)));
        // Deletion goes through the form's right-hand title button and then a confirmation.
        del.findViewById(R.id.btn_right).performClick();
        confirm();
        idleUntil(del::isFinishing);
        idleUntil(() -> rowWith(rows, "宋知远") == null);
        // After the delete, user/check_ah must report false for this patient.
        assertFalse(call("user/check_ah", "{}").getAsJsonObject("data").get("result").getAsBoolean());
    }
}
