/*
 * Tests the health record home from a patient's side and from a staff member's side. For a new
 * patient, the Mine grid's 健康档案 entry opens the home. With no archive, the home offers to create
 * one and sends tiles to an empty ImprovingHealthRecordsActivity form. Once an archive, a vitals
 * value and a case are posted to the backend, a fresh home shows them, and the 血压 tile opens
 * WeightRecordActivity for that archive. For a logged-in doctor, extras open a given archive with
 * its actions hidden, and taps start nothing.
 */
package com.ys.ysm.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ys.ysm.MainActivity;
import com.ys.ysm.R;
import com.ys.ysm.fragment.MineFragment;
import com.ys.ysm.ui.healthy.HealthRecordsActivity;
import com.ys.ysm.ui.healthy.ImprovingHealthRecordsActivity;
import com.ys.ysm.ui.healthy.WeightRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** Health record home: reached from the Mine grid, empty until an archive exists, then its tiles and records. */
@RunWith(RobolectricTestRunner.class)
public class HealthRecordHomeTest extends HealthTestSupport {

    @Test
    public void homeShowsTheArchiveOrLeadsToCreatingOne() {
        newPatient("13714000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.radioButton_mine).performClick();
        // The grid lives in the Mine fragment's view, so that fragment is picked out of the
        // support fragments by type.
        RecyclerView grid = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MineFragment).findFirst().get().getView().findViewById(R.id.rv_list);
        idleUntil(() -> rowWith(grid, "健康档案") != null);
        rowWith(grid, "健康档案").performClick();
        HealthRecordsActivity home = follow(main);

        // no archive yet: the header offers to create one, and a tile opens the empty form
        idleUntil(() -> "创建健康档案".equals(text(home, R.id.perfect_archives_tv)));
        RecyclerView vitals = home.findViewById(R.id.rv_list_first);
        idleUntil(() -> rowWith(vitals, "体重") != null);
        rowWith(vitals, "体重").performClick();
        Intent form = shadowOf(home).getNextStartedActivity();
        assertEquals(ImprovingHealthRecordsActivity.class.getName(), form.getComponent().getClassName());
        // With no archive, the form gets an empty id and no type extra at all.
        assertEquals("", form.getStringExtra("id"));
        assertNull(form.getStringExtra("type"));

        // with an archive, its lifestyle, latest vitals and case records show
        call("user/add_ah", "{\"name\":\"韩青\",\"id_card\":\"110101199001011234\",\"sex\":\"1\",\"mobile\":\"13714000001\","
                + "\"address\":\"北京市东城区\",\"is_smoke\":\"1\",\"is_dw\":\"2\",\"weight\":\"66\"}");
        String ahId = call("user/ah_info", "{}").getAsJsonObject("data").getAsJsonObject("ah_info").get("ah_id").getAsString();
        // The value 128,82 posted with type 4 shows on the 血压 tile as 128/82mmHg and is later
        // passed on as caseValue 128/82. The time is in epoch seconds and decides which year
        // header the case falls under.
        call("user/add_other", "{\"ah_id\":\"" + ahId + "\",\"type\":\"4\",\"value\":\"128,82\",\"time\":\"1700000000\"}");
        call("user/add_case", "{\"ah_id\":\"" + ahId + "\",\"dpt\":\"内科\",\"describe\":\"咳嗽\",\"diagnosis\":\"感冒\",\"time\":\"1700000000\"}");
        // A new home is built because the first one loaded before the archive existed. This one's
        // header reads 完善健康档案.
        HealthRecordsActivity again = Robolectric.buildActivity(HealthRecordsActivity.class, new Intent(main, HealthRecordsActivity.class)).setup().get();
        idleUntil(() -> "完善健康档案".equals(text(again, R.id.perfect_archives_tv)));
        assertEquals("韩青", text(again, R.id.user_name_tv));
        assertEquals("男", text(again, R.id.user_sex_tv));
        RecyclerView life = again.findViewById(R.id.rv_list);
        RecyclerView vitals2 = again.findViewById(R.id.rv_list_first);
        idleUntil(() -> rowWith(life, "吸烟") != null && rowWith(vitals2, "128/82mmHg") != null);
        // The weight stored on the archive itself, 66, fills the 体重 tile as 66kg.
        assertTrue(texts(rowWith(vitals2, "体重")).contains("66kg"));
        RecyclerView records = again.findViewById(R.id.rv_process_list);
        idleUntil(() -> rowWith(records, "2023年") != null);

        // a vitals tile now opens that index's records for this archive
        rowWith(vitals2, "血压").performClick();
        Intent list = shadowOf(again).getNextStartedActivity();
        assertEquals(WeightRecordActivity.class.getName(), list.getComponent().getClassName());
        // The list screen receives the archive id and the tile's latest value as extras.
        assertEquals(ahId, list.getStringExtra("ahId"));
        assertEquals("128/82", list.getStringExtra("caseValue"));
    }

    @Test
    public void staffSeeTheirPatientsArchiveReadOnly() {
        // as MediaOrderDetailActivity opens it for an order of doctor 13900000001 on archive 2
        logInAs("13900000001");
        // The type and id extras open archive 2 of the seeded data for this doctor.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HealthRecordsActivity.class)
                .putExtra("type", "type").putExtra("id", "2");
        HealthRecordsActivity home = Robolectric.buildActivity(HealthRecordsActivity.class, intent).setup().get();
        idleUntil(() -> "林国华".equals(text(home, R.id.user_name_tv)));
        // In this mode the header actions are gone. Neither the tile tap nor other_tv starts an
        // activity, so the next started activity stays null.
        assertEquals(View.GONE, home.findViewById(R.id.perfect_archives_tv).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.choice_tv).getVisibility());
        RecyclerView vitals = home.findViewById(R.id.rv_list_first);
        idleUntil(() -> rowWith(vitals, "血压") != null);
        rowWith(vitals, "血压").performClick();
        home.findViewById(R.id.other_tv).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
