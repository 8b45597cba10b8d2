/*
 * Exercises the video detail screen against the backend after a login. It covers like, collect,
 * comment and share, and the watch countdown whose end removes the overlay. It also covers the
 * refusal of an empty comment, and the error state when the backend address refuses connections.
 * The counts are read as integers from their text views and compared with values taken at the
 * start, because the server keeps them across runs. Icons are compared by the drawable resource
 * they were created from.
 */
package com.ys.ysm.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ys.ysm.R;
import com.ys.ysm.tool.LoginUtilsManager;
import com.ys.ysm.tool.interceptor.RetrofitHelper;
import com.ys.ysm.ui.VideoDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.ServerSocket;

/** Video detail: like, collect, comment, share, the watch reward, and a network fault. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailTest extends ContentTestSupport {

    @Test
    public void likeCollectCommentAndShare() {
        logIn("13800000001", "abc12345");
        VideoDetailActivity detail = open("9");
        TextView ups = detail.findViewById(R.id.zan_count_tv);
        TextView collects = detail.findViewById(R.id.collect_count_tv);
        TextView comments = detail.findViewById(R.id.msg_count_tv);
        // The baselines are taken from the screen, not from constants, since earlier runs may have
        // changed the server's counts.
        int up0 = number(ups);
        int collect0 = number(collects);
        int comment0 = number(comments);
        assertEquals(R.drawable.video_zan, icon(detail, R.id.zanImg));
        assertEquals(R.drawable.video_collect, icon(detail, R.id.collectImage));

        detail.findViewById(R.id.zanImg).performClick();
        idleUntil(() -> number(ups) == up0 + 1);
        assertEquals(R.drawable.zan_true, icon(detail, R.id.zanImg));
        detail.findViewById(R.id.collectImage).performClick();
        idleUntil(() -> number(collects) == collect0 + 1);
        assertEquals(R.drawable.collect_true, icon(detail, R.id.collectImage));

        detail.findViewById(R.id.relase_comment_tv).performClick();
        // The latest dialog is the comment dialog the tap just opened. Its own send button carries
        // the same id as the screen's button.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.write_comment_tv)).setText("备孕前三个月开始补叶酸");
        dialog.findViewById(R.id.relase_comment_tv).performClick();
        idleUntil(() -> number(comments) == comment0 + 1);
        assertTrue(texts(detail.findViewById(R.id.rv_comment_list)).contains("备孕前三个月开始补叶酸"));
        // A successful post must close the dialog. The empty-comment test checks the opposite
        // case, where it stays open.
        assertTrue(!dialog.isShowing());

        detail.findViewById(R.id.rela_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_weixinhaoyou).performClick();
        idleUntil(() -> "分享成功".equals(lastToast()));

        // what the server keeps shows when the video is opened again; then undo like and collect
        VideoDetailActivity again = open("9");
        // The reopened screen has loaded fresh, so up0 + 1 here proves the like was stored, not
        // just drawn.
        assertEquals(up0 + 1, number(again.findViewById(R.id.zan_count_tv)));
        assertEquals(R.drawable.zan_true, icon(again, R.id.zanImg));
        again.findViewById(R.id.zanImg).performClick();
        // Undoing like and collect brings both counts back to the baselines, so the next run sees
        // the same starting values.
        idleUntil(() -> number(again.findViewById(R.id.zan_count_tv)) == up0);
        assertEquals(R.drawable.video_zan, icon(again, R.id.zanImg));
        again.findViewById(R.id.collectImage).performClick();
        idleUntil(() -> number(again.findViewById(R.id.collect_count_tv)) == collect0);
        assertEquals(R.drawable.video_collect, icon(again, R.id.collectImage));
    }

    @Test
    public void watchingTheLookTimeEarnsTheRewardOnce() {
        logIn("13800000001", "abc12345");
        VideoDetailActivity detail = open("12");
        View overlay = detail.findViewById(R.id.bgRela);
        TextView countdown = detail.findViewById(R.id.check_code_tv);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        provideSurfaces(detail.getWindow().getDecorView());
        // The countdown reads like "53s" until it turns into "已完成". The regex check comes first
        // because seconds throws NumberFormatException on any text that is not digits followed by
        // s.
        advanceUntil(() -> countdown.getText().toString().matches("\\d+s") && seconds(countdown) <= 50);

        // a like on the way reloads the detail, but the video and its countdown go on
        detail.findViewById(R.id.zanImg).performClick();
        idleUntil(() -> icon(detail, R.id.zanImg) == R.drawable.zan_true);
        provideSurfaces(detail.getWindow().getDecorView());
        // The second bound, above 50, catches a countdown that restarted after the reload. The
        // assert below then fails with the shown text instead of timing out.
        advanceUntil(() -> seconds(countdown) <= 40 || seconds(countdown) > 50);
        assertTrue(countdown.getText().toString(), seconds(countdown) <= 40);
        advanceUntil(() -> "已完成".equals(countdown.getText().toString()));
        assertEquals(View.GONE, overlay.getVisibility());

        // rewarded: the video opened again asks for no more watching
        VideoDetailActivity again = open("12");
        // The overlay is already gone on a fresh open, so the reward state comes from the server.
        assertEquals(View.GONE, again.findViewById(R.id.bgRela).getVisibility());
    }

    @Test
    public void emptyCommentIsRefused() {
        logIn("13800000001", "abc12345");
        VideoDetailActivity detail = open("3");
        // Unlike the first test, this opens the dialog through the write_comment_tv field; the
        // dialog's send button is then tapped with nothing typed.
        detail.findViewById(R.id.write_comment_tv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.relase_comment_tv).performClick();
        assertEquals("请输入", lastToast());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void networkFaultShowsTheErrorState() throws Exception {
        String host = LoginUtilsManager.getInstance().getHost();
        int deadPort;
        // Port 0 makes the system pick a free port. Closing the socket at once leaves a port where
        // nothing listens, so connections to it are refused.
        try (ServerSocket s = new ServerSocket(0)) {
            deadPort = s.getLocalPort();
        }
        try {
            useHost("http://127.0.0.1:" + deadPort + "/api/");
            // This screen is built directly, not through open, because open waits for a play count
            // that never arrives when loads fail.
            VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class,
                    new Intent().putExtra("videoId", "3")).setup().get();
            idleUntil(() -> texts(detail.findViewById(R.id.stateLayout)).contains("加载失败"));
        } finally {
            // The saved host is put back even if the wait fails, so later tests reach the real
            // backend.
            useHost(host);
        }
    }

    private static VideoDetailActivity open(String videoId) {
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class,
                new Intent().putExtra("videoId", videoId)).setup().get();
        TextView plays = detail.findViewById(R.id.play_count_tv);
        idleUntil(() -> plays.getText().toString().endsWith("播放"));
        return detail;
    }

    /** Points the app at another backend address, as the environment switch does; the client is rebuilt. */
    private static void useHost(String host) throws Exception {
        LoginUtilsManager.getInstance().saveHost(host);
        // RetrofitHelper keeps its client in the static field mInstance. Setting it to null
        // through reflection makes the next use build a client with the saved host.
        Field instance = RetrofitHelper.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static int seconds(TextView countdown) {
        // Only the letter s is removed, so "45s" gives 45; any other text makes parseInt throw.
        return Integer.parseInt(countdown.getText().toString().replace("s", ""));
    }

    private static int number(View view) {
        // The trim lets a count with spaces around it still parse.
        return Integer.parseInt(((TextView) view).getText().toString().trim());
    }

    private static int icon(VideoDetailActivity detail, int id) {
        return shadowOf(((ImageView) detail.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
