/*
 * Opens settings from the Mine header of a logged-in user. It checks that about-us shows the
 * version and that the phone and password entries start their screens. It then logs out through
 * the confirm dialog and checks that the same main screen shows its logged-out header and sends
 * the gated tab to login again. assertOpened pops the next started intent from Robolectric's
 * queue, so its calls must follow the order in which screens were started.
 */
package com.ys.ysm.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ys.ysm.AppTestSupport;
import com.ys.ysm.MainActivity;
import com.ys.ysm.R;
import com.ys.ysm.tool.LoginUtilsManager;
import com.ys.ysm.ui.person.AboutUsActivity;
import com.ys.ysm.ui.person.ModifyPhoneActivity;
import com.ys.ysm.ui.person.SetActivity;
import com.ys.ysm.ui.user.ForgetPasswordActivity;
import com.ys.ysm.ui.user.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The patient settings from Mine: its entries, about us, and logging out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTestSupport {

    @Test
    public void settingsEntriesAndLogOut() {
        registerAccount("13709000001", "pass1234");
        logIn("13709000001", "pass1234");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.radioButton_mine));
        TextView name = main.findViewById(R.id.user_name_tv);
        idleUntil(() -> "用户0001".equals(name.getText().toString()));
        tap(main.findViewById(R.id.set_img));
        SetActivity settings = follow(main);

        tap(settings.findViewById(R.id.about_us_rela));
        AboutUsActivity about = follow(settings);
        assertTrue(texts(about.getWindow().getDecorView()).contains("当前版本: 1.0"));
        tap(settings.findViewById(R.id.updatePhoneRela));
        // Only the started intent is checked for the phone and password entries, and those screens
        // are never built.
        assertOpened(settings, ModifyPhoneActivity.class);
        tap(settings.findViewById(R.id.modifyPasswordRela));
        // Changing the password from settings opens the forgot-password screen.
        assertOpened(settings, ForgetPasswordActivity.class);

        tap(settings.findViewById(R.id.login_out_tv));
        // The logout confirmation is a dialog, so its ok button is looked up in the latest dialog
        // shown.
        Dialog confirm = ShadowDialog.getLatestDialog();
        tap(confirm.findViewById(R.id.ok_tv));
        assertTrue(settings.isFinishing());
        assertFalse(LoginUtilsManager.getInstance().isLogin());
        // Logging out finishes settings and starts main.
        assertOpened(settings, MainActivity.class);
        // The already-running main instance updates its header to the logged-out texts without
        // being rebuilt.
        assertEquals("未登录", name.getText().toString());
        assertEquals("点击登录", ((TextView) main.findViewById(R.id.phone_set_tv)).getText().toString());

        ViewPager pages = main.findViewById(R.id.viewPager_uu);
        tap(main.findViewById(R.id.radioButton_cart));
        // After logout, this tab moves the pager to page 2 and also starts the login screen.
        assertEquals(2, pages.getCurrentItem());
        assertOpened(main, LoginActivity.class);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call checks the next screen
     * started from that activity.
     */
    private static void assertOpened(Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }
}
