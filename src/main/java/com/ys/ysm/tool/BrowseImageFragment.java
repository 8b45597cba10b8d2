/*
 * Shows one image inside a pager page and can save that same image to the gallery. The URL travels
 * only through the fragment's arguments: newInstance stores it under ARG_URL, and getUrl reads it
 * back both when the view is built and when savePicture runs, so the page and the saved copy come
 * from one address. The view is built in code with no layout file, and each Glide load is tied to
 * this fragment so it follows the fragment's lifecycle.
 */
package com.ys.ysm.tool;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * One page of the image viewer: the image at its URL, fitted to the screen on black.
 */
public class BrowseImageFragment extends Fragment {

    private static final String ARG_URL = "url";

    /**
     * The URL goes in the arguments Bundle rather than a field because the system restores
     * arguments when it recreates a fragment through its no-argument constructor.
     */
    public static BrowseImageFragment newInstance(String url) {
        BrowseImageFragment fragment = new BrowseImageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Null when the fragment was created without arguments.
     */
    private String getUrl() {
        return getArguments() == null ? null : getArguments().getString(ARG_URL);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        ImageView imageView = new ImageView(inflater.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setBackgroundColor(Color.BLACK);
        Glide.with(this).load(getUrl()).into(imageView);
        return imageView;
    }

    /**
     * Loads this page's image and adds it to the gallery; a toast tells how it went.
     */
    public void savePicture() {
        // Glide.with(fragment) cannot start a load on a fragment that is not attached, so the save
        // is skipped when there is no context.
        if (getContext() == null) {
            return;
        }
        Glide.with(this).asBitmap().load(getUrl()).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // The fragment may have been detached while the bitmap loaded, and without a
                // context there is neither a content resolver nor a toast.
                if (getContext() == null) {
                    return;
                }
                // The current time in the title keeps repeated saves of one image apart; a null
                // result selects the failure toast.
                String uri = MediaStore.Images.Media.insertImage(getContext().getContentResolver(), resource,
                        "ysm_" + System.currentTimeMillis(), null);
                Toast.makeText(getContext(), uri != null ? "保存成功" : "保存失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (getContext() != null) {
                    Toast.makeText(getContext(), "保存失败", Toast.LENGTH_SHORT).show();
                }
            }

            // Nothing to release here, because the bitmap is handed to the gallery inside
            // onResourceReady and never kept.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
