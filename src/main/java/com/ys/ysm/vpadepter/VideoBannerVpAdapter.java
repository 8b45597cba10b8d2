/*
 * Adapts banner entries to ViewPager pages, each a cropped, rounded image built in code. setData
 * replaces the adapter's own copy of the list, and POSITION_NONE makes the pager rebuild all pages
 * after each change. On a tap, open() always notifies the optional screen listener first, even
 * when the banner has no target. It then picks a web page or a video detail screen from the
 * banner's type.
 */
package com.ys.ysm.vpadepter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.ys.ysm.bean.VideoCateBean;
import com.ys.ysm.ui.VideoDetailActivity;
import com.ys.ysm.webview.WebviewKtActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The lecture screen's banner pager: one image per banner. A tap first tells the screen (which
 * stops its playing video), then opens the banner's target: type 2 is a web page at value_id,
 * any other type the video whose id is value_id.
 */
public class VideoBannerVpAdapter extends PagerAdapter {

    /**
     * A callback with no arguments; the screen only learns that some banner was tapped, not which
     * one.
     */
    public interface OnClickListener {
        void onClick();
    }

    private final Context context;
    private final List<VideoCateBean.DataBean.BannerBean> data = new ArrayList<>();
    /**
     * May stay null; open() checks it before calling.
     */
    private OnClickListener onClickListener;

    public VideoBannerVpAdapter(Context context) {
        this.context = context;
    }

    public void setOnClickListener(OnClickListener listener) {
        this.onClickListener = listener;
    }

    public void setData(List<VideoCateBean.DataBean.BannerBean> banners) {
        data.clear();
        // A null list just empties the pager.
        if (banners != null) {
            data.addAll(banners);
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
        // Every page is recreated after notifyDataSetChanged, so swapped banners appear at once.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        VideoCateBean.DataBean.BannerBean banner = data.get(position);
        float density = context.getResources().getDisplayMetrics().density;
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#EEEEEE"));
        // At density 2 the 8 dp corner radius is 16 px.
        bg.setCornerRadius(8 * density);
        image.setBackground(bg);
        // Clipping to the rounded background outline keeps the image inside the rounded corners.
        image.setClipToOutline(true);
        Glide.with(context).load(banner.getImages()).into(image);
        image.setOnClickListener(v -> open(banner));
        // Each page fills the pager in both directions.
        container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return image;
    }

    private void open(VideoCateBean.DataBean.BannerBean banner) {
        // This runs before the target checks, so the screen is notified even when nothing opens.
        if (onClickListener != null) {
            onClickListener.onClick();
        }
        // A null value_id becomes "", and the next check then returns without opening anything.
        String target = banner.getValue_id() == null ? "" : String.valueOf(banner.getValue_id());
        if (TextUtils.isEmpty(target)) {
            return;
        }
        Intent intent;
        // The type is compared through String.valueOf, so a numeric 2 and the string "2" both open
        // the web page; any other value, including null ("null"), opens a video.
        if ("2".equals(String.valueOf(banner.getType()))) {
            intent = new Intent(context, WebviewKtActivity.class).putExtra("url", target);
        } else {
            intent = new Intent(context, VideoDetailActivity.class).putExtra("videoId", target);
        }
        // NEW_TASK is required when the context is not an Activity; without it startActivity
        // throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the image view returned for this page.
        container.removeView((View) object);
    }
}
