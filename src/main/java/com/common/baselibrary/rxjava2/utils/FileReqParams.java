package com.common.baselibrary.rxjava2.utils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Multipart upload body: one form part named "file" holding the file's bytes.
 */
public class FileReqParams {

    public static final String FILE_PART_NAME = "file";

    /**
     * @param mime the file's MIME type, e.g. {@code MIMEConstant.Image.mime}
     */
    public static RequestBody create(File file, String mime) {
        RequestBody fileBody = RequestBody.create(MediaType.parse(mime), file);
        return new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(FILE_PART_NAME, file.getName(), fileBody)
                .build();
    }
}
