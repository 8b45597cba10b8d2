/*
 * Drop-down popup window that shows the shared drop-down layout, binds its views once the content
 * view is created, and slides in from the top and back out to the top. Each constructor sets the
 * same content view and then runs the list setup step, so the three constructors differ only in
 * what hosts the popup. Callers can register a layout listener, which receives the popup and
 * anchor rectangles after the library has placed the popup, and a callback meant to receive a
 * chosen hospital entry.
 */
package com.ys.ysm.tool.popup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ys.ysm.R;
import com.ys.ysm.adepter.HospitalRvAdepter;
import com.ys.ysm.bean.HospitalListBean;
import com.ys.ysm.databinding.PoupDropDownLayoutBinding;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

public class HospitalChoiceNamePoup extends BasePopupWindow {
    private PoupDropDownLayoutBinding poupDropDownLayoutBinding;
    private OnPopupLayoutListener layoutListener;
    /**
     * Receives a single hospital entry through callBackData; it stays null until
     * setContentCallBack is called.
     */
    private ContentCallBack contentCallBack;
    private HospitalRvAdepter hospitalRvAdepter;

    public void setContentCallBack(ContentCallBack contentCallBack) {
        this.contentCallBack = contentCallBack;
    }

    public HospitalChoiceNamePoup(Context context, int provinceId) {
        super(context);
        setContentView(R.layout.poup_drop_down_layout);
        initRv();
    }

    public HospitalChoiceNamePoup(Fragment fragment) {
        super(fragment);
        setContentView(R.layout.poup_drop_down_layout);
        initRv();
    }

    public HospitalChoiceNamePoup(Dialog dialog) {
        super(dialog);
        setContentView(R.layout.poup_drop_down_layout);
        initRv();
    }

    private void initRv() {


    }


    /**
     * Hands the new list to the adapter and then asks it to redraw every row.
     */
    public void setDataList(List<HospitalListBean.DataBean> dataList) {
        hospitalRvAdepter.setNewData(dataList);
        hospitalRvAdepter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        // A transparent window background leaves only the inflated layout visible, with no default
        // popup frame around it.
        setBackgroundColor(Color.TRANSPARENT);
        // The binding is created from the inflated content view, so binding fields can only be
        // used after this hook has run.
        poupDropDownLayoutBinding = PoupDropDownLayoutBinding.bind(contentView);
    }

    @Nullable
    @Override
    protected Animation onCreateShowAnimation() {
        // Sliding in from the top makes the popup drop down from its anchor.
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_TOP)
                .toShow();
    }

    @Nullable
    @Override
    protected Animation onCreateDismissAnimation() {
        // Leaves in the opposite direction to the show animation.
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.TO_TOP)
                .toDismiss();
    }

    @Override
    public void onPopupLayout(Rect popupRect, Rect anchorRect) {
        // The library positions the popup first, so the listener sees the final rectangles.
        super.onPopupLayout(popupRect, anchorRect);
        if (layoutListener != null) {
            layoutListener.onPopupLayout(popupRect, anchorRect);
        }
    }


    /**
     * Returns this so the setter can be chained after the constructor.
     */
    public HospitalChoiceNamePoup setLayoutListener(OnPopupLayoutListener layoutListener) {
        this.layoutListener = layoutListener;
        return this;
    }

    public interface OnPopupLayoutListener {
        void onPopupLayout(Rect popupRect, Rect anchorRect);
    }

    public interface ContentCallBack {
        void callBackData(HospitalListBean.DataBean dataBean);
    }
}
