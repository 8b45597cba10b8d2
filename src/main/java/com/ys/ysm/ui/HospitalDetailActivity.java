/*
 * Shows a detail page for the entry whose id arrives in the "id" intent extra. The presenter loads
 * the detail and the comment list, and the view callbacks fill the header, the service chooser,
 * the reason list, the tag flow layout and the comment list. The fields doctorId, tagId,
 * serviceType and serviceId carry the current selection between click handlers and startPayOrder.
 * hospitalDetailDataBean holds the last loaded detail and stays null until the first detail
 * success, so share and collect do nothing before then. The activity is registered on the default
 * EventBus from beforeSetView until onDestroy, and a WxPayBean event closes it.
 */
package com.ys.ysm.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.baselibrary.mvp.BaseMvpActivity;
import com.common.baselibrary.rxjava2.BaseObserver;
import com.common.baselibrary.rxjava2.ResponseCallBack;
import com.common.baselibrary.rxjava2.utils.JSONReqParams;
import com.common.baselibrary.state.DataStateLayout;
import com.common.baselibrary.util.ToastUtil;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ys.commontools.tools.CircleImageView;
import com.ys.commontools.tools.ColorTools;
import com.ys.expandtext.FoldTextView;
import com.ys.ysm.R;
import com.ys.ysm.adepter.HospitalVisitsTypeAdepter;
import com.ys.ysm.adepter.QuestionRvAdepter;
import com.ys.ysm.adepter.ReconmendReasonAdepter;
import com.ys.ysm.bean.CommentListBean;
import com.ys.ysm.bean.HospitalDetailBean;
import com.ys.ysm.bean.StateBean;
import com.ys.ysm.bean.WxPayBean;
import com.ys.ysm.mvp.constract.HospitalDetailConstract;
import com.ys.ysm.mvp.presenter.HospitalDetailPresenter;
import com.ys.ysm.tagadepter.LabelTagAdepter;
import com.ys.ysm.tool.BaseApplication;
import com.ys.ysm.tool.ImageUtil;
import com.ys.ysm.tool.LoginUtilsManager;
import com.ys.ysm.tool.dialog.MobilePhoneDialog;
import com.ys.ysm.tool.interceptor.RetrofitHelper;
import com.ys.ysm.tool.share.ShareView;
import com.ys.ysm.tool.share.listener.ShareBack;
import com.ys.ysm.ui.order.DoorOrderDetailsActivity;
import com.ys.ysm.ui.service.UserServiceActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HospitalDetailActivity extends BaseMvpActivity<HospitalDetailConstract.HospitalView, HospitalDetailPresenter> implements HospitalDetailConstract.HospitalView {
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.shanchangTv)
    FoldTextView shanchangTv;
    @BindView(R.id.level_type_tv)
    TextView level_type_tv;
    @BindView(R.id.kind_tye_tv)
    TextView kind_tye_tv;
    @BindView(R.id.iamgeviewRound)
    ImageView iamgeviewRound;
    @BindView(R.id.id_flowlayout)
    TagFlowLayout id_flowlayout;
    @BindView(R.id.user_name)
    TextView user_name;
    @BindView(R.id.user_head_img)
    CircleImageView user_head_img;
    @BindView(R.id.hotRela)
    RelativeLayout hotRela;
    @BindView(R.id.subjct_name_tv)
    TextView subjct_name_tv;
    @BindView(R.id.rv_question_list)
    RecyclerView rv_question_list;
    @BindView(R.id.app_layout)
    AppBarLayout app_layout;
    @BindView(R.id.conllect_tv)
    TextView conllect_tv;
    @BindView(R.id.data_list_rv)
    RecyclerView data_list_rv;
    @BindView(R.id.recommendResonRela)
    RelativeLayout recommendResonRela;
    @BindView(R.id.consult_commit_tv)
    TextView consult_commit_tv;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.doctorTv)
    TextView doctorTv;
    @BindView(R.id.toorbar)
    Toolbar toorbar;
    @BindView(R.id.stateLayout)
    DataStateLayout stateLayout;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    private QuestionRvAdepter questionRvAdepter;
    private LabelTagAdepter labelTagAdepter;
    private String tagId = "";
    private String hotServerId = "";
    private int serviceType = -1;
    private String doctorId = "";
    private HospitalVisitsTypeAdepter hospitalVisitsTypeAdepter;
    private HospitalDetailBean hospitalDetailDataBean;
    private ReconmendReasonAdepter reconmendReasonAdepter;
    private ShareView shareView;
    private int type = -1;
    private String serviceId = "";

    @Override
    protected void beforeSetView() {
        super.beforeSetView();
        // Paired with the unregister in onDestroy; onEvent only receives events while registered.
        EventBus.getDefault().register(this);
        // If the extra is absent, doctorId is null, and that null is what the loads, the share URL
        // and the collect request then use.
        doctorId = getIntent().getStringExtra("id");
        // These set up the adapters and listeners that the load callbacks fill, so they run before
        // either request is started.
        initView();
        initTypeRv();
        initRecommendRv();
        initTagRv();
        initQuestionRv();
        initAppbar();
        show();
        // Both requests start together; only the detail result swaps the loading layout for
        // content or error, while both results end the refresh animation.
        getPresenter().getDataList(doctorId);
        getPresenter().getDoctorCommentList(doctorId, tagId);

        initDialog();

        // A pull refresh reuses the current tagId, so the comments reload for the tag last picked.
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            show();
            getPresenter().getDataList(doctorId);
            getPresenter().getDoctorCommentList(doctorId, tagId);

        });
    }

    private void show() {
        // Any exception from switching to the loading layout is printed and the loads still start.
        try {
            stateLayout.showLoadingLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initDialog() {
        // shareBack is a field initialised at construction, so it is already set when this runs in
        // beforeSetView.
        shareView = new ShareView(this, shareBack);
    }


    @OnClick(R.id.shareImg)
    public void shareImg() {
        // The share title, text and image come from the loaded detail, so nothing is shared before
        // getDataListSuccess has run.
        if (hospitalDetailDataBean == null) {
            return;
        }

        Log.e("ysm===", "url===" + "https://h5.share-host.example/publish/medicDetail.html" + "?ID=" + doctorId + "&uid=" + LoginUtilsManager.getInstance().getUserId());

        Log.e("ysm===", "title===" + hospitalDetailDataBean.getData().getInfo().getHospital());
        Log.e("ysm===", "describle===" + hospitalDetailDataBean.getData().getInfo().getDescribe());
        Log.e("ysm===", "photo===" + hospitalDetailDataBean.getData().getInfo().getPhoto());

        Log.e("ysm===", "https://h5.share-host.example/publish/medicDetail.html" + "?ID=" + doctorId + "&uid=" + LoginUtilsManager.getInstance().getUserId());


        // The link carries doctorId as ID and the current user id as uid. The title joins hospital
        // and name with no separator, so hospital "A" and name "B" give "AB".
        shareView.showWeb_Img(
                "https://h5.share-host.example/publish/medicDetail.html" + "?ID=" + doctorId + "&uid=" + LoginUtilsManager.getInstance().getUserId(),
                hospitalDetailDataBean.getData().getInfo().getHospital()+hospitalDetailDataBean.getData().getInfo().getName(),
                hospitalDetailDataBean.getData().getInfo().getDescribe(),
                hospitalDetailDataBean.getData().getInfo().getPhoto(), shareView.SHARE_NETURL
        );
    }

    private ShareBack shareBack = new ShareBack() {
        @Override
        public void shareSuccess(int shareType) {
            ToastUtil.showShortToast("分享成功");

            // Only a successful share is reported to the server; failure and cancel just show a
            // toast.
            getDetail(doctorId);
        }

        @Override
        public void shareFailed(int shareType) {
            ToastUtil.showShortToast("分享失败");

        }

        @Override
        public void shareCancle(int shareType) {
            ToastUtil.showShortToast("分享取消");

        }
    };

    @Override
    protected HospitalDetailPresenter createPresenter() {
        return new HospitalDetailPresenter();
    }

    private void initView() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
    }

    private void initTypeRv() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        data_list_rv.setLayoutManager(linearLayoutManager);
        hospitalVisitsTypeAdepter = new HospitalVisitsTypeAdepter(R.layout.item_hospital_type_layout);
        data_list_rv.setAdapter(hospitalVisitsTypeAdepter);
        // Single selection: every service is cleared, the tapped one is marked and the list
        // redraws. Its id and type become the values that startPayOrder uses.
        hospitalVisitsTypeAdepter.setOnItemClickListener((adapter, view, position) -> {

            for (HospitalDetailBean.DataBean.ServiceBean serviceBean : hospitalVisitsTypeAdepter.getData()) {
                serviceBean.setSelect(false);
            }

            HospitalDetailBean.DataBean.ServiceBean serviceBean1 = hospitalVisitsTypeAdepter.getData().get(position);
            serviceBean1.setSelect(true);
            hospitalVisitsTypeAdepter.notifyDataSetChanged();

            // For example, a service_id of 12 is stored as "12".
            serviceId = serviceBean1.getService_id() + "";
            serviceType = serviceBean1.getType();
            // 1--图文咨询，2--电话咨询，3--上门服务
            int i = serviceBean1.getType();
            // Type 3 also opens UserServiceActivity right away. Any type other than 1 to 3 leaves
            // the button text unchanged but is still stored, so startPayOrder then does nothing.
            switch (i) {
                case 1:
                    consult_commit_tv.setText("图文咨询" + "(" + serviceBean1.getPrice() + "元/次）");
                    break;
                case 2:
                    consult_commit_tv.setText("电话咨询" + "(" + serviceBean1.getPrice() + "元/次）");
                    break;
                case 3:
                    consult_commit_tv.setText("上门服务,专业诚信");
                    UserServiceActivity.startActivity(this, doctorId);
                    break;
            }
        });
    }

    private void initRecommendRv() {
        reconmendReasonAdepter = new ReconmendReasonAdepter(R.layout.item_reconmend_reason_layout);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(reconmendReasonAdepter);
        // The arrow follows the fold state: false shows up_hui_down and true shows up_hui_up.
        shanchangTv.setOnTipClickListener(flag -> {
            if (!flag) {
                iamgeviewRound.setImageResource(R.drawable.up_hui_down);
            } else {
                iamgeviewRound.setImageResource(R.drawable.up_hui_up);
            }
        });
    }

    private void initTagRv() {
        labelTagAdepter = new LabelTagAdepter(new ArrayList<>(), this);
        id_flowlayout.setAdapter(labelTagAdepter);
        id_flowlayout.setOnTagClickListener((view, position, parent) -> {
            // Single selection as in the service list. The tapped tag's tags_id becomes tagId, and
            // only the comment list is reloaded.
            HospitalDetailBean.DataBean.TagsBean tagsBean = labelTagAdepter.getDataList().get(position);
            for (HospitalDetailBean.DataBean.TagsBean dataBean : labelTagAdepter.getDataList()) {
                dataBean.setSelect(false);
            }
            tagsBean.setSelect(true);
            labelTagAdepter.notifyDataChanged();

            tagId = tagsBean.getTags_id() + "";

            getPresenter().getDoctorCommentList(doctorId, tagId);
            return false;
        });
    }

    private void initQuestionRv() {
        questionRvAdepter = new QuestionRvAdepter(R.layout.item_question_layout);
        rv_question_list.setLayoutManager(new LinearLayoutManager(this));
        rv_question_list.setAdapter(questionRvAdepter);
        // The adapter is bound to rv_question_list here; getDataCommentListSuccess later gives it
        // an empty view by layout id.
        questionRvAdepter.bindToRecyclerView(rv_question_list);
    }

    private void initAppbar() {
        app_layout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {

            float change = verticalOffset * 1.0f;
            // The toolbar fades in as the app bar collapses. An offset of 0 gives rate 0, and an
            // offset of -150 with a scroll range of 300 gives 0.5. Full collapse gives 1.
            float rate = Math.abs(change) / (appBarLayout.getTotalScrollRange() * 1.0f);//toolBar颜色alpha值

            toorbar.setBackgroundColor(ColorTools.changeAlpha(Color.parseColor("#01BD5D"), rate));
        });

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_hospital_detail;
    }

    @OnClick({R.id.rela_back, R.id.rela_phone})
    public void OnViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rela_back:
                finish();
                break;
            case R.id.rela_phone:
                // Asks for the call permission and then shows the dialog with the fixed number
                // passed here.
                requestPhone(this, "0000-0000000");
                break;
        }
    }

    //    申请拨打电话权限
    private void requestPhone(Context context, String phone) {
        // The context is cast to Activity to build RxPermissions; the only caller passes this
        // activity. Only CALL_PHONE is requested, so the subscriber gets one result per call.
        RxPermissions rxPermissions = new RxPermissions((Activity) context);
        rxPermissions.requestEach(
                Manifest.permission.CALL_PHONE)
                .subscribe(permission -> {
                    if (permission.granted) {
                        playPhone(context, phone);
                    } else {
                        com.ys.ysm.ui.chat.util.ToastUtil.shortToast(context, "拨打电话权限未开启，功能无法正常运行！");
                    }
                });
    }

    //    拨打电话提示框
    private void playPhone(Context context, String phone) {
        // Both callbacks are empty, so this activity takes no action of its own on either dialog
        // button.
        MobilePhoneDialog mobilePhoneDialog = new MobilePhoneDialog(context, "是否联系客服?", phone);
        mobilePhoneDialog.setCallBack(new MobilePhoneDialog.CallBack() {
            @Override
            public void sure() {
            }

            @Override
            public void cance() {
            }
        });
        mobilePhoneDialog.show();
    }

    @Override
    public void getDataListSuccess(HospitalDetailBean hospitalDetailBean) {
        smartRefresh.finishRefresh();
        stateLayout.showContentLayout();
        // Stored before setData so that share and collect can read it even if setData stops early
        // on an exception.
        hospitalDetailDataBean = hospitalDetailBean;
        setData(hospitalDetailBean);
    }

    @Override
    public void getDataListError(String msg) {
        smartRefresh.finishRefresh();
        stateLayout.showErrorLayout();
        toast(msg);
    }

    @Override
    public void getDataCommentListSuccess(CommentListBean commentListBean) {
        smartRefresh.finishRefresh();
        // A non-empty list replaces the rows. An empty list clears them and shows
        // base_common_layout as the empty view.
        if (commentListBean.getData().size() > 0) {
            questionRvAdepter.setNewData(commentListBean.getData());
        } else {
            questionRvAdepter.setNewData(new ArrayList<>());
            questionRvAdepter.setEmptyView(R.layout.base_common_layout);
        }

    }

    @Override
    public void getDataCommentListError(String msg) {
        smartRefresh.finishRefresh();
        toast(msg);
    }

    @Override
    public void collectSuccess(StateBean stateBean) {
        // Status 2 means the item is no longer collected, and any other status means it is. The
        // local collection flag is set to 2 or 1 to match, so the next collect() tap sends the
        // opposite request, and the icon is redrawn.
        if (stateBean.getData().getStatus() == 2) {
            toast("取消收藏");
            hospitalDetailDataBean.getData().getInfo().setCollection(2);
            setData(false);
        } else {
            toast("收藏成功");
            hospitalDetailDataBean.getData().getInfo().setCollection(1);
            setData(true);
        }
    }

    @Override
    public void collectError(String msg) {

    }

    private void setData(HospitalDetailBean hospitalDetailBean) {
        // The whole body sits in a try, so a missing nested object stops filling at that point.
        // The exception is only printed, and views set before it keep their new values.
        if (null == hospitalDetailBean) {
            return;
        }
        try {
            // Only a collection value of 1 shows the collected icon; any other value shows the
            // plain one.
            if (hospitalDetailBean.getData().getInfo().getCollection() == 1) {
                setData(true);
            } else {
                setData(false);
            }

            ImageUtil.loadImageMemory(BaseApplication.context, hospitalDetailBean.getData().getInfo().getPhoto(), user_head_img);
            user_name.setText(hospitalDetailBean.getData().getInfo().getName());
            level_type_tv.setText(hospitalDetailBean.getData().getInfo().getTitle());
            subjct_name_tv.setText(hospitalDetailBean.getData().getInfo().getDpt());
            // Heat, satisfaction and activity are numbers turned into text with + "".
            tv1.setText(hospitalDetailBean.getData().getInfo().getHeat() + "");
            tv2.setText(hospitalDetailBean.getData().getInfo().getSatisfied() + "");
            tv3.setText(hospitalDetailBean.getData().getInfo().getActive() + "");
            // Joins name and title with no separator; name "B" and title "C" give "您好，我是BC，…".
            doctorTv.setText("您好，我是" + hospitalDetailBean.getData().getInfo().getName() + hospitalDetailBean.getData().getInfo().getTitle() + "，我可以为您提供以下服务");
            shanchangTv.setText(hospitalDetailBean.getData().getInfo().getDescribe());
            hospitalVisitsTypeAdepter.setNewData(hospitalDetailBean.getData().getService());
            // The first service is preselected, and its type and id become the defaults for
            // startPayOrder. With an empty service list, no service is selected.
            if (!hospitalVisitsTypeAdepter.getData().isEmpty()) {
                // The first service is only marked here, with no notifyDataSetChanged call;
                // setNewData above already set the list.
                hospitalVisitsTypeAdepter.getData().get(0).setSelect(true);

                serviceType = hospitalVisitsTypeAdepter.getData().get(0).getType();
                serviceId = hospitalVisitsTypeAdepter.getData().get(0).getService_id() + "";
            } else {
                serviceType = -1;
                serviceId = "";
            }

            // Splits certificate_describe on '/' into rows of the reason list.
            getStringArray(hospitalDetailBean.getData().getCertificate_describe());


            // 1--图文咨询，2--电话咨询，3--上门服务
            int i = hospitalVisitsTypeAdepter.getData().isEmpty() ? -1 : hospitalVisitsTypeAdepter.getData().get(0).getType();
            // The type is -1 when there is no service, which matches no case and leaves the button
            // text as it was. Unlike the click handler, the type 3 text here includes the price.
            switch (i) {
                case 1:
                    consult_commit_tv.setText("图文咨询" + "(" + hospitalVisitsTypeAdepter.getData().get(0).getPrice() + "元/次）");
                    break;
                case 2:
                    consult_commit_tv.setText("电话咨询" + "(" + hospitalVisitsTypeAdepter.getData().get(0).getPrice() + "元/次）");
                    break;
                case 3:
                    consult_commit_tv.setText("上门服务(" + hospitalVisitsTypeAdepter.getData().get(0).getPrice() + "元/次）");
                    break;
            }
            int tagsSize = hospitalDetailBean.getData().getTags().size();
            // The first tag is marked selected for display, but tagId is not changed, so the
            // comment list still reflects whatever tagId it was loaded with.
            if (tagsSize > 0) {
                hotRela.setVisibility(View.VISIBLE);
                id_flowlayout.setVisibility(View.VISIBLE);
                hospitalDetailBean.getData().getTags().get(0).setSelect(true);
                labelTagAdepter.setData(hospitalDetailBean.getData().getTags());
            } else {
                hotRela.setVisibility(View.GONE);
                id_flowlayout.setVisibility(View.GONE);
            }
            hotServerId = "" + hospitalDetailBean.getData().getInfo().getId();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.btn)
    public void startPayOrder() {
        // Types 1 and 2 both open DoorOrderDetailsActivity, passing serviceId under the key
        // "hotServerId" and serviceType "3". Type 3 opens UserServiceActivity. With -1, before any
        // load or with no services, the tap does nothing.
        switch (serviceType) {
            case 1:
            case 2:
                startActivity(new Intent(this, DoorOrderDetailsActivity.class).putExtra("hotServerId", serviceId).putExtra("serviceType", "3"));
                break;
            case 3:
                UserServiceActivity.startActivity(this, doctorId);
                break;
        }
    }

    @OnClick(R.id.conllect_rela)
    public void collect() {
        if (hospitalDetailDataBean == null) {
            return;
        }
        // A current flag of 1 sends "2" and anything else sends "1". The flag itself changes only
        // in collectSuccess, so repeated taps before a reply send the same request.
        if (hospitalDetailDataBean.getData().getInfo().getCollection() == 1) {
            addCollect("2");
        } else {
            addCollect("1");
        }
    }

    public void addCollect(String type) {
        // The outcome returns through collectSuccess or collectError, and collectError leaves the
        // flag and icon unchanged.
        getPresenter().addCollect(type, doctorId);
    }

    /**
     * 设置收藏数据
     */
    public void setData(boolean isHave) {
        // Picks the icon drawn above conllect_tv's text: true uses detail_id_collect_icon and
        // false uses detail_id_icon.
        if (isHave) {
            Drawable drawable = getResources().getDrawable(R.drawable.detail_id_collect_icon);
            /// 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            conllect_tv.setCompoundDrawables(null, drawable, null, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.detail_id_icon);
            /// 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            conllect_tv.setCompoundDrawables(null, drawable, null, null);
        }
    }


    public void getDetail(String doctorId) {
        // Reports a share of this entry with type "2", the doctorId and the current user id. Both
        // callbacks are empty, so the reply has no effect on the page. Its only caller is
        // shareSuccess.
        RequestBody requestBody = JSONReqParams.construct()
                .put("type", "2")
                .put("type_id", doctorId)
                .put("uid", LoginUtilsManager.getInstance().getUserId())
                .buildRequestBody();
        RetrofitHelper.getInstance().getShareData(requestBody)
                .subscribe(new BaseObserver(this, false, new ResponseCallBack() {
                    @Override
                    public void onSuccess(Object response) {

                    }

                    @Override
                    public void onFault(String errorMsg) {

                    }
                }));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WxPayBean stateBean) {
        finish();
    }

    private void getStringArray(String describe) {
        // String.split drops trailing empty parts but keeps inner ones. "A/B/C" gives three rows,
        // "A//B" gives three with an empty middle row, and "A/B/" gives two.
        if (!TextUtils.isEmpty(describe)) {
            String[] s = describe.split("/");
            List<String> stringList = new ArrayList<>();
            for (String string : s) {
                stringList.add(string);
            }
            reconmendReasonAdepter.setNewData(stringList);
            recommendResonRela.setVisibility(View.VISIBLE);
        } else {
            reconmendReasonAdepter.setNewData(new ArrayList<>());
            // A null or empty text clears the reason list, but the section is still made visible,
            // as in the other branch.
            recommendResonRela.setVisibility(View.VISIBLE);

        }
    }
}
