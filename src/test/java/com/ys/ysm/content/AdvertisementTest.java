package com.ys.ysm.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.ys.ysm.MainActivity;
import com.ys.ysm.MedicalMainActivity;
import com.ys.ysm.R;
import com.ys.ysm.bean.SplashVideoBean;
import com.ys.ysm.tool.LoginUtilsManager;
import com.ys.ysm.ui.HospitalVisitsActivity;
import com.ys.ysm.ui.SearchMedicalActivity;
import com.ys.ysm.ui.SelectedLectureActivity;
import com.ys.ysm.ui.advertise.AdevertiseVideoActivity;
import com.ys.ysm.ui.user.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/** The start-up advertisement the splash shows when start_video has a video. */
@RunWith(RobolectricTestRunner.class)
public class AdvertisementTest extends ContentTestSupport {

    @Test
    public void countdownThenTheMainScreen() {
        // a video longer than the advertisement's 5 s, so the countdown decides
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(20000, 0);
            info.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            return info;
        });
        AdevertiseVideoActivity ad = startToAdvertisement();
        TextView skip = ad.findViewById(R.id.tv_count_timer);
        advanceUntil(() -> skip.getVisibility() == View.VISIBLE && skip.getText().toString().matches("跳过\\ds"));
        advanceUntil(ad::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void skipOpensTheStaffMainScreenForStaff() {
        LoginUtilsManager.getInstance().saveLoginType("doctor");
        AdevertiseVideoActivity ad = startToAdvertisement();
        TextView skip = ad.findViewById(R.id.tv_count_timer);
        advanceUntil(() -> skip.getVisibility() == View.VISIBLE);
        skip.performClick();
        assertEquals(MedicalMainActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tappingTheAdOpensItsLink() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(20000, 0);
            info.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            return info;
        });
        AdevertiseVideoActivity ad = startToAdvertisement();   // start_video links to the lectures (5)
        TextView skip = ad.findViewById(R.id.tv_count_timer);
        advanceUntil(() -> skip.getVisibility() == View.VISIBLE && skip.getText().toString().matches("跳过\\ds"));
        ad.findViewById(R.id.ewla).performClick();
        assertEquals(SelectedLectureActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
        // the countdown stops with the tap, so its end opens no main screen over the lectures
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertNull(shadowOf(ad).getNextStartedActivity());
        assertFalse(ad.isFinishing());

        Class<?>[] byLink = {null, null, SearchMedicalActivity.class, HospitalVisitsActivity.class, MainActivity.class};
        for (int link = 2; link <= 4; link++) {
            SplashVideoBean bean = new Gson().fromJson("{\"data\":{\"video\":\"http://127.0.0.1:" + server.port()
                    + "/files/start_video.mp4\",\"time\":5,\"link_type\":" + link + "}}", SplashVideoBean.class);
            AdevertiseVideoActivity other = Robolectric.buildActivity(AdevertiseVideoActivity.class,
                    new Intent().putExtra("data", bean)).setup().get();
            other.findViewById(R.id.ewla).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Intent opened = shadowOf(other).getNextStartedActivity();
            assertEquals(byLink[link].getName(), opened.getComponent().getClassName());
            if (link == 3) {
                assertEquals("is_hot", opened.getStringExtra("is_hot"));
            }
        }
    }

    /** Opens the app at the splash, accepts the first-run agreement and follows it to the advertisement. */
    private static AdevertiseVideoActivity startToAdvertisement() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        AdevertiseVideoActivity ad = follow(splash);
        provideSurfaces(ad.getWindow().getDecorView());
        return ad;
    }
}
