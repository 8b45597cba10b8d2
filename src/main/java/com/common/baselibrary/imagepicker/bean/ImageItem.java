package com.common.baselibrary.imagepicker.bean;

import java.io.Serializable;

/**
 * One picked image. {@code mimeType} is null for a photo just taken with the camera.
 */
public class ImageItem implements Serializable {

    private static final long serialVersionUID = 1L;

    /** File name. */
    public String name;
    /** Absolute path of the image file. */
    public String path;
    /** Size in bytes. */
    public long size;
    /** e.g. "image/jpeg"; null for a camera photo. */
    public String mimeType;
}
