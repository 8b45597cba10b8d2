/*
 * Shows a web page through the AgentWebFragment base class and exposes a native object to its
 * JavaScript. After the view is created, the fragment inflates fragment_js into its root, lets the
 * superclass finish setup, and then registers an AndroidInterface under the name "android" if the
 * AgentWeb instance exists. The ids for webView and the two lists are taken from different R
 * classes.
 */
package com.ys.ysm.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.umeng.R;
import com.ys.ysm.tool.AndroidInterface;

import org.json.JSONObject;

public class ShopCartFragment extends AgentWebFragment {


    @BindView(com.ys.ysm.R.id.rvLeftList)
    RecyclerView rvLeftList;
    @BindView(com.ys.ysm.R.id.rvRightLift)
    RecyclerView rvRightLift;
    /**
     * This id comes from com.umeng.R, and the generated binding uses the same id.
     */
    @BindView(R.id.webView)
    WebView baseweb_webview;
    /**
     * A null bundle leaves the fragment without arguments instead of setting an empty one.
     */
    public static final ShopCartFragment getInstance(Bundle bundle) {
        ShopCartFragment shopCartFragment = new ShopCartFragment();
        if (bundle != null) {
            shopCartFragment.setArguments(bundle);
        }
        return shopCartFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The root view must be a LinearLayout or this cast throws; the layout is attached to it
        // before super.onViewCreated runs.
        LayoutInflater.from(getContext()).inflate(com.ys.ysm.R.layout.fragment_js, ((LinearLayout) view), true);
        super.onViewCreated(view, savedInstanceState);
        // If mAgentWeb is null, no JavaScript bridge is registered and page scripts cannot reach
        // the "android" object.
        if (mAgentWeb != null)
            mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new AndroidInterface(mAgentWeb, getActivity()));
    }

    /**
     * Builds a fixed three-key JSON object and returns an empty string if any put fails.
     */
    private String getJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", 1);
            jsonObject.put("name", "Agentweb");
            jsonObject.put("age", 18);
            return jsonObject.toString();
        } catch (Exception e) {

        }
        return "";
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
        }
    };


}
