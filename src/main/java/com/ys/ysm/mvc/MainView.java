/*
 * A LinearLayout for the main screen's tab bar. It holds four ButterKnife-bound radio-button tabs,
 * slots for a RadioGroup and a ViewPager, and the fragment list that goes with them, and it
 * implements the click listener interface.
 */
package com.ys.ysm.mvc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindViews;

import com.ys.ysm.R;

import java.util.ArrayList;
import java.util.List;

public class MainView extends LinearLayout implements View.OnClickListener {
    /**
     * The list follows this id order, so index 0 is games and index 3 is mine.
     */
    @BindViews({R.id.radioButton_games, R.id.radioButton_home, R.id.radioButton_cart,
            R.id.radioButton_mine})
    List<RadioButton> radioButtons;
    RadioGroup radioGroup;
    ViewPager viewPager;
    //记住上次点的是哪一个tab
    private int lastTabPosition = 0;

    List<Fragment> fragments = new ArrayList<>();

    public MainView(Context context) {
        super(context);
    }

    public MainView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }




    @Override
    public void onClick(View view) {

    }
}
