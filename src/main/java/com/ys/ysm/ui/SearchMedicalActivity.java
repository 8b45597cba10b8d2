/*
 * Shows a searchable, filterable list of doctors or hospitals for the user's city, and keeps its
 * filter state in fields that are passed whole to every getDoctorList call. Setup in beforeSetView
 * reads the city id, builds both lists, then asks the presenter for the first page and for the
 * filter catalogue. The presenter answers through the SearchMedicalView callbacks near the end of
 * the class. The category grid, the three popups, the search box and pull-to-refresh each change
 * filters, reset page to 1 and request again, while scrolling to the end raises page for the next
 * batch.
 */
package com.ys.ysm.ui;

import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.baselibrary.mvp.BaseMvpActivity;
import com.common.baselibrary.state.DataStateLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ys.ysm.R;
import com.ys.ysm.adepter.MedicalNewAdepter;
import com.ys.ysm.adepter.MedicalRvAdepter;
import com.ys.ysm.area.UserLocationManager;
import com.ys.ysm.bean.DoctorCateListBean;
import com.ys.ysm.bean.DoctorListBean;
import com.ys.ysm.mvp.constract.SearchMedicalConstract;
import com.ys.ysm.mvp.presenter.SearchMedicalPresenter;
import com.ys.ysm.statelayout.LoadMoremanager;
import com.ys.ysm.tool.BaseApplication;
import com.ys.ysm.tool.popup.CommonPoup;
import com.ys.ysm.tool.popup.CountryPoup;
import com.ys.ysm.tool.popup.ServicePoup;
import com.ys.ysm.ui.chat.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class SearchMedicalActivity extends BaseMvpActivity<SearchMedicalConstract.SearchMedicalView, SearchMedicalPresenter> implements SearchMedicalConstract.SearchMedicalView {
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.rv_av_list)
    RecyclerView rv_av_list;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.rootLL)
    LinearLayout rootLL;
    @BindView(R.id.img_delete_phone)
    ImageView img_delete_phone;
    @BindView(R.id.searchEdit)
    EditText searchEdit;
    @BindView(R.id.downImage2)
    ImageView downImage2;
    @BindView(R.id.downImage1)
    ImageView downImage1;
    @BindView(R.id.downImage)
    ImageView downImage;
    @BindView(R.id.subjectTv)
    TextView subjectTv;
    @BindView(R.id.countryTv)
    TextView countryTv;
    @BindView(R.id.serviceTypeTv)
    TextView serviceTypeTv;
    @BindView(R.id.stateLayout)
    DataStateLayout stateLayout;

    /**
     * Filter values sent with every list request; an empty string means that filter is unset, and
     * region_id holds the distance value chosen in the distance popup rather than an id.
     */
    private String city_id="0",type="",region_id="",cate_id="";
    /**
     * One-based page of the doctor list: every filter change sets it back to 1, load-more raises
     * it, and a failed load-more lowers it again.
     */
    private int page=1;
    private String keyword="",dpt_id="";
    private MedicalNewAdepter medicalNewAdepter;
    private MedicalRvAdepter medicalRvAdepter;
    /**
     * Filter catalogues filled by getDoctorCateListSuccess; the popups read the dpt, km and type
     * lists, and cateBeanList gates opening the department popup.
     */
    private List<DoctorCateListBean.DataBean.CateBean> cateBeanList=new ArrayList<>();
    private List<DoctorCateListBean.DataBean.DptBean> dptBeanList=new ArrayList<>();
    private List<DoctorCateListBean.DataBean.KmBean> kmBeanList=new ArrayList<>();
    private List<DoctorCateListBean.DataBean.TypeBean> typeBeanList=new ArrayList<>();
    /**
     * Each popup is created on its first opening and reused afterwards, so its selection callback
     * is registered only once.
     */
    private CommonPoup commonPoup;
    private CountryPoup countryPoup;
    private ServicePoup servicePoup;

    @Override
    protected void beforeSetView() {
        super.beforeSetView();
        initView();
        // The city id must be set before the two requests below, which both send it.
        city_id=UserLocationManager.instance().getCityId();
        // Adapters are built before the requests are made, so the response callbacks find them in
        // place.
        initRv();
        initBoottomRv();
        stateLayout.showLoadingLayout();
        getPresenter().getDoctorList(city_id,type,region_id,cate_id,keyword,page,dpt_id);
        getPresenter().getMedicalCateList(city_id);
        // Touches on the root hide the keyboard; returning false lets the touch carry on to the
        // views beneath.
        rootLL.setOnTouchListener((v, event) -> {
            hideSoftInput();
            return false;
        });
        setClick();
        initListData();

    }

    /**
     * Seeds each popup list with an entry that has an empty id and is marked selected, so choosing
     * it sends an empty filter; its labels match the defaults restored on pull-to-refresh.
     */
    private void initListData() {
        //初始化一个科室数据
        DoctorCateListBean.DataBean.DptBean dptBean=new DoctorCateListBean.DataBean.DptBean();
        dptBean.setTitle("全部科室");
        dptBean.setClick(true);
        dptBean.setId("");
        dptBeanList.add(dptBean);
        //初始化区域数据
        DoctorCateListBean.DataBean.KmBean kmBean = new DoctorCateListBean.DataBean.KmBean();
        kmBean.setClick(true);
        kmBean.setKm("距离");
        kmBean.setId("");
        kmBeanList.add(kmBean);
        //初始分类数据
        DoctorCateListBean.DataBean.TypeBean typeBean = new DoctorCateListBean.DataBean.TypeBean();
        typeBean.setClick(true);
        typeBean.setId("");
        typeBean.setName("服务类型");
        typeBeanList.add(typeBean);
    }

    private void setClick() {
        // Makes the keyboard's action key a search key. Only that action is handled: an empty box
        // shows a toast and returns false so the event is not consumed.
        searchEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String search = searchEdit.getText().toString();
                if (TextUtils.isEmpty(search)) {
                    toast("当前内容不能为空");
                    return false;
                }
                hideSoftInput();
                // A new keyword restarts from page 1, with all other filters kept.
                keyword = search;
                page=1;
                getPresenter().getDoctorList(city_id,type,region_id,cate_id,keyword,page,dpt_id);
                return true;
            }
            return false;
        });
        searchEdit.addTextChangedListener(textWatcher);
    }
    /**
     * Shows the clear button only while the box holds non-blank text; when it turns blank, the
     * keyword is cleared too, but no request is made here, so the list stays until the next query.
     */
    private TextWatcher textWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().trim().length() > 0) {//当输入框里面的值大于0的时候，才让那个关闭按钮显示出来
                img_delete_phone.setVisibility(View.VISIBLE);
            } else {
                img_delete_phone.setVisibility(View.GONE);
                keyword="";
            }

        }
    };

    @Override
    protected SearchMedicalPresenter createPresenter() {
        return new SearchMedicalPresenter();
    }

    /**
     * Result list: tapping a row opens HospitalDetailActivity with the row's id as a string extra,
     * and reaching the end requests the next page with the filters unchanged.
     */
    private void initBoottomRv() {
        rv_av_list.setLayoutManager(new LinearLayoutManager(this));
        medicalRvAdepter = new MedicalRvAdepter(R.layout.medical_rv_adepter_layout);
        rv_av_list.setAdapter(medicalRvAdepter);
        medicalRvAdepter.setOnItemClickListener((adapter, view, position) -> {
            DoctorListBean.DataBeanX.DataBean item = medicalRvAdepter.getData().get(position);
            startActivity(new Intent(getContext(), HospitalDetailActivity.class).putExtra("id", "" + item.getId()));
        });
        medicalRvAdepter.setOnLoadMoreListener(()->{
            page++;
            getPresenter().getDoctorList(city_id,type,region_id,cate_id,keyword,page,dpt_id);
        },rv_av_list);
    }

    private void initView() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
    }
    private void initRv() {

        // Category grid, four columns. Tapping an item's image clears every item's click flag and
        // sets only the tapped one, so exactly one category shows as chosen, then reloads page 1
        // for that cate_id with the loading layout shown.
        GridLayoutManager layoutManager = new GridLayoutManager(this,4);
        rv_list.setLayoutManager(layoutManager);
        medicalNewAdepter = new MedicalNewAdepter(R.layout.item_medical_new_layout);
        rv_list.setAdapter(medicalNewAdepter);
        medicalNewAdepter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.image) {
                for (DoctorCateListBean.DataBean.CateBean cateBean : medicalNewAdepter.getData()) {
                    cateBean.setClick(false);
                }
                medicalNewAdepter.getData().get(position).setClick(true);
                medicalNewAdepter.notifyDataSetChanged();

                cate_id=""+ medicalNewAdepter.getData().get(position).getId();
                page=1;
                stateLayout.showLoadingLayout();
                getPresenter().getDoctorList(city_id,type,region_id,cate_id,keyword,page,dpt_id);
            }
        });
        // Pull-to-refresh clears every filter except city_id and restores the default header
        // labels. Because setText("") runs textWatcher at once, keyword is already empty when the
        // request below is built.
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            page=1;
            cate_id="";
            region_id="";
            dpt_id="";
            type="";
            searchEdit.setText("");
            subjectTv.setText("全部科室");
            countryTv.setText("距离");
            serviceTypeTv.setText("服务类型");
            getPresenter().getDoctorList(city_id,type,region_id,cate_id,keyword,page,dpt_id);
        });
    }

    /**
     * A filter header opens its popup only when the matching list has entries; otherwise a toast
     * is shown. The popup is shown first, then dimiss closes the other two and points the matching
     * arrow up. The clear button drops the keyword and reloads page 1.
     */
    @OnClick({R.id.subjectL, R.id.rela_second, R.id.region_id, R.id.img_delete_phone})
    public void OnViewClicked(View view) {
        switch (view.getId()) {
            case R.id.subjectL:
                //科室
                if (cateBeanList.size()<=0) {
                    ToastUtil.shortToast(BaseApplication.context, "数据异常");
                    return;
                }
                showPoup(findViewById(R.id.subjectL));
                dimiss(0);
                break;
            case R.id.rela_second:
                //地区
                if (kmBeanList.size()<=0){
                    ToastUtil.shortToast(BaseApplication.context, "数据异常");
                    return;
                }
                showCityPoup(findViewById(R.id.rela_second));
                dimiss(1);
                break;
            case R.id.region_id:
                if (typeBeanList.size()<=0) {
                    ToastUtil.shortToast(BaseApplication.context, "数据异常");
                    return;
                }
                showTypePoup(findViewById(R.id.region_id));
                dimiss(2);
                break;
            case R.id.img_delete_phone:
                hideSoftInput();
                img_delete_phone.setVisibility(View.GONE);
                searchEdit.setText("");
                keyword="";
                page=1;
                getPresenter().getDoctorList(city_id,type,region_id,cate_id,keyword,page,dpt_id);
                break;
            default:
                break;
        }
    }
    /**
     * Flags 0 to 2 point downImage, downImage1 or downImage2 up respectively and the rest down;
     * flag 3, used by each popup's dismiss listener, points all of them down; other values change
     * nothing.
     */
    private void trans(int flag) {
        switch (flag) {
            case 0:
                downImage.setImageResource(R.drawable.poup_up);
                downImage1.setImageResource(R.drawable.down);
                downImage2.setImageResource(R.drawable.down);
                break;
            case 1:
                downImage.setImageResource(R.drawable.down);
                downImage1.setImageResource(R.drawable.poup_up);
                downImage2.setImageResource(R.drawable.down);
                break;
            case 2:
                downImage.setImageResource(R.drawable.down);
                downImage1.setImageResource(R.drawable.down);
                downImage2.setImageResource(R.drawable.poup_up);
                break;
            case 3:
                downImage.setImageResource(R.drawable.down);
                downImage1.setImageResource(R.drawable.down);
                downImage2.setImageResource(R.drawable.down);
                break;
            default:
                break;
        }
    }
    /**
     * Given the index of the popup being opened (0 department, 1 distance, 2 service type),
     * dismisses the other two if they exist, then sets the arrows for that index; the opened popup
     * is left alone.
     */
    private void dimiss(int type) {
        switch (type) {
            case 0:
                if (servicePoup != null) {
                    servicePoup.dismiss();
                }
                if (countryPoup!=null) {
                    countryPoup.dismiss();

                }
                trans(0);
                break;
            case 1:
                if (commonPoup != null) {
                    commonPoup.dismiss();
                }
                if (servicePoup!=null) {
                    servicePoup.dismiss();
                }
                trans(1);
                break;
            case 2:
                if (commonPoup != null) {
                    commonPoup.dismiss();
                }
                if (countryPoup!=null) {
                    countryPoup.dismiss();
                }

                trans(2);
                break;
            default:
                break;
        }
    }


    /**
     * 展示科室搜索
     * @param view
     */
    private void showPoup(View view) {
        // Choosing a department sets dpt_id to its id as text (empty for the seeded entry), shows
        // its title in the header and reloads from page 1.
        if (commonPoup==null) {
            commonPoup = new CommonPoup(this);
            commonPoup.setDataList(dptBeanList);
            commonPoup.setOnResCallBack(dptBean -> {
                page=1;
                dpt_id=""+dptBean.getId();
                subjectTv.setText(dptBean.getTitle());
                getPresenter().getDoctorList(city_id,type,region_id,cate_id,keyword,page,dpt_id);
            });
        }
        commonPoup.setPopupGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        commonPoup.showPopupWindow(view);
        // The dismiss listener is set again on every show; when this popup closes, it turns all
        // arrows back down.
        commonPoup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                trans(3);
            }
        });

    }

    /**
     * 展示地区搜索
     * @param view
     */
    private void showCityPoup(View view) {
        if (countryPoup==null) {
            countryPoup = new CountryPoup(this);
            countryPoup.setDataList(kmBeanList);
            countryPoup.setOnResCallBack(kmBean -> {
                // The seeded entry labelled 距离 means no distance limit, so region_id is cleared.
                // Any other entry puts its km value in region_id and adds the unit to the label;
                // for example, km "5" gives region_id "5" and header "5km".
                if ("距离".equals(kmBean.getKm())){
                    region_id="";
                    countryTv.setText(kmBean.getKm());
                }else {
                    region_id=""+kmBean.getKm();
                    countryTv.setText(kmBean.getKm()+"km");
                }
                page=1;
                getPresenter().getDoctorList(city_id,type,region_id,cate_id,keyword,page,dpt_id);
            });
        }
        countryPoup.setPopupGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        countryPoup.showPopupWindow(view);
        countryPoup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                trans(3);
            }
        });
    }

    /**
     * 展示类型搜索
     * @param view
     */
    private void showTypePoup(View view) {
        if (servicePoup==null) {
            servicePoup = new ServicePoup(this);
            servicePoup.setDataList(typeBeanList);
            servicePoup.setOnResCallBack(typeBean -> {
                // this.type is the activity's field: the chosen entry's id becomes the type filter
                // and its name becomes the header label.
                this.type=""+typeBean.getId();
                page=1;
                serviceTypeTv.setText(typeBean.getName());
                getPresenter().getDoctorList(city_id,type,region_id,cate_id,keyword,page,dpt_id);
            });
        }
        servicePoup.setPopupGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        servicePoup.showPopupWindow(view);
        servicePoup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                trans(3);
            }
        });
    }

    @Override
    public void getDataListSuccess(DoctorListBean doctorListBean) {
        // Ends any pull-to-refresh and shows content. It then hands the rows, the current page and
        // the adapter to LoadMoremanager, together with an empty-state view inflated from
        // base_common_layout.
        smartRefresh.finishRefresh();
        stateLayout.showContentLayout();
        LoadMoremanager.INSTANCE.loadData(doctorListBean.getData().getData(),page,medicalRvAdepter,LoadMoremanager.INSTANCE.loadView(this, R.layout.base_common_layout));
    }



    @Override
    public void getDataListError(String msg) {
        smartRefresh.finishRefresh();
        // Only a load-more failure rolls page back; for example, page 3 failing returns it to 2,
        // so the next load-more asks for 3 again. A first-page failure keeps page 1, and both
        // cases show the error layout.
        if (page > 1) {
            page--;
            medicalRvAdepter.loadMoreFail();
        }
        stateLayout.showErrorLayout();
    }

    @Override
    public void getDoctorCateListSuccess(DoctorCateListBean doctorCateListBean) {
        stateLayout.showContentLayout();
        // Appends the server entries to the four catalogues after any entries already there; the
        // grid is given the response's category list itself rather than cateBeanList.
        cateBeanList.addAll(doctorCateListBean.getData().getCate());
        dptBeanList.addAll(doctorCateListBean.getData().getDpt());
        kmBeanList.addAll(doctorCateListBean.getData().getKm());
        typeBeanList.addAll(doctorCateListBean.getData().getType());
        medicalNewAdepter.setNewData(doctorCateListBean.getData().getCate());
    }

    @Override
    public void getDoctorCateListError(String msg) {
        stateLayout.showErrorLayout();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //触屏关闭软键盘
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hideSoftInput();
        }
        return super.onTouchEvent(event);

    }
    /**
     * 关闭软盘的方法
     */
    public void hideSoftInput() {
        // Hides the keyboard only when a focused view with a window token and the input service
        // both exist; otherwise it does nothing.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null && inputMethodManager != null) {
            // 隐藏软键盘
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }




    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_search_medical;
    }
}
