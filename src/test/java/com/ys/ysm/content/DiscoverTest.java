/*
 * Drives the Discover tab against the backend after a login. It waits for the tab to fill, then
 * checks the lecture strip and the category tabs. It opens a topic from the first category's list
 * and toggles its like, reading the like icon as the drawable resource it was built from. The
 * topic is then rebuilt from the same intent to show that the server kept the change.
 */
package com.ys.ysm.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ys.ysm.MainActivity;
import com.ys.ysm.R;
import com.ys.ysm.fragment.DiscoverFragment;
import com.ys.ysm.fragment.KindOfFragment;
import com.ys.ysm.ui.TopicDetailNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** Discover tab: doctors strip and category tabs, the topics of a category, a topic's like and unlike. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest extends ContentTestSupport {

    @Test
    public void discoverListsTopicsAndLikesOne() {
        logIn("13800000002", "abc12345");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DiscoverFragment discover = fragment(main.getSupportFragmentManager().getFragments(), DiscoverFragment.class);
        idleUntil(() -> texts(discover.getView()).contains("医保异地就医备案流程说明"));
        List<String> shown = texts(discover.getView());
        // the most viewed lectures in the doctors strip, the article categories as tabs
        assertTrue(shown.toString(), shown.contains("冠心病患者如何安全运动"));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("健康资讯", "疾病预防", "育儿知识", "饮食营养")));

        KindOfFragment first = fragment(discover.getChildFragmentManager().getFragments(), KindOfFragment.class);
        RecyclerView topics = first.getView().findViewById(R.id.rv_list);
        clickRow(topics, "医保异地就医备案流程说明");
        TopicDetailNewActivity topic = follow(main);
        ImageView zan = topic.findViewById(R.id.imageZan);
        idleUntil(() -> zan.getDrawable() != null);
        // Whether the topic starts out liked depends on what earlier runs left on the server, so
        // the starting icon is recorded rather than assumed.
        int before = shadowOf(zan.getDrawable()).getCreatedFromResId();

        topic.findViewById(R.id.zanIcon).performClick();
        idleUntil(() -> shadowOf(zan.getDrawable()).getCreatedFromResId() != before);
        int after = shadowOf(zan.getDrawable()).getCreatedFromResId();
        // The expected icon is the other one of the pair: a start of zan_img must turn into
        // zan_true, and a start of zan_true must turn into zan_img.
        assertEquals(before == R.drawable.zan_true ? R.drawable.zan_img : R.drawable.zan_true, after);

        // the server keeps it: the topic opened again shows the same state
        Intent again = topic.getIntent();
        // A fresh activity carries none of the first one's state, so the icon it ends up showing
        // can only come from its own load.
        TopicDetailNewActivity reopened = Robolectric.buildActivity(TopicDetailNewActivity.class, again).setup().get();
        ImageView zan2 = reopened.findViewById(R.id.imageZan);
        idleUntil(() -> zan2.getDrawable() != null && shadowOf(zan2.getDrawable()).getCreatedFromResId() == after);

        reopened.findViewById(R.id.zanIcon).performClick();
        // Tapping again brings back the starting icon, which leaves the server state as the test
        // found it.
        idleUntil(() -> shadowOf(zan2.getDrawable()).getCreatedFromResId() == before);
    }
}
