/*
 * A search screen that filters lists loaded at startup in memory, then shows the matches in one of
 * two RecyclerViews. During setup, three requests run. Doctors (type 1) and hospitals (type 2) for
 * the current city are appended to searchList, and service categories fill doctorCateListBean and
 * cateList. Typing, the keyboard search action, the search button and the clear icon all go
 * through doSearchSumList, which uses searchType to choose the doctor/hospital filter or the
 * door-service filter. Confirming a category in the picker switches to service mode and loads that
 * category's services into searchServiceList; search_hos switches back to the doctor/hospital
 * list.
 */
package com.ys.ysm.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.common.baselibrary.base.BaseActivity;
import com.common.baselibrary.request.RequestBean;
import com.common.baselibrary.rxjava2.BaseObserver;
import com.common.baselibrary.rxjava2.ResponseCallBack;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.ys.ysm.R;
import com.ys.ysm.adepter.SearchRvAdepter;
import com.ys.ysm.adepter.SearchServiceAdepter;
import com.ys.ysm.area.UserLocationManager;
import com.ys.ysm.bean.DoctorCateListBean;
import com.ys.ysm.bean.DoctorListBean;
import com.ys.ysm.bean.DoorServiceListBean;
import com.ys.ysm.bean.HospitalNewListBean;
import com.ys.ysm.bean.SearchListBean;
import com.ys.ysm.tool.interceptor.RetrofitHelper;
import com.ys.ysm.ui.order.DoorOrderDetailsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 功能描述: 搜索页面
 */
public class SearchHistoryActivity extends BaseActivity {

    @BindView(R.id.searchEdit)
    EditText searchEdit;
    @BindView(R.id.search_doctor)
    TextView search_doctor;
    @BindView(R.id.search_hospital)
    TextView search_hospital;
    @BindView(R.id.rv_search_list)
    RecyclerView rv_search_list;
    @BindView(R.id.img_delete_phone)
    ImageView img_delete_phone;
    @BindView(R.id.rootView)
    LinearLayout rootView;
    @BindView(R.id.searchTv)
    TextView searchTv;
    @BindView(R.id.serviceType)
    TextView serviceType;
    @BindView(R.id.rv_service_list)
    RecyclerView rv_service_list;

    private SearchRvAdepter searchRvAdepter;
    private SearchServiceAdepter searchServiceAdepter;
    /**
     * Set to 2 only when a picker choice is confirmed and back to 1 only by search_hos;
     * doSearchSumList reads it on every search.
     */
    private int searchType = 1;   // 搜索类型 1 | 慧问诊 2 ：上门服务
    private String keyword = "";

