/*
 * Checks the health-posts screen. It shows six topic tabs in a fixed order, a pager of six pages
 * and a list of five rows. The title bar's right button finishes this screen and starts
 * ReleasePostsActivity, whose photo album shows one tile.
 */
package com.ys.ysm.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ys.ysm.R;
import com.ys.ysm.ui.healthy.HealthPostsActivity;
import com.ys.ysm.ui.healthy.ReleasePostsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Health posts (健康贴): fixed topic tabs of placeholder rows; the title bar's button opens the new-post album. */
@RunWith(RobolectricTestRunner.class)
public class HealthPostsTest extends HealthTestSupport {

    @Test
    public void topicTabsAndTheNewPostScreen() {
        HealthPostsActivity posts = Robolectric.buildActivity(HealthPostsActivity.class).setup().get();
        // The tab strip fills in after setup, so the test waits for six labels before comparing
        // them in order.
        idleUntil(() -> texts(posts.findViewById(R.id.magicIndicator)).size() == 6);
        assertEquals(Arrays.asList("关注", "推荐", "糖尿病", "高血压", "心血管", "甲状腺"),
                texts(posts.findViewById(R.id.magicIndicator)));
        ViewPager pages = posts.findViewById(R.id.vp_pager);
        assertEquals(6, pages.getAdapter().getCount());
        RecyclerView rows = posts.findViewById(R.id.rv_list);
        assertEquals(5, rows.getAdapter().getItemCount());

        ((ViewGroup) posts.findViewById(R.id.toolbar)).getChildAt(1).performClick();
        assertTrue(posts.isFinishing());
        ReleasePostsActivity release = follow(posts);
        RecyclerView album = release.findViewById(R.id.rv_photo_list);
        idleUntil(() -> album.getChildCount() == 1);
    }
}
