/*
 * Shows the doctor's own profile page. The page fetches the doctor record with the current
 * location on resume, on lazy load and on two EventBus refresh events. A successful fetch fills
 * doctorInfoNewBean and tel, saves the fields through LoginUtilsManager, registers the IM account
 * and fills the header views. A six-entry menu list opens the income, account, reviews,
 * service-setting and manual screens, or places a customer-service call after the CALL_PHONE
 * permission and a confirm dialog. Header buttons open the edit, settings and invite screens, or a
 * dialog that switches the app to user mode. The EventBus registration in init is paired with the
 * unregistration in onDestroyView.
 */
package com.ys.ysm.mediafragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.baselibrary.TimeActivityUyils;
import com.common.baselibrary.base.BaseLazyFragment;
import com.common.baselibrary.imagepicker.ImagePicker;
import com.common.baselibrary.request.RequestBean;
import com.common.baselibrary.rxjava2.BaseObserver;
import com.common.baselibrary.rxjava2.ResponseCallBack;
import com.common.baselibrary.state.DataStateLayout;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ys.commontools.tools.CircleImageView;
import com.ys.ysm.MainActivity;
import com.ys.ysm.R;
import com.ys.ysm.adepter.MediaMineRvAdepter;
import com.ys.ysm.area.UserLocationManager;
import com.ys.ysm.bean.DoctorInfoBean;
import com.ys.ysm.bean.ToolBean;
import com.ys.ysm.tool.BaseApplication;
import com.ys.ysm.tool.EventConfig;
import com.ys.ysm.tool.ImUsereUtils;
import com.ys.ysm.tool.ImageUtil;
import com.ys.ysm.tool.LoginUtilsManager;
import com.ys.ysm.tool.dialog.CommonDialog;
import com.ys.ysm.tool.dialog.MobilePhoneDialog;
import com.ys.ysm.tool.imageload.PicassoImageLoader;
import com.ys.ysm.tool.interceptor.RetrofitHelper;
import com.ys.ysm.ui.ShareFriendActivity;
import com.ys.ysm.ui.chat.util.ToastUtil;
import com.ys.ysm.ui.media.EditInfoActivity;
import com.ys.ysm.ui.media.EvaluationPatientsActivity;
import com.ys.ysm.ui.media.MediaSetActivity;
import com.ys.ysm.ui.media.MyAccountActivity;
import com.ys.ysm.ui.media.MyIncomeActivity;
import com.ys.ysm.ui.media.ServiceSetActivity;
import com.ys.ysm.webview.WebviewKtActivity;

