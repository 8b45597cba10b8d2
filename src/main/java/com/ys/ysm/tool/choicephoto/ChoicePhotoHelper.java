/*
 * Lets the user take or pick one photo and hands its File on. Builder.build shows a two-item
 * dialog, and the tapped item decides whether the camera is asked for. pick then sets the
 * ImagePicker instance to single selection and makes sure a retained, view-less ResultFragment is
 * attached to the activity. It then starts ImageGridActivity from that fragment. The result comes
 * back to ResultFragment.onActivityResult, which reads the first ImageItem's path and calls the
 * listener stored on the fragment.
 */
package com.ys.ysm.tool.choicephoto;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.common.baselibrary.imagepicker.ImagePicker;
import com.common.baselibrary.imagepicker.bean.ImageItem;
import com.common.baselibrary.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.io.Serializable;
import java.util.List;

/**
 * One photo from the camera or the album: build() asks "拍照 / 相册", opens the app's image picker
 * for a single image and hands the chosen file to the OnFileCallListener. The picker's answer is
 * received by a small headless fragment, so the calling screen needs no onActivityResult.
 */
public class ChoicePhotoHelper {

    public interface OnFileCallListener {
        void onFile(File file);
    }

    public static class Builder {
        private final FragmentActivity activity;
        private OnFileCallListener listener;

        public Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        public Builder setOnFileCallListener(OnFileCallListener listener) {
            this.listener = listener;
            return this;
        }

        public ChoicePhotoHelper build() {
            // The returned helper holds no state; the work goes on in the dialog's click handler.
            ChoicePhotoHelper helper = new ChoicePhotoHelper();
            // Item 0 is the camera and item 1 the album; the negative button only closes the
            // dialog.
            new AlertDialog.Builder(activity)
                    .setItems(new CharSequence[]{"拍照", "相册"}, (dialog, which) -> pick(which == 0))
                    .setNegativeButton("取消", null)
                    .show();
            return helper;
        }

        private void pick(boolean takePhoto) {
            ImagePicker picker = ImagePicker.getInstance();
            // These settings go on the instance that getInstance returns, which every pick call
            // shares.
            picker.setMultiMode(false);
            picker.setSelectLimit(1);
            FragmentManager fm = activity.getSupportFragmentManager();
            // Reusing the tagged fragment keeps one receiver per activity. commitNow attaches a
            // new fragment at once, so startActivityForResult below runs on an attached fragment.
            ResultFragment fragment = (ResultFragment) fm.findFragmentByTag(ResultFragment.TAG);
            if (fragment == null) {
                fragment = new ResultFragment();
                fm.beginTransaction().add(fragment, ResultFragment.TAG).commitNow();
            }
            // The listener is set again on each pick, so the most recent builder's listener gets
            // the result.
            fragment.listener = listener;
            Intent intent = new Intent(activity, ImageGridActivity.class);
            if (takePhoto) {
                intent.putExtra(ImagePicker.EXTRA_TAKE, true);
            }
            // Starting from the fragment rather than the activity routes the result to
            // ResultFragment.onActivityResult.
            fragment.startActivityForResult(intent, ResultFragment.REQUEST_PICK);
        }
    }

    /** Headless fragment that receives the picker's result. */
    public static class ResultFragment extends Fragment {
        static final String TAG = "ChoicePhotoHelper";
        static final int REQUEST_PICK = 0x5043;

        OnFileCallListener listener;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Retaining the instance keeps the listener field across a configuration change while
            // the picker is open.
            setRetainInstance(true);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Another request code, a cancelled pick or missing data ends here without calling the
            // listener.
            if (requestCode != REQUEST_PICK || resultCode != ImagePicker.RESULT_CODE_ITEMS || data == null) {
                return;
            }
            Serializable items = data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            // The extra must be a non-empty List; with a select limit of 1, only its first item is
            // used.
            if (!(items instanceof List) || ((List<?>) items).isEmpty()) {
                return;
            }
            Object first = ((List<?>) items).get(0);
            // Nothing is called when the item has no path or no listener has been set.
            if (first instanceof ImageItem && ((ImageItem) first).path != null && listener != null) {
                listener.onFile(new File(((ImageItem) first).path));
            }
        }
    }

    /**
     * Only Builder.build creates instances.
     */
    private ChoicePhotoHelper() {
    }
}
