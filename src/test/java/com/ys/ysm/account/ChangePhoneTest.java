/*
 * Walks a registered, logged-in user from the Mine tab to the profile screen and on to the phone
 * change screen. It checks that an empty number and a missing code are refused with toasts, that
 * sending starts a 60 second countdown, and that the code the backend recorded for the new number
 * completes the change and refreshes the profile row. It then logs out and logs in again to show
 * that the old number fails and the new one works with the same password.
 */
package com.ys.ysm.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.ys.backend.BackendServer;
import com.ys.ysm.AppTestSupport;
import com.ys.ysm.MainActivity;
import com.ys.ysm.R;
import com.ys.ysm.tool.LoginUtilsManager;
import com.ys.ysm.ui.person.ModifyPersonDataActivity;
import com.ys.ysm.ui.person.ModifyPhoneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Change phone from the profile: code to the new number, update_mobile; the next login uses the new phone. */
@RunWith(RobolectricTestRunner.class)
public class ChangePhoneTest extends AppTestSupport {

    @Test
    public void changesThePhoneOfTheAccount() {
        registerAccount("13708000001", "pass1234");
        logIn("13708000001", "pass1234");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.radioButton_mine));
        // The Mine tab fills the name from the backend, so the test idles until it shows before
        // opening the profile.
        idleUntil(() -> "用户0001".equals(((TextView) main.findViewById(R.id.user_name_tv)).getText().toString()));
        tap(main.findViewById(R.id.login_ll));
        ModifyPersonDataActivity profile = follow(main);
        TextView phoneRow = profile.findViewById(R.id.phone_number_tv);
        idleUntil(() -> "13708000001".equals(phoneRow.getText().toString()));

        tap(profile.findViewById(R.id.phone_ll));
        ModifyPhoneActivity change = follow(profile);
        EditText phone = change.findViewById(R.id.phone_number_et);
        assertEquals("13708000001", phone.getText().toString());
        phone.setText("");
        TextView getCode = change.findViewById(R.id.send_code_tv);
        tap(getCode);
        assertEquals("请输入手机号", lastToast());

        phone.setText("13708000002");
        tap(getCode);
        // The send button is disabled while it counts down, and the first tick shows 60s.
        idleUntil(() -> !getCode.isEnabled());
        assertEquals("60s", getCode.getText().toString());
        // Submitting before a code is typed is refused with a toast.
        tap(change.findViewById(R.id.sure_tv));
        assertEquals("请输入验证码", lastToast());
        ((EditText) change.findViewById(R.id.phone_code_num_et)).setText(BackendServer.lastSmsCode("13708000002"));
        tap(change.findViewById(R.id.sure_tv));
        // Success both closes the change screen and refreshes the phone row of the profile screen
        // still open beneath it.
        idleUntil(() -> change.isFinishing() && "13708000002".equals(phoneRow.getText().toString()));

        LoginUtilsManager.getInstance().loginOut();
        logIn("13708000001", "pass1234");
        assertEquals("账号或密码错误", lastToast());
        assertFalse(LoginUtilsManager.getInstance().isLogin());
        logIn("13708000002", "pass1234");
        assertTrue(LoginUtilsManager.getInstance().isLogin());
        assertEquals("13708000002", LoginUtilsManager.getInstance().getPhone());
    }
}