import java.util.Arrays;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MediaMineFragment extends BaseLazyFragment {


    /**
     * Returns a new fragment on every call with no arguments bundle, so the fragment needs no
     * setup values from its creator.
     */
    public static MediaMineFragment getInstance() {
        return new MediaMineFragment();
    }

    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.user_head_img)
    CircleImageView user_head_img;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvDoctor)
    TextView tvDoctor;
    @BindView(R.id.tvDoctorSubject)
    TextView tvDoctorSubject;
    @BindView(R.id.hispital_name_tv)
    TextView hispital_name_tv;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.stateLayout)
    DataStateLayout stateLayout;



    /**
     * Created in initRv, so it is null until init has run; it holds the six menu entries whose
     * order drives the click switch.
     */
    private MediaMineRvAdepter mediaMineRvAdepter;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_media_mine_layout;
    }


    /**
     * Last doctor record that returned code 200 and parsed; it stays null until then, which menu
     * position 2 checks before reading the doctor id.
     */
    private DoctorInfoBean doctorInfoNewBean=null;

    private ImagePicker imagePicker;


    /**
     * Registering with EventBus here lets onEvent receive refresh events; onDestroyView holds the
     * matching unregister, and the two must stay paired.
     */
    @Override
    public void init(View view) {
        EventBus.getDefault().register(this);      // 页面初始化
        initRv();
        initPickView();

    }

    @OnClick(R.id.author_tv)    // 用户切换
    public void author_tv() {
        showCommon();

    }

    @OnClick(R.id.inviteFriendImageView)  // 邀请好友
    public void inviteFriendImageView() {
        startActivity(new Intent(getActivity(), ShareFriendActivity.class).putExtra("code", LoginUtilsManager.getInstance().getInviteCode()));

    }

    /**
     * Refetches on every resume, so changes made in screens opened from here show when the user
     * returns.
     */
    @Override
    public void onResume() {  // 获取用户医生信息
        super.onResume();
        getDoctorInfo();
    }

    /**
     * The base class calls this for first-time loading; it runs the same fetch as onResume.
     */
    @Override
    protected void lazyLoadData() {
        getDoctorInfo();
    }


    /**
     * The click listener below switches on list position, so entries 0 to 5 must stay in this
     * order; inserting an entry shifts every later case.
     */
    private void initRv() {  //  初始化页面数据
        mediaMineRvAdepter = new MediaMineRvAdepter(R.layout.item_media_mine_rv_layout);
        rv_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_list.setAdapter(mediaMineRvAdepter);

        ToolBean b1 = new ToolBean("我的收入", R.drawable.icon_shour);
        ToolBean b2 = new ToolBean("我的账户", R.drawable.icon_account);
        ToolBean b3 = new ToolBean("用户评价", R.drawable.icon_collect);
        ToolBean b4 = new ToolBean("服务设置", R.drawable.icon_set);
        ToolBean b5 = new ToolBean("联系客服", R.drawable.icon_service);
        ToolBean b6 = new ToolBean("操作手册", R.drawable.icon_opreator);

        mediaMineRvAdepter.setNewData(Arrays.asList(b1, b2, b3, b4, b5, b6));
        // Each case acts only when TimeActivityUyils.isFastClick() returns true, which gates
        // repeated taps on the same list.
        mediaMineRvAdepter.setOnItemClickListener((adapter, view, position) -> {
            switch (position) {
                case 0:
                    if (TimeActivityUyils.isFastClick()) {
                        startActivity(new Intent(getActivity(), MyIncomeActivity.class));
                    }
                    break;
                case 1:
                    if (TimeActivityUyils.isFastClick()) {
                        // Passes tel, which is an empty string until getDoctorInfo has succeeded
                        // at least once.
                        startActivity(new Intent(getActivity(), MyAccountActivity.class).putExtra("tel", tel));
                    }
                    break;
                case 2:
                    if (TimeActivityUyils.isFastClick()) {

                        // Returning here leaves the listener early with a toast when no doctor
                        // record has loaded, instead of dereferencing null for the id.
                        if (doctorInfoNewBean == null) {
                            toast("数据异常");
                            return;
                        }
                        // 医生id
                        startActivity(new Intent(getActivity(), EvaluationPatientsActivity.class).putExtra("id",doctorInfoNewBean.getData().getId() ));
                    }
                    break;
                case 3:
                    if (TimeActivityUyils.isFastClick()) {
                        startActivity(new Intent(getActivity(), ServiceSetActivity.class));
                    }
                    break;
                case 4:
                    if (TimeActivityUyils.isFastClick()) {
                        // The activity passed here is cast to Activity inside requestPhone, which
                        // builds RxPermissions from it.
                        requestPhone(getActivity(), "4001234567");
                    }
                    break;
                case 5:
                    if (TimeActivityUyils.isFastClick()) {
                        startActivity(new Intent(getActivity(), WebviewKtActivity.class).putExtra("url", "https://manual.example/static/manual.png").putExtra("title","操作手册"));
                    }
                    break;
                default:

                    break;
            }
        });
    }








    /**
     * One handler serves three views and dispatches on the view id; edit_img passes type "1" to
     * EditInfoActivity, while the avatar tap in onSkip opens the same screen with no extra.
     */
    @OnClick({R.id.edit_img, R.id.set_img,R.id.modifyPersaonData})
    public void OnViewClicked(View v) {
        switch (v.getId()) {
            case R.id.edit_img:
                startActivity(new Intent(getActivity(), EditInfoActivity.class).putExtra("type", "1"));
                break;

            case R.id.modifyPersaonData:
                break;

            case R.id.set_img:
                startActivity(new Intent(getActivity(), MediaSetActivity.class));
                break;

            default:
        }


    }






    /**
     * Doctor phone from the last successful fetch; it starts as an empty string, so the account
     * screen never receives null before loading.
     */
    private String tel="";

    /**
     * Shows the loading state, then sends the coordinate as "lon,lat" taken from
     * UserLocationManager, e.g. lon 116.4 and lat 39.9 give "116.4,39.9".
     */
    private void getDoctorInfo() {//  获取医生的信息
        stateLayout.showLoadingLayout();
        HashMap map = new HashMap<>();
        map.put("coordinate", UserLocationManager.instance().getLon() + "" + "," + UserLocationManager.instance().getLat());
        RetrofitHelper
                .getInstance()
                .getDoctorInfo(map)
                .subscribe(new BaseObserver(getActivity(), false, new ResponseCallBack() {
                    @Override
                    public void onSuccess(Object t) {
                        // The content layout is shown before parsing, so a non-200 code leaves the
                        // previous content visible with only a toast; only a thrown exception
                        // switches to the error layout.
                        stateLayout.showContentLayout();
                        try {
                            // The response is parsed twice: first into RequestBean to read code
                            // and msg, then, only for code 200, into DoctorInfoBean for the data.
                            RequestBean requestBean = new Gson().fromJson(t.toString(), RequestBean.class);
                            if (requestBean.getCode() == 200) {
                                DoctorInfoBean regit = new Gson().fromJson(t.toString(), DoctorInfoBean.class);

                                doctorInfoNewBean=regit;
                                // Saving through LoginUtilsManager lets other screens read these
                                // values without refetching; each successful fetch overwrites
                                // them.
                                LoginUtilsManager.getInstance().saveDoctorAccount(regit.getData().getName());

                                LoginUtilsManager.getInstance().saveDoctorHeadPhoto(regit.getData().getPhoto());

                                LoginUtilsManager.getInstance().saveHospitalTel(regit.getData().getTel());

                                LoginUtilsManager.getInstance().saveDoctorTitle(regit.getData().getTitle());

                                LoginUtilsManager.getInstance().saveDoctorName(regit.getData().getName());

                                LoginUtilsManager.getInstance().saveHospitalName(regit.getData().getHospital());

                                LoginUtilsManager.getInstance().saveDoctorImAccount(regit.getData().getIm_account());    // IM账户

                                LoginUtilsManager.getInstance().saveDoctorUserId(regit.getData().getId() + "");

                                // Kept for menu position 1, which passes it to the account screen.
                                tel=regit.getData().getTel();
                                String account = regit.getData().getIm_account();
                                // Registers the im_account from the response with ImUsereUtils on
                                // every successful fetch.
                                ImUsereUtils.register(account,"IM_PASSWORD_PLACEHOLDER", new ImUsereUtils.LoginCallBack() {
                                    // 注册 账户和密码
                                    @Override
                                    public void ImLoginSuccess() {

                                    }

                                    @Override
                                    public void ImLoginError() {

                                    }
                                });

                                // 加载页面的所用信息
                                ImageUtil.loadImageLoginDoctorMemory(BaseApplication.context, regit.getData().getPhoto(), user_head_img);

                                tvName.setText(regit.getData().getName());

                                tvDoctor.setText(regit.getData().getTitle());

                                tvDoctorSubject.setText(regit.getData().getDpt());

                                // The hospital name row appears only when the value is non-empty;
                                // GONE, unlike INVISIBLE, also removes the space it takes in the
                                // layout.
                                if (!TextUtils.isEmpty(regit.getData().getHospital_name())) {
                                    hispital_name_tv.setText(regit.getData().getHospital_name());
                                    hispital_name_tv.setVisibility(View.VISIBLE);
                                } else {
                                    hispital_name_tv.setVisibility(View.GONE);
                                }

                            } else {
                                toast(requestBean.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any failure while parsing, including a response with no data
                            // section, ends here and replaces the content with the error layout.
                            stateLayout.showErrorLayout();
                        }
                    }
                    @Override
                    public void onFault(String errorMsg) {
                        // Request or network failure shows the error layout; errorMsg itself is
                        // not displayed.
                        stateLayout.showErrorLayout();

                    }
                }));
    }


    @OnClick(R.id.user_head_img)
    public void onSkip() {
        // Opens EditInfoActivity without the type extra that edit_img sends.
        startActivity(new Intent(getActivity(), EditInfoActivity.class));
    }

    private void initPickView() {

        // Sets up the shared ImagePicker instance with Picasso loading, a camera entry and
        // multi-select.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new PicassoImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setMultiMode(true);


    }

    private void requestPhone(Context context, String data) { //  电话的权限
        // context must be an Activity for this cast; requestEach emits one result per permission,
        // here only CALL_PHONE, and the call dialog opens only when it is granted.
        RxPermissions rxPermissions = new RxPermissions(((Activity) context));
        rxPermissions.requestEach(Manifest.permission.CALL_PHONE)
                .subscribe(permission -> {
                    if (permission.granted) {
                        playPhone(context, data);
                    } else {
                        ToastUtil.shortToast(context, "拨打电话权限未开启，功能无法正常运行！");
                    }
                });

    }

    private void playPhone(Context context, String str) { //  拨打客服电话确认框
        // Shows a confirmation dialog that carries the number to call.
        MobilePhoneDialog dialog = new MobilePhoneDialog(context, "是否拨打客服电话?", str);
        dialog.setCallBack(new MobilePhoneDialog.CallBack() {
            @Override
            public void cance() {

            }

            @Override
            public void sure() {

            }
        });
        dialog.show();

    }




    //医生切换到用户
    private void showCommon() {
        // On confirm it opens MainActivity, saves login type "user", then posts CUTUSERSUCCESS so
        // subscribers can react to the switch; cancel leaves everything unchanged.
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters here to match the register in init, so events stop reaching this fragment
        // once its views are destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because getDoctorInfo touches views; THIRDPAGE and
     * EDITDOCTORINFOSUCCESS both refetch, and other events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventConfig event) {
        switch (event) {
            case THIRDPAGE:
            case EDITDOCTORINFOSUCCESS://刷新
                getDoctorInfo();
                break;
        }
    }
}