    /**
     * Doctors from getDataList (type 1) and hospitals from getList (type 2), in the order the
     * responses arrive; doSearch filters this list.
     */
    private List<SearchListBean> searchList = new ArrayList<>();
    /**
     * Holds the matches of the last doSearch call; it is cleared and refilled on each non-empty
     * search.
     */
    private List<SearchListBean> searchNewList = new ArrayList<>();
    /**
     * Category id as a string, set on picker confirm and sent as "cate" by getDoorClassfy; empty
     * until a category is chosen.
     */
    private String cateId = "";
    /**
     * Names in the same order as doctorCateListBean.getData().getCate(), so picker index options1
     * selects the matching entry in both.
     */
    private List<String> cateList = new ArrayList<>();
    /**
     * Null until getServiceCateList succeeds; serviceRela ignores clicks while it is null.
     */
    private DoctorCateListBean doctorCateListBean;
    /**
     * Items from the last successful getDoorClassfy response; doServiceSearch filters these.
     */
    private List<DoorServiceListBean.DataBeanX.DataBean> searchServiceList = new ArrayList<>();
    /**
     * Holds the matches of the last non-empty doServiceSearch call.
     */
    private List<DoorServiceListBean.DataBeanX.DataBean> searchLocalServiceList = new ArrayList<>();

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_search_history;
    }


    @Override
    protected void beforeSetView() {
        // initRv must run before setClick, because the text watcher added there calls
        // doSearchSumList, which uses both adapters.
        initView();
        initRv();
        setClick();

        // The three loads are independent, and each changes its own state only when its response
        // succeeds with code 200, so a search made before they finish sees fewer entries.
        getDataList();
        getList();
       getServiceCateList(UserLocationManager.instance().getCityId());
        // Returning false leaves the touch unconsumed, so hiding the keyboard does not stop the
        // root view's other touch handling.
        rootView.setOnTouchListener((v, event) -> {
            hideSoftInput();
            return false;
        });
    }

    /**
     * Runs the filter on every edit, including when the text becomes empty, which clears the
     * results.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The clear icon shows only for text with non-blank content. For input "  " the icon
            // hides, but doSearchSumList still receives "  ", which is not empty, so names
            // containing two spaces are matched.
            if (s.toString().trim().length() > 0) {
                img_delete_phone.setVisibility(View.VISIBLE);
            } else {
                img_delete_phone.setVisibility(View.GONE);
                keyword = "";
            }
            doSearchSumList(s.toString());
        }
    };

    /**
     * The search box is emptied and the results are reset. In service mode, empty text also makes
     * doServiceSearch reload the chosen category from the server.
     */
    @OnClick({R.id.img_delete_phone})
    public void img_delete_phone() {
        searchEdit.setText("");
        img_delete_phone.setVisibility(View.GONE);
        keyword = "";
        doSearchSumList("");
    }

    private void setClick() {
        searchEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        //软键盘搜索
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Only the keyboard's search action is handled. Empty text shows a toast and returns
        // false, leaving the event unhandled; unlike searchTv, the text is used untrimmed.
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String s = searchEdit.getText().toString();
                if (TextUtils.isEmpty(s)) {
                    toast("当前内容不能为空");
                    return false;
                }
                hideSoftInput();
                keyword = s;
                doSearchSumList(s);
                return true;
            }
            return false;
        });

        searchEdit.addTextChangedListener(textWatcher);
    }


    /**
     * The text is trimmed both for the empty check and for the search, so "  ab " searches for
     * "ab".
     */
    @OnClick(R.id.searchTv)
    public void searchTv() {
        if (TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
            toast("内容不能为空~");
            return;
        }
        doSearchSumList(searchEdit.getText().toString().trim());
    }


    private void initRv() {
        searchRvAdepter = new SearchRvAdepter(R.layout.item_search_layout);
        rv_search_list.setLayoutManager(new LinearLayoutManager(this));
        rv_search_list.setAdapter(searchRvAdepter);
        searchRvAdepter.bindToRecyclerView(rv_search_list);
        searchRvAdepter.setNewData(new ArrayList<>());
        searchRvAdepter.setEmptyView(R.layout.item_sraerch_empty_layout);
        // Hospital entries (type 2) only show a toast. Every other entry opens
        // HospitalDetailActivity with its id passed as a string extra.
        searchRvAdepter.setOnItemClickListener((adapter, view, position) -> {
            SearchListBean searchListBean = searchRvAdepter.getData().get(position);
            if (searchListBean.getType() == 2) {
                toast("医院详情还在开发中~");
                return;
            }
            startActivity(new Intent(this, HospitalDetailActivity.class)
                    .putExtra("id", "" + searchListBean.getId()));

        });

        searchServiceAdepter = new SearchServiceAdepter(R.layout.item_search_layout);
        rv_service_list.setLayoutManager(new LinearLayoutManager(this));
        rv_service_list.setAdapter(searchServiceAdepter);
        searchServiceAdepter.bindToRecyclerView(rv_service_list);
        searchServiceAdepter.setNewData(new ArrayList<>());
        searchServiceAdepter.setEmptyView(R.layout.item_sraerch_empty_layout);
        // Opens DoorOrderDetailsActivity with the item's service_id as the string extra
        // "hotServerId" and the fixed serviceType "1".
        searchServiceAdepter.setOnItemClickListener((adapter, view, position) -> {
            DoorServiceListBean.DataBeanX.DataBean dataBean = searchServiceAdepter.getData().get(position);
            startActivity(new Intent(this, DoorOrderDetailsActivity.class)
                    .putExtra("hotServerId", "" + dataBean.getService_id()).putExtra("serviceType", "1"));

        });
    }

    private void initView() {
        //设置状态栏
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
    }

    /**
     * Loads hospitals for the current city and appends each one to searchList as type 2 with its
     * name and id. A non-200 code shows the server message. Parse errors are printed and the
     * partial result is kept, and onFault does nothing.
     */
    private void getList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("city_id", UserLocationManager.instance().getCityId());
        RetrofitHelper.getInstance().getHospitalNewList(map).subscribe(new BaseObserver(this, false, new ResponseCallBack() {
            @Override
            public void onSuccess(Object data) {
                try {
                    RequestBean requestBean = new Gson().fromJson(data.toString(), RequestBean.class);
                    if (requestBean.getCode() != 200) {
                        toast(requestBean.getMsg());
                        return;
                    }
                    try {
                        HospitalNewListBean doctorListBean = new Gson().fromJson(data.toString(), HospitalNewListBean.class);
                        for (HospitalNewListBean.DataBean dataBean : doctorListBean.getData()) {
                            SearchListBean searchListBean = new SearchListBean();
                            searchListBean.setName(dataBean.getName());
                            searchListBean.setType(2);
                            searchListBean.setId(dataBean.getId());
                            searchList.add(searchListBean);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFault(String errorInfo) {

            }
        }));
    }

    /**
     * Loads doctors for the city near the user and appends them to searchList as type 1; the
     * entries sit one level deeper, under getData().getData().
     */
    public void getDataList() {
        HashMap<String, String> map = new HashMap();
        map.put("city_id", UserLocationManager.instance().getCityId());
        // The coordinate is sent as "lon,lat"; for example, lon 113.2 and lat 23.1 give
        // "113.2,23.1".
        map.put("coordinate", "" + UserLocationManager.instance().getLon() + "," + UserLocationManager.instance().getLat());
        RetrofitHelper.getInstance().getDoctorList(map)
                .subscribe(new BaseObserver(this, false, new ResponseCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        try {
                            RequestBean requestBean = new Gson().fromJson(data.toString(), RequestBean.class);
                            if (requestBean.getCode() != 200) {
                                toast(requestBean.getMsg());
                                return;
                            }
                            try {
                                DoctorListBean doctorListBean = new Gson().fromJson(data.toString(), DoctorListBean.class);
                                for (DoctorListBean.DataBeanX.DataBean dataBean : doctorListBean.getData().getData()) {
                                    SearchListBean searchListBean = new SearchListBean();
                                    searchListBean.setName(dataBean.getName());
                                    searchListBean.setType(1);
                                    searchListBean.setId(dataBean.getId());
                                    searchList.add(searchListBean);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                    @Override
                    public void onFault(String errorInfo) {

                    }
                }));
    }


    /**
     * 点击空白位置 隐藏软键盘
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reached for touches that no child view consumed; a press hides the keyboard before the
        // default handling runs.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hideSoftInput();
        }
        return super.onTouchEvent(event);
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only through the focused view's window; with no focused view, or
        // no window token, nothing happens.
        if (getCurrentFocus() != null &&
                getCurrentFocus().getWindowToken() != null && imm != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Filters searchList by case-sensitive substring match on the name, keeping the list's order.
     * For keyword "ab", "Cab" matches but "AB" does not. Empty input clears the list instead of
     * showing everything.
     */
    private void doSearch(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            searchRvAdepter.setNewData(new ArrayList<>());
            searchRvAdepter.setEmptyView(R.layout.item_sraerch_empty_layout);
            return;
        }

        if (searchNewList.size() > 0) {
            searchNewList.clear();
        }
        for (SearchListBean searchListBean : searchList) {
            if (searchListBean.getName().contains(keyword)) {
                searchNewList.add(searchListBean);
            }
        }

        if (searchNewList.size() > 0) {
            searchRvAdepter.setNewData(searchNewList);
        } else {
            searchRvAdepter.setNewData(new ArrayList<>());
            searchRvAdepter.setEmptyView(R.layout.item_sraerch_empty_layout);
        }
    }

    /**
     * Does nothing until getServiceCateList has loaded the categories.
     */
    @OnClick(R.id.serviceRela)
    public void serviceRela() {
        if (doctorCateListBean == null) {
            return;
        }
        showServiceTypeList();
    }


    private void showServiceTypeList() {
        // The picker has one level, so only options1 is used; it indexes both cateList and the
        // category list in doctorCateListBean. The current search text is not applied: the service
        // list shows the full category result until the text changes.
        OptionsPickerView pvNoLinkOptions = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            searchType = 2;
            cateId = "" + doctorCateListBean.getData().getCate().get(options1).getId();
            serviceType.setText(doctorCateListBean.getData().getCate().get(options1).getName());
            setServiceVisble(true);
            getDoorClassfy(cateId);
        }).setCancelColor(Color.parseColor("#FF11C86A"))
                .setSubmitColor(Color.parseColor("#FF11C86A"))
                .build();
        pvNoLinkOptions.setPicker(cateList);//添加级联数据
        pvNoLinkOptions.show();
    }


    /**
     * searchType 1 filters doctors and hospitals; any other value filters door services.
     */
    private void doSearchSumList(String s) {
        if (searchType == 1) {
            doSearch(s);
        } else {
            doServiceSearch(s);
        }
    }

    /**
     * Sends the user's city id as "city" and the parameter value as "cate". On code 200, the
     * adapter shows the returned items and searchServiceList is refilled with them for later
     * filtering. A non-200 code or a failure leaves the current list as it is.
     */
    public void getDoorClassfy(String city) {
        HashMap<String, String> map = new HashMap<>();
        map.put("city", UserLocationManager.instance().getCityId());
        map.put("cate", city);
        RetrofitHelper.getInstance()
                .getDoorServerClassfy(map)
                .subscribe(new BaseObserver(this, false, new ResponseCallBack() {
                    @Override
                    public void onSuccess(Object response) {
                        try {
                            RequestBean requestBean = new Gson().fromJson(response.toString(), RequestBean.class);
                            if (requestBean.getCode() != 200) {
                                return;
                            }

                            DoorServiceListBean doorClassBean = new Gson().fromJson(response.toString(), DoorServiceListBean.class);
                            searchServiceList.clear();
                            // A null or empty result shows the empty layout instead of list rows.
                            if (doorClassBean.getData().getData() != null && doorClassBean.getData().getData().size() > 0) {
                                searchServiceAdepter.setNewData(doorClassBean.getData().getData());
                            } else {
                                searchServiceAdepter.setNewData(new ArrayList<>());
                                searchServiceAdepter.setEmptyView(R.layout.item_sraerch_empty_layout);
                            }
                            searchServiceList.addAll(doorClassBean.getData().getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFault(String errorInfo) {
                    }
                }));
    }

    /**
     * Returns to doctor/hospital mode and clears the category label; cateId and the service list
     * are kept, and no new search runs.
     */
    @OnClick(R.id.search_hos)
    public void search_hos() {
        serviceType.setText("");
        searchType = 1;
        setServiceVisble(false);
    }

    /**
     * Exactly one of the two lists is visible at a time.
     */
    private void setServiceVisble(boolean show) {
        if (show) {
            rv_service_list.setVisibility(View.VISIBLE);
            rv_search_list.setVisibility(View.GONE);
        } else {
            rv_service_list.setVisibility(View.GONE);
            rv_search_list.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Loads service categories for the given city through getMediaList. On code 200 it stores the
     * parsed bean and appends each category name to cateList, keeping both in the same order for
     * the picker.
     */
    public void getServiceCateList(String city) {
        HashMap<String, String> map = new HashMap<>();
        map.put("city_id", city);
        RetrofitHelper.getInstance().getMediaList(map).subscribe(new BaseObserver(this, false, new ResponseCallBack() {
            @Override
            public void onSuccess(Object data) {
                try {
                    RequestBean requestBean = new Gson().fromJson(data.toString(), RequestBean.class);
                    if (requestBean.getCode() != 200) {
                        return;
                    }
                    try {
                        doctorCateListBean = new Gson().fromJson(data.toString(), DoctorCateListBean.class);

                        for (DoctorCateListBean.DataBean.CateBean cateBean : doctorCateListBean.getData().getCate()) {
                            cateList.add(cateBean.getName());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFault(String errorInfo) {

            }
        }));
    }

    /**
     * Reached only in service mode, which a picker confirm sets, so cateId already holds a
     * category. Empty text clears the list and refetches the whole category from the server. Other
     * text filters searchServiceList by case-sensitive substring match on the title.
     */
    private void doServiceSearch(String s) {
        if (TextUtils.isEmpty(s)) {
            searchServiceAdepter.setNewData(new ArrayList<>());
            searchServiceAdepter.setEmptyView(R.layout.item_sraerch_empty_layout);
            getDoorClassfy(cateId);
            return;
        }

        if (searchLocalServiceList.size() > 0) {
            searchLocalServiceList.clear();
        }
        for (DoorServiceListBean.DataBeanX.DataBean searchListBean : searchServiceList) {
            if (searchListBean.getTitle().contains(s)) {
                searchLocalServiceList.add(searchListBean);
            }
        }

        if (searchLocalServiceList.size() > 0) {
            searchServiceAdepter.setNewData(searchLocalServiceList);
        } else {
            searchServiceAdepter.setNewData(new ArrayList<>());
            searchServiceAdepter.setEmptyView(R.layout.item_sraerch_empty_layout);
        }
    }
}
