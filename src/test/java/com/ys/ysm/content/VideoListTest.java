/*
 * Opens the video category screen the way an H5 page does, by calling shareMedicalStyle on the
 * "android" bridge of a web screen. It then checks the category tabs, switches to the second
 * category and narrows it with the search box. It opens one video, whose intent must carry that
 * video's id. A separate copy of the screen is then recreated by the system, and its restored
 * first tab must show the same rows as before recreation.
 */
package com.ys.ysm.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ys.ysm.R;
import com.ys.ysm.tool.AndroidInterface;
import com.ys.ysm.ui.VideoDetailActivity;
import com.ys.ysm.ui.media.VideoListActivity;
import com.ys.ysm.webview.WebviewKtActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

/** Videos by category, opened by an H5 page through the bridge's shareMedicalStyle. */
@RunWith(RobolectricTestRunner.class)
public class VideoListTest extends ContentTestSupport {

    @Test
    public void categoriesListsSearchAndOpenAVideo() {
        WebviewKtActivity web = Robolectric.buildActivity(WebviewKtActivity.class, new Intent()
                .putExtra("title", "积分商城").putExtra("url", "http://shop.example/h5/index.html#/points_store")
                .putExtra("isTop", "2")).setup().get();
        // The bridge object is fetched from the WebView shadow under the name it was registered
        // with, so the test can call it the way page script would.
        AndroidInterface bridge = (AndroidInterface) shadowOf((WebView) web.findViewById(R.id.webView))
                .getJavascriptInterface("android");
        bridge.shareMedicalStyle();
        // The bridge may start the screen after a post to the main thread, so the test waits for
        // the intent before following it.
        idleUntil(() -> shadowOf(web).peekNextStartedActivity() != null);
        VideoListActivity list = follow(web);

        ViewPager pager = list.findViewById(R.id.vp_pager);
        idleUntil(() -> pager.getAdapter() != null && texts(page(pager)).contains("八段锦入门"));
        assertTrue(texts(list.findViewById(R.id.magicIndicator_cate)).containsAll(Arrays.asList("健康科普", "护理技巧", "康复训练")));

        // Index 1 is the second category tab. The wait below checks for that category's videos,
        // and the assert after it confirms the first tab's video is gone.
        pager.setCurrentItem(1);
        idleUntil(() -> texts(page(pager)).containsAll(Arrays.asList("居家伤口换药的正确步骤", "PICC导管日常维护", "新生儿抚触手法")));
        assertFalse(texts(page(pager)).contains("八段锦入门"));

        ((EditText) list.findViewById(R.id.input_type_et)).setText("PICC");
        idleUntil(() -> texts(page(pager)).contains("PICC导管日常维护") && !texts(page(pager)).contains("新生儿抚触手法"));

        RecyclerView rows = page(pager).findViewById(R.id.rv_list);
        clickRow(rows, "PICC导管日常维护");
        VideoDetailActivity detail = follow(list);
        TextView title = detail.findViewById(R.id.title_text_tv);
        idleUntil(() -> "PICC导管日常维护".equals(title.getText().toString()));
        // The detail screen gets only the id through its intent; "14" is the id the list row
        // handed on for this video.
        assertEquals("14", detail.getIntent().getStringExtra("videoId"));

        // recreated by the system (a rotation): the restored tab keeps to its category
        ActivityController<VideoListActivity> screen = Robolectric.buildActivity(VideoListActivity.class, list.getIntent()).setup();
        ViewPager first = screen.get().findViewById(R.id.vp_pager);
        idleUntil(() -> first.getAdapter() != null && texts(page(first)).contains("八段锦入门"));
        List<String> shown = texts(page(first));
        // recreate destroys the activity and builds it again from its saved state, as a rotation
        // would. This is why page 0 is looked up in the restored activity instead of through the
        // old pager.
        VideoListActivity restored = screen.recreate().get();
        idleUntil(() -> {
            Fragment tab = restoredPage(restored, 0);
            // The restored tab must show exactly the rows captured before recreation, in the same
            // order, not just a subset.
            return tab != null && tab.getView() != null && texts(tab.getView()).equals(shown);
        });
    }

    private static View page(ViewPager pager) {
        // Same lookup as in the other content tests: the fragment at the pager's current index,
        // read through a FragmentPagerAdapter cast.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }
}
