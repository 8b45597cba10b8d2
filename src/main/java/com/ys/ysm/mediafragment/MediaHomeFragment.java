/*
 * Runs the staff home screen as the view of MediaHomePresenter: init wires listeners and registers
 * the fragment with EventBus and the JMessage client, and goRequestData starts two independent
 * requests whose results return through the four presenter callbacks. Each callback ends the
 * pull-to-refresh, and the DataStateLayout goes from loading to content on either success,
 * switching to the error layout only when the list request fails while no rows are shown. The
 * unread badge is recomputed from JMessage on every reload, on resume and on each incoming
 * message. The registrations made in init are undone in onDestroyView, so the two must stay
 * paired.
 */
package com.ys.ysm.mediafragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.baselibrary.mvp.BaseMvpFragment;
import com.common.baselibrary.state.DataStateLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.ys.commontools.tools.CircleImageView;
import com.ys.ysm.MainActivity;
import com.ys.ysm.R;
import com.ys.ysm.adepter.MediaHomeRvAdepter;
import com.ys.ysm.bean.DoctorInfoBean;
import com.ys.ysm.bean.ScanBean;
import com.ys.ysm.bean.TrabListBean;
import com.ys.ysm.mvp.constract.MediaHomeConstract;
import com.ys.ysm.mvp.presenter.MediaHomePresenter;
import com.ys.ysm.tool.BaseApplication;
import com.ys.ysm.tool.EventConfig;
import com.ys.ysm.tool.ImageUtil;
import com.ys.ysm.tool.LoginUtilsManager;
import com.ys.ysm.tool.dialog.CommonDialog;
import com.ys.ysm.ui.chat.util.ToastUtil;
import com.ys.ysm.ui.media.EditInfoActivity;
import com.ys.ysm.ui.media.MedicalTalentActivity;
import com.ys.ysm.ui.media.order.CommonOrderActivity;
import com.ys.ysm.ui.media.order.GrabSingleHallActivity;
import com.ys.ysm.ui.media.order.MediaOrderDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.MessageEvent;

/**
 * The staff home tab: the doctor's header from doctor/doctor_info (avatar, name, hospital,
 * department, title, points, services done, orders in hand), the unread IM badge, the order
 * shortcuts and the grab-order list from doctor/order_rob. A row opens the chat (图文/电话 orders)
 * or the order detail; the scan button reads an order's QR code and hands the order id on as a
 * {@link ScanBean} (MedicalMainActivity checks it with doctor/determine_service).
 * Views and clicks are bound by MediaHomeFragment_ViewBinding.
 */
