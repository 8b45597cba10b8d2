/*
 * Adapts a list of videos to ViewPager pages, building each card in code: a rounded grey
 * background, a cropped cover image and a one-line title over a dark strip at the bottom. setData
 * replaces the adapter's own copy of the list. Because getItemPosition returns POSITION_NONE, the
 * pager rebuilds every page after a change. instantiateItem returns the card view itself, which
 * isViewFromObject and destroyItem rely on.
 */
package com.ys.ysm.vpadepter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.ys.ysm.bean.HomeIndexBean;
import com.ys.ysm.ui.VideoDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's lecture pager: one card per video (cover image, title along the bottom); a tap
 * opens the video's detail screen.
 */
public class HotMusicVpAdapter extends PagerAdapter {

    private final Context context;
    /**
     * The adapter keeps its own list, so later changes to the caller's list do not show until
     * setData is called again.
     */
    private final List<HomeIndexBean.DataBean.VideoBean> data = new ArrayList<>();

    public HotMusicVpAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<HomeIndexBean.DataBean.VideoBean> videos) {
        // A null argument just empties the pager, giving a count of 0.
        data.clear();
        if (videos != null) {
            data.addAll(videos);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes ViewPager drop and recreate every page after notifyDataSetChanged,
        // so replaced data shows at once instead of old cached cards.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        HomeIndexBean.DataBean.VideoBean video = data.get(position);
        // Sizes are in dp times density; at density 3 the 8 dp corner becomes 24 px.
        float density = context.getResources().getDisplayMetrics().density;
        FrameLayout card = new FrameLayout(context);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#EEEEEE"));
        bg.setCornerRadius(8 * density);
        card.setBackground(bg);
        // Clipping to the outline of the rounded background keeps the cover image inside the
        // rounded corners.
        card.setClipToOutline(true);
        ImageView cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        card.addView(cover, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Glide.with(context).load(video.getImage()).into(cover);
        TextView title = new TextView(context);
        title.setText(video.getTitle());
        title.setTextColor(Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        title.setSingleLine(true);
        title.setEllipsize(TextUtils.TruncateAt.END);
        // 10 dp of horizontal padding and half that vertically; at density 2 that is 20 px and 10
        // px.
        int pad = (int) (10 * density);
        title.setPadding(pad, pad / 2, pad, pad / 2);
        // The semi-transparent black strip keeps the white title legible on a light cover.
        title.setBackgroundColor(Color.parseColor("#66000000"));
        card.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        card.setOnClickListener(v -> {
            // The id is turned into a string by concatenation, so the detail screen receives
            // "videoId" as a String extra.
            Intent intent = new Intent(context, VideoDetailActivity.class).putExtra("videoId", "" + video.getId());
            // Starting an activity from a non-Activity context without NEW_TASK throws, so the
            // flag is added only in that case.
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        });
        // The same card object is added to the container and returned, and isViewFromObject
        // matches the two by identity.
        container.addView(card);
        return card;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the view that instantiateItem returned for this page.
        container.removeView((View) object);
    }
}
