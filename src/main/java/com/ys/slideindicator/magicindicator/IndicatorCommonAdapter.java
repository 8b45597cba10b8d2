/*
 * Supplies tab titles and a selection indicator for a pager header, built from a list of strings.
 * getCount and getTitleView read categoryList and build one ScaleTransitionPagerTitleView per
 * entry, and each title's clicks go to the optional OnTabClickListener. getIndicator builds either
 * a line indicator or a wrap indicator, depending on indicatorType. Style values sit in fields set
 * through chained setters and are read only when views are built, so they must be set before the
 * navigator asks for views.
 */
package com.ys.slideindicator.magicindicator;

import android.content.Context;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.ys.slideindicator.magicindicator.buildins.UIUtil;
import com.ys.slideindicator.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.ys.slideindicator.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.ys.slideindicator.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.ys.slideindicator.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.ys.slideindicator.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;
import com.ys.slideindicator.magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView;

import java.util.List;

public class IndicatorCommonAdapter extends CommonNavigatorAdapter {
    private List<String> categoryList;
    private IndicatorType indicatorType;
    private int indexPositiopn=-1;
    /**
     * Colors are ARGB ints; the default title color is white with alpha 0xdd, so unselected titles
     * are slightly transparent next to the opaque selected color.
     */
    private int defaultColor = 0xddffffff;
    private int selectedColor = 0xffffffff;
    private int indicatorColor = 0xffffffff;
    /**
     * Offset and height are in dp; getIndicator converts them to pixels with UIUtil.dip2px for the
     * line's x offset and thickness.
     */
    private int indicatorOffset = 0;
    private int indicatorHeight = 3;
    private int textSize = 16;
    private float minimumTextScale = 1.0f;

    public enum IndicatorType {
        Linear,
        Wrap
    }

    /**
     * Leaves indicatorType null, so getIndicator takes the WrapPagerIndicator branch.
     */
    public IndicatorCommonAdapter(List<String> categoryList) {
        this.categoryList = categoryList;
    }

    public IndicatorCommonAdapter(IndicatorType indicatorType,List<String> categoryList) {
        this.indicatorType=indicatorType;
        this.categoryList = categoryList;
    }

    @Override
    public int getCount() {
        // categoryList must be non-null; an empty list gives zero tabs.
        return categoryList.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int position) {
            ScaleTransitionPagerTitleView scaleTitleView = new ScaleTransitionPagerTitleView(context);
        scaleTitleView.setText(categoryList.get(position));
        scaleTitleView.setTextSize(textSize);
        scaleTitleView.setNormalColor(defaultColor);
        scaleTitleView.setSelectedColor(selectedColor);
        scaleTitleView.setMinScale(minimumTextScale);
        // position is captured per title, so each click reports the index that title was built
        // for. The listener field is read at click time, so clicks are dropped while it is null.
        scaleTitleView.setOnClickListener((v)-> {
            if(onTabClickListener!=null)
               onTabClickListener.onTabClick(position);
        });
        return scaleTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        IPagerIndicator localIPagerIndicator;
        // Only an explicit Linear type picks the line indicator; Wrap and a null type both take
        // the else branch.
        if (indicatorType==IndicatorType.Linear) {
            LinePagerIndicator localLinePagerIndicator = new LinePagerIndicator(context);
            localLinePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
            localLinePagerIndicator.setEndInterpolator(new DecelerateInterpolator(1.0F));
            localLinePagerIndicator.setMode(1);
            localLinePagerIndicator.setRoundRadius(indicatorHeight);
            localLinePagerIndicator.setXOffset(UIUtil.dip2px(context, indicatorOffset));
            localLinePagerIndicator.setLineHeight(UIUtil.dip2px(context, indicatorHeight));
            localLinePagerIndicator.setColors(indicatorColor);
            localIPagerIndicator = localLinePagerIndicator;
        } else {
            WrapPagerIndicator localWrapPagerIndicator = new WrapPagerIndicator(context);
            localWrapPagerIndicator.setFillColor(indicatorColor);
            localIPagerIndicator = localWrapPagerIndicator;
        }
        return localIPagerIndicator;
    }

    /**
     * Replacing the list and notifying makes the navigator rebuild its views. The style setters
     * below do not notify, so their values only reach views built afterwards.
     */
    public void setDataList( List<String> categoryList){
        this.categoryList=categoryList;
        notifyDataSetChanged();
    }

    public void setInidex(int indexPositiopn){
        this.indexPositiopn=indexPositiopn;
        notifyDataSetChanged();
    }


    /**
     * Each setter returns this so calls chain, e.g. new
     * IndicatorCommonAdapter(list).setTextSize(14).setSelectedColor(0xff000000).
     */
    public IndicatorCommonAdapter setDefaultColor(int defaultColor) {
        this.defaultColor = defaultColor;
        return this;

    }

    public IndicatorCommonAdapter setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
        return this;
    }

    public IndicatorCommonAdapter setIndicatorOffset(int indicatorOffset) {
        this.indicatorOffset = indicatorOffset;
        return this;
    }

    public IndicatorCommonAdapter setIndicatorHeight(int indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
        return this;
    }

    public IndicatorCommonAdapter setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        return this;
    }

    public IndicatorCommonAdapter setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public IndicatorCommonAdapter setMinimumTextScale(float minimumTextScale) {
        this.minimumTextScale = minimumTextScale;
        return this;
    }

    /**
     * Null until setOnTabClickListener is called. The click lambdas read this field when clicked,
     * so a listener set later still gets clicks from titles already built.
     */
    private OnTabClickListener onTabClickListener;

    public interface OnTabClickListener {
        void onTabClick(int position);

    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

}
