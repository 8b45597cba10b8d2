/*
 * Lists home-visit services below a banner and a category grid, filtered by city, category, search
 * text and a hot flag. beforeSetView reads the "is_hot" extra and wires the lists, banner and
 * search box. It then asks the presenter for banners and categories; the category callback clears
 * cateId and makes the first service request. Every later filter change (category tap, search
 * action, each text edit, clear button, pull to refresh) calls getDoorClassfy with the shared
 * fields cityId, cateId, key and is_hot. A tapped service is either posted on EventBus, closing
 * the screen, when a "type" extra exists, or opened in DoorOrderDetailsActivity.
 */
package com.ys.ysm.ui;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.baselibrary.mvp.BaseMvpActivity;
import com.common.baselibrary.request.RequestBean;
import com.common.baselibrary.rxjava2.BaseObserver;
import com.common.baselibrary.rxjava2.ResponseCallBack;
import com.common.baselibrary.state.DataStateLayout;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.ys.commontools.tools.TextHelper;
import com.ys.ysm.R;
import com.ys.ysm.adepter.DoctorDoorRvAdepter;
import com.ys.ysm.adepter.HospitalVisitsAdepter;
import com.ys.ysm.area.UserLocationManager;
import com.ys.ysm.bean.DoctorCateListBean;
import com.ys.ysm.bean.DoorServerBanner;
import com.ys.ysm.bean.DoorServiceListBean;
import com.ys.ysm.mvp.constract.HospitalVisitsConstract;
import com.ys.ysm.mvp.presenter.HospitalVisitsPresenter;
import com.ys.ysm.tool.banner.GeneralBannerAdapter;
import com.ys.ysm.tool.banner.bean.BannerBean;
import com.ys.ysm.tool.interceptor.RetrofitHelper;
import com.ys.ysm.ui.order.DoorOrderDetailsActivity;
import com.ys.ysm.webview.WebviewKtActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 上门服务 - 列表界面
 */
public class HospitalVisitsActivity extends BaseMvpActivity<HospitalVisitsConstract.HospitalView, HospitalVisitsPresenter> implements HospitalVisitsConstract.HospitalView {

    /**
     * Four-column grid of service categories; a tap sets cateId and reloads the services.
     */
    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    /**
     * Two-column grid of the services returned to getDoorClassfy.
     */
    @BindView(R.id.rv_class_list)
    RecyclerView rv_class_list;

    @BindView(R.id.banner)
    Banner<BannerBean, GeneralBannerAdapter<BannerBean>> banner;

    @BindView(R.id.bannerIndicator)
    CircleIndicator bannerIndicator;

    @BindView(R.id.titleTv)
    TextView titleTv;

    /**
     * Pull-to-refresh wrapper; every result path of getDoorClassfy calls finishRefresh so the
     * spinner stops.
     */
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;

    /**
     * Switches between loading, content and error states; set to loading before requests started
     * from this class.
     */
    @BindView(R.id.stateLayout)
    DataStateLayout stateLayout;

    /**
     * Shown only when the banner response has at least one entry, hidden otherwise.
     */
    @BindView(R.id.bannerLayout)
    FrameLayout bannerLayout;

    @Override
    public void getHospitalListError(String message) {

    }

    private DoctorDoorRvAdepter doctorDoorRvAdepter;

    private HospitalVisitsAdepter hospitalVisitsAdepter;

    /**
     * Category filter sent as "cate"; it is empty until a category is tapped and is reset to empty
     * whenever the category list arrives.
     */
    private String cateId = "";
    /**
     * Read once when the activity object is created, so a later city change does not reach this
     * screen's requests.
     */
    private String cityId = UserLocationManager.instance().getCityId();

    @Override
    public void getDoctorCateListError(String message) {

    }

