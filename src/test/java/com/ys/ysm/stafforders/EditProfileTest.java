/*
 * Checks that staff profile edits persist and that a reopened profile keeps its stored address.
 * The test changes the name, title, expertise and introduction, and replaces one certificate
 * through the removal tap and the add slot. It saves and verifies the Mine tab and the server's
 * doctor data. It then reopens the profile from the avatar with a different injected position,
 * grants location late through the RxPermissions fragment, and lets the fix arrive. It then
 * confirms that the stored address survives both on screen and after saving.
 */
package com.ys.ysm.stafforders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ys.ysm.MedicalMainActivity;
import com.ys.ysm.R;
import com.ys.ysm.mediafragment.MediaMineFragment;
import com.ys.ysm.ui.media.EditInfoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The staff member edits the profile (基本信息 and 认证信息); what was saved shows next time. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest extends StaffTestSupport {

    /**
     * The injected position is cleared after each test so that later tests start without it.
     */
    @After
    public void noFix() {
        System.clearProperty("ysm.location");
    }

    @Test
    public void savedProfileShowsNextTimeAndKeepsTheStoredAddress() {
        MedicalMainActivity main = staffMain("13900000009"); // 邵景行, 南山区科苑路33号
        main.findViewById(R.id.radioButton_mine).performClick();
        MediaMineFragment mine = mineFragment(main);
        idleUntil(() -> "邵景行".contentEquals(((TextView) mine.getView().findViewById(R.id.tvName)).getText()));
        mine.getView().findViewById(R.id.edit_img).performClick();
        EditInfoActivity edit = follow(main);
        idleUntil(() -> "邵景行".contentEquals(((EditText) edit.findViewById(R.id.nameEditTv)).getText()));
        // The address comes from the stored profile, since no position is injected at this point.
        assertEquals("南山区科苑路33号", text(edit, R.id.input_address_new_et));

        ((EditText) edit.findViewById(R.id.nameEditTv)).setText("邵景珩");
        ((EditText) edit.findViewById(R.id.input_profecil_et)).setText("主任医师");
        ((EditText) edit.findViewById(R.id.beGoodAtEdit)).setText("脊柱微创，关节置换");
        ((EditText) edit.findViewById(R.id.introduceTv)).setText("从事骨科临床工作二十年");
        // 认证信息: the first certificate is replaced by a new one (a tap removes an image)
        RecyclerView certificates = edit.findViewById(R.id.rv_athor1_list);
        relayout(edit);
        // Tapping row 0 removes the first certificate. After the relayout, the one kept sits at
        // row 0 and the add slot moves to row 1.
        tapRow(certificates, 0);
        relayout(edit);
        tapRow(certificates, 1);
        chooseInDialog("相册");
        answerPicker(edit, photo("new_certificate"));
        edit.findViewById(R.id.release_posts_tv).performClick();
        idleUntil(edit::isFinishing);
        idleUntil(() -> "邵景珩".contentEquals(((TextView) mine.getView().findViewById(R.id.tvName)).getText()));
        assertEquals("主任医师", text(main, R.id.tvDoctor));

        // The server copy is read back directly. Two certificates remain (the kept one first, then
        // the new one), and practice_img is unchanged because no practice photo was touched.
        JsonObject saved = appGet("doctor/doctor_data").getAsJsonObject("data");
        String[] certs = saved.get("title_img").getAsString().split(",");
        assertEquals(2, certs.length);
        assertTrue(certs[0], certs[0].endsWith("/files/cert_8_b.png"));
        assertTrue(saved.get("practice_img").getAsString().endsWith("/files/practice_8.png"));

        // opened again from the avatar (no "type"), with the device elsewhere: the stored address stays
        System.setProperty("ysm.location", "22.543,114.057,深圳市,0755,440304,深圳市福田区深南大道1号");
        passTime();
        // Opened from the avatar instead of the edit icon, with the device now elsewhere, the form
        // must still show the stored address rather than the new fix.
        mine.getView().findViewById(R.id.user_head_img).performClick();
        EditInfoActivity again = follow(main);
        idleUntil(() -> "邵景珩".contentEquals(((EditText) again.findViewById(R.id.nameEditTv)).getText()));
        assertEquals("主任医师", ((EditText) again.findViewById(R.id.input_profecil_et)).getText().toString());
        assertEquals("脊柱微创，关节置换", ((EditText) again.findViewById(R.id.beGoodAtEdit)).getText().toString());
        assertEquals("从事骨科临床工作二十年", ((EditText) again.findViewById(R.id.introduceTv)).getText().toString());
        // the user allows location only now (the system prompt was up while the profile loaded): the fix arrives
        android.app.Fragment asker = again.getFragmentManager().findFragmentByTag("RxPermissions");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The permission result is delivered straight to the RxPermissions fragment, as if the
        // prompt was answered only now, after the profile had already loaded.
        asker.onRequestPermissionsResult(42, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        shadowIdle();
        // Even after the late fix arrives, the address field keeps the stored value.
        assertEquals("南山区科苑路33号", text(again, R.id.input_address_new_et));
        again.findViewById(R.id.release_posts_tv).performClick();
        idleUntil(again::isFinishing);
        // Saving again must not overwrite the server's address with the device's new position.
        assertEquals("南山区科苑路33号", appGet("doctor/doctor_data").getAsJsonObject("data").get("address").getAsString());
    }

    /** Lets the location fix and the profile reply both arrive. */
    private static void shadowIdle() {
        // Twenty rounds, each advancing time and then sleeping, give both background callbacks a
        // chance to post before the next assertion.
        for (int i = 0; i < 20; i++) {
            passTime();
            sleep(20);
        }
    }

    /**
     * The Mine fragment is found among attached fragments by type, failing the test if it is not
     * there.
     */
    private static MediaMineFragment mineFragment(MedicalMainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MediaMineFragment) {
                return (MediaMineFragment) f;
            }
        }
        throw new AssertionError("no Mine tab");
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
