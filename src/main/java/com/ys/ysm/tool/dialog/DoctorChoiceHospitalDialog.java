/*
 * Shows a bottom sheet where a doctor picks a hospital from a list or types a name, and reports
 * the choice through HospitalParamListener. init builds the dialog and its views once, and show,
 * dismiss and setDataList all call it first, so setDataList may run before the sheet is ever
 * shown. setDataList fills hospitalBeans, the master list. Every edit runs doSearch, which filters
 * that list by name and hands the result to the adapter. Picking a row reports that hospital's id
 * and name, while confirm reports the typed text with the id "-1".
 */
package com.ys.ysm.tool.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ys.ysm.R;
import com.ys.ysm.adepter.RvHospitalNameAdepter;
import com.ys.ysm.bean.MedicalDataBean;
import com.ys.ysm.ui.chat.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class DoctorChoiceHospitalDialog {
    private Context mContext;
    private TextView current_hospital_tv;
    private Dialog mDialog;
    private View mView;
    /**
     * Holds the id of the last tapped row as a string; it is written even when that row's id is -1
     * and the pick is refused.
     */
    private String hospitalId = "";//医院的id
    private HospitalParamListener hospitalParamListener;
    private EditText hospital_name_et;
    private RvHospitalNameAdepter rvHospitalNameAdepter;
    private RecyclerView hospital_rv_list;
    /**
     * Master copy of the list from setDataList; doSearch filters it but never changes it.
     */
    private List<MedicalDataBean.DataBean.HospitalBean> hospitalBeans = new ArrayList<>();

    public interface HospitalParamListener {
        void callBackParam(String hospitalId, String hospitalName);
    }

    public DoctorChoiceHospitalDialog(Context context) {
        mContext = context;
    }

    public void setHospitalParamListener(HospitalParamListener hospitalParamListener) {
        this.hospitalParamListener = hospitalParamListener;
    }

    public void setContent(String content) {
    }

    private ImageView img_delete_phone;

    /**
     * Builds only while mDialog or mView is null, so listeners and the adapter are set up once per
     * instance and later calls reuse them.
     */
    private void init() {
        if (mDialog == null || mView == null) {
            mDialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
            mView = LayoutInflater.from(mContext).inflate(R.layout.doctor_choice_hospital_dialog_layout, null);
            hospital_name_et = mView.findViewById(R.id.hospital_name_et);
            hospital_rv_list = mView.findViewById(R.id.hospital_rv_list);
            current_hospital_tv = mView.findViewById(R.id.current_hospital_tv);
            img_delete_phone = mView.findViewById(R.id.img_delete_phone);
            // Clearing the field also fires textWatcher, which hides the icon and searches the
            // empty keyword, matching every hospital.
            img_delete_phone.setOnClickListener(v -> {
                img_delete_phone.setVisibility(View.GONE);
                hospital_name_et.setText(null);
                doSearch("");
            });
            mView.findViewById(R.id.finishDialogTv).setOnClickListener(view -> {
                dismiss();
            });
            // initRv runs inside init, so rvHospitalNameAdepter exists before setDataList or
            // doSearch use it.
            initRv();

            mView.findViewById(R.id.tv_confirm).setOnClickListener(view -> {
                // A name that is blank after trimming is refused with a toast; otherwise the
                // trimmed text is reported with the id "-1" instead of a listed hospital's id.
                if (TextUtils.isEmpty(hospital_name_et.getText().toString().trim())) {
                    ToastUtil.shortToast(mContext, "内容不能为空");
                } else {
                    if (hospitalParamListener != null) {
                        hospitalParamListener.callBackParam("-1", hospital_name_et.getText().toString().trim());
                    }
                    dismiss();
                }
            });
            setInputOnListener();
            mDialog.setContentView(mView);
        }
    }

    public void show() {
        init();
        mDialog.show();
        // Window settings are applied after show(): bottom gravity, no padding, the full screen
        // width (factor 1) and wrapped height.
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setWindowAnimations(R.style.picker_view_slide_anim);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 1);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }

    public void dismiss() {
        init();
        mDialog.dismiss();
    }

    /**
     * 输入内容变化时更新删除按钮并搜索
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Runs on every edit. The delete icon shows only while the trimmed text is non-empty, and
        // the trimmed text is searched, so "  abc " searches "abc".
        @Override
        public void afterTextChanged(Editable s) {
            //处理字符串
            if (s.toString().trim().length() > 0) {
                img_delete_phone.setVisibility(View.VISIBLE);
            } else {
                img_delete_phone.setVisibility(View.GONE);
            }
            //开始搜索
            doSearch(s.toString().trim());
        }
    };

    /**
     * 完成输入的时候处理
     */
    private void setInputOnListener() {
        //在搜索框中点击搜索的监听
        hospital_name_et.setInputType(InputType.TYPE_CLASS_TEXT);
        hospital_name_et.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        hospital_name_et.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Unlike the watcher, this uses the untrimmed text, so a field of only spaces
                // passes the empty check and searches for those spaces.
                String value = hospital_name_et.getText().toString();
                if (!TextUtils.isEmpty(value)) {
                    doSearch(value);
                } else {
                    ToastUtil.shortToast(mContext, "当前内容不能为空");
                    return false;
                }
                return true;
            }
            return false;
        });
        hospital_name_et.addTextChangedListener(textWatcher);

    }

    /**
     * 开始搜索
     *
     * @param keyWord
     */
    private void doSearch(String keyWord) {
        // Keeps each hospital whose name contains keyWord as a case-sensitive substring; an empty
        // keyWord matches all. With "City Hospital" and "East Clinic", "Hos" keeps only the first.
        // "xyz" matches nothing, so the full list is shown again rather than an empty one.
        List<MedicalDataBean.DataBean.HospitalBean> tempList = new ArrayList<>();
        for (int i = 0; i < hospitalBeans.size(); i++) {
            MedicalDataBean.DataBean.HospitalBean hospitalBean = hospitalBeans.get(i);
            if (hospitalBean.getName().contains(keyWord)) {
                tempList.add(hospitalBean);
            }
        }
        if (tempList.size() <= 0) {
            //当没有搜索到结果的时候，让其显示一开始的时候
            rvHospitalNameAdepter.setNewData(hospitalBeans);
        } else {
            rvHospitalNameAdepter.setNewData(tempList);
        }
    }

    private void initRv() {
        rvHospitalNameAdepter = new RvHospitalNameAdepter(R.layout.item_rv_hospital_name_adepter_layout);
        hospital_rv_list.setLayoutManager(new LinearLayoutManager(mContext));
        hospital_rv_list.setAdapter(rvHospitalNameAdepter);
        rvHospitalNameAdepter.bindToRecyclerView(hospital_rv_list);
        rvHospitalNameAdepter.setOnItemClickListener((adapter, view, position) -> {
            // The row comes from the adapter's current, possibly filtered data, so position
            // matches what the user sees.
            MedicalDataBean.DataBean.HospitalBean hospitalBean = rvHospitalNameAdepter.getData().get(position);
            hospitalId = hospitalBean.getId() + "";
            // A row whose id is -1 cannot be picked: a toast asks for an institution name and the
            // dialog stays open.
            if (hospitalBean.getId() == -1) {
                ToastUtil.shortToast(mContext, "请输入机构名称");
            } else {
                if (hospitalParamListener != null) {
                    hospitalParamListener.callBackParam(hospitalId + "", hospitalBean.getName());
                }
                dismiss();
            }
        });
    }

    public void setDataList(List<MedicalDataBean.DataBean.HospitalBean> hospitalBeanList) {
        init();
        if (hospitalBeans.size() > 0) {
            hospitalBeans.clear();
        }
        // With a null list the master list is left empty but the adapter is not updated, so it
        // keeps its previous rows.
        if (hospitalBeanList == null) {
            return;
        }
        hospitalBeans.addAll(hospitalBeanList);
        if (hospitalBeanList.size() > 0) {
            rvHospitalNameAdepter.setNewData(hospitalBeanList);
        } else {
            // An empty list clears the rows and switches the adapter to the rv_empty_layout view.
            rvHospitalNameAdepter.setNewData(new ArrayList<>());
            rvHospitalNameAdepter.setEmptyView(R.layout.rv_empty_layout);
        }
    }
}
