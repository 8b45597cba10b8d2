/*
 * Registers an account with one password, resets it through the forgot-password screen opened from
 * the login screen, then uses that login screen for two password logins. The reset first fails
 * when the two new passwords differ, then succeeds with the SMS code the backend recorded.
 * Afterwards the old password is rejected and the new one logs in and closes the login screen.
 */
package com.ys.ysm.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.ys.backend.BackendServer;
import com.ys.ysm.AppTestSupport;
import com.ys.ysm.R;
import com.ys.ysm.tool.LoginUtilsManager;
import com.ys.ysm.ui.user.ForgetPasswordActivity;
import com.ys.ysm.ui.user.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Forgot password from the login screen: code, new password; the next password login uses it. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest extends AppTestSupport {

    @Test
    public void resetPasswordWorksForTheNextLogin() {
        registerAccount("13704000001", "old12345");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login.findViewById(R.id.forget_tv));
        ForgetPasswordActivity forget = follow(login);

        ((EditText) forget.findViewById(R.id.phone_number_et)).setText("13704000001");
        TextView getCode = forget.findViewById(R.id.send_code_tv);
        tap(getCode);
        // The code field is filled only once the send has gone through, seen by the button turning
        // disabled, so lastSmsCode has a code to return.
        idleUntil(() -> !getCode.isEnabled());
        ((EditText) forget.findViewById(R.id.phone_code_num_et)).setText(BackendServer.lastSmsCode("13704000001"));
        ((EditText) forget.findViewById(R.id.password_et)).setText("new12345");
        ((EditText) forget.findViewById(R.id.sure_password_et)).setText("new54321");
        tap(forget.findViewById(R.id.submit));
        assertEquals("密码不一致", lastToast());

        ((EditText) forget.findViewById(R.id.sure_password_et)).setText("new12345");
        tap(forget.findViewById(R.id.submit));
        idleUntil(forget::isFinishing);
        assertEquals("密码修改成功", lastToast());

        ((EditText) login.findViewById(R.id.phone_account_et)).setText("13704000001");
        ((EditText) login.findViewById(R.id.password_num_et)).setText("old12345");
        // imageSelect is tapped once, before the first attempt; the second attempt keeps that
        // state and only changes the password.
        tap(login.findViewById(R.id.imageSelect));
        tap(login.findViewById(R.id.login_tv));
        idleUntil(() -> "账号或密码错误".equals(lastToast()));
        assertFalse(LoginUtilsManager.getInstance().isLogin());

        ((EditText) login.findViewById(R.id.password_num_et)).setText("new12345");
        tap(login.findViewById(R.id.login_tv));
        // A successful login finishes the login screen.
        idleUntil(login::isFinishing);
        assertTrue(LoginUtilsManager.getInstance().isLogin());
    }
}
