package com.ys.ysm.webview;

import android.app.Activity;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.ys.ysm.R;

/**
 * The menu behind the right button of the in-app web page: reload the page, or close the menu.
 */
public class WebViewDialog {

    public static class Builder {
        private final Activity activity;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public void show() {
            new AlertDialog.Builder(activity)
                    .setItems(new String[]{"刷新", "取消"}, (dialog, which) -> {
                        WebView webView = activity.findViewById(R.id.webView);
                        if (which == 0 && webView != null) {
                            webView.reload();
                        }
                        dialog.dismiss();
                    })
                    .show();
        }
    }
}
