/*
 * Drives password login reached from a tab that needs a session. The pager stays put and the login
 * screen opens, an empty phone is refused on the spot, and a wrong password leaves the app logged
 * out. The right password finishes the login screen, after which the same tab switches the pager.
 */
package com.ys.ysm.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.ys.ysm.AppTestSupport;
import com.ys.ysm.R;
import com.ys.ysm.tool.LoginUtilsManager;
import com.ys.ysm.ui.user.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Password login from a gated tab: checks, the server's refusal, and getting in. */
@RunWith(RobolectricTestRunner.class)
public class PasswordLoginTest extends AppTestSupport {

    @Test
    public void registeredUserLogsInFromTheGatedTab() {
        registerAccount("13701000001", "pass1234");
        Activity main = launch();
        ViewPager pages = main.findViewById(R.id.viewPager_uu);

        // With no session, this tab leaves the pager on page 0 and opens the login screen instead.
        tap(main.findViewById(R.id.radioButton_cart));
        assertEquals(0, pages.getCurrentItem());
        LoginActivity login = follow(main);

        // imageSelect is ticked first, as in the other login flows, so the empty-phone check is
        // what stops this tap.
        tap(login.findViewById(R.id.imageSelect));
        tap(login.findViewById(R.id.login_tv));
        assertEquals("手机号不能为空", lastToast());

        ((EditText) login.findViewById(R.id.phone_account_et)).setText("13701000001");
        ((EditText) login.findViewById(R.id.password_num_et)).setText("wrong1234");
        tap(login.findViewById(R.id.login_tv));
        // The wrong password is refused by the server, not by the form, so the test waits for the
        // message instead of reading it straight after the tap.
        idleUntil(() -> "账号或密码错误".equals(lastToast()));
        assertFalse(LoginUtilsManager.getInstance().isLogin());

        ((EditText) login.findViewById(R.id.password_num_et)).setText("pass1234");
        tap(login.findViewById(R.id.login_tv));
        // A successful login finishes the login screen, and isLogin and getPhone then reflect the
        // stored session.
        idleUntil(login::isFinishing);
        assertTrue(LoginUtilsManager.getInstance().isLogin());
        assertEquals("13701000001", LoginUtilsManager.getInstance().getPhone());

        tap(main.findViewById(R.id.radioButton_cart));
        // With a session, the same tab now moves the pager to page 1 instead of opening login.
        assertEquals(1, pages.getCurrentItem());
    }
}
