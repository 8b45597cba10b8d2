/*
 * Exercises the profile editor reached from the Mine header for a new account. Saving with no
 * avatar is refused; the image picker's reply is then faked with one small PNG written to the
 * cache directory, and the test checks that the backend stores a file URL whose download matches
 * the PNG byte for byte and that the local login store picks up the same URL. A second visit
 * renames the user, rejecting an empty nickname, and saves an email; myInfo reads the backend's
 * user record to confirm both the email and the unchanged avatar.
 */
package com.ys.ysm.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.common.baselibrary.imagepicker.bean.ImageItem;
import com.common.baselibrary.imagepicker.ui.ImageGridActivity;
import com.google.gson.JsonObject;
import com.ys.ysm.AppTestSupport;
import com.ys.ysm.MainActivity;
import com.ys.ysm.R;
import com.ys.ysm.tool.LoginUtilsManager;
import com.ys.ysm.ui.person.ModifyNicknameActivity;
import com.ys.ysm.ui.person.ModifyPersonDataActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/** Edit profile from the Mine header: nickname, email, then a picked avatar uploaded; Mine shows them. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest extends AppTestSupport {

    @Test
    public void changesNicknameEmailAndAvatar() throws Exception {
        registerAccount("13707000001", "pass1234");
        logIn("13707000001", "pass1234");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.radioButton_mine));
        TextView mineName = main.findViewById(R.id.user_name_tv);
        idleUntil(() -> "用户0001".equals(mineName.getText().toString()));

        tap(main.findViewById(R.id.login_ll));
        ModifyPersonDataActivity profile = follow(main);
        idleUntil(() -> "用户0001".equals(((TextView) profile.findViewById(R.id.nick_name_tv)).getText().toString()));
        tap(profile.findViewById(R.id.sure_ok_tv));
        assertEquals("请上传用户头像", lastToast());

        // a new avatar: the picker hands back one image file, which is uploaded and saved at once
        tap(profile.findViewById(R.id.choice_head_img_rela));
        // The tap starts the picker for a result; capturing that intent lets the reply be fed back
        // without running ImageGridActivity.
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), pick.intent.getComponent().getClassName());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "png", photo);
        ImageItem item = new ImageItem();
        item.path = photo.getAbsolutePath();
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(item);
        // The reply carries result code 1004 and the one-item list under extra_result_items, which
        // the profile screen reads as the picked images.
        shadowOf(profile).receiveResult(pick.intent, 1004, new Intent().putExtra("extra_result_items", picked));
        // The profile screen finishing is the sign that the upload and the save went through.
        idleUntil(profile::isFinishing);
        String avatar = myInfo().get("headimg").getAsString();
        // The URL itself is the assertion message, so a failure shows what came back.
        assertTrue(avatar, avatar.contains("/files/"));
        try (InputStream in = new URL(avatar).openStream()) {
            assertArrayEquals(Files.readAllBytes(photo.toPath()), in.readAllBytes());
        }
        idleUntil(() -> avatar.equals(LoginUtilsManager.getInstance().getAvatar()));

        // nickname, then email
        tap(main.findViewById(R.id.login_ll));
        // The first profile screen has finished, so the second round opens a fresh one from the
        // same Mine header.
        ModifyPersonDataActivity again = follow(main);
        TextView nickname = again.findViewById(R.id.nick_name_tv);
        idleUntil(() -> "用户0001".equals(nickname.getText().toString()));
        tap(again.findViewById(R.id.modify_nickname_rela));
        ModifyNicknameActivity rename = follow(again);
        EditText nameField = rename.findViewById(R.id.nick_name_et);
        nameField.setText("");
        tap(rename.findViewById(R.id.sureTv));
        assertEquals("昵称不能为空", lastToast());
        nameField.setText("小明");
        tap(rename.findViewById(R.id.sureTv));
        idleUntil(() -> rename.isFinishing() && "小明".equals(nickname.getText().toString()));

        ((EditText) again.findViewById(R.id.email_et)).setText("xiaoming@example.com");
        tap(again.findViewById(R.id.sure_ok_tv));
        // Saving the email closes the profile, after which the Mine header shows the new nickname.
        idleUntil(() -> again.isFinishing() && "小明".equals(mineName.getText().toString()));
        JsonObject user = myInfo();
        assertEquals("xiaoming@example.com", user.get("email").getAsString());
        assertEquals(avatar, user.get("headimg").getAsString());
    }

    /**
     * Reads the current user's record from user/my_info with the stored token, unwrapping the data
     * and user objects.
     */
    private static JsonObject myInfo() {
        return backend("user/my_info", null, LoginUtilsManager.getInstance().getToken())
                .getAsJsonObject("data").getAsJsonObject("user");
    }
}
