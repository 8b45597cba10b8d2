package com.ys.ysm.albumadepter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Base of the photo-album grids that AlbumManager drives: the caller's list of image paths, one
 * cell each, followed by an "add" cell of view type {@link #TYPE_ADD} (AlbumManager opens the
 * picker on it and removes an image when its cell is tapped). With a maximum of -1 the add cell
 * is always there; otherwise it goes once the list holds the maximum.
 */
public abstract class BaseRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_IMAGE = 0;
    public static final int TYPE_ADD = 1;

    protected final Context context;
    protected final List<String> list;
    protected final int maxCount;

    public BaseRecyclerViewAdapter(Context context, List<String> list, int maxCount) {
        this.context = context;
        this.list = list;
        this.maxCount = maxCount;
    }

    private int imageCount() {
        return list == null ? 0 : list.size();
    }

    private boolean showsAdd() {
        return maxCount < 0 || imageCount() < maxCount;
    }

    @Override
    public int getItemCount() {
        return imageCount() + (showsAdd() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < imageCount() ? TYPE_IMAGE : TYPE_ADD;
    }

    /** An image view as high as it is wide, for the grid cells. */
    protected static class SquareImageView extends AppCompatImageView {
        public SquareImageView(@NonNull Context context) {
            super(context);
        }

        public SquareImageView(@NonNull Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
