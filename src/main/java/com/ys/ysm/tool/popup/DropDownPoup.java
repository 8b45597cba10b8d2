/*
 * A popup that slides in from the top, lists HospitalBean entries and returns the one tapped. Each
 * constructor sets the layout and then runs initRv, which needs the binding that onViewCreated
 * assigns. A tap moves the selected flag to the tapped entry and refreshes the rows. Only when a
 * ContentCallBack is registered does it then pass the entry back and dismiss. Without a callback
 * the popup stays open and shows the new selection.
 */
package com.ys.ysm.tool.popup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.Animation;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ys.ysm.R;
import com.ys.ysm.adepter.HospitalRvNewAdepter;
import com.ys.ysm.bean.MedicalDataBean;
import com.ys.ysm.databinding.PoupDropDownLayoutBinding;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

public class DropDownPoup extends BasePopupWindow {
    private PoupDropDownLayoutBinding poupDropDownLayoutBinding;
    private HospitalRvNewAdepter hospitalRvAdepter;
    private OnPopupLayoutListener layoutListener;
    private ContentCallBack contentCallBack;

    /**
     * Unlike setLayoutListener, this setter is not chainable. Set it before the user can tap,
     * because a tap only closes the popup when a callback is present.
     */
    public void setContentCallBack(ContentCallBack contentCallBack) {
        this.contentCallBack = contentCallBack;
    }

    public DropDownPoup(Context context, int w) {
        super(context);
        setContentView(R.layout.poup_drop_down_layout);
        initRv();
    }

    public DropDownPoup(Fragment fragment) {
        super(fragment);
        setContentView(R.layout.poup_drop_down_layout);
        initRv();
    }

    public DropDownPoup(Dialog dialog) {
        super(dialog);
        setContentView(R.layout.poup_drop_down_layout);
        initRv();
    }

    /**
     * Invoked only by the constructors, after setContentView, because it dereferences the binding.
     */
    private void initRv() {
        hospitalRvAdepter = new HospitalRvNewAdepter(R.layout.hospital_rv_new_adepter_layout);
        poupDropDownLayoutBinding.rvCityList.setLayoutManager(new LinearLayoutManager(getContext()));
        poupDropDownLayoutBinding.rvCityList.setAdapter(hospitalRvAdepter);
        hospitalRvAdepter.setOnItemClickListener((adapter, view, position) -> {
            // Clearing every flag first keeps a single selection. For example, with row 0 selected
            // and row 3 tapped, row 0 is cleared and row 3 is set.
            for (MedicalDataBean.DataBean.HospitalBean hospitalListBean : hospitalRvAdepter.getData()) {
                if (hospitalListBean.isSelect()) {
                    hospitalListBean.setSelect(false);
                }
            }
            MedicalDataBean.DataBean.HospitalBean hospitalBean = hospitalRvAdepter.getData().get(position);
            hospitalRvAdepter.getData().get(position).setSelect(true);
            hospitalRvAdepter.notifyDataSetChanged();
            // Dismissal sits inside this check, so with no callback a tap only moves the
            // highlighted row.
            if (contentCallBack != null) {
                contentCallBack.callBackData(hospitalBean);
                dismiss();
            }
        });
    }

    public void setDataList(List<MedicalDataBean.DataBean.HospitalBean> dataList) {
        hospitalRvAdepter.setNewData(dataList);
        // Redraws all rows after the new list has been swapped in.
        hospitalRvAdepter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(View contentView) {
        setBackgroundColor(Color.TRANSPARENT);
        poupDropDownLayoutBinding = PoupDropDownLayoutBinding.bind(contentView);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides in from the top, and the dismiss animation slides back up.
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig.FROM_TOP)
                .toShow();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig.TO_TOP)
                .toDismiss();
    }


    @Override
    public void onPopupLayout(Rect anchorBounds, Rect popupBounds) {
        super.onPopupLayout(anchorBounds, popupBounds);
        // Relays the bounds after the base class positions the popup; nothing happens when no
        // listener is set.
        if (layoutListener != null) layoutListener.onPopupLayout(anchorBounds, popupBounds);
    }

    public DropDownPoup setLayoutListener(OnPopupLayoutListener listener) {
        this.layoutListener = listener;
        return this;
    }

    /**
     * 用来监听
     */
    public interface OnPopupLayoutListener {
        /**
         * The second rectangle is the popup bounds.
         */
        void onPopupLayout(Rect anchorBounds, Rect contentView);
    }

    public interface ContentCallBack {
        /**
         * Receives the tapped entry, which has already been flagged as selected.
         */
        void callBackData(MedicalDataBean.DataBean.HospitalBean data);
    }
}
