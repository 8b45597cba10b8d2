/*
 * Lets the user pick a hospital from the list for the current city. The list is loaded once on
 * start into hospitalList, and each search from the keyboard filters it by name into
 * showHospitalList, which the adapter displays. Tapping a row posts that hospital on the default
 * EventBus and closes the screen, so the choice reaches EventBus subscribers rather than coming
 * back as an activity result. Touches on the root view, or touches no child consumes, hide the
 * soft keyboard. A search run before the request returns filters an empty list.
 */
package com.ys.ysm.ui;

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

import com.common.baselibrary.base.BaseActivity;
import com.common.baselibrary.request.RequestBean;
import com.common.baselibrary.rxjava2.BaseObserver;
import com.common.baselibrary.rxjava2.ResponseCallBack;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.ys.ysm.R;
import com.ys.ysm.adepter.HospitalRvNewAdepter;
import com.ys.ysm.area.UserLocationManager;
import com.ys.ysm.bean.MedicalDataBean;
import com.ys.ysm.tool.interceptor.RetrofitHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchHospitalActivity extends BaseActivity {

    @BindView(R.id.rv_hospital_list)
    RecyclerView rv_hospital_list;
    /**
     * Shows nothing before the first search, then the latest filtered results; it is only ever
     * given showHospitalList, never hospitalList.
     */
    private HospitalRvNewAdepter hospitalRvNewAdepter;
    /**
     * Full list from the server, appended to once by getHospitalList and only read afterwards.
     */
    private List<MedicalDataBean.DataBean.HospitalBean> hospitalList = new ArrayList<>();
    /**
     * Results of the last search, cleared and refilled by each search and handed to the adapter as
     * the same list instance.
     */
    private List<MedicalDataBean.DataBean.HospitalBean> showHospitalList = new ArrayList<>();

    @BindView(R.id.searchEdit)
    EditText searchEdit;
    @BindView(R.id.img_delete_phone)
    ImageView img_delete_phone;
    @BindView(R.id.searchTv)
    TextView searchTv;
    /**
     * Last submitted search text, reset to empty when the box is cleared.
     */
    private String keyword = "";

    @BindView(R.id.rootview)
    LinearLayout rootview;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_search_hospital;
    }

    @Override
    protected void beforeSetView() {
        // initRv creates the adapter that search relies on, and the hospital request is started
        // only after the views are wired.
        initView();
        initRv();
        setClick();
        getHospitalList();
        // Returns false so the touch is not consumed and the root view still gets its normal
        // handling after the keyboard is hidden.
        rootview.setOnTouchListener((v, event) -> {
            hideSoftInput();
            return false;
        });
    }

    private void initView() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
    }

    /**
     * Uses a case-sensitive substring match on the name: with keyword "City", "City Hospital" and
     * "North City Clinic" are kept but "city clinic" is not. When nothing matches, the adapter
     * gets the empty list plus the common empty layout.
     */
    private void search(String keyword) {
        showHospitalList.clear();
        for (MedicalDataBean.DataBean.HospitalBean hospitalBean : hospitalList) {
            if (hospitalBean.getName().contains(keyword)) {
                showHospitalList.add(hospitalBean);
            }
        }

        hospitalRvNewAdepter.setNewData(showHospitalList);
        if (showHospitalList.size() <= 0) {
            hospitalRvNewAdepter.setEmptyView(R.layout.base_common_layout);
        }
    }

    private void initRv() {
        hospitalRvNewAdepter = new HospitalRvNewAdepter(R.layout.hospital_rv_new_adepter_layout);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_hospital_list.setLayoutManager(linearLayoutManager);
        rv_hospital_list.setAdapter(hospitalRvNewAdepter);
        hospitalRvNewAdepter.bindToRecyclerView(rv_hospital_list);
        hospitalRvNewAdepter.setOnItemClickListener((adapter, view, position) -> {
            // position indexes the adapter's current data, which is showHospitalList from the last
            // search.
            MedicalDataBean.DataBean.HospitalBean hospitalBean = hospitalRvNewAdepter.getData().get(position);
            // Any subscriber for HospitalBean receives the selected bean; the screen then closes.
            EventBus.getDefault().post(hospitalBean);
            finish();
        });
    }

    private void setClick() {
        searchEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Only the keyboard's search action runs a search; typing alone never filters.
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //搜索功能
                String trim = searchEdit.getText().toString();
                if (!TextUtils.isEmpty(trim)) {
                    hideSoftInput();
                    keyword = trim;
                    search(keyword);
                    // Returning true consumes the action; an empty box shows a toast and falls
                    // through to return false.
                    return true;
                } else {
                    toast("当前内容不能为空");
                }
            }
            return false;
        });
        searchEdit.addTextChangedListener(textWatcher);
    }

    /**
     * Covers touches that no child view consumed: ACTION_DOWN hides the keyboard, and the event
     * still goes to the default handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hideSoftInput();
        }
        return super.onTouchEvent(event);
    }

    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Without a focused view there is no window token to hide the keyboard from, so it returns
        // early.
        if (getCurrentFocus() == null || getCurrentFocus().getWindowToken() == null) {
            return;
        }
        if (imm != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 搜索输入框输入监听实现
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {      //文本改变前
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {       //文本改变中
        }

        @Override
        public void afterTextChanged(Editable s) {      //文本改变后
            // The delete icon shows only while the box holds non-blank text.
            if (s.toString().trim().length() > 0) {
                img_delete_phone.setVisibility(View.VISIBLE);
            } else {
                img_delete_phone.setVisibility(View.GONE);
                // Clearing the box resets keyword but does not call search, so the last results
                // stay on screen.
                keyword = "";
            }
        }
    };

    /**
     * 获取相关医院列表
     */
    private void getHospitalList() {
        HashMap<String, String> hashMap = new HashMap<>();
        // The only request parameter is the city id from UserLocationManager, so the list is
        // scoped to the user's current city.
        hashMap.put("city",UserLocationManager.instance().getCityId());
        RetrofitHelper.getInstance().getApplyDataList(hashMap).subscribe(new BaseObserver(SearchHospitalActivity.this, true, new ResponseCallBack() {
            @Override
            public void onSuccess(Object object) {
                try {
                    RequestBean requestBean = new Gson().fromJson(object.toString(), RequestBean.class);
                    // A non-200 code only shows the server message; parsing continues regardless.
                    if (requestBean.getCode() != 200) {
                        toast(requestBean.getMsg());
                    }
                    // The same JSON is parsed a second time into MedicalDataBean. A parse failure
                    // or missing data lands in the catch and leaves hospitalList unchanged.
                    MedicalDataBean medicalDataBean = new Gson().fromJson(object.toString(), MedicalDataBean.class);
                    hospitalList.addAll(medicalDataBean.getData().getHospital());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFault(String msg) {
            }

        }));
    }

}
