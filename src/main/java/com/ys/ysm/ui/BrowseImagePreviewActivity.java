/*
 * Full-screen pager that shows a list of image URLs, one fragment each, with a page counter and a
 * button that saves the current image. start() packs the list and the starting index into the
 * intent. beforeSetView reads them back, builds the fragments, attaches a page listener and only
 * then jumps to the starting page, so the counter follows the jump. Saving is delegated to the
 * fragment at the pager's current position.
 */
package com.ys.ysm.ui;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.baselibrary.base.BaseActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.ys.commontools.tools.adapter.GeneralFragmentPagerAdapter;
import com.ys.ysm.R;
import com.ys.ysm.tool.BrowseImageFragment;

import java.util.ArrayList;
import java.util.List;

public class BrowseImagePreviewActivity extends BaseActivity {

    private static final String EXTRA_PICTURE_LIST = "picture_list";
    private static final String EXTRA_SELECT_POSITION = "select_position";

    /**
     * selectPosition is a zero-based index into pictureList and is not range-checked here.
     */
    public static void start(Context context, ArrayList<String> pictureList, int selectPosition) {
        Intent starter = new Intent(context, BrowseImagePreviewActivity.class);
        starter.putStringArrayListExtra(EXTRA_PICTURE_LIST, pictureList);
        starter.putExtra(EXTRA_SELECT_POSITION, selectPosition);
        context.startActivity(starter);
    }
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.tvPage)
    TextView mTvPage;

    private ArrayList<String> mPictureList;
    private List<BrowseImageFragment> mImageFragments;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_browse_image_preview;
    }

    @Override
    protected void beforeSetView() {
        initView();
        initImageBrower();
    }

    private void initView() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true,0.2f)
                .init();
    }

    private void initImageBrower() {
        mPictureList = getIntent().getStringArrayListExtra(EXTRA_PICTURE_LIST);
        int selectPosition = getIntent().getIntExtra(EXTRA_SELECT_POSITION, 0);
        mImageFragments = new ArrayList<>();
        for (String url : mPictureList) {
            mImageFragments.add(BrowseImageFragment.newInstance(url));
        }
        // The counter starts at 1 whatever selectPosition is. The listener corrects it when
        // setCurrentItem moves to a different page.
        mTvPage.setText(String.format("%s/%s", 1, mPictureList.size()));
        // Setting the limit to the page count keeps every loaded fragment attached, rather than
        // letting the pager destroy distant ones.
        mViewPager.setOffscreenPageLimit(mImageFragments.size());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTvPage.setText(String.format("%s/%s", mViewPager.getCurrentItem() + 1, mImageFragments.size()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewPager.setAdapter(new GeneralFragmentPagerAdapter(getSupportFragmentManager(), mImageFragments));
        // Called after the listener is attached so that the jump fires onPageSelected. For
        // example, selectPosition 2 of 5 images makes the counter read 3/5. The jump is made
        // without animation.
        mViewPager.setCurrentItem(selectPosition, false);
    }

    @OnClick(R.id.tvSavePic)
    void tvSavePic() {
        // Returns early on an empty list, where get(0) would throw.
        if (mImageFragments.size() == 0) {
            return;
        }
        mImageFragments.get(mViewPager.getCurrentItem()).savePicture();
    }

}
