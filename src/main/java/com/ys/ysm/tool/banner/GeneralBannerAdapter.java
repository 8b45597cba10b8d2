package com.ys.ysm.tool.banner;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.ys.commontools.tools.interfaces.ContentConverter;

import java.util.List;

/**
 * Image pages for the youth Banner: each item's image URL (taken from it by the converter) is
 * loaded with Glide, cropped to fill the page. The list is the caller's, so items added later
 * show after notifyDataSetChanged.
 */
public class GeneralBannerAdapter<T> extends BannerImageAdapter<T> {

    private final Context context;
    private final ContentConverter<String, T> imageUrlConverter;

    public GeneralBannerAdapter(Context context, List<T> items, ContentConverter<String, T> imageUrlConverter) {
        super(items);
        this.context = context;
        this.imageUrlConverter = imageUrlConverter;
    }

    @Override
    public void onBindView(BannerImageHolder holder, T data, int position, int size) {
        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(imageUrlConverter.convert(data)).into(holder.imageView);
    }
}
