/*
 * Fragment that shows a vertical list of health posts through HealthPostsRvAdepter, filled with a
 * fixed set of five entries when init runs.
 */
package com.ys.ysm.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.common.baselibrary.base.BaseFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ys.ysm.R;
import com.ys.ysm.adepter.HealthPostsRvAdepter;

import java.util.Arrays;

public class HealthPostsFragment extends BaseFragment {

    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;

    private int RequestType;
    private HealthPostsRvAdepter healthPostsRvAdepter;

    /**
     * The type is kept only in a field, not in an arguments bundle, so a fragment the system
     * recreates keeps the default of -1.
     */
    public static HealthPostsFragment getInstance(int requestType) {
        HealthPostsFragment fragment = new HealthPostsFragment();
        fragment.RequestType = requestType;
        return fragment;
    }

    {
        RequestType = -1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_health_post_layout;
    }


    @Override
    public void init(View view) {
        initRv();
    }

    private void initRv() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rv_list.setLayoutManager(linearLayoutManager);
        healthPostsRvAdepter = new HealthPostsRvAdepter(R.layout.item_health_post_layout);
        rv_list.setAdapter(healthPostsRvAdepter);
        // Five entries, so the list shows five rows built from item_health_post_layout.
        healthPostsRvAdepter.setNewData(Arrays.asList("", "", "", "", ""));
    }
}
