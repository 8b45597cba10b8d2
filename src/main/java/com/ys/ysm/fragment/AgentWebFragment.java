package com.ys.ysm.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.just.agentweb.AgentWeb;
import com.ys.ysm.R;

/**
 * Base of the web fragments. Its view is a vertical LinearLayout into which subclasses inflate
 * their layout before calling super.onViewCreated; then the subclass's ButterKnife views are bound
 * and {@link #mAgentWeb} wraps the layout's WebView (id webView), or a new one added at the
 * bottom when the layout has none. The page of {@link #getUrl()} is loaded once onViewCreated has
 * run, so JavaScript objects added there are already on the first page.
 */
public class AgentWebFragment extends Fragment {

    public static final String URL_KEY = "url_key";

    protected AgentWeb mAgentWeb;

    private WebView mWebView;
    private Unbinder unbinder;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        mWebView = view.findViewById(R.id.webView);
        if (mWebView == null) {
            mWebView = new WebView(view.getContext());
            ((ViewGroup) view).addView(mWebView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        mAgentWeb = new AgentWeb(mWebView);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        String url = getUrl();
        if (mWebView != null && !TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    /** The page to show, from the arguments under {@link #URL_KEY}; null when none was given. */
    public String getUrl() {
        Bundle arguments = getArguments();
        return arguments == null ? null : arguments.getString(URL_KEY);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        mAgentWeb = null;
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
