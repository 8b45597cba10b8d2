/*
 * Connects TopicDetailNewActivity's annotated fields and click methods to the views of its layout.
 * The constructor looks up each id under a root view, by default the window's decor view, and
 * stores the typed views in the activity's fields. It then attaches debounced click listeners that
 * call zanIcon and shareIcon. The two clickable views are kept so that unbind can detach their
 * listeners; unbind also clears every field and works only once.
 */
package com.ys.ysm.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ys.ysm.R;
import com.ys.commontools.tools.titlebar.TitleBar;
import com.ys.ysm.webview.LollipopFixedWebView;
import com.ys.ysm.webview.ProgressView;

public class TopicDetailNewActivity_ViewBinding implements Unbinder {
  private TopicDetailNewActivity target;

  private View view7f08076a;

  private View view7f0805c8;

  public TopicDetailNewActivity_ViewBinding(TopicDetailNewActivity target) {
    // Using the decor view as the lookup root means the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public TopicDetailNewActivity_ViewBinding(final TopicDetailNewActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the id is missing or the view is of
    // another type.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", LollipopFixedWebView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.custom_toolbar, "field 'titleBar'", TitleBar.class);
    target.tvContentProvider = Utils.findRequiredViewAsType(source, R.id.tvContentProvider, "field 'tvContentProvider'", TextView.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressView'", ProgressView.class);
    target.imageZan = Utils.findRequiredViewAsType(source, R.id.imageZan, "field 'imageZan'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.zanIcon, "method 'zanIcon'");
    view7f08076a = view;
    // The debouncing listener filters rapid repeated taps before it calls zanIcon.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.zanIcon();
      }
    });
    view = Utils.findRequiredView(source, R.id.shareIcon, "method 'shareIcon'");
    view7f0805c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareIcon();
      }
    });
  }

  @Override
  public void unbind() {
    TopicDetailNewActivity target = this.target;
    // target is nulled before anything else, so a second unbind throws instead of touching views
    // that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.titleBar = null;
    target.tvContentProvider = null;
    target.progressView = null;
    target.imageZan = null;

    view7f08076a.setOnClickListener(null);
    view7f08076a = null;
    view7f0805c8.setOnClickListener(null);
    view7f0805c8 = null;
  }
}
