/*
 * Requests runtime permissions through AndPermission and then starts video recording or gallery
 * selection. chooseVideo and chooseMultiVideos show a BottomMenuDialog with two options. Index 0
 * goes to CameraVideoActivity and any other index goes to ChooseVideoActivity, and the caller's
 * callback is passed along to whichever one starts. captureVideo instead fires the system capture
 * intent into a timestamped file and returns that file at once. A later result for it is
 * recognised with isOK, which shares the same request code.
 */
package com.ys.ysm.tool.video;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;

import com.huantansheng.easyphotos.utils.file.FileUtils;
import com.yanzhenjie.permission.AndPermission;
import com.ys.commontools.tools.LogHelper;
import com.ys.commontools.tools.ToastHelper;
import com.ys.ysm.tool.EventConfig;
import com.ys.ysm.tool.video.bottomdialog.BottomMenuDialog;
import com.ys.ysm.tool.video.bottomdialog.MenuBean;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VideoChooser {

    /**
     * Shared by the startActivityForResult call in captureVideo and the check in isOK, so both
     * must keep the same value or isOK never matches.
     */
    @Deprecated
    private static final int CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE = 4625;

    /**
     * Capture video to File.
     * 拍摄视频.
     *
     * @param activity Activity.
     */
    @Deprecated
    public static File captureVideo(Activity activity) {
        // The name is "post" plus the current millisecond time, so each call gets a new file in
        // the app's own Movies directory.
        final File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "post" + System.currentTimeMillis() + ".mp4");
        // The permission request completes later, so the file is returned before recording starts;
        // if permission is denied, nothing is ever written to it.
        AndPermission.with(activity).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
            .onGranted(permissions -> {
                Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                // EXTRA_OUTPUT makes the camera app write into this file, and the write-URI flag
                // lets that app write through the URI.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getUri(file));
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // Quality 0 is MediaStore's low quality, the duration limit is 15 seconds, and the
                // size cap is 5 * 1024 * 1024 = 5,242,880 bytes.
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
                intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15);//限制时长
                intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 5 * 1024 * 1024L);
                activity.startActivityForResult(intent, CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE);
            })
            .onDenied(permissions -> ToastHelper.show("权限授予失败！")).start();
        // Logs the target path on every call, whether or not recording ever happens.
        LogHelper.e( file.getAbsolutePath());
        return file;
    }
    /**
     * Because it extends VideoCallback, the same start methods accept it, and an implementer must
     * provide both the single-file and list forms.
     */
    public interface MultiVideoCallback extends VideoCallback {
        void onGetVideo(List<File> files);
    }

    public interface VideoCallback {
        void onGetVideo(File file);
    }

    /**
     * Asks for storage, camera and audio permissions, then lets the user record a video or pick one from the gallery.
     * 录制或从相册选择视频.
     *
     * @param context Context.
     */
    public static void chooseVideo(Context context, VideoCallback callback) {
        AndPermission.with(context).permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .onGranted(permissions -> {
                    // The menu opens only when the granted list holds four entries; otherwise this
                    // branch does nothing.
                    if (permissions.size() == 4) {
                        new BottomMenuDialog.Builder<String>(context)
                                .setDataList(Arrays.asList("录制", "从相册选择"), MenuBean::new)
                                .setOnDismissListener(dialog -> {
                                    // Posts VIDEOUPLOAD on every dismissal, whether it follows an
                                    // item tap, the cancel row or a back press.
                                    EventBus.getDefault().post(EventConfig.VIDEOUPLOAD);
                                })
                                .setOnItemClickListener((s, i) -> {
                                    // i indexes the list above: 0 is the record entry and 1 is the
                                    // gallery entry.
                                    if (i == 0) {
                                        CameraVideoActivity.start(context, callback);
                                    } else {
                                        ChooseVideoActivity.start(context, callback);
                                    }
                                }).show();
                    }
                })
                .onDenied(permissions -> {
                    ToastHelper.show("权限授予失败,请到设置-权限管理中开启！");
                })
                .start();
    }

    /**
     * Asks for storage, camera and audio permissions, then lets the user record videos or pick them from the gallery.
     * 录制或从相册选择多个视频.
     *
     * @param context Context.
     */
    public static void chooseMultiVideos(Context context, MultiVideoCallback callback) {
        // Same flow as chooseVideo, but with no dismiss listener, so no event is posted when the
        // menu closes.
        AndPermission.with(context).permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .onGranted(permissions -> {
                    if (permissions.size() == 4) {
                        new BottomMenuDialog.Builder<String>(context)
                                .setDataList(Arrays.asList("录制", "从相册选择"), MenuBean::new)
                                .setOnItemClickListener((s, i) -> {
                                    if (i == 0) {
                                        CameraVideoActivity.start(context, callback);
                                    } else {
                                        ChooseVideoActivity.start(context, callback);
                                    }
                                }).show();
                    }
                })
                .onDenied(permissions -> ToastHelper.show("权限授予失败,请到设置-权限管理中开启！"))
                .start();
    }


    @Deprecated
    public static boolean isOK(int resultCode, int requestCode) {
        // True only for RESULT_OK together with the request code used by captureVideo.
        return resultCode == Activity.RESULT_OK && requestCode == CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE;
    }
}
