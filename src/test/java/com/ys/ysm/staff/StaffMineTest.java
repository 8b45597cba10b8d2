/*
 * Logs a staff account in, opens the Mine tab and checks the profile fields. It then works through
 * the menu: income, this doctor's reviews, the customer-service call and the switch to the patient
 * side. Menu rows are clicked through clickUntilStarted or a polling loop, because a single row
 * tap may not start anything.
 */
package com.ys.ysm.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ys.ysm.MainActivity;
import com.ys.ysm.MedicalMainActivity;
import com.ys.ysm.R;
import com.ys.ysm.mediafragment.MediaMineFragment;
import com.ys.ysm.tool.LoginUtilsManager;
import com.ys.ysm.ui.media.EvaluationPatientsActivity;
import com.ys.ysm.ui.media.MyIncomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The staff Mine tab shows the profile, its menu opens the screens, and the role switches to patient. */
@RunWith(RobolectricTestRunner.class)
public class StaffMineTest extends StaffTestSupport {

    @Test
    public void mineShowsProfileOpensMenuAndSwitchesToPatient() {
        MedicalMainActivity main = staffMain("13900000003");
        ((android.widget.RadioButton) main.findViewById(R.id.radioButton_mine)).setChecked(true);
        View mine = fragment(main, MediaMineFragment.class).getView();
        idleUntil(() -> "程砚书".equals(text(mine, R.id.tvName)));
        assertEquals("副主任医师", text(mine, R.id.tvDoctor));
        assertEquals("中医科", text(mine, R.id.tvDoctorSubject));
        assertEquals("澄心中医院", text(mine, R.id.hispital_name_tv));

        RecyclerView menu = mine.findViewById(R.id.rv_list);
        assertEquals("我的收入", texts(row(menu, 0)).get(0));
        // Row 0 is both labelled as the income entry and starts the income screen.
        Intent income = clickUntilStarted(main, row(menu, 0));
        assertEquals(MyIncomeActivity.class.getName(), income.getComponent().getClassName());

        // 用户评价 opens the reviews of this doctor (id 3), which the screen reads as text
        Intent reviews = clickUntilStarted(main, row(menu, 2));
        assertEquals(EvaluationPatientsActivity.class.getName(), reviews.getComponent().getClassName());
        // The doctor's id reaches the reviews screen as the string "3", not as a number extra.
        assertEquals("3", reviews.getStringExtra("id"));
        EvaluationPatientsActivity screen = start(EvaluationPatientsActivity.class, reviews);
        idleUntil(() -> "共1条评价".equals(text(screen.getWindow().getDecorView(), R.id.commentCountTv)));

        // 联系客服: the question, then the call to the service number
        idleUntil(() -> {
            // Row 4 is clicked again until the question dialog shows with no screen started, since
            // a guarded tap may be dropped.
            row(menu, 4).performClick();
            return shadowOf(main).peekNextStartedActivity() == null && dialogShowing();
        });
        View dialog = dialogView();
        assertTrue(texts(dialog).contains("是否拨打客服电话?"));
        // The call is started only after the question is confirmed.
        dialog.findViewById(R.id.ok_tv).performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call intent uses ACTION_CALL on the service number; logInStaff granted CALL_PHONE
        // beforehand.
        assertEquals("tel:4001234567", call.getDataString());

        // switching to the patient side
        mine.findViewById(R.id.author_tv).performClick();
        confirm("是否切换到用户?");
        // Confirming the switch starts the patient main screen, stores "user" as the login type
        // and finishes the staff main screen.
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("user", LoginUtilsManager.getInstance().getLoginType());
        assertTrue(main.isFinishing());
    }

    /**
     * True only when the latest dialog is showing and carries the call question, so an older or
     * different dialog does not count.
     */
    private static boolean dialogShowing() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && texts(d.getWindow().getDecorView()).contains("是否拨打客服电话?");
    }
}