public class MediaHomeFragment extends BaseMvpFragment<MediaHomeConstract.MediaHomeView, MediaHomePresenter>
        implements MediaHomeConstract.MediaHomeView {

    /**
     * Ties scanImage's startActivityForResult to onActivityResult; results under any other request
     * code are ignored there.
     */
    private static final int REQUEST_SCAN = 17;

    RecyclerView rv_list;
    AppBarLayout app_layout;
    Toolbar toolbar;
    CircleImageView user_head_img;
    TextView useerNameTv;
    TextView hospitalNmaeTv;
    TextView subjectTv;
    TextView hospitalSetName;
    TextView integraTv;
    TextView serviceCountTv;
    TextView chuliCountTv;
    SmartRefreshLayout smartRefresh;
    DataStateLayout stateLayout;
    TextView new_msg_number;
    TextView new_msg_number1;
    TextView new_msg_number2;

    /**
     * Created in initRv; the click listener and both list callbacks read it, so it must exist
     * before any list result arrives.
     */
    private MediaHomeRvAdepter mediaHomeRvAdepter;

    public static MediaHomeFragment getInstance() {
        return new MediaHomeFragment();
    }

    @Override
    protected MediaHomePresenter createPresenter() {
        return new MediaHomePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_media_home_layout;
    }

    @Override
    public void init(View view) {
        // EventBus throws if the same subscriber registers twice, which is why onDestroyView must
        // unregister before a later init runs again.
        EventBus.getDefault().register(this);
        JMessageClient.registerEventReceiver(this);
        // no per-type counts come with doctor_info: these two badges stay hidden
        new_msg_number1.setVisibility(View.GONE);
        new_msg_number2.setVisibility(View.GONE);
        // The list is set up before any request can start, so the list callbacks always find an
        // adapter.
        initRv();
        // A pull fires both requests; every callback calls finishRefresh, so the spinner stops on
        // success and on error alike.
        smartRefresh.setOnRefreshListener(refreshLayout -> goRequestData());
        stateLayout.setOnTryAgainListener(() -> {
            stateLayout.showLoadingLayout();
            goRequestData();
        });
        // The loading layout stays until a success calls showContentLayout; a failed doctor
        // request alone leaves it in place.
        stateLayout.showLoadingLayout();
    }

    private void initRv() {
        mediaHomeRvAdepter = new MediaHomeRvAdepter(R.layout.item_media_home_rv_layout);
        rv_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Stops the list from taking part in nested scrolling with its parent.
        rv_list.setNestedScrollingEnabled(false);
        rv_list.setAdapter(mediaHomeRvAdepter);
        mediaHomeRvAdepter.setOnItemClickListener((adapter, view, position) -> {
            // The row comes from the adapter's current data at the tapped position. Example:
            // type_hc 2 opens the chat with the row's IM account and order id as text, while
            // type_hc 3 opens MediaOrderDetailActivity with extras id and data.
            TrabListBean.DataBean bean = mediaHomeRvAdepter.getData().get(position);
            // 图文 (1) and 电话 (2) orders open the chat, the others the order detail
            if (bean.getType_hc() == 1 || bean.getType_hc() == 2) {
                LoginUtilsManager.skipChat(getActivity(), bean.getIm_account(), "", "", bean.getOrder_id() + "");
            } else {
                startActivity(new Intent(getActivity(), MediaOrderDetailActivity.class)
                        .putExtra("id", bean.getOrder_id() + "")
                        .putExtra("data", "data"));
            }
        });
    }

    @Override
    protected void lazyLoadData() {
        // The first load takes the same path as a pull or a retry.
        goRequestData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // new_msg_number is null until the views are bound; the check keeps showUnread from
        // touching it before then.
        if (new_msg_number != null) {
            showUnread();
        }
    }

    /** Reloads the doctor header and the grab-order list (also after a login). */
    public void goRequestData() {
        // Nothing is fetched without a presenter, without a fragment view, or when the presenter
        // holds no view, so a call after onDestroyView does nothing.
        if (getPresenter() == null || getView() == null || getPresenter().getView() == null) {
            return;
        }
        // The two requests are independent, and their results may come back in either order.
        showUnread();
        getPresenter().getDoctorData();
        getPresenter().getTrabList();
    }

    private void showUnread() {
        // Example: 0 hides the badge, 7 shows "7", 150 shows "99+"; the text is set even while the
        // badge is hidden.
        int unread = JMessageClient.getAllUnReadMsgCount();
        new_msg_number.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        new_msg_number.setText(unread > 99 ? "99+" : String.valueOf(unread));
    }

    // ------------------------------------------------------------------ presenter results

    @Override
    public void getPersonInfoSuccess(DoctorInfoBean bean) {
        // Refresh and content state change before the null check, so a reply without data still
        // shows content with the old header values.
        smartRefresh.finishRefresh();
        stateLayout.showContentLayout();
        DoctorInfoBean.DataBean data = bean.getData();
        if (data == null) {
            return;
        }
        ImageUtil.loadImageLoginDoctorMemory(BaseApplication.context, data.getPhoto(), user_head_img);
        useerNameTv.setText(data.getName());
        hospitalNmaeTv.setText(data.getHospital_name());
        subjectTv.setText(data.getDpt());
        hospitalSetName.setText(data.getTitle());
        // Numbers go through String.valueOf because an int passed to setText would be read as a
        // string resource id.
        integraTv.setText(String.valueOf(data.getIntegral()));
        serviceCountTv.setText(String.valueOf(data.getService_num()));
        chuliCountTv.setText(String.valueOf(data.getDeal_num()));
    }

    @Override
    public void getPersonInfoError(String message) {
        // Only a toast: the state layout is left as it was.
        smartRefresh.finishRefresh();
        ToastUtil.shortToast(getActivity(), message);
    }

    @Override
    public void getGrabSingleSuccess(TrabListBean bean) {
        smartRefresh.finishRefresh();
        stateLayout.showContentLayout();
        List<TrabListBean.DataBean> list = bean.getData();
        // A null or empty list clears the old rows with a new empty list and shows
        // base_common_layout as the empty view.
        if (list != null && list.size() > 0) {
            mediaHomeRvAdepter.setNewData(list);
        } else {
            mediaHomeRvAdepter.setNewData(new ArrayList<>());
            mediaHomeRvAdepter.setEmptyView(R.layout.base_common_layout);
        }
    }

    @Override
    public void getGrabSingError(String message) {
        smartRefresh.finishRefresh();
        ToastUtil.shortToast(getActivity(), message);
        // When rows are already shown they stay and only the toast appears; the error layout
        // replaces an empty list only.
        if (mediaHomeRvAdepter.getData().isEmpty()) {
            stateLayout.showErrorLayout();
        }
    }

    // ------------------------------------------------------------------ clicks (bound by the ViewBinding)

    /** The avatar: the doctor's profile. */
    public void skip() {
        startActivity(new Intent(getActivity(), EditInfoActivity.class));
    }

    /** Switch to the patient side, as the staff Mine tab does. */
    public void author_tv() {
        // Cancelling does nothing; confirming opens MainActivity, saves the login type "user" and
        // posts CUTUSERSUCCESS.
        CommonDialog dialog = new CommonDialog(getActivity(), "是否切换到用户?");
        dialog.setCallBack(new CommonDialog.CallBack() {
            @Override
            public void sure() {
                startActivity(new Intent(getActivity(), MainActivity.class));
                LoginUtilsManager.getInstance().saveLoginType("user");
                EventBus.getDefault().post(EventConfig.CUTUSERSUCCESS);
            }

            @Override
            public void cance() {
            }
        });
        dialog.show();
    }

    public void scanImage() {
        // Held in a local so the permission callback uses the same activity; with no activity
        // attached, nothing happens.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // requestEach emits one result per requested permission, here only CAMERA: if granted the
        // scanner opens, otherwise a toast asks for the permission.
        new RxPermissions(activity).requestEach(Manifest.permission.CAMERA).subscribe(permission -> {
            if (permission.granted) {
                startActivityForResult(new Intent(activity, CaptureActivity.class), REQUEST_SCAN);
            } else {
                ToastUtil.shortToast(activity, "相机权限未开启，请去设置打开权限！");
            }
        });
    }

    /**
     * The three order shortcuts open CommonOrderActivity with type "0", "1" or "2"; an id not
     * listed here does nothing.
     */
    public void OnViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.query_all_tv) {
            startActivity(new Intent(getActivity(), GrabSingleHallActivity.class));
        } else if (id == R.id.first_option) {
            startActivity(new Intent(getActivity(), CommonOrderActivity.class).putExtra("type", "0"));
        } else if (id == R.id.second_option) {
            startActivity(new Intent(getActivity(), CommonOrderActivity.class).putExtra("type", "1"));
        } else if (id == R.id.third_option) {
            startActivity(new Intent(getActivity(), CommonOrderActivity.class).putExtra("type", "2"));
        } else if (id == R.id.tv_four) {
            startActivity(new Intent(getActivity(), MedicalTalentActivity.class));
        } else if (id == R.id.messageImage) {
            // the messages tab of the staff main screen
            View tab = getActivity() == null ? null : getActivity().findViewById(R.id.radioButton_discover);
            if (tab instanceof RadioButton) {
                ((RadioButton) tab).setChecked(true);
            }
        }
        // author_tv: handled by author_tv()
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Skips other request codes and results that carry no extras.
        if (requestCode != REQUEST_SCAN || data == null || data.getExtras() == null) {
            return;
        }
        Bundle bundle = data.getExtras();
        // result_type 1 carries the decoded text, taken as the order id; 2 shows a failure toast;
        // any other value is ignored.
        if (bundle.getInt("result_type") == 1) {
            String orderId = bundle.getString("result_string");
            if (orderId != null) {
                ScanBean scanBean = new ScanBean();
                scanBean.setOrderId(orderId);
                // Handed on over EventBus; this fragment does not subscribe to ScanBean itself.
                EventBus.getDefault().post(scanBean);
            }
        } else if (bundle.getInt("result_type") == 2) {
            ToastUtil.shortToast(getActivity(), "解析二维码失败");
        }
    }

    // ------------------------------------------------------------------ events

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventConfig event) {
        // Only these two events reload the screen; every other EventConfig value is ignored.
        if (event == EventConfig.EDITDOCTORINFOSUCCESS || event == EventConfig.LIJISHANGMEN) {
            goRequestData();
        }
    }

    /** A new IM message: the unread badge follows. */
    public void onEventMainThread(MessageEvent event) {
        // Skipped while the badge view is not bound.
        if (new_msg_number != null) {
            showUnread();
        }
    }

    @Override
    public void onDestroyView() {
        // Both receivers are released before super.onDestroyView, so no event reaches the fragment
        // once its views are gone.
        JMessageClient.unRegisterEventReceiver(this);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
