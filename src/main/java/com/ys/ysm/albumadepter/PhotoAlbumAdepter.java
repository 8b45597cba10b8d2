/*
 * Builds each grid cell in code as a padded FrameLayout whose first child is a square image. Image
 * cells also get a round "×" badge in the top end corner. onBindViewHolder relies on that child
 * order: it reads child 0 as the image, shows the upload icon for the add cell, and otherwise
 * loads the path through Glide. isUrl decides whether a path is loaded as a web address or as a
 * local file, and PhotoAlbumNewAdepter uses it too.
 */
package com.ys.ysm.albumadepter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ys.ysm.R;

import java.io.File;
import java.util.List;

/**
 * Photo grid of the forms (posts, records, refunds): square thumbnails of the picked images, each
 * with a small "×" (a tap removes it), and the upload cell at the end.
 */
public class PhotoAlbumAdepter extends BaseRecyclerViewAdapter {

    public PhotoAlbumAdepter(Context context, List<String> list, int maxCount) {
        super(context, list, maxCount);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        float density = parent.getResources().getDisplayMetrics().density;
        FrameLayout cell = new FrameLayout(parent.getContext());
        // 4dp of padding around each cell, converted with the screen density: at density 3 that is
        // 12px.
        int pad = (int) (4 * density);
        cell.setPadding(pad, pad, pad, pad);
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        SquareImageView image = new SquareImageView(parent.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Only image cells get the badge, which works because RecyclerView only reuses a holder
        // for items of the same view type.
        if (viewType == TYPE_IMAGE) {
            TextView delete = new TextView(parent.getContext());
            delete.setText("×");
            delete.setTextColor(Color.WHITE);
            delete.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            delete.setGravity(Gravity.CENTER);
            GradientDrawable round = new GradientDrawable();
            round.setShape(GradientDrawable.OVAL);
            round.setColor(Color.parseColor("#99000000"));
            delete.setBackground(round);
            int size = (int) (18 * density);
            cell.addView(delete, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
        }
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ImageView image = (ImageView) ((FrameLayout) holder.itemView).getChildAt(0);
        if (getItemViewType(position) == TYPE_ADD) {
            // Clearing cancels any Glide load still pending on a reused view, so a late image
            // cannot replace the upload icon.
            Glide.with(context).clear(image);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setImageResource(R.drawable.upload_image_icon);
        } else {
            // The scale type is set again on each bind because an add-cell bind changes it to
            // FIT_CENTER.
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String path = list.get(position);
            Glide.with(context).load(isUrl(path) ? path : new File(path)).into(image);
        }
    }

    static boolean isUrl(String path) {
        return path != null && (path.startsWith("http://") || path.startsWith("https://"));
    }
}
