package com.ys.ysm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.ys.ysm.tool.LoginUtilsManager;
import com.ys.ysm.ui.user.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (see README): runs the backend's replacement, launches the launcher activity
 * under Robolectric and prints what the screen it lands on shows. -Dysm.phone and -Dysm.password
 * log in first through the app's login screen; -Dysm.role=doctor saves the staff login type.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppTestSupport {

    @Test
    public void start() {
        String phone = System.getProperty("ysm.phone");
        if (phone != null) {
            logIn(phone, System.getProperty("ysm.password", ""));
        }
        if ("doctor".equals(System.getProperty("ysm.role"))) {
            LoginUtilsManager.getInstance().saveLoginType("doctor");
        }
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        android.app.Dialog agreement = ShadowDialog.getLatestDialog();
        if (agreement instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) agreement).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else if (agreement instanceof AlertDialog) {
            ((AlertDialog) agreement).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        screen = landing(screen);
        System.out.println("== " + screen.getClass().getName());
        for (String text : texts(screen.getWindow().getDecorView())) {
            System.out.println(text);
        }
    }
}
