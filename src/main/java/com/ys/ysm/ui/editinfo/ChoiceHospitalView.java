/*
 * Provides a full-screen dialog for choosing a hospital from a list given through setDataList,
 * narrowed by a name search. The dialog and its views are built lazily by init on the first show
 * or dismiss. A search action filters hospitalList into showHospitalList and puts it in the
 * adapter. Tapping a row makes it the only selected row. The confirm button reports the selected
 * hospital, or the typed text with id -1 when the adapter is empty, through
 * CallBackOnclickListener.
 */
package com.ys.ysm.ui.editinfo;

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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ys.ysm.R;
import com.ys.ysm.adepter.HospitalRvNewAdepter;
import com.ys.ysm.bean.MedicalDataBean;
import com.ys.ysm.tool.dialog.LoginOutView;
import com.ys.ysm.ui.chat.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ChoiceHospitalView {

    private Context mContext;
    private String keyword = "";
    private EditText searchEdit;
    private Dialog mDialog;
    private View mView;
    private RecyclerView rv_list;
    private LoginOutView.OnButtonClickListener onButtonClickListener;
    private HospitalRvNewAdepter hospitalRvNewAdepter;

    private ImageView img_delete_phone;
    private String hospitalName = "";
    /**
     * -1 marks a hospital typed by hand rather than picked from the list.
     */
    private int hospitalId = -1;

    public ChoiceHospitalView(Context mContext) {
        this.mContext = mContext;
    }

    public CallBackOnclickListener callBackOnclickListener;

    public void setCallBackOnclickListener(CallBackOnclickListener callBackOnclickListener) {
        this.callBackOnclickListener = callBackOnclickListener;
    }

    private void init() {
        // Builds everything once; later calls find both fields set and reuse the same dialog and
        // views.
        if (mDialog == null || mView == null) {
            mDialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
            mView = LayoutInflater.from(mContext).inflate(R.layout.choice_hospital_view_layout, null);
            View cv_add = mView.findViewById(R.id.cv_add);
            // The listener set on the same view a few lines below replaces this one, so a tap on
            // cv_add runs the confirm logic.
            cv_add.setOnClickListener(view -> {
                mDialog.dismiss();
            });
            rv_list = mView.findViewById(R.id.rv_list);
            hospitalRvNewAdepter = new HospitalRvNewAdepter(R.layout.hospital_rv_new_adepter_layout);
            rv_list.setLayoutManager(new LinearLayoutManager(mContext));
            rv_list.setAdapter(hospitalRvNewAdepter);
            View submitTv = mView.findViewById(R.id.cv_add);
            submitTv.setOnClickListener(view -> {
                // The adapter stays empty until the first search, because setDataList does not
                // feed it. Before any search, confirm takes the typed text: for example, "Central
                // Clinic" is reported with id -1, and blank input only shows a toast.
                if (hospitalRvNewAdepter.getData().size() <= 0) {
                    if (TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
                        ToastUtil.shortToast(mContext, "请输入医院");
                    } else {
                        hospitalName = searchEdit.getText().toString().trim();
                        hospitalId = -1;
                        if (callBackOnclickListener != null) {
                            callBackOnclickListener.callBackData(hospitalName, hospitalId);
                        }
                        dismiss();
                    }

                } else {
                    // Reports every selected entry. Row taps keep at most one selected, and if
                    // none is selected the dialog closes without calling back.
                    for (MedicalDataBean.DataBean.HospitalBean hospitalBean : hospitalRvNewAdepter.getData()) {
                        if (hospitalBean.isSelect()) {
                            hospitalName = hospitalBean.getName();
                            hospitalId = hospitalBean.getId();
                            if (callBackOnclickListener != null) {
                                callBackOnclickListener.callBackData(hospitalName, hospitalId);
                            }

                        }
                    }
                    dismiss();
                }
            });

            // Clears the previous selection before marking the tapped row, then redraws the whole
            // list so the old highlight disappears.
            hospitalRvNewAdepter.setOnItemClickListener((adapter, view, position) -> {
                MedicalDataBean.DataBean.HospitalBean hospitalBean = hospitalRvNewAdepter.getData().get(position);
                for (MedicalDataBean.DataBean.HospitalBean hospitalBean1 : hospitalRvNewAdepter.getData()) {
                    if (hospitalBean1.isSelect()) {
                        hospitalBean1.setSelect(false);
                    }
                }
                hospitalBean.setSelect(true);
                hospitalRvNewAdepter.notifyDataSetChanged();
            });
            img_delete_phone = mView.findViewById(R.id.img_delete_phone);
            searchEdit = mView.findViewById(R.id.searchEdit);
            // Resets the search, and search("") lists every hospital because each name contains
            // the empty string.
            img_delete_phone.setOnClickListener(view -> {
                img_delete_phone.setVisibility(View.GONE);
                keyword = "";
                search("");
            });
            img_delete_phone.setOnClickListener(view -> {
                img_delete_phone.setVisibility(View.GONE);
                keyword = "";
                search("");
            });
            setClick();
            mDialog.setContentView(mView);
        }
    }

    private List<MedicalDataBean.DataBean.HospitalBean> hospitalList = new ArrayList<>();
    private List<MedicalDataBean.DataBean.HospitalBean> showHospitalList = new ArrayList<>();

    /**
     * Appends rather than replaces, so repeated calls accumulate entries that search then scans.
     */
    public void setDataList(List<MedicalDataBean.DataBean.HospitalBean> hospitalList) {
        this.hospitalList.addAll(hospitalList);
    }


    public void show() {
        init();
        mDialog.show();
        // Window attributes are changed after show(), making the dialog fill the screen in both
        // directions.
        Window dialogWindow = mDialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            mContext.getResources().getDisplayMetrics();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度设置为全屏
            lp.height = WindowManager.LayoutParams.MATCH_PARENT; // 高度设置为全屏
            dialogWindow.setAttributes(lp);
        }
    }

    public void dismiss() {
        // Calls init first so dismiss works even if show was never called.
        init();
        mDialog.dismiss();
    }

    public interface OnButtonClickListener {
        void onLogOut(Dialog dialog);
    }

    public void setOnButtonClickListener(LoginOutView.OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    public void setData() {

    }

    private void setClick() {
        searchEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Only the search action is handled; empty text shows a toast and returns false so the key
        // event is not consumed.
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String keyWord = searchEdit.getText().toString();
                if (!TextUtils.isEmpty(keyWord)) {
                    keyword = keyWord;
                    search(keyWord);
                    return true;
                } else {
                    ToastUtil.shortToast(mContext, "当前内容不能为空");
                }
            }
            return false;
        });
        searchEdit.addTextChangedListener(textWatcher);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The clear icon shows only for non-blank text. Emptying the field resets keyword but
            // does not re-run the filter, so the last results stay on screen.
            if (s.toString().trim().length() > 0) {
                img_delete_phone.setVisibility(View.VISIBLE);
            } else {
                img_delete_phone.setVisibility(View.GONE);
                keyword = "";
            }
        }
    };

    private void search(String keyWord) {
        // Substring match that keeps case, so "Central" matches "Central Hospital" but not
        // "central hospital".
        showHospitalList.clear();
        for (MedicalDataBean.DataBean.HospitalBean hospitalBean : hospitalList) {
            if (hospitalBean.getName().contains(keyWord)) {
                showHospitalList.add(hospitalBean);
            }
        }
        hospitalRvNewAdepter.setNewData(showHospitalList);
        if (showHospitalList.size() <= 0) {

            // Shows the common empty layout when no name matches the keyword.
            hospitalRvNewAdepter.setEmptyView(R.layout.base_common_layout);
        }
    }

    public interface CallBackOnclickListener {
        void callBackData(String hospitalName, int hospitalId);
    }
}
