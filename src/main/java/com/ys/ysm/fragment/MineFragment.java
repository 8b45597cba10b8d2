/*
 * Shows the user's profile page inside a lazily loaded fragment: avatar, name, phone, balance,
 * coupon and points figures, a grid of tool shortcuts, and a button whose action depends on an
 * examine status. init builds the grid, registers with EventBus and asks the server which tool
 * list to show. lazyLoadData, onResume and several EventBus events call getUserInfo. That method
 * fills the views and stores the invite code, ID card details, real-name flag and status that
 * later clicks pass on. Most navigation requires LoginUtilsManager.loginSuccess() and a click
 * check, and logout events reset the views to placeholders.
 */
package com.ys.ysm.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.baselibrary.TimeActivityUyils;
import com.common.baselibrary.base.BaseLazyFragment;
import com.common.baselibrary.request.LoginBean;
import com.common.baselibrary.request.RequestBean;
import com.common.baselibrary.rxjava2.BaseObserver;
import com.common.baselibrary.rxjava2.ResponseCallBack;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ys.commontools.tools.CircleImageView;
import com.ys.ysm.MainActivity;
import com.ys.ysm.MedicalMainActivity;
import com.ys.ysm.R;
import com.ys.ysm.adepter.MyActivityClassAdepter;
import com.ys.ysm.bean.PersonInfoBean;
import com.ys.ysm.bean.SwitchBean;
import com.ys.ysm.bean.ToolBean;
import com.ys.ysm.tool.BaseApplication;
import com.ys.ysm.tool.DataTools;
import com.ys.ysm.tool.EventConfig;
import com.ys.ysm.tool.ImUsereUtils;
import com.ys.ysm.tool.ImageUtil;
import com.ys.ysm.tool.LoginUtilsManager;
import com.ys.ysm.tool.dialog.CommonDialog;
import com.ys.ysm.tool.dialog.MobilePhoneDialog;
import com.ys.ysm.tool.interceptor.RetrofitHelper;
import com.ys.ysm.ui.CouponsActivity;
import com.ys.ysm.ui.MyMessageActivity;
import com.ys.ysm.ui.RealNameAuthenticationActivity;
import com.ys.ysm.ui.ShareFriendActivity;
import com.ys.ysm.ui.chat.util.ToastUtil;
import com.ys.ysm.ui.main.MyBalanceActivity;
import com.ys.ysm.ui.media.MedicalCertificationActivity;
import com.ys.ysm.ui.order.GoodsOrderActivity;
import com.ys.ysm.ui.person.ModifyPersonDataActivity;
import com.ys.ysm.ui.person.SetActivity;
import com.ys.ysm.webview.WebviewKtActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseLazyFragment {


    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.user_head_img)
    CircleImageView user_head_img;
    @BindView(R.id.user_name_tv)
    TextView user_name_tv;

    @BindView(R.id.phone_set_tv)
    TextView phone_set_tv;
    @BindView(R.id.money_tv)
    TextView moneyTv;
    @BindView(R.id.couponTv)
    TextView couponTv;
    @BindView(R.id.healthyTv)
    TextView healthyTv;
    @BindView(R.id.apply_hospital)
    TextView apply_hospital;
    @BindView(R.id.id_tv)
    TextView id_tv;

    @BindView(R.id.idityfy_layout)
    FrameLayout idityfy_layout;

    /**
     * Adapter for the four-column tool grid; getState() replaces its items and getUserInfo()
     * copies red-dot counts into them.
     */
    private MyActivityClassAdepter myActivityClassAdepter;
    /**
     * Invite code from the last successful getUserInfo(). It stays empty until then, so the
     * referral shortcut sends an empty code if tapped earlier.
     */
    private String code = "";
    /**
     * Real-name flag from the profile, -1 until loaded; it is sent as a string extra, so a flag of
     * 1 becomes "1".
     */
    private int isRealname = -1;
    /**
     * ID card name and number from the profile, forwarded to the certification and real-name
     * screens; both stay empty until the profile loads.
     */
    private String cardName = "";
    private String cardNo = "";
    /**
     * Examine status from the profile. -1 means not loaded yet and makes the apply_hospital click
     * do nothing, while values 0 to 3 pick the action in OnViewClicked.
     */
    private int state = -1;

    /**
     * Each call returns a fresh instance with no arguments; all data is fetched after the view
     * exists.
     */
    public static MineFragment getInstance() {

        return new MineFragment();
    }

    @Override
    public int getLayoutId() {

        return R.layout.mine_fragment_layout;
    }


    /**
     * Handles every header and order shortcut. Nothing happens unless
     * LoginUtilsManager.loginSuccess() returns true, and each branch also needs
     * TimeActivityUyils.isFastClick() to return true before it navigates.
     */
    @OnClick({R.id.set_img, R.id.message_img, R.id.account_balace_rela, R.id.coupons_balace_rela
            , R.id.healthy_rela_gradle, R.id.goods_order_rela, R.id.login_ll, R.id.phone_set_tv,
            R.id.ll_one, R.id.ll_two, R.id.ll_three, R.id.ll_four, R.id.apply_hospital})
    public void OnViewClicked(View view) {
        if (!LoginUtilsManager.getInstance().loginSuccess()) {

            return;
        }
        switch (view.getId()) {
            case R.id.set_img:
                if (TimeActivityUyils.isFastClick()) {
                    startActivity(new Intent(getActivity(), SetActivity.class));
                }
                break;

            case R.id.message_img:
                if (TimeActivityUyils.isFastClick()) {
                    startActivity(new Intent(getActivity(), MyMessageActivity.class));
                }


                break;
            case R.id.account_balace_rela:
                if (TimeActivityUyils.isFastClick()) {
                    startActivity(new Intent(getActivity(), MyBalanceActivity.class));
                }


                break;
            case R.id.coupons_balace_rela:
                if (TimeActivityUyils.isFastClick()) {
                    startActivity(new Intent(getActivity(), CouponsActivity.class));
                }


                break;
            // Opens the points store page in WebviewKtActivity, passing a title, the page address
            // and an isTop value of "2" as string extras.
            case R.id.healthy_rela_gradle:

                if (TimeActivityUyils.isFastClick()) {
                    startActivity(new Intent(getActivity(), WebviewKtActivity.class)
                            .putExtra("title", "积分商城").
                                    putExtra("url", "http://shop.example/h5/index.html#/points_store").
                                    putExtra("isTop", "2"));
                }


                break;
            case R.id.goods_order_rela:

                if (TimeActivityUyils.isFastClick()) {
                    startActivity(new Intent(getActivity(), GoodsOrderActivity.class));
                }


                break;

            // The login row and the phone text both open the same profile editing screen.
            case R.id.login_ll:
                if (TimeActivityUyils.isFastClick()) {

                    startActivity(new Intent(getActivity(), ModifyPersonDataActivity.class));
                }

                break;
            case R.id.phone_set_tv:
                if (TimeActivityUyils.isFastClick()) {

                    startActivity(new Intent(getActivity(), ModifyPersonDataActivity.class));
                }

                break;
            // The four order rows map to indexes 0 to 3 of GoodsOrderActivity; for example
            // ll_three calls skip(2), which sends the extra "2".
            case R.id.ll_one:
                if (TimeActivityUyils.isFastClick()) {
                    skip(0);
                }

                break;
            case R.id.ll_two:
                if (TimeActivityUyils.isFastClick()) {

                    skip(1);
                }

                break;
            case R.id.ll_three:
                if (TimeActivityUyils.isFastClick()) {

                    skip(2);
                }

                break;
            case R.id.ll_four:
                if (TimeActivityUyils.isFastClick()) {

                    skip(3);
                }

                break;
            case R.id.apply_hospital:
                if (TimeActivityUyils.isFastClick()) {
                    // state is -1 until getUserInfo() succeeds, so the button is ignored before
                    // then; this return leaves the whole handler.
                    if (state == -1) {
                        return;
                    }
                    switch (state) {
                        // Status 0 opens certification without a state extra, 1 and 3 pass their
                        // status as a string, 2 asks to switch to the doctor side, and any other
                        // value does nothing.
                        case 0:
                            startActivity(new Intent(getActivity(), MedicalCertificationActivity.class).
                                    putExtra("isRealName", "" + isRealname).putExtra("id_card", cardNo).putExtra("id_name", cardName));
                            break;
                        case 1:


                            startActivity(new Intent(getActivity(), MedicalCertificationActivity.class).putExtra("state", "1").
                                    putExtra("isRealName", "" + isRealname).putExtra("id_card", cardNo).putExtra("id_name", cardName));

                            break;
                        case 2:
                            showUserView();
                            break;
                        case 3:

                            startActivity(new Intent(getActivity(), MedicalCertificationActivity.class).putExtra("state", "3").
                                    putExtra("isRealName", "" + isRealname).putExtra("id_card", cardNo).putExtra("id_name", cardName));
                            break;


                    }

                }

                break;
        }
    }

    /**
     * The index goes out as a string extra named index, so the order screen receives text, not an
     * int.
     */
    private void skip(int index) {
        startActivity(new Intent(getActivity(), GoodsOrderActivity.class).putExtra("index", "" + index));
    }


    /**
     * Builds the grid once the view exists; initRv also registers for EventBus and starts the
     * tool-list request.
     */
    @Override
    public void init(View view) {

        initRv();

    }

    /**
     * Unlike onResume, this path does not check isLogin() first, so the profile request runs for
     * logged-out users too and its error callback decides what the header shows.
     */
    @Override
    protected void lazyLoadData() {

        getUserInfo();

    }


    private void initRv() {
        // This is paired with unregister in onDestroyView, so each view creation must pass through
        // init once; registering the same subscriber twice without unregistering makes EventBus
        // throw.
        EventBus.getDefault().register(this);

        // Four columns, so items fill rows of four from left to right.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        rv_list.setLayoutManager(layoutManager);
        myActivityClassAdepter = new MyActivityClassAdepter(R.layout.item_myactivityclass_layout);
        rv_list.setAdapter(myActivityClassAdepter);


        // The item's label picks the action, checked in this order. Customer service needs no
        // login, and real-name authentication needs login. The referral entry skips both the login
        // and clickJussage checks and sends the current code. Every other label needs login and
        // clickJussage, and then DataTools.startActivity maps the label to a screen.
        myActivityClassAdepter.setOnItemClickListener((adapter, view, position) -> {

            ToolBean toolBean = myActivityClassAdepter.getData().get(position);
            if ("联系客服".equals(toolBean.getTextTv())) {

                if (clickJussage()) {
                    requestPhone(getActivity(), "000-0000-0000");

                }
                return;
            }

            if ("实名认证".equals(toolBean.getTextTv())) {

                if (!LoginUtilsManager.getInstance().loginSuccess()) {
                    return;
                }
                if (clickJussage()) {
                    getActivity().startActivity(new Intent(getActivity(), RealNameAuthenticationActivity.class).
                            putExtra("isRealName", "" + isRealname).putExtra("id_card", cardNo).putExtra("id_name", cardName));
                }
                return;
            }
            if("有奖推荐".equals(toolBean.getTextTv())) {

                startActivity(new Intent(getActivity(), ShareFriendActivity.class).putExtra("code", code));
                return;
            }

            if (!LoginUtilsManager.getInstance().loginSuccess()) {

                return;
            }
            if (clickJussage()) {
                DataTools.startActivity(getActivity(), toolBean.getTextTv());
            }


        });
        // Runs after the adapter is set because its callback replaces the adapter's data.
        getState();
    }

    private void getState() {

        // The response is parsed twice: first as RequestBean to check for code 200, then as
        // SwitchBean for the sign. A non-200 code shows its message. A parse or null error is
        // caught, and onFault does nothing, so in both cases the grid keeps its current items.
        RetrofitHelper.getInstance().getStateData().subscribe(new BaseObserver(getActivity(), true, new ResponseCallBack() {
            @Override
            public void onSuccess(Object data) {
                try {
                    RequestBean requestBean = new Gson().fromJson(data.toString(), RequestBean.class);

                    if (requestBean.getCode() != 200) {

                        toast(requestBean.getMsg());
                        return;
                    }
                    SwitchBean switchBean = new Gson().fromJson(data.toString(), SwitchBean.class);
                    // A sign of 1 selects getToolsList(); any other value selects getToolsListWithoutReferral().
                    if (switchBean.getData().getSign() == 1) {
                        myActivityClassAdepter.setNewData(DataTools.getToolsList());

                    } else {
                        myActivityClassAdepter.setNewData(DataTools.getToolsListWithoutReferral());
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

    /**
     * The context is cast to Activity because RxPermissions needs one, and the only caller passes
     * getActivity(). A granted permission opens the confirm dialog; a denial shows a toast.
     */
    private void requestPhone(Context context, String phoneNo) {
        new RxPermissions((Activity) context)
                .requestEach(Manifest.permission.CALL_PHONE)
                .subscribe(permission -> {
                    if (permission.granted) {
                        playPhone(context, phoneNo);
                    } else {
                        ToastUtil.shortToast(context,
                                "拨打电话权限未开启，功能无法正常运行！");
                    }
                });
    }

    /**
     * Shows a confirm dialog that carries the phone number passed in from requestPhone.
     */
    private void playPhone(Context context, String phoneNo) {
        MobilePhoneDialog customDialog = new MobilePhoneDialog(context, "是否联系客服?", phoneNo);
        customDialog.setCallBack(new MobilePhoneDialog.CallBack() {
            @Override
            public void cance() {

            }

            @Override
            public void sure() {

            }
        });
        customDialog.show();
    }


    /**
     * Fills the header from values cached in LoginUtilsManager rather than from the server. It
     * serves as the fallback when the profile request fails and after a LoginBean event, and it
     * shows placeholders when isLogin() is false.
     */
    private void checkLogin() {
        if (LoginUtilsManager.getInstance().isLogin()) {
            ImageUtil.loadImageLoginUserNewMemory(BaseApplication.getAppContext(), LoginUtilsManager.getInstance().getAvatar(), user_head_img);


            if (!TextUtils.isEmpty(LoginUtilsManager.getInstance().getNickname())) {
                user_name_tv.setText(LoginUtilsManager.getInstance().getNickname());
            } else {
                user_name_tv.setText("暂无昵称");
            }
            phone_set_tv.setText(LoginUtilsManager.getInstance().getPhone());
            id_tv.setText(LoginUtilsManager.getInstance().getIdContent());


        } else {
            loginout();
        }
    }

    /**
     * Resets the header to the logged-out look, sets all three amounts to "0.00" and loads the
     * avatar with an empty path. Cached fields such as state, code and the card details are not
     * cleared here.
     */
    private void loginout() {
        user_name_tv.setText("未登录");
        phone_set_tv.setText("点击登录");
        ImageUtil.loadImageLoginUserNewMemory(BaseApplication.context, "", user_head_img);
        moneyTv.setText("0.00");
        couponTv.setText("0.00");
        healthyTv.setText("0.00");
    }


    /**
     * Refreshes on every return to the fragment, but only for logged-in users, so figures changed
     * on other screens show up.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (LoginUtilsManager.getInstance().isLogin()) {

            getUserInfo();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register in initRv, so the fragment stops receiving events once its views
        // are gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Login, registration, APPLYARTFICIALATION and profile edits trigger a refresh. RENEWLOGIN and
     * logout reset the header, GOAUTHOR asks about real-name authentication, and other values are
     * ignored. Delivery is on the main thread because every branch touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventConfig eventConfig) {
        switch (eventConfig) {
            case LGOINSUCCESS:
            case REGISTERSUCCESS:
            case APPLYARTFICIALATION:
            case EDITPERSONINFOSUCCESS:

                getUserInfo();
                break;
            case RENEWLOGIN:
            case LOGINOUTSUCCESS:

                loginout();
                break;
            case GOAUTHOR:
                showAuthorView();
                break;


        }

    }


    /**
     * Calls startLogin and then loginOut on the manager, in that order, and then redraws the
     * header through checkLogin from whatever state those calls leave.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginBean loginBean) {


        LoginUtilsManager.getInstance().startLogin();
        LoginUtilsManager.getInstance().loginOut();


        checkLogin();

    }



    /**
     * Confirming starts MedicalMainActivity, saves "doctor" as the login type and finishes the
     * host. The cast requires the host to be MainActivity; any other host throws
     * ClassCastException.
     */
    private void showUserView() {
        CommonDialog customDialog = CommonDialog.create(getContext(), "是否切换身份");
        customDialog.setCallBack(new CommonDialog.CallBack() {
            @Override
            public void cance() {

            }

            @Override
            public void sure() {

                startActivity(new Intent(getActivity(), MedicalMainActivity.class));
                LoginUtilsManager.getInstance().saveLoginType("doctor");
                MainActivity from = (MainActivity) getActivity();
                from.finish();

            }
        });
        customDialog.show();
    }


    /**
     * Fetches the profile through ImUsereUtils and copies it into the header and into the fields
     * that later clicks read. It is called from lazyLoadData, onResume and EventBus events.
     */
    private void getUserInfo() {

        ImUsereUtils.getUserInfo(getActivity(), new ImUsereUtils.PersonInfoCallBack() {
            @Override
            public void getInfoSuccess(PersonInfoBean personInfoBean) {
                // Every nested getter is inside the try. A missing data, user, examine_data or
                // red_dot object stops the fill partway and falls through to resetting the
                // amounts, while views and fields set before that point keep their new values.
                try {
                    moneyTv.setText(personInfoBean.getData().getUser().getBalance());

                    couponTv.setText("" + personInfoBean.getData().getUser().getCoupon());
                    healthyTv.setText("" + personInfoBean.getData().getUser().getAmount());

                    ImageUtil.loadImageLoginUserNewMemory(BaseApplication.context, personInfoBean.getData().getUser().getHeadimg(), user_head_img);

                    if (!TextUtils.isEmpty(personInfoBean.getData().getUser().getName())) {

                        user_name_tv.setText(personInfoBean.getData().getUser().getName());
                    } else {
                        user_name_tv.setText("暂无昵称");
                    }
                    id_tv.setText(LoginUtilsManager.getInstance().getIdContent());

                    phone_set_tv.setText(personInfoBean.getData().getUser().getMobile());
                    // The code is kept here for the referral shortcut and also saved in
                    // LoginUtilsManager; appending "" turns it into a string.
                    code = personInfoBean.getData().getUser().getCode() + "";
                    LoginUtilsManager.getInstance().saveInviteCode(personInfoBean.getData().getUser().getCode() + "");
                    cardName = personInfoBean.getData().getUser().getId_card_name();
                    cardNo = personInfoBean.getData().getUser().getId_card();
                    isRealname = personInfoBean.getData().getUser().getIs_real_name();
                    state = personInfoBean.getData().getExamine_data().getStatus();




                    // Type 2 labels the button for switching identity and any other type labels it
                    // for applying; the click action itself follows state, not type.
                    if (personInfoBean.getData().getUser().getType() == 2) {
                        apply_hospital.setText("切换身份");
                    } else {
                        apply_hospital.setText("申请成为顾问");
                    }


                    // The same service and door counts are written onto every tool item, and the
                    // whole grid is then redrawn to pick them up.
                    int service = personInfoBean.getData().getRed_dot().getService();

                    int door = personInfoBean.getData().getRed_dot().getDoor();


                    for (ToolBean toolBean : myActivityClassAdepter.getData()) {
                        toolBean.setDoor(door);
                        toolBean.setService(service);

                    }
                    myActivityClassAdepter.notifyDataSetChanged();

                } catch (Exception e) {
                    e.printStackTrace();

                    moneyTv.setText("0.00");
                    couponTv.setText("0.00");
                    healthyTv.setText("0.00");

                }

            }

            @Override
            public void getInfoError(String errorMsg) {
                moneyTv.setText("0.00");
                couponTv.setText("0.00");
                healthyTv.setText("0.00");

                checkLogin();

            }
        });


    }

    /**
     * 实名弹窗
     */
    private void showAuthorView() {
        // Unlike the grid entry, this path sends isRealName "1" and empty card fields instead of
        // the stored profile values.
        CommonDialog customDialog = CommonDialog.create(getContext(), "是否实名认证");
        customDialog.setCallBack(new CommonDialog.CallBack() {
            @Override
            public void cance() {

            }

            @Override
            public void sure() {

                getActivity().startActivity(new Intent(getActivity(), RealNameAuthenticationActivity.class).
                        putExtra("isRealName", "1").putExtra("id_card", "").putExtra("id_name", ""));

            }
        });
        customDialog.show();
    }


    @OnClick(R.id.login_tv)
    public void skipLogin(){
    }

}
