/*
 * Builds each cell as a vertical LinearLayout holding a square image in a grey rounded frame,
 * followed by a caption shown only for the add cell. The caption's visibility is fixed at creation
 * from the view type, so it depends on RecyclerView keeping the two types apart when reusing
 * holders. onBindViewHolder takes child 0 as the image. It shows the upload icon for the add cell,
 * and otherwise loads the path with Glide, using PhotoAlbumAdepter.isUrl to choose between a web
 * address and a local file.
 */
package com.ys.ysm.albumadepter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ys.ysm.R;

import java.io.File;
import java.util.List;

/**
 * Photo grid of the staff application (certificates): the picked images in rounded frames, and
 * an upload cell captioned "上传图片". A tap on an image removes it (AlbumManager).
 */
public class PhotoAlbumNewAdepter extends BaseRecyclerViewAdapter {

    public PhotoAlbumNewAdepter(Context context, List<String> list, int maxCount) {
        super(context, list, maxCount);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        float density = parent.getResources().getDisplayMetrics().density;
        LinearLayout cell = new LinearLayout(parent.getContext());
        cell.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (4 * density);
        cell.setPadding(pad, pad, pad, pad);
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        SquareImageView image = new SquareImageView(parent.getContext());
        GradientDrawable frame = new GradientDrawable();
        frame.setColor(Color.parseColor("#F5F5F5"));
        // The corner radius is 6dp. With setClipToOutline, the image content is clipped to this
        // rounded background's outline, so cropped photos get rounded corners too.
        frame.setCornerRadius(6 * density);
        image.setBackground(frame);
        image.setClipToOutline(true);
        cell.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView caption = new TextView(parent.getContext());
        caption.setText("上传图片");
        caption.setTextColor(Color.parseColor("#999999"));
        caption.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        caption.setGravity(Gravity.CENTER);
        caption.setVisibility(viewType == TYPE_ADD ? TextView.VISIBLE : TextView.GONE);
        cell.addView(caption, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ImageView image = (ImageView) ((LinearLayout) holder.itemView).getChildAt(0);
        if (getItemViewType(position) == TYPE_ADD) {
            Glide.with(context).clear(image);
            // CENTER_INSIDE keeps the icon at its own size unless it is larger than the cell,
            // whereas image cells crop to fill the square.
            image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            image.setImageResource(R.drawable.upload_image_icon);
        } else {
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String path = list.get(position);
            Glide.with(context).load(PhotoAlbumAdepter.isUrl(path) ? path : new File(path)).into(image);
        }
    }
}
