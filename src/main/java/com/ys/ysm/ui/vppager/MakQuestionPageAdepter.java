package com.ys.ysm.ui.vppager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.common.baselibrary.base.MyFragmentPagerAdapter;

import java.util.List;

/**
 * The category pages of the video lists: one fragment per tab, the same pager adapter as
 * {@link MyFragmentPagerAdapter}, under the name these screens import.
 */
public class MakQuestionPageAdepter extends MyFragmentPagerAdapter {

    public MakQuestionPageAdepter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
