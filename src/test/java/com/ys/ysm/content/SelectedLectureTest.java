/*
 * Walks from the Discover tab's "查看全部" link to the lecture screen, with no login. It checks the
 * categories and videos there, then opens one category's pager. In that pager it checks which
 * videos show and which do not, then narrows them with the search box. Last, a pull-to-refresh
 * must reload the list and return the refresh layout to its idle state.
 */
package com.ys.ysm.content;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.ys.ysm.MainActivity;
import com.ys.ysm.R;
import com.ys.ysm.fragment.DiscoverFragment;
import com.ys.ysm.ui.SelectedLectureActivity;
import com.ys.ysm.ui.SelectedLectureVideoListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** Selected lectures: categories and videos, a category's list with live search, pull-to-refresh. */
@RunWith(RobolectricTestRunner.class)
public class SelectedLectureTest extends ContentTestSupport {

    @Test
    public void lecturesByCategoryWithSearchAndRefresh() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DiscoverFragment discover = fragment(main.getSupportFragmentManager().getFragments(), DiscoverFragment.class);
        idleUntil(() -> texts(discover.getView()).contains("查看全部"));
        discover.getView().findViewById(R.id.query_all_tv).performClick();
        SelectedLectureActivity lectures = follow(main);

        RecyclerView cates = lectures.findViewById(R.id.rv_list);
        RecyclerView videos = lectures.findViewById(R.id.rv_recommended_list);
        idleUntil(() -> texts(cates).contains("儿童健康") && texts(videos).contains("冠心病患者如何安全运动"));
        assertTrue(texts(cates).containsAll(Arrays.asList("慢病管理", "女性健康", "营养膳食", "心理健康")));

        clickRow(cates, "儿童健康");
        SelectedLectureVideoListActivity list = follow(lectures);
        ViewPager pager = list.findViewById(R.id.vp_pager);
        // The tapped category is expected to open on pager index 1. The title check waits until
        // that page has loaded its rows, because the adapter is set before the data arrives.
        idleUntil(() -> pager.getAdapter() != null && pager.getCurrentItem() == 1
                && texts(page(pager)).contains("宝宝辅食添加时间表"));
        List<String> shown = texts(page(pager));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("儿童近视的早期预防", "儿童发热的家庭处理")));
        // This video is in the lecture screen's recommended list, so its absence shows the page is
        // limited to the tapped category.
        assertFalse(shown.toString(), shown.contains("冠心病患者如何安全运动"));

        // live search: every edit reloads the shown category with the key
        ((EditText) list.findViewById(R.id.input_type_et)).setText("近视");
        // Both halves are needed: right after the edit the old rows are still on screen, so
        // checking only for the match would pass too early.
        idleUntil(() -> texts(page(pager)).contains("儿童近视的早期预防") && !texts(page(pager)).contains("宝宝辅食添加时间表"));

        // pull-to-refresh reloads the list and stops: another viewer's play (707 -> 708) shows after the pull
        assertTrue(texts(page(pager)).contains("707"));
        // The server-side step runs before the pull, so the count shown earlier (707) can only
        // change through the refresh.
        backend("user/video_detail?id=11", null, null);
        SmartRefreshLayout refresh = list.findViewById(R.id.smartRefresh);
        refresh.autoRefresh();
        // advanceUntil is used here, not idleUntil, because the refresh animation needs the main
        // looper's clock to move forward. RefreshState.None means the layout has finished
        // refreshing, not just loaded data.
        advanceUntil(() -> texts(page(pager)).contains("708") && refresh.getState() == RefreshState.None);
        assertTrue(texts(page(pager)).contains("儿童近视的早期预防"));
    }
    /** The view of the pager's current page. */
    private static View page(ViewPager pager) {
        // The adapter is cast to FragmentPagerAdapter, so this throws ClassCastException if the
        // pager is given another adapter type. The getView of the item at the current index is the
        // page the checks read.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }
}
