package com.ys.ysm.tool.video;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Records one video with the device's camera app (MediaStore.ACTION_VIDEO_CAPTURE) into a file of
 * this app, handed over through the FileProvider. The recorded file goes to the callback given to
 * {@link #start}; a cancelled or empty recording just closes the screen. The screen shows nothing
 * of its own.
 */
public class CameraVideoActivity extends AppCompatActivity {

    private static final int REQUEST_VIDEO_CAPTURE = 4626;
    private static final String STATE_FILE = "video_file";

    private static VideoChooser.VideoCallback pendingCallback;

    private File videoFile;

    /**
     * Opens the camera; the recorded video's file goes to callback.
     */
    public static void start(Context context, VideoChooser.VideoCallback callback) {
        pendingCallback = callback;
        Intent intent = new Intent(context, CameraVideoActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Recreated while the camera app was in front: the recording is already under way.
            String path = savedInstanceState.getString(STATE_FILE);
            videoFile = path == null ? null : new File(path);
            return;
        }
        videoFile = new File(getExternalFilesDir(Environment.DIRECTORY_MOVIES), "video" + System.currentTimeMillis() + ".mp4");
        Uri uri = FileProvider.getUriForFile(this, "com.ys.ysm.fileProvider", videoFile);
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_VIDEO_CAPTURE);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "设备无摄像头", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (videoFile != null) {
            outState.putString(STATE_FILE, videoFile.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_VIDEO_CAPTURE) {
            return;
        }
        VideoChooser.VideoCallback callback = pendingCallback;
        pendingCallback = null;
        if (resultCode == RESULT_OK && videoFile != null && videoFile.length() > 0 && callback != null) {
            callback.onGetVideo(videoFile);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        if (isFinishing()) {
            pendingCallback = null;
        }
        super.onDestroy();
    }
}
