/*
 * Switches the login screen to its SMS mode, requests a code for a registered phone, then submits
 * a code certain to be wrong before the real one. The wrong code leaves the app logged out and
 * shows the server's message. The real code finishes the login screen and stores the phone in the
 * session.
 */
package com.ys.ysm.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ys.backend.BackendServer;
import com.ys.ysm.AppTestSupport;
import com.ys.ysm.R;
import com.ys.ysm.tool.LoginUtilsManager;
import com.ys.ysm.ui.user.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Login with an SMS code ("免密登入"): a wrong code gets the server's message, the sent one gets in. */
@RunWith(RobolectricTestRunner.class)
public class SmsLoginTest extends AppTestSupport {

    @Test
    public void logsInWithTheSmsCode() {
        registerAccount("13703000001", "pass1234");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // This toggle shows the SMS login layout within the same screen.
        tap(login.findViewById(R.id.ssh_automatic_login_tv));
        assertEquals(View.VISIBLE, login.findViewById(R.id.mobile_login_ll).getVisibility());

        ((EditText) login.findViewById(R.id.phone_num_et)).setText("13703000001");
        TextView getCode = login.findViewById(R.id.check_code_tv);
        tap(getCode);
        // The code button turning disabled marks that the request went through, so the backend now
        // holds a code for the phone.
        idleUntil(() -> !getCode.isEnabled());
        // The code that the backend recorded as sent to this phone.
        String code = BackendServer.lastSmsCode("13703000001");

        ((EditText) login.findViewById(R.id.phone_code_num_et)).setText(code.equals("000000") ? "111111" : "000000");
        // The box is ticked before submitting so that the only fault is the code itself.
        tap(login.findViewById(R.id.imageSelect));
        tap(login.findViewById(R.id.login_tv));
        // The wrong code is judged by the server, so the test waits for its message rather than
        // reading it right after the tap.
        idleUntil(() -> "验证码错误".equals(lastToast()));
        assertFalse(LoginUtilsManager.getInstance().isLogin());

        ((EditText) login.findViewById(R.id.phone_code_num_et)).setText(code);
        tap(login.findViewById(R.id.login_tv));
        // The real code finishes the login screen, and the session then holds this phone.
        idleUntil(login::isFinishing);
        assertTrue(LoginUtilsManager.getInstance().isLogin());
        assertEquals("13703000001", LoginUtilsManager.getInstance().getPhone());
    }
}
