/*
 * Runs real-name verification from the Mine grid twice. The first attempt has no location fix, and
 * the screen refuses it and stays open. The second sets a fix through the ysm.location system
 * property, and the backend then marks the user verified. Once Mine is brought back, the grid
 * entry reopens showing the verified name and ID card with submit hidden. The after-hook clears
 * the property so that later tests start without a fix.
 */
package com.ys.ysm.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ys.ysm.AppTestSupport;
import com.ys.ysm.MainActivity;
import com.ys.ysm.R;
import com.ys.ysm.tool.LoginUtilsManager;
import com.ys.ysm.ui.RealNameAuthenticationActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Real-name authentication from the Mine grid: needs a location fix and a name; then Mine shows it verified. */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest extends AppTestSupport {

    /**
     * System properties outlive the test, so the fix is cleared here even when an assertion fails
     * partway.
     */
    @After
    public void noLocation() {
        System.clearProperty("ysm.location");
    }

    @Test
    public void verifiesNameAndIdCard() {
        registerAccount("13705000001", "pass1234");
        logIn("13705000001", "pass1234");
        // Location permission is granted up front, so the only thing missing on the first attempt
        // is the fix itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The controller is kept so that main can be paused, stopped and later restarted to drive
        // its lifecycle.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        tap(main.findViewById(R.id.radioButton_mine));
        RecyclerView grid = mineTab(main).findViewById(R.id.rv_list);
        TextView name = main.findViewById(R.id.user_name_tv);
        // Waits for both the grid entry and the loaded header name, so that the taps below hit a
        // populated grid.
        idleUntil(() -> row(grid, "实名认证") != null && "用户0001".equals(name.getText().toString()));

        // no location fix
        tap(row(grid, "实名认证"));
        RealNameAuthenticationActivity noFix = follow(main);
        ((EditText) noFix.findViewById(R.id.nameEt)).setText("张三");
        ((EditText) noFix.findViewById(R.id.idCardEt)).setText("110101199003077777");
        tap(noFix.findViewById(R.id.sure_tv));
        assertEquals("定位失败请打开位置信息", lastToast());
        assertFalse(noFix.isFinishing());
        noFix.finish();

        // The value is latitude then longitude. Setting it before reopening the screen gives the
        // second attempt a fix.
        System.setProperty("ysm.location", "39.9042,116.4074");
        tap(row(grid, "实名认证"));
        RealNameAuthenticationActivity auth = follow(main);
        // Stopping main while the verification screen is on top lets the later restart act as a
        // return to Mine.
        controller.pause().stop();
        tap(auth.findViewById(R.id.sure_tv));
        // With a fix present, an empty form now fails on the name check instead of the location
        // one.
        assertEquals("姓名不能为空", lastToast());
        ((EditText) auth.findViewById(R.id.nameEt)).setText("张三");
        ((EditText) auth.findViewById(R.id.idCardEt)).setText("110101199003077777");
        tap(auth.findViewById(R.id.sure_tv));
        idleUntil(auth::isFinishing);
        JsonObject user = backend("user/my_info", null, LoginUtilsManager.getInstance().getToken())
                .getAsJsonObject("data").getAsJsonObject("user");
        // The backend records the finished verification as is_real_name 2 in the profile.
        assertEquals(2, user.get("is_real_name").getAsInt());

        // back on Mine, which reloads the profile (its header is cleared here to see the reload land)
        name.setText("");
        // Restarting and resuming the same main instance brings Mine to the foreground, which must
        // refill the cleared name view.
        controller.restart().resume();
        idleUntil(() -> "用户0001".equals(name.getText().toString()));
        // the grid item now shows the verified name and ID card, read-only
        tap(row(grid, "实名认证"));
        RealNameAuthenticationActivity verified = follow(main);
        assertEquals("张三", ((EditText) verified.findViewById(R.id.nameEt)).getText().toString());
        assertEquals("110101199003077777", ((EditText) verified.findViewById(R.id.idCardEt)).getText().toString());
        // Once verified, the submit button is hidden, so the entry can only be viewed.
        assertEquals(View.GONE, verified.findViewById(R.id.sure_tv).getVisibility());
    }
}
