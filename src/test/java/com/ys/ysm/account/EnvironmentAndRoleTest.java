/*
 * Covers the role picker and the environment switch screen. Each choice is checked by the screen
 * it starts, read with assertOpened from the activity's next started intent, and by what
 * LoginUtilsManager stores: the login type for a role, the API host for an environment. Reopening
 * the switch screen shows the stored environment, so the choice outlives the screen that made it.
 */
package com.ys.ysm.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.ys.ysm.AppTestSupport;
import com.ys.ysm.MainActivity;
import com.ys.ysm.MedicalMainActivity;
import com.ys.ysm.R;
import com.ys.ysm.tool.LoginUtilsManager;
import com.ys.ysm.ui.ContextAwitchActivity;
import com.ys.ysm.ui.SelectIdActivity;
import com.ys.ysm.ui.user.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Role choice and environment switch save the choice and open the screen that goes with it. */
@RunWith(RobolectricTestRunner.class)
public class EnvironmentAndRoleTest extends AppTestSupport {

    @Test
    public void roleChoiceAndEnvironmentSwitch() {
        SelectIdActivity pickDoctor = Robolectric.buildActivity(SelectIdActivity.class).setup().get();
        tap(pickDoctor.findViewById(R.id.doctor_ll));
        // Tapping the doctor row marks its image selected before the choice is confirmed.
        assertTrue(pickDoctor.findViewById(R.id.doctor_img).isSelected());
        tap(pickDoctor.findViewById(R.id.choiceTypeTv));
        assertOpened(pickDoctor, MedicalMainActivity.class);
        assertTrue(pickDoctor.isFinishing());
        assertEquals("doctor", LoginUtilsManager.getInstance().getLoginType());

        // A fresh picker confirmed without tapping a row opens MainActivity and stores "user", so
        // user is the default choice.
        SelectIdActivity pickUser = Robolectric.buildActivity(SelectIdActivity.class).setup().get();
        tap(pickUser.findViewById(R.id.choiceTypeTv));
        assertOpened(pickUser, MainActivity.class);
        assertEquals("user", LoginUtilsManager.getInstance().getLoginType());

        ContextAwitchActivity environments = Robolectric.buildActivity(ContextAwitchActivity.class).setup().get();
        tap(environments.findViewById(R.id.testTv));
        assertOpened(environments, SplashActivity.class);
        assertEquals("https://test.app.example/api/", LoginUtilsManager.getInstance().getHost());
        // A new instance reads the saved host back into its label, which shows the switch was
        // stored rather than held by the old screen.
        ContextAwitchActivity reopened = Robolectric.buildActivity(ContextAwitchActivity.class).setup().get();
        assertEquals("当前环境为：测试环境", ((TextView) reopened.findViewById(R.id.contentTv)).getText().toString());
        tap(reopened.findViewById(R.id.produceTv));
        assertOpened(reopened, SplashActivity.class);
        assertEquals("https://app.example/api/", LoginUtilsManager.getInstance().getHost());
        assertEquals("当前环境为：生产环境", ((TextView) Robolectric.buildActivity(ContextAwitchActivity.class).setup().get()
                .findViewById(R.id.contentTv)).getText().toString());
    }

    /**
     * getNextStartedActivity consumes the intent it returns and returns null when nothing was
     * started, which fails here with a NullPointerException.
     */
    private static void assertOpened(Activity from, Class<?> screen) {
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }
}