    /**
     * Order matters: the RecyclerViews and banner get their adapters before the presenter calls,
     * because the success callbacks write into those adapters.
     */
    @Override
    protected void beforeSetView() {
        super.beforeSetView();
        if (getIntent().hasExtra("is_hot")) {
            is_hot = getIntent().getStringExtra("is_hot");
        }
        initView();
        initRv();
        initBootomRv();
        initBannerData();
        stateLayout.showLoadingLayout();
        // Banner data; the result arrives in getHospitalListSuccess.
        getPresenter().getData();
        // Categories for the city; getDoctorCateListSuccess then makes the first service request,
        // so no direct getDoorClassfy call is needed here.
        getPresenter().getMedicalCateList(cityId);
        // A refresh reloads only the service list with the current filters; banners and categories
        // are not fetched again.
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            stateLayout.showLoadingLayout();
            stateLayout.showLoadingLayout();
            getDoorClassfy(cityId, cateId, key);
        });

        setClick();

        // Returning false lets the touch continue to the child views after the keyboard is hidden.
        root.setOnTouchListener((v, event) -> {
            hideSoftInput();
            return false;
        });
    }

    /**
     * Clear button: empties the box and key, then reloads services with an empty key. setText("")
     * also fires the text watcher, which sends its own request with the same empty key.
     */
    @OnClick({R.id.img_delete_phone})
    public void img_delete_phone() {
        hideSoftInput();
        img_delete_phone.setVisibility(View.GONE);
        searchEdit.setText("");
        key = "";
        getDoorClassfy(cityId, cateId, "");
    }

    @BindView(R.id.searchEdit)
    EditText searchEdit;

    @BindView(R.id.img_delete_phone)
    ImageView img_delete_phone;

    private void setClick() {
        searchEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // IME search action: blank text shows a toast and returns false, leaving the event
        // unhandled; otherwise the text becomes key, is_hot is cleared and the services reload.
        searchEdit.setOnEditorActionListener((v, actionID, event) -> {
            if (actionID == EditorInfo.IME_ACTION_SEARCH) {
                String search = searchEdit.getText().toString();
                if (TextUtils.isEmpty(search)) {
                    toast("当前内容不能为空");
                    return false;
                }
                hideSoftInput();
                key = search;
                is_hot = "";
                getDoorClassfy(cityId, cateId, search);
                return true;
            }
            return false;
        });
        // From here on, each edit of the box triggers a request.
        searchEdit.addTextChangedListener(textWatcher);
    }

    /**
     * Search text sent as "key"; the watcher stores it trimmed, while the search action stores it
     * as typed.
     */
    private String key = "";

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Runs on every edit, so typing "abc" sends three requests with keys "a", "ab" and "abc".
        // The clear button shows only while the trimmed text is non-empty, and is_hot is dropped
        // once the user edits.
        @Override
        public void afterTextChanged(Editable s) {
            key = s.toString().trim();

            if (s.toString().trim().length() > 0) {
                img_delete_phone.setVisibility(View.VISIBLE);
            } else {
                img_delete_phone.setVisibility(View.GONE);
            }

            is_hot = "";
            getDoorClassfy(cityId, cateId, key);
        }
    };

    @Override
    protected HospitalVisitsPresenter createPresenter() {
        return new HospitalVisitsPresenter();
    }

    private void initView() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @BindView(R.id.root)
    LinearLayout root;

    private void initRv() {
        initDoorClassfyRv();
    }

    private void initDoorClassfyRv() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        rv_list.setLayoutManager(gridLayoutManager);
        doctorDoorRvAdepter = new DoctorDoorRvAdepter(R.layout.item_medical_new_layout);
        rv_list.setAdapter(doctorDoorRvAdepter);
        // A category tap stores the item's id as a string with + "", keeps the current key and
        // clears is_hot.
        doctorDoorRvAdepter.setOnItemClickListener((adapter, view, position) -> {
            DoctorCateListBean.DataBean.CateBean item = doctorDoorRvAdepter.getData().get(position);
            cateId = item.getId() + "";
            stateLayout.showLoadingLayout();
            is_hot = "";
            getDoorClassfy(cityId, cateId, key);
        });
    }

    private void initBootomRv() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        rv_class_list.setLayoutManager(gridLayoutManager);
        hospitalVisitsAdepter = new HospitalVisitsAdepter(R.layout.hospital_visits_adepter_layout);
        rv_class_list.setAdapter(hospitalVisitsAdepter);
        hospitalVisitsAdepter.bindToRecyclerView(rv_class_list);
        // With a "type" extra the screen acts as a picker: the tapped service bean goes to
        // EventBus subscribers and the activity finishes without opening details.
        hospitalVisitsAdepter.setOnItemClickListener((adapter, view, position) -> {
            DoorServiceListBean.DataBeanX.DataBean dataBean = hospitalVisitsAdepter.getData().get(position);
            if (getIntent().getStringExtra("type") != null) {
                EventBus.getDefault().post(dataBean);
                finish();
                return;
            }
            // Details are opened with the service id as a string and serviceType "1".
            startActivity(new Intent(HospitalVisitsActivity.this, DoorOrderDetailsActivity.class).putExtra("hotServerId",dataBean.getService_id()+"").putExtra("serviceType","1"));
        });
    }


    private GeneralBannerAdapter bannerAdapter;
    /**
     * The same list is handed to bannerAdapter; getHospitalListSuccess appends to it and then
     * notifies the adapter.
     */
    private List<BannerBean> bannerItems = new ArrayList<>();

    private void initBannerData() {
        // 设置banner图片
        bannerAdapter = new GeneralBannerAdapter(this, bannerItems, bannerItem -> ((BannerBean) bannerItem).pic);
        banner.setAdapter(bannerAdapter);
        // A banner tap opens a web view with the item's pic as its "url"; blank pic values are
        // ignored.
        banner.setOnBannerListener((data, position) -> {
            BannerBean bannerBean = (BannerBean) data;
            if (TextHelper.isEmptyAfterTrim(bannerBean.pic)) {
                return;
            }
            startActivity(new Intent(HospitalVisitsActivity.this, WebviewKtActivity.class).putExtra("url", bannerBean.pic));
        });
        banner.setIndicator(bannerIndicator, false);
    }

    /**
     * Copies each banner entry's images, value_id and type into a new BannerBean and appends it,
     * so three entries yield three slides.
     */
    @Override
    public void getHospitalListSuccess(DoorServerBanner doorServerBanner) {
        stateLayout.showContentLayout();
        smartRefresh.finishRefresh();
        if (doorServerBanner.getData().getBanner() != null && doorServerBanner.getData().getBanner().size() > 0) {
            bannerLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < doorServerBanner.getData().getBanner().size(); i++) {
                BannerBean bannerBean = new BannerBean();
                bannerBean.pic = doorServerBanner.getData().getBanner().get(i).getImages();
                bannerBean.id = doorServerBanner.getData().getBanner().get(i).getValue_id();
                bannerBean.type = doorServerBanner.getData().getBanner().get(i).getType();
                bannerItems.add(bannerBean);
            }
            bannerAdapter.notifyDataSetChanged();
        } else {
            bannerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 获取后台返回的 一级分类
     *
     * @param doctorCateListBean
     */
    @Override
    public void getDoctorCateListSuccess(DoctorCateListBean doctorCateListBean) {
        // Because cateId is reset, the first service request after the categories load carries an
        // empty "cate".
        cateId = "";
        doctorDoorRvAdepter.setNewData(doctorCateListBean.getData().getCate());
        getDoorClassfy(cityId, cateId, key);
    }

    /**
     * 上门服务分类
     *
     * @param cityId
     * @param cateId
     * @param key
     */
    public void getDoorClassfy(String cityId, String cateId, String key) {
        HashMap<String, String> map = new HashMap<>();
        // doctor_id is sent only when the activity was started with that extra.
        if (getIntent().getStringExtra("doctor_id") != null) {
            map.put("doctor_id", "" + getIntent().getStringExtra("doctor_id"));
        }
        map.put("city", cityId);
        map.put("cate", cateId);
        map.put("key", key);
        map.put("is_hot", is_hot);
        // Coordinate is "lon,lat": for a longitude of 116.4 and a latitude of 39.9 this gives
        // "116.4,39.9".
        map.put("coordinate", UserLocationManager.instance().getLon() + "," + UserLocationManager.instance().getLat());
        RetrofitHelper.getInstance().getDoorServerClassfy(map).subscribe(new BaseObserver(getContext(), true, new ResponseCallBack() {
            @Override
            public void onSuccess(Object o) {
                try {
                    // The body is parsed twice: first as RequestBean to read the code, then as
                    // DoorServiceListBean for the list.
                    RequestBean requestBean = new Gson().fromJson(o.toString(), RequestBean.class);
                    // A code other than 200 shows the error layout and ends the refresh. Parse
                    // errors below are caught and printed with the same result.
                    if (requestBean.getCode() != 200) {
                        stateLayout.showErrorLayout();
                        smartRefresh.finishRefresh();
                        return;
                    }
                    stateLayout.showContentLayout();
                    DoorServiceListBean doorServiceListBean = new Gson().fromJson(o.toString(), DoorServiceListBean.class);
                    stateLayout.showContentLayout();
                    smartRefresh.finishRefresh();
                    // A null or empty list installs an empty list plus the base_common_layout
                    // empty view, so earlier results do not stay on screen.
                    if (doorServiceListBean.getData().getData() != null && doorServiceListBean.getData().getData().size() > 0) {
                        hospitalVisitsAdepter.setNewData(doorServiceListBean.getData().getData());
                    } else {
                        hospitalVisitsAdepter.setNewData(new ArrayList<>());
                        hospitalVisitsAdepter.setEmptyView(R.layout.base_common_layout);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    stateLayout.showErrorLayout();
                    smartRefresh.finishRefresh();
                }
            }

            @Override
            public void onFault(String errorMsg) {
                // The refresh indicator is finished on this path too.
                stateLayout.showErrorLayout();
                smartRefresh.finishRefresh();
            }
        }));
    }

    /**
     * Set from the "is_hot" extra; stays "" when the extra is absent (a null value would fail the
     * request). Any search, edit or category tap sets it to "".
     */
    private String is_hot = "";

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_hospital_visits;
    }

    /**
     * 只要点击屏幕任何地方，都隐藏键盘
     *
     * @param event
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN hides the keyboard; the event still goes on to the superclass.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hideSoftInput();
        }
        return super.onTouchEvent(event);
    }

    /**
     * 隐藏软键盘的方法
     */
    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding needs a focused view that has a window token; without one the call does nothing.
        if (this.getCurrentFocus() != null)
            if (this.getCurrentFocus().getWindowToken() != null) {
                if (imm != null) {
                    imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
    }
}
