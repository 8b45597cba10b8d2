/*
 * Walks a logged-in staff account through the Mine tab's account and review screens and the
 * settings screen. It then checks that a rejected session sends the app to login. The first test
 * depends on order: the switch to the patient side stores "user" and finishes that settings
 * screen, so logout runs on a second settings instance and must set the type back to "doctor".
 * Screens started by clicks are taken off the starting activity's shadow and built with start, so
 * each check sees only the intent its own click produced.
 */
package com.ys.ysm.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.suke.widget.SwitchButton;
import com.ys.ysm.MainActivity;
import com.ys.ysm.MedicalMainActivity;
import com.ys.ysm.R;
import com.ys.ysm.mediafragment.MediaMineFragment;
import com.ys.ysm.tool.LoginUtilsManager;
import com.ys.ysm.ui.media.EvaluationPatientsActivity;
import com.ys.ysm.ui.media.MediaSetActivity;
import com.ys.ysm.ui.media.MyAccountActivity;
import com.ys.ysm.ui.person.AboutUsActivity;
import com.ys.ysm.ui.person.ModifyPhoneActivity;
import com.ys.ysm.ui.user.ForgetPasswordActivity;
import com.ys.ysm.ui.user.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** My account, the patients' reviews with a reply, and the staff settings (程砚书, 13900000003). */
@RunWith(RobolectricTestRunner.class)
public class StaffAccountTest extends StaffTestSupport {

    @Test
    public void accountReviewsReplyAndSettings() {
        // staffMain logs in, builds the staff main screen and drops the intents that screen
        // started by itself.
        MedicalMainActivity main = staffMain("13900000003");
        ((android.widget.RadioButton) main.findViewById(R.id.radioButton_mine)).setChecked(true);
        View mine = fragment(main, MediaMineFragment.class).getView();
        // The name shows once the profile has loaded, and only then are the menu rows used.
        idleUntil(() -> "程砚书".equals(text(mine, R.id.tvName)));
        RecyclerView menu = mine.findViewById(R.id.rv_list);

        // my account: the saved name and the phone; an empty name is refused
        MyAccountActivity account = start(MyAccountActivity.class, clickUntilStarted(main, row(menu, 1)));
        assertEquals("程砚书", ((EditText) account.findViewById(R.id.user_name_tv)).getText().toString());
        assertEquals("13900000003", text(account.getWindow().getDecorView(), R.id.contentTv));
        ((EditText) account.findViewById(R.id.user_name_tv)).setText(" ");
        // A name of a single space gets the empty-name toast, so names of only whitespace are
        // refused as well.
        account.findViewById(R.id.commit_tv).performClick();
        assertEquals("用户名不为空", ShadowToast.getTextOfLatestToast());

        // reviews: the patient's comment, and the doctor's reply to it
        EvaluationPatientsActivity reviews = start(EvaluationPatientsActivity.class, clickUntilStarted(main, row(menu, 2)));
        RecyclerView list = reviews.findViewById(R.id.rv_list);
        // The account has exactly one review, which the count label repeats.
        idleUntil(() -> rows(list) == 1);
        assertEquals("共1条评价", text(reviews.getWindow().getDecorView(), R.id.commentCountTv));
        View review = row(list, 0);
        assertTrue(texts(review).contains("调理两周睡眠明显改善"));
        review.findViewById(R.id.replyTv).performClick();
        // The reply dialog is found as the latest dialog, the one this click opened.
        Dialog replyDialog = ShadowDialog.getLatestDialog();
        // Sending an empty reply shows the 请输入 toast instead of posting.
        replyDialog.findViewById(R.id.relase_comment_tv).performClick();
        idleUntil(() -> "请输入".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) replyDialog.findViewById(R.id.write_comment_tv)).setText("谢谢您的认可，注意作息");
        replyDialog.findViewById(R.id.relase_comment_tv).performClick();
        idleUntil(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the reply is accepted, the dialog is dismissed.
        assertFalse(replyDialog.isShowing());

        // settings
        mine.findViewById(R.id.set_img).performClick();
        MediaSetActivity settings = start(MediaSetActivity.class, shadowOf(main).getNextStartedActivity());
        View set = settings.getWindow().getDecorView();
        assertEquals("当前版本: 1.0", text(set, R.id.contentTv));
        // The click sits inside the condition, so it is repeated until the up-to-date toast
        // appears rather than performed only once.
        idleUntil(() -> {
            set.findViewById(R.id.updateVersionRela).performClick();
            return "当前是最新版本~".equals(ShadowToast.getTextOfLatestToast());
        });
        set.findViewById(R.id.clear_momery_rela).performClick();
        confirm("是否清理缓存");
        // After the confirmed clear, the cache label reads 0MB.
        assertEquals("0MB", text(set, R.id.cacheSizeTv));
        set.findViewById(R.id.updatePhoneRela).performClick();
        // nextStarted takes the intent off the list, so each of these three checks sees only the
        // screen its own row started.
        assertEquals(ModifyPhoneActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
        set.findViewById(R.id.modifyPasswordRela).performClick();
        assertEquals(ForgetPasswordActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
        set.findViewById(R.id.about_us_rela).performClick();
        assertEquals(AboutUsActivity.class.getName(), nextStarted(settings).getComponent().getClassName());

        // switching to the patient side
        turn(set.findViewById(R.id.switch_button), true);
        confirm("是否确认切换到用户");
        assertEquals(MainActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
        // Confirming the switch stores "user" as the login type and finishes this settings screen.
        assertEquals("user", LoginUtilsManager.getInstance().getLoginType());
        assertTrue(settings.isFinishing());

        // logging out
        MediaSetActivity again = start(MediaSetActivity.class, new Intent(main, MediaSetActivity.class));
        again.findViewById(R.id.login_out_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(again).getComponent().getClassName());
        // Logout ends the login and sets the login type back to "doctor", after the switch above
        // had changed it to "user".
        assertFalse(LoginUtilsManager.getInstance().isLogin());
        assertEquals("doctor", LoginUtilsManager.getInstance().getLoginType());
    }

    @Test
    public void aRejectedSessionTakesTheStaffToTheLoginScreen() {
        MedicalMainActivity main = staffMain("13900000003");
        // A token the backend rejects replaces the valid one before the Mine tab asks for data.
        LoginUtilsManager.getInstance().saveToken("no-longer-valid");
        ((android.widget.RadioButton) main.findViewById(R.id.radioButton_mine)).setChecked(true);
        // The rejected reply is handled on the network thread, so wait for its last step, the login screen.
        idleUntil(() -> {
            // peek leaves the intent in place, so the list can still be drained below.
            Intent last = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return "user".equals(LoginUtilsManager.getInstance().getLoginType()) && last != null
                    && last.getComponent() != null && LoginActivity.class.getName().equals(last.getComponent().getClassName());
        });
        assertFalse(LoginUtilsManager.getInstance().isLogin());
        List<String> opened = new ArrayList<>();
        // Intents come out newest first, so inserting each at index 0 puts them in start order and
        // leaves the latest start as the final entry.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            opened.add(0, next.getComponent().getClassName());
        }
        assertEquals(LoginActivity.class.getName(), opened.get(opened.size() - 1));
        // The patient main screen is also started on the way to the login screen.
        assertTrue(opened.contains(MainActivity.class.getName()));
    }
}
