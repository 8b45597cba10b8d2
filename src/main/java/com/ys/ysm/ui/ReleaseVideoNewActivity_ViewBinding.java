/*
 * Wires ReleaseVideoNewActivity's annotated fields and click handlers to its layout. Each required
 * view is looked up under the source view and cast to its field's type. Where a handler exists,
 * the view gets a debouncing click listener that calls the matching activity method. The views
 * that carry listeners are also kept in this object's own fields, so unbind can remove those
 * listeners, null every bound field and drop the activity reference. A missing id makes the
 * required lookup fail, and unbind may run only once.
 */
package com.ys.ysm.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ys.ysm.R;

/**
 * 发布视频
 */
public class ReleaseVideoNewActivity_ViewBinding implements Unbinder {
    private ReleaseVideoNewActivity target;

    /**
     * Views that received click listeners, kept only so unbind can detach them.
     */
    private View view7f080251;
    private View view7f08024d;
    private View view7f080243;
    private View view7f080244;
    private View view7f080409;
    private View view7f0802c8;
    private View view7f08026a;
    private View view7f0801ab;

    public ReleaseVideoNewActivity_ViewBinding(ReleaseVideoNewActivity target) {
        // Uses the window's decor view as the search root, so every id is looked up across the
        // whole activity window.
        this(target, target.getWindow().getDecorView());
    }

    public ReleaseVideoNewActivity_ViewBinding(final ReleaseVideoNewActivity target, View source) {
        this.target = target;

        // view is reused for each lookup: findRequiredView fetches the view once, castView checks
        // its type for the field, and that same view then receives the click listener.
        View view;
        target.classfyTv = Utils.findRequiredViewAsType(source, R.id.classfyTv, "field 'classfyTv'", TextView.class);
        target.inputTitleEdit = Utils.findRequiredViewAsType(source, R.id.inputTitleEdit, "field 'inputTitleEdit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.uploadVideo, "field 'uploadVideo' and method 'uploadVideo'");
        target.uploadVideo = Utils.castView(view, R.id.uploadVideo, "field 'uploadVideo'", ImageView.class);
        view7f080251 = view;
        // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap calls
        // uploadVideo only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.uploadVideo();
            }
        });
        view = Utils.findRequiredView(source, R.id.uploadImage, "field 'uploadImage' and method 'uploadImage'");
        target.uploadImage = Utils.castView(view, R.id.uploadImage, "field 'uploadImage'", ImageView.class);
        view7f08024d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.uploadImage();
            }
        });
        view = Utils.findRequiredView(source, R.id.llDeletePhoto, "field 'llDeletePhoto' and method 'llDeletePhoto'");
        target.llDeletePhoto = Utils.castView(view, R.id.llDeletePhoto, "field 'llDeletePhoto'", LinearLayout.class);
        view7f080243 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.llDeletePhoto();
            }
        });
        view = Utils.findRequiredView(source, R.id.llDeleteVideo, "field 'llDeleteVideo' and method 'llDeleteVideo'");
        target.llDeleteVideo = Utils.castView(view, R.id.llDeleteVideo, "field 'llDeleteVideo'", LinearLayout.class);
        view7f080244 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.llDeleteVideo();
            }
        });
        view = Utils.findRequiredView(source, R.id.release_posts_tv, "field 'release_posts_tv' and method 'release_posts_tv'");
        target.release_posts_tv = Utils.castView(view, R.id.release_posts_tv, "field 'release_posts_tv'", TextView.class);
        view7f080409 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.release_posts_tv();
            }
        });
        // title_text and ll_more have no handler, so they are only looked up and typed, and no
        // view is stored for unbinding.
        target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
        target.ll_more = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'll_more'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_right, "field 'btn_right' and method 'btn_right'");
        target.btn_right = Utils.castView(view, R.id.btn_right, "field 'btn_right'", ImageView.class);
        view7f0802c8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_right();
            }
        });
        // ll_back and classfyRela have handlers but no fields, so only the stored view is kept, to
        // remove the listener later.
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'll_back'");
        view7f08026a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ll_back();
            }
        });
        view = Utils.findRequiredView(source, R.id.classfyRela, "method 'classfyRela'");
        view7f0801ab = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.classfyRela();
            }
        });
    }

    @Override
    public void unbind() {
        ReleaseVideoNewActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.classfyTv = null;
        target.inputTitleEdit = null;
        target.uploadVideo = null;
        target.uploadImage = null;
        target.llDeletePhoto = null;
        target.llDeleteVideo = null;
        target.release_posts_tv = null;
        target.title_text = null;
        target.ll_more = null;
        target.btn_right = null;

        // Each stored view has its listener removed, so it no longer holds the anonymous listener
        // that refers to the activity.
        view7f080251.setOnClickListener(null);
        view7f080251 = null;
        view7f08024d.setOnClickListener(null);
        view7f08024d = null;
        view7f080243.setOnClickListener(null);
        view7f080243 = null;
        view7f080244.setOnClickListener(null);
        view7f080244 = null;
        view7f080409.setOnClickListener(null);
        view7f080409 = null;
        view7f0802c8.setOnClickListener(null);
        view7f0802c8 = null;
        view7f08026a.setOnClickListener(null);
        view7f08026a = null;
        view7f0801ab.setOnClickListener(null);
        view7f0801ab = null;
    }
}
