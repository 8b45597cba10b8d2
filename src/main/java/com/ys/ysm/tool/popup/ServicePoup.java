/*
 * Drop-down popup listing service type entries in a vertical list, where a tap marks that entry as
 * the only selected one, reports it to an optional callback and closes the popup. Each constructor
 * sets the content view and then builds the list. The list setup reads the view binding that
 * onViewCreated assigns, so it has to run after setContentView. Entries arrive through
 * setDataList, and the show, dismiss and layout hooks behave like the hospital drop-down.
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
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ys.ysm.R;
import com.ys.ysm.adepter.ServiceRvAdepter;
import com.ys.ysm.bean.DoctorCateListBean;
import com.ys.ysm.databinding.PoupServiceLayoutBinding;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

public class ServicePoup extends BasePopupWindow {
    private PoupServiceLayoutBinding poupServiceLayoutBinding;
    private OnPopupLayoutListener layoutListener;
    private ServiceRvAdepter serviceRvAdepter;
    /**
     * Optional receiver for the tapped entry; it stays null until setOnResCallBack is called.
     */
    private OnResCallBack onResCallBack;

    public ServicePoup(Context context) {
        super(context);
        setContentView(R.layout.poup_service_layout);
        initRv();

    }

    public ServicePoup(Fragment fragment) {
        super(fragment);
        setContentView(R.layout.poup_service_layout);
        initRv();

    }

    public ServicePoup(Dialog dialog) {
        super(dialog);
        setContentView(R.layout.poup_service_layout);
        initRv();

    }

    private void initRv() {
        // The adapter draws each row with the shared right-column choice layout.
        serviceRvAdepter = new ServiceRvAdepter(R.layout.choice_common_right_layout);
        poupServiceLayoutBinding.rvCityList.setLayoutManager(new LinearLayoutManager(getContext()));
        poupServiceLayoutBinding.rvCityList.setAdapter(serviceRvAdepter);
        // Selection is kept single: every click flag is cleared first, and only then is the tapped
        // row set. For example, with row 0 selected, a tap on row 2 ends with row 2 as the only
        // true flag, and notifyDataSetChanged redraws all rows so the old highlight disappears.
        serviceRvAdepter.setOnItemClickListener((adapter, view, position) -> {

            for (DoctorCateListBean.DataBean.TypeBean listBean : serviceRvAdepter.getData()) {
                if (listBean.isClick()) {
                    listBean.setClick(false);
                }
            }

            serviceRvAdepter.getData().get(position).setClick(true);
            serviceRvAdepter.notifyDataSetChanged();

            // The callback receives the tapped bean from the same list whose flag was just set.
            if (onResCallBack != null) {
                onResCallBack.getListData(serviceRvAdepter.getData().get(position));
            }

            // The popup closes after every tap, whether or not a callback is registered.
            dismiss();
        });

    }

    public void setDataList(List<DoctorCateListBean.DataBean.TypeBean> dataList) {
        // Replaces the adapter's entries with the given list; any click flags those beans already
        // carry are kept until the next tap resets them.
        serviceRvAdepter.setNewData(dataList);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        setBackgroundColor(Color.TRANSPARENT);
        // Assigns the binding that initRv relies on for the list view.
        poupServiceLayoutBinding = PoupServiceLayoutBinding.bind(contentView);
    }

    @Nullable
    @Override
    protected Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_TOP)
                .toShow();
    }

    @Nullable
    @Override
    protected Animation onCreateDismissAnimation() {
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


    public ServicePoup setLayoutListener(OnPopupLayoutListener layoutListener) {
        this.layoutListener = layoutListener;
        return this;
    }

    /**
     * Returns this so the setters can be chained together.
     */
    public ServicePoup setOnResCallBack(OnResCallBack onResCallBack) {
        this.onResCallBack = onResCallBack;
        return this;
    }


    public interface OnPopupLayoutListener {
        void onPopupLayout(Rect popupRect, Rect anchorRect);
    }

    public interface OnResCallBack {
        void getListData(DoctorCateListBean.DataBean.TypeBean userResBean);
    }
}
