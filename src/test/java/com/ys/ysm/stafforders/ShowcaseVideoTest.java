package com.ys.ysm.stafforders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.gson.JsonParser;
import com.ys.ysm.MedicalMainActivity;
import com.ys.ysm.R;
import com.ys.ysm.tool.video.ChooseVideoActivity;
import com.ys.ysm.ui.ReleaseVideoActivity;
import com.ys.ysm.ui.ReleaseVideoNewActivity;
import com.ys.ysm.ui.media.MedicalTalentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

/** The staff member's showcase videos (个人风采): publishing, editing and deleting, and the H5 publish page's bridge. */
@RunWith(RobolectricTestRunner.class)
public class ShowcaseVideoTest extends StaffTestSupport {

    /** The device's gallery: one video file, as MediaStore lists it. */
    public static class Gallery extends ContentProvider {
        static File video;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME,
                    MediaStore.Video.Media.DURATION});
            c.addRow(new Object[]{video.getAbsolutePath(), video.getName(), 3000L});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return "video/mp4";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void gallery() throws IOException {
        Gallery.video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "wound_care.mp4");
        try (FileOutputStream out = new FileOutputStream(Gallery.video)) {
            out.write(new byte[2048]);
        }
        Robolectric.setupContentProvider(Gallery.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @Test
    public void publishedVideoAppearsInTheListThenEditAndDelete() {
        MedicalMainActivity main = staffMain("13900000008");
        main.getMediaHomeFragment().getView().findViewById(R.id.tv_four).performClick();
        MedicalTalentActivity talent = follow(main);
        View list = talent.findViewById(R.id.rv_list);

        // the native publish screen (no screen of the app opens it)
        ReleaseVideoNewActivity publish = Robolectric.buildActivity(ReleaseVideoNewActivity.class).setup().get();
        press(publish.findViewById(R.id.release_posts_tv));
        assertEquals("分类不能为空", lastToast());
        openPicker(publish.findViewById(R.id.classfyRela));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        press(publish.findViewById(R.id.release_posts_tv));
        assertEquals("标题不能为空", lastToast());
        ((EditText) publish.findViewById(R.id.inputTitleEdit)).setText("居家伤口换药五步法");
        press(publish.findViewById(R.id.release_posts_tv));
        assertEquals("请选择图片", lastToast());
        press(publish.findViewById(R.id.uploadImage));
        answerPicker(publish, photo("cover"));
        idleUntil(() -> publish.findViewById(R.id.llDeletePhoto).getVisibility() == View.VISIBLE);
        press(publish.findViewById(R.id.release_posts_tv));
        assertEquals("请选择视频", lastToast());

        // the video: 从相册选择 in the bottom menu, then the gallery's file
        press(publish.findViewById(R.id.uploadVideo));
        idleUntil(ShowcaseVideoTest::layoutDialog);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");
        ChooseVideoActivity gallery = follow(publish);
        idleUntil(() -> {
            relayout(gallery);
            return find(gallery.getWindow().getDecorView(), "00:03") != null;
        });
        tap(gallery.getWindow().getDecorView(), "00:03"); // the row of the 3-second video
        idleUntil(() -> publish.findViewById(R.id.llDeleteVideo).getVisibility() == View.VISIBLE);

        press(publish.findViewById(R.id.release_posts_tv));
        idleUntil(publish::isFinishing);
        idleUntil(() -> {
            relayout(talent);
            return find(list, "居家伤口换药五步法") != null;
        });

        // tapping the row opens the (H5) editor with the video's id; the native editor loads and deletes it
        tap(list, "居家伤口换药五步法");
        Intent editor = shadowOf(talent).getNextStartedActivity();
        assertEquals(ReleaseVideoActivity.class.getName(), editor.getComponent().getClassName());
        String id = editor.getStringExtra("id");
        ReleaseVideoNewActivity edit = Robolectric.buildActivity(ReleaseVideoNewActivity.class,
                new Intent(talent, ReleaseVideoNewActivity.class).putExtra("id", id)).setup().get();
        idleUntil(() -> "居家伤口换药五步法".contentEquals(((EditText) edit.findViewById(R.id.inputTitleEdit)).getText()));
        press(edit.findViewById(R.id.btn_right));
        tapInDialog("sure");
        idleUntil(edit::isFinishing);
        idleUntil(() -> {
            relayout(talent);
            return find(list, "居家伤口换药五步法") == null;
        });
    }

    @Test
    public void publishPageGetsItsFilesAndClosesByBackAction() {
        MedicalMainActivity main = staffMain("13900000008");
        main.getMediaHomeFragment().getView().findViewById(R.id.tv_four).performClick();
        MedicalTalentActivity talent = follow(main);
        talent.findViewById(R.id.btn_right).performClick();
        ReleaseVideoActivity page = follow(talent);
        WebView web = page.findViewById(R.id.forum_context);
        assertEquals("https://h5.app.example/publish/publish.html", shadowOf(web).getLastLoadedUrl());

        // the page's image input: 相册, then the picked file goes back to the page
        AtomicReference<Uri[]> given = new AtomicReference<>();
        ValueCallback<Uri[]> input = given::set;
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, input, new WebChromeClient.FileChooserParams() {
            @Override
            public int getMode() {
                return MODE_OPEN;
            }

            @Override
            public String[] getAcceptTypes() {
                return new String[]{"image/*"};
            }

            @Override
            public boolean isCaptureEnabled() {
                return false;
            }

            @Override
            public CharSequence getTitle() {
                return null;
            }

            @Override
            public String getFilenameHint() {
                return null;
            }

            @Override
            public Intent createIntent() {
                return null;
            }
        });
        androidx.appcompat.app.AlertDialog chooser = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        chooser.getListView().performItemClick(null, 0, 0);
        File cover = photo("page_cover");
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(cover)));
        assertNotNull(given.get());
        assertEquals(cover.getAbsolutePath(), given.get()[0].getPath());

        // once loaded, the page gets the login token; it publishes with it, then reports it is done
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://h5.app.example/publish/publish.html");
        String js = shadowOf(web).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:getTokenID("));
        String token = JsonParser.parseString(js.substring("javascript:getTokenID(".length(), js.length() - 1))
                .getAsJsonObject().get("token").getAsString();
        backend("doctor/add_video", token, "cate_id", 7, "title", "术后翻身护理要点", "image", "/files/page_cover.png",
                "video", "/files/page_video.mp4", "duration", 3000);
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        ((ReleaseVideoActivity.JSInterface) bridge).backAction();
        idleUntil(page::isFinishing);
        View list = talent.findViewById(R.id.rv_list);
        idleUntil(() -> {
            relayout(talent);
            return find(list, "术后翻身护理要点") != null;
        });
    }

    /** The bottom menu lists its rows only once laid out. */
    private static boolean layoutDialog() {
        if (ShadowDialog.getLatestDialog() == null) {
            return false;
        }
        View decor = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.AT_MOST));
        decor.layout(0, 0, 1080, decor.getMeasuredHeight());
        return find(decor, "从相册选择") != null;
    }
}
