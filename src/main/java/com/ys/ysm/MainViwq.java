/*
 * Custom FrameLayout that inflates a four-label tab bar over a no-scroll ViewPager and keeps the
 * labels in step with the page. Tapping a label enlarges it and moves the pager. A page change
 * from any source fires onPageSelected, which applies the same sizing, so both paths end in
 * transPosition.
 */
package com.ys.ysm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ys.ysm.tool.NoScrollViewPager;

public class MainViwq extends FrameLayout implements View.OnClickListener {
    private TextView indexTv;
    private TextView messageTv;
    private TextView showStoreTv;
    private TextView mineTv;
    /**
     * Public so the host can attach an adapter and drive pages directly.
     */
    public NoScrollViewPager viewpager;

    public MainViwq(Context context) {
        super(context);
        initView(context);
    }


    public MainViwq(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }


    public MainViwq(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated with attachToRoot true, so the layout's views become children of this
        // FrameLayout; every constructor goes through here.
        View mView = LayoutInflater.from(context).inflate(R.layout.main_new_layout, this, true);
        indexTv = mView.findViewById(R.id.indexTv);
        messageTv = mView.findViewById(R.id.messageTv);
        showStoreTv = mView.findViewById(R.id.showStoreTv);
        mineTv = mView.findViewById(R.id.mineTv);
        viewpager = mView.findViewById(R.id.viewpager);

        initClick();
    }

    private void initClick() {
        indexTv.setOnClickListener(this);
        messageTv.setOnClickListener(this);
        showStoreTv.setOnClickListener(this);
        mineTv.setOnClickListener(this);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                transPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.indexTv:
                // Labels map to pages 0..3 in this order; sizing runs before setCurrentItem, and
                // onPageSelected repeats it when the page actually changes.
                transPosition(0);
                viewpager.setCurrentItem(0);
                break;
            case R.id.messageTv:
                transPosition(1);
                viewpager.setCurrentItem(1);
                break;
            case R.id.showStoreTv:
                transPosition(2);
                viewpager.setCurrentItem(2);
                break;
            case R.id.mineTv:
                transPosition(3);
                viewpager.setCurrentItem(3);
                break;
            // Any other clicked view only resets the sizes to tab 0 without moving the pager.
            default:
                transPosition(0);
                break;
        }
    }

    /**
     * The selected label gets 17 sp and the rest 15 sp, since setTextSize(float) uses sp. E.g.
     * position 2 enlarges showStoreTv only. Positions outside 0..3 leave all sizes unchanged.
     */
    private void transPosition(int position) {
        switch (position) {
            case 0:
                indexTv.setTextSize(17);
                messageTv.setTextSize(15);
                showStoreTv.setTextSize(15);
                mineTv.setTextSize(15);
                break;
            case 1:
                indexTv.setTextSize(15);
                messageTv.setTextSize(17);
                showStoreTv.setTextSize(15);
                mineTv.setTextSize(15);
                break;
            case 2:
                indexTv.setTextSize(15);
                messageTv.setTextSize(15);
                showStoreTv.setTextSize(17);
                mineTv.setTextSize(15);
                break;
            case 3:
                indexTv.setTextSize(15);
                messageTv.setTextSize(15);
                showStoreTv.setTextSize(15);
                mineTv.setTextSize(17);

        }
    }
}
