/*
 * Walks registration from the login screen reached through a gated tab. Asking for a code without
 * a phone is refused, and a valid phone disables the button and shows a 60s countdown. Mismatched
 * passwords and then an unticked agreement are each refused in turn. A complete form finishes both
 * the register and login screens, leaves the user logged in, and fills the Mine header.
 */
package com.ys.ysm.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.ys.backend.BackendServer;
import com.ys.ysm.AppTestSupport;
import com.ys.ysm.R;
import com.ys.ysm.tool.LoginUtilsManager;
import com.ys.ysm.ui.user.LoginActivity;
import com.ys.ysm.ui.user.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Register from the login screen: SMS code, the form's checks, then logged in on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends AppTestSupport {

    @Test
    public void newUserRegistersAndIsLoggedIn() {
        Activity main = launch();
        tap(main.findViewById(R.id.radioButton_cart));
        LoginActivity login = follow(main);
        tap(login.findViewById(R.id.register_tv));
        RegisterActivity register = follow(login);

        TextView getCode = register.findViewById(R.id.check_code_tv);
        // With the phone field empty, the code request is refused with a toast on the spot.
        tap(getCode);
        assertEquals("请输入手机号", lastToast());

        ((EditText) register.findViewById(R.id.phone_number_et)).setText("13702000001");
        tap(getCode);
        // The button turning disabled marks that the code request went through and that the
        // countdown has started.
        idleUntil(() -> !getCode.isEnabled());
        assertEquals("60s", getCode.getText().toString());

        ((EditText) register.findViewById(R.id.phone_code_num_et)).setText(BackendServer.lastSmsCode("13702000001"));
        ((EditText) register.findViewById(R.id.password_et)).setText("reg12345");
        ((EditText) register.findViewById(R.id.sure_password_et)).setText("reg54321");
        // The code is taken from the backend's record of the last SMS for this phone, so the only
        // fault left is the mismatched confirmation.
        tap(register.findViewById(R.id.register_tv));
        assertEquals("密码不一致", lastToast());

        ((EditText) register.findViewById(R.id.sure_password_et)).setText("reg12345");
        tap(register.findViewById(R.id.register_tv));
        // The agreement is checked only after the passwords match, so this message shows up only
        // on the second attempt.
        assertEquals("请阅读并同意用户协议书和用户隐私协议", lastToast());
        assertFalse(register.isFinishing());

        tap(register.findViewById(R.id.imageSelect));
        tap(register.findViewById(R.id.register_tv));
        idleUntil(register::isFinishing);
        // Registering finishes the login screen beneath it as well, so the user lands back on
        // main.
        assertTrue(login.isFinishing());
        assertTrue(LoginUtilsManager.getInstance().isLogin());

        tap(main.findViewById(R.id.radioButton_mine));
        TextView name = main.findViewById(R.id.user_name_tv);
        // The new account's header name comes from the backend's profile, so the test waits for it
        // after switching tabs.
        idleUntil(() -> "用户0001".equals(name.getText().toString()));
        assertEquals("13702000001", ((TextView) main.findViewById(R.id.phone_set_tv)).getText().toString());
    }
}
