/*
 * Drives a patient's weight records from start to finish. A new account gets an archive through
 * the backend. The record home's 体重 tile then opens the weight list, and the add screen's ruler
 * and date picker create one record, change its date and delete it. Each step waits in idleUntil
 * for the backend-fed views before it asserts, because the screens load asynchronously. The
 * private drag helper turns a count of marks into touch pixels, so the ruler's value moves by a
 * known amount.
 */
package com.ys.ysm.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ys.ysm.R;
import com.ys.ysm.ui.healthy.AddWeightRecordActivity;
import com.ys.ysm.ui.healthy.HealthRecordsActivity;
import com.ys.ysm.ui.healthy.WeightRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Body-index records: a tile of the record home lists them; a ruler and a date add one. */
@RunWith(RobolectricTestRunner.class)
public class BodyIndexTest extends HealthTestSupport {

    @Test
    public void addAWeightRecordWithTheRulerAndDate() {
        newPatient("13714000003");
        call("user/add_ah", "{\"name\":\"罗一鸣\",\"id_card\":\"110101199203040015\",\"sex\":\"1\","
                + "\"mobile\":\"13714000003\",\"address\":\"北京市西城区\"}");
        // The archive is posted before the home is built, so the home loads this patient. The wait
        // covers both the name and the 体重 tile row, because they arrive separately.
        HealthRecordsActivity home = Robolectric.buildActivity(HealthRecordsActivity.class).setup().get();
        RecyclerView vitals = home.findViewById(R.id.rv_list_first);
        idleUntil(() -> "罗一鸣".equals(text(home, R.id.user_name_tv)) && rowWith(vitals, "体重") != null);
        rowWith(vitals, "体重").performClick();
        WeightRecordActivity list = follow(home);
        idleUntil(() -> "暂无记录".equals(text(list, R.id.dataTv)));
        assertEquals("添加体重记录", text(list, R.id.add_weight_tv));

        list.findViewById(R.id.add_weight_tv).performClick();
        AddWeightRecordActivity add = follow(list);
        // The ruler starts at 100.0. Dragging 35 marks right lowers it by one per mark, so 100.0 −
        // 35 = 65.0.
        assertEquals("100.0", text(add, R.id.tv_user_height_value));
        drag(add.findViewById(R.id.scaleView), 35);
        assertEquals("65.0", text(add, R.id.tv_user_height_value));
        add.findViewById(R.id.test_date_rela).performClick();
        pick("2024", "5", "6");
        assertTrue(text(add, R.id.test_date_tv).startsWith("2024-05-06"));
        add.findViewById(R.id.commit_tv).performClick();
        idleUntil(add::isFinishing);

        RecyclerView rows = list.findViewById(R.id.rv_list);
        // The list screen stays alive behind the finished add screen and reloads on its own. The
        // wait ends when the 65.0kg row appears, and the row's first text carries the picked date.
        idleUntil(() -> rowWith(rows, "65.0kg") != null);
        assertTrue(texts(rowWith(rows, "65.0kg")).get(0).startsWith("2024-05-06"));
        assertEquals("65.0", text(list, R.id.dataTv));
        // The home's tile picks up the newest weight as well, without being rebuilt.
        idleUntil(() -> rowWith(vitals, "65.0kg") != null);

        // a row opens for editing: a new date alone keeps the value the ruler shows
        rowWith(rows, "65.0kg").performClick();
        // A tapped row reopens the add screen filled with the stored value, so committing only a
        // new date keeps 65.0.
        AddWeightRecordActivity edit = follow(list);
        assertEquals("65.0", text(edit, R.id.tv_user_height_value));
        edit.findViewById(R.id.test_date_rela).performClick();
        pick("2024", "6", "1");
        edit.findViewById(R.id.commit_tv).performClick();
        idleUntil(edit::isFinishing);
        idleUntil(() -> rowWith(rows, "65.0kg") != null
                && texts(rowWith(rows, "65.0kg")).get(0).startsWith("2024-06-01"));

        // and its title bar's right icon deletes it, after confirming
        rowWith(rows, "65.0kg").performClick();
        AddWeightRecordActivity del = follow(list);
        ((ViewGroup) del.findViewById(R.id.toolbar)).getChildAt(1).performClick();
        confirm();
        idleUntil(del::isFinishing);
        idleUntil(() -> "暂无记录".equals(text(list, R.id.dataTv)) && rowWith(rows, "65.0kg") == null);
    }

    /** Drags the ruler right by whole marks (each lowers the value by one). */
    private static void drag(View ruler, int marks) {
        // One mark is 10dp turned into pixels by the screen density. For example, at density 2.0 a
        // mark is 20 px, so 35 marks move the finger 700 px, from x=100 to x=800.
        float spacing = 10 * ruler.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        // All three events share downTime t. MOVE and UP land at the same shifted x, so the ruler
        // settles on exactly that offset.
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100 + marks * spacing, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100 + marks * spacing, 10, 0));
    }
}
