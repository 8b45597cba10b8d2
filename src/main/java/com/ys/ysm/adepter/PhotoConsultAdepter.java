/*
 * Shows the chosen photos in a RecyclerView, followed by one "add" cell, with at most nine cells
 * in all. getItemCount adds one slot for the add cell to the number of paths and caps the total at
 * MAX. getItemViewType marks the slot just after the last path as the add cell. onCreateViewHolder
 * inflates a different layout for each of the two types, and onBindViewHolder loads an image only
 * into photo cells. setData appends to the same list object the constructor received and then
 * redraws every cell.
 */
package com.ys.ysm.adepter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ys.ysm.R;

import java.util.ArrayList;

public class PhotoConsultAdepter extends RecyclerView.Adapter<PhotoConsultAdepter.PhotoViewHolder> {
    private LayoutInflater inflater;
    private ArrayList<String> photoPaths;
    private Context mContext;
    /**
     * Cap on the cell count, add cell included: 8 paths give 8 photos plus the add cell, while 9
     * or more paths give 9 photo cells and no add cell.
     */
    public final int MAX = 9;//最大张数
    public static final int TYPE_ADD = 1;//添加按钮类型
    public static final int TYPE_PHOTO = 2;//普通图片类型

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show up
     * on the next notify.
     */
    public PhotoConsultAdepter(Context mContext, ArrayList<String> photoPaths) {
        this.photoPaths = photoPaths;
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view stays null only for a type other than the two that getItemViewType returns.
        View view = null;
        switch (viewType) {
            case TYPE_ADD:
                view = inflater.inflate(R.layout.list_item_advertise_image, parent, false);
                break;
            case TYPE_PHOTO:
                view = inflater.inflate(R.layout.photo_advertise_item, parent, false);
                break;
        }
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PhotoViewHolder holder, final int position) {

        // Add cells get no binding and keep the layout exactly as it was inflated.
        if (getItemViewType(position) == TYPE_PHOTO) {
            // Crops to fill the cell, keeps memory caching on, and caches both the source image
            // and the transformed image on disk.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);

            Glide.with(mContext)
                    .load(photoPaths.get(position))
                    .thumbnail(0.1f)
                    .apply(options)
                    .into(holder.ivPicture);
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot is added for the add cell, for example 3 paths give 4 cells, and 12 paths
        // give 13, which is capped to 9.
        int count = photoPaths.size() + 1;
        if (count > MAX) {
            return MAX;
        } else
            return count;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 paths, position 3 equals size and becomes the add cell. With 9 paths, positions
        // run only from 0 to 8, so every cell is a photo.
        return (position == photoPaths.size() && position != MAX) ? TYPE_ADD : TYPE_PHOTO;
    }

    /**
     * Appends rather than replaces, so calling it twice with the same list shows each path twice,
     * up to the MAX cap.
     */
    public void setData(ArrayList<String> lists){
        photoPaths.addAll(lists);
        notifyDataSetChanged();
    }
    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivPicture;
        private LinearLayout llDelete;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            ivPicture = itemView.findViewById(R.id.ivPicture);
            llDelete = itemView.findViewById(R.id.llDelete);
        }
    }
}
