/*
 * Passes an image list and a starting page through the intent extras and shows them in a pager.
 * start() packs both extras. beforeSetView() unpacks them, builds one fragment per image, and
 * wires a listener that keeps the counter in step. It then attaches the adapter, jumps to the
 * starting page and writes the first counter text.
 */
package com.ys.ysm.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.common.baselibrary.base.BaseActivity;
import com.ys.commontools.tools.adapter.GeneralFragmentPagerAdapter;
import com.ys.ysm.R;
import com.ys.ysm.tool.BrowseImageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager over the chat's images (local paths or URLs), swiped one by one, with a
 * "current/total" counter. The list and the page to open on come in the extras.
 */
public class BrowserViewPagerActivity extends BaseActivity {

    public static final String EXTRA_PICTURE_LIST = "picture_list";
    public static final String EXTRA_SELECT_POSITION = "select_position";

    /**
     * position is the zero-based image to open on.
     */
    public static void start(Context context, ArrayList<String> pictures, int position) {
        Intent starter = new Intent(context, BrowserViewPagerActivity.class);
        starter.putStringArrayListExtra(EXTRA_PICTURE_LIST, pictures);
        starter.putExtra(EXTRA_SELECT_POSITION, position);
        context.startActivity(starter);
    }

    @BindView(R.id.tvPage)
    TextView tvPage;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_browser_view_pager;
    }

    @Override
    protected void beforeSetView() {
        ArrayList<String> pictures = getIntent().getStringArrayListExtra(EXTRA_PICTURE_LIST);
        int position = getIntent().getIntExtra(EXTRA_SELECT_POSITION, 0);
        List<BrowseImageFragment> pages = new ArrayList<>();
        // The list extra must be present, because the loop reads it without a null check.
        for (String picture : pictures) {
            pages.add(BrowseImageFragment.newInstance(picture));
        }
        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                // page is zero-based, so the second page of five shows "2/5".
                tvPage.setText(String.format("%s/%s", page + 1, pages.size()));
            }
        });
        viewPager.setAdapter(new GeneralFragmentPagerAdapter(getSupportFragmentManager(), pages));
        // false jumps straight to the page without a scroll animation. ViewPager clamps an index
        // past the end to the last page.
        viewPager.setCurrentItem(position, false);
        // Reads getCurrentItem() so the clamped page is what gets shown. It is set here because
        // onPageSelected does not fire when the pager stays on page 0.
        tvPage.setText(String.format("%s/%s", viewPager.getCurrentItem() + 1, pages.size()));
    }
}
