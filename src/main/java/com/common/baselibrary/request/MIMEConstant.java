package com.common.baselibrary.request;

/**
 * MIME types of the files the app uploads.
 */
public enum MIMEConstant {
    Image("image/*"),
    Video("video/*");

    public final String mime;

    MIMEConstant(String mime) {
        this.mime = mime;
    }
}
