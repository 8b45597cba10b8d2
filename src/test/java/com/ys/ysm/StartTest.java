/*
 * Drives the launcher screen under Robolectric and checks where each kind of user lands. The first
 * test starts fresh: the launcher shows an agreement dialog, agree() answers it, and landing()
 * resolves the screen the splash moved on to, which must be the patient main screen with three
 * tabs and three pages. The second test seeds a login and the staff login type before launch(), so
 * the same start ends on the staff main screen instead.
 */
package com.ys.ysm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ys.ysm.tool.LoginUtilsManager;
import com.ys.ysm.ui.user.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The start: the launcher leads a new user to the patient main screen, a saved staff login to the staff one. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestSupport {

    @Test
    public void newUserAgreesAndLandsOnThePatientMainScreen() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // ShadowDialog.getLatestDialog returns null when no dialog was shown, so a launcher
        // without the agreement fails here with a NullPointerException.
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        agree();
        Activity screen = landing(splash);

        assertTrue(screen instanceof MainActivity);
        RadioGroup tabs = screen.findViewById(R.id.radioGroup);
        assertEquals(3, tabs.getChildCount());
        assertEquals("首页", ((TextView) screen.findViewById(R.id.radioButton_index)).getText().toString());
        assertEquals("购物车", ((TextView) screen.findViewById(R.id.radioButton_cart)).getText().toString());
        assertEquals("我的", ((TextView) screen.findViewById(R.id.radioButton_mine)).getText().toString());
        ViewPager pages = screen.findViewById(R.id.viewPager_uu);
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals(0, pages.getCurrentItem());
        // After agreeing on a first start, the flag read through getFirstStr is "1".
        assertEquals("1", LoginUtilsManager.getInstance().getFirstStr());
    }

    @Test
    public void savedStaffLoginTypeLandsOnTheStaffMainScreen() {
        logIn("13900000001", "abc12345");
        // Saving the type "doctor" is what turns the launch towards MedicalMainActivity rather
        // than MainActivity.
        LoginUtilsManager.getInstance().saveLoginType("doctor");

        Activity screen = launch();

        assertTrue(screen instanceof MedicalMainActivity);
        assertEquals("发现", ((TextView) screen.findViewById(R.id.radioButton_discover)).getText().toString());
    }
}
