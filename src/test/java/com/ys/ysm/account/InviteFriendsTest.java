/*
 * Opens the invite screen from the reward row of the Mine tab grid for a logged-in user. The
 * invite code comes straight from the backend's user/my_info record and is compared with the label
 * on the screen. The QR bitmap is read back pixel by pixel and decoded with ZXing to check that it
 * links to the register page carrying the same code. Tapping invite shows a share sheet, and
 * choosing the wexinLL option closes the sheet but leaves the invite screen open.
 */
package com.ys.ysm.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ys.ysm.AppTestSupport;
import com.ys.ysm.MainActivity;
import com.ys.ysm.R;
import com.ys.ysm.tool.LoginUtilsManager;
import com.ys.ysm.ui.ShareFriendActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Invite friends from the Mine grid: the user's invite code and its QR image, shared through WeChat. */
@RunWith(RobolectricTestRunner.class)
public class InviteFriendsTest extends AppTestSupport {

    @Test
    public void showsInviteCodeAndSharesIt() throws Exception {
        registerAccount("13706000001", "pass1234");
        logIn("13706000001", "pass1234");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.radioButton_mine));
        RecyclerView grid = mineTab(main).findViewById(R.id.rv_list);
        TextView name = main.findViewById(R.id.user_name_tv);
        // The grid rows and the name both load after the tab opens, so the test waits for both
        // before asking the backend for the code.
        idleUntil(() -> row(grid, "有奖推荐") != null && "用户0001".equals(name.getText().toString()));
        String code = backend("user/my_info", null, LoginUtilsManager.getInstance().getToken())
                .getAsJsonObject("data").getAsJsonObject("user").get("code").getAsString();

        tap(row(grid, "有奖推荐"));
        ShareFriendActivity share = follow(main);
        assertEquals("邀请码 : " + code, ((TextView) share.findViewById(R.id.inviteCodeTv)).getText().toString());
        Bitmap qr = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.qrcodeImageview)).getDrawable()).getBitmap();
        // getPixels fills one ARGB int per pixel, row by row, the layout RGBLuminanceSource
        // expects; a 2 by 3 bitmap gives 6 entries.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        // HybridBinarizer turns the luminance into black and white before QRCodeReader decodes it;
        // an image with no readable code throws NotFoundException, which the throws clause lets
        // fail the test.
        assertEquals("http://share.example/publish/register.html?code=" + code, link);

        tap(share.findViewById(R.id.invite_friend_tv));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        tap(sheet.findViewById(R.id.wexinLL));
        assertFalse(sheet.isShowing());
        assertFalse(share.isFinishing());
    }
}
