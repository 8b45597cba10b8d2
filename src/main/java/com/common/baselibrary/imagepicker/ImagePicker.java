package com.common.baselibrary.imagepicker;

import com.common.baselibrary.imagepicker.loader.ImageLoader;

/**
 * Settings of the image picker (one shared instance), read by
 * {@link com.common.baselibrary.imagepicker.ui.ImageGridActivity}. The grid returns its result
 * with result code {@link #RESULT_CODE_ITEMS} and an {@code ArrayList<ImageItem>} under
 * {@link #EXTRA_RESULT_ITEMS}.
 */
public class ImagePicker {

    public static final int RESULT_CODE_ITEMS = 1004;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    /** Intent extra (boolean): open the camera at once instead of the grid. */
    public static final String EXTRA_TAKE = "TAKE";
    /** Intent extra (List of ImageItem): images that start out selected. */
    public static final String EXTRA_IMAGES = "IMAGES";

    private static ImagePicker instance;

    private ImageLoader imageLoader;
    private boolean multiMode = true;
    private int selectLimit = 9;
    private boolean showCamera = true;
    private boolean crop;
    private boolean freeCrop;

    public static synchronized ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /** Multi mode: pick several images and confirm; otherwise one tap returns one image. */
    public boolean isMultiMode() {
        return multiMode;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    /** Whether the grid starts with a camera cell. */
    public boolean isShowCamera() {
        return showCamera;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public boolean isCrop() {
        return crop;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public boolean isFreeCrop() {
        return freeCrop;
    }

    public void setFreeCrop(boolean freeCrop) {
        this.freeCrop = freeCrop;
    }
}
