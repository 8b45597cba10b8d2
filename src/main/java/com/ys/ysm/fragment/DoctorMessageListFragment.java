/*
 * Lists a doctor's chat conversations and opens a chat when one is tapped. The list is fetched
 * through ImUsereUtils as soon as init runs and again on pull-to-refresh, and it is also replaced
 * whenever a JsonMessageBean is posted on EventBus. Tapping an item first asks the server to clear
 * its unread messages and opens MessageChatActivity only if that call returns code 200.
 * EventConfig events switch the error layout and a network banner; the EventBus subscription lasts
 * from init until onDestroyView.
 */
package com.ys.ysm.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jpush.im.android.api.enums.ConversationType;

import com.common.baselibrary.base.BaseFragment;
import com.common.baselibrary.request.RequestBean;
import com.common.baselibrary.rxjava2.BaseObserver;
import com.common.baselibrary.rxjava2.ResponseCallBack;
import com.common.baselibrary.rxjava2.utils.JSONReqParams;
import com.common.baselibrary.state.DataStateLayout;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ys.ysm.R;
import com.ys.ysm.adepter.MessageDoctorAdepter;
import com.ys.ysm.bean.JsonMessageBean;
import com.ys.ysm.tool.EventConfig;
import com.ys.ysm.tool.ImUsereUtils;
import com.ys.ysm.tool.LoginUtilsManager;
import com.ys.ysm.tool.interceptor.RetrofitHelper;
import com.ys.ysm.ui.MessageChatActivity;

import java.util.ArrayList;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DoctorMessageListFragment extends BaseFragment {


    /**
     * Bound by DoctorMessageListFragment_ViewBinding; netWorkRela is the banner toggled by network
     * events.
     */
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.stateLayout)
    DataStateLayout stateLayout;
    @BindView(R.id.netWorkRela)
    RelativeLayout netWorkRela;


    public static DoctorMessageListFragment getInstance() {
        return new DoctorMessageListFragment();
    }

    private MessageDoctorAdepter messageAdepter;

    private void initView(View view) {
        // Paired with unregister in onDestroyView, so events arrive only while the view exists and
        // a recreated view registers again.
        EventBus.getDefault().register(this);


        initRv();


        // Loads as soon as init runs, and the loading layout is shown on every request, including
        // refreshes.
        goRequestApi(getActivity());

        smartRefresh.setOnRefreshListener(refreshLayout -> {
            goRequestApi(getActivity());
        });
    }

    private void initRv() {
        rv_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        messageAdepter = new MessageDoctorAdepter(R.layout.item_message_layout);
        rv_list.setAdapter(messageAdepter);
        // bindToRecyclerView gives the adapter the RecyclerView that setEmptyView(int) in
        // setDataList uses to inflate the empty layout.
        messageAdepter.bindToRecyclerView(rv_list);
        messageAdepter.setOnItemClickListener((adapter, view, position) -> {
            JsonMessageBean.DataBean messageDataJson = messageAdepter.getData().get(position);
            clearMessage(messageDataJson);
        });
    }


    private void setDataList(JsonMessageBean message) {
        try {
            stateLayout.showContentLayout();
            // Null or empty data clears the list and shows the empty layout; a null message throws
            // at getData, which is caught and printed after the content layout is already shown.
            if (message.getData() != null && message.getData().size() > 0) {
                messageAdepter.setNewData(message.getData());
            } else {
                messageAdepter.setNewData(new ArrayList<>());
                messageAdepter.setEmptyView(R.layout.no_im_message_empty_layout);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //清除未读消息
    private void clearMessage(JsonMessageBean.DataBean messageDataJson) {

        // The body carries type "2" and the order id as a string, so order 15 is sent as "15".
        RequestBody requestBody = JSONReqParams.construct()
                .put("type", "2")
                .put("order_id", "" + messageDataJson.getOrder_id())
                .buildRequestBody();
        RetrofitHelper.getInstance().clearMessage(requestBody)
                .subscribe(new BaseObserver(getActivity(),false,new ResponseCallBack() {
                    @Override
                    public void onSuccess(Object response) {
                        try {
                            RequestBean requestBean = new Gson().fromJson(response.toString(), RequestBean.class);
                            if (requestBean.getCode() == 200) {
                                Intent intent = new Intent(getActivity(), MessageChatActivity.class);
                                // The IM account serves as both chat title and target id; draft is
                                // the literal string "null".
                                intent.putExtra("conv_title", messageDataJson.getIm_account_user());
                                intent.putExtra("targetId", messageDataJson.getIm_account_user());
                                intent.putExtra("targetAppKey", LoginUtilsManager.IMCHATappkey);
                                intent.putExtra("draft", "null");
                                intent.putExtra("conversationType", ConversationType.single);
                                intent.putExtra("id", "" + messageDataJson.getOrder_id());
                                intent.putExtra("name", "" + messageDataJson.getName());
                                startActivity(intent);
                            } else {
                                // On any other code the server message is toasted and no chat
                                // opens.
                                toast(requestBean.getMsg());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFault(String errorMsg) {

                    }
                }));


    }


    private void goRequestApi(Context context) {
        // Both callbacks stop the refresh animation; success shows content before passing the data
        // to setDataList.
        stateLayout.showLoadingLayout();
        ImUsereUtils.getDoctorImMessageList(context, 2, new ImUsereUtils.MessageListCallBack() {
            @Override
            public void getDoctorListMessageSuccess(JsonMessageBean doctor) {
                stateLayout.showContentLayout();
                smartRefresh.finishRefresh();
                setDataList(doctor);
            }

            @Override
            public void getDoctorListMessageError(String error) {
                smartRefresh.finishRefresh();
                stateLayout.showErrorLayout();
            }
        });
    }


    @Override
    public void init(View view) {
        initView(view);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JsonMessageBean message) {
        // A posted message list replaces the current one through the same path as a fetched list,
        // including the empty-view case.
        setDataList(message);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventConfig evnetConfig) {
        // SENDMESSAGEERROR and NETWORKERROR both show the error layout, and NETWORKERROR also
        // shows the banner; NETWORKSUCCESS only hides the banner and leaves the state layout
        // unchanged until the next load.
        if (evnetConfig == EventConfig.SENDMESSAGEERROR) {
            stateLayout.showErrorLayout();
        }else if (evnetConfig == EventConfig.NETWORKERROR){
          netWorkRela.setVisibility(View.VISIBLE);
          stateLayout.showErrorLayout();
        }else if (evnetConfig == EventConfig.NETWORKSUCCESS){
            netWorkRela.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.doctor_message_list_fragment_layout;
    }
}
