/*
 * Shows picked images in a RecyclerView, followed by an add cell while fewer than maxImgCount
 * images are held. The adapter keeps its own list: setImages copies what it is given and getImages
 * returns a copy, so callers must call setImages for a change to show. Each cell is built in code
 * as an image plus a delete badge, and binding switches it between image mode and add mode. Clicks
 * read the holder's current position at tap time and report it, or -1 for the add cell, to the two
 * listeners.
 */
package com.ys.ysm.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.common.baselibrary.imagepicker.bean.ImageItem;
import com.ys.ysm.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid of picked images (ImageItem) with an add cell while fewer than maxImgCount are picked.
 * A tap on an image reports its position, a tap on the add cell reports -1; the "×" on an image
 * reports its position to the delete listener. setImages copies the list it is given.
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface DeleteCallBackListener {
        void delete(int position);
    }

    private final Context context;
    private final int maxImgCount;
    /**
     * Owned by the adapter and never handed out; positions 0..size-1 map to these items, and any
     * position at or past size is the add cell.
     */
    private final List<ImageItem> images = new ArrayList<>();
    private OnRecyclerViewItemClickListener onItemClickListener;
    private DeleteCallBackListener deleteCallBackListener;

    public ImagePickerAdapter(Context context, List<ImageItem> data, int maxImgCount) {
        this.context = context;
        this.maxImgCount = maxImgCount;
        setImages(data);
    }

    public void setImages(List<ImageItem> data) {
        // A null list gives an empty grid with just the add cell; copying keeps later changes to
        // the caller's list from reaching the adapter unseen.
        List<ImageItem> copy = data == null ? new ArrayList<>() : new ArrayList<>(data);
        images.clear();
        images.addAll(copy);
        notifyDataSetChanged();
    }

    public List<ImageItem> getImages() {
        return new ArrayList<>(images);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setDeleteCallBackListener(DeleteCallBackListener listener) {
        this.deleteCallBackListener = listener;
    }

    /**
     * Example: maxImgCount 9 with 3 images gives 4 cells, with the add cell at position 3; with 9
     * images there are 9 cells and no add cell. A maxImgCount of 0 or less never shows it.
     */
    private boolean showsAdd() {
        return images.size() < maxImgCount;
    }

    @Override
    public int getItemCount() {
        return images.size() + (showsAdd() ? 1 : 0);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Sizes are in dp scaled by density: at density 2.0 the padding is 8 px and the delete
        // badge 36 px square.
        float density = parent.getResources().getDisplayMetrics().density;
        FrameLayout cell = new FrameLayout(parent.getContext());
        int pad = (int) (4 * density);
        cell.setPadding(pad, pad, pad, pad);
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        SquareImageView image = new SquareImageView(parent.getContext());
        // Child 0 must be the image and child 1 the delete badge, because onBindViewHolder finds
        // them by index.
        cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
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
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; there is one
        // view type, so any cell can be rebound as either mode.
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FrameLayout cell = (FrameLayout) holder.itemView;
        ImageView image = (ImageView) cell.getChildAt(0);
        View delete = cell.getChildAt(1);
        if (position >= images.size()) {
            // Clearing cancels any Glide load still bound to this recycled view, so an earlier
            // image cannot replace the add icon once it finishes.
            Glide.with(context).clear(image);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setImageResource(R.drawable.upload_image_icon);
            // The badge's click listener from an earlier image binding may remain, but a GONE view
            // takes no taps.
            delete.setVisibility(View.GONE);
            cell.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, -1);
                }
            });
            return;
        }
        ImageItem item = images.get(position);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(item.path == null ? null : new File(item.path)).into(image);
        delete.setVisibility(View.VISIBLE);
        delete.setOnClickListener(v -> {
            // The position is read when tapped, not captured at bind time, because deletions shift
            // items without rebinding every cell; NO_POSITION, during pending adapter updates, is
            // ignored.
            int pos = holder.getAdapterPosition();
            if (deleteCallBackListener != null && pos != RecyclerView.NO_POSITION) {
                deleteCallBackListener.delete(pos);
            }
        });
        cell.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(v, pos);
            }
        });
    }

    /** Image view as high as it is wide. */
    private static class SquareImageView extends AppCompatImageView {
        SquareImageView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Passing the width spec as the height spec makes the view exactly as tall as it is
            // wide, so every cell is square whatever the column width.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
