/*
 * A popup that slides in from the top, lists KmBean entries in a single RecyclerView and reports
 * the one tapped. The constructors set the layout and then call initRv. initRv uses the binding
 * assigned in onViewCreated, so that hook must have run by the time setContentView returns.
 * Tapping a row leaves it as the only flagged entry, passes it to OnResCallBack when one is set,
 * and dismisses the popup. setDataList supplies the rows, and OnPopupLayoutListener receives the
 * layout bounds.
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
import com.ys.ysm.adepter.ChoiceDistanceRvAdepter;
import com.ys.ysm.bean.DoctorCateListBean;
import com.ys.ysm.databinding.PoupCountryLayoutBinding;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

public class CountryPoup extends BasePopupWindow {
    private PoupCountryLayoutBinding poupCountryLayoutBinding;
    private ChoiceDistanceRvAdepter choiceRvRightAdepter;
    private OnPopupLayoutListener layoutListener;
    private OnResCallBack onResCallBack;

    public CountryPoup(Context context) {
        super(context);
        setContentView(R.layout.poup_country_layout);
        initRv();
    }

    /**
     * A chainable setter; a later call replaces the earlier callback.
     */
    public CountryPoup setOnResCallBack(OnResCallBack onResCallBack) {
        this.onResCallBack = onResCallBack;
        return this;
    }

    public CountryPoup(Fragment fragment) {
        super(fragment);
        setContentView(R.layout.poup_country_layout);
        initRv();
    }

    public CountryPoup(Dialog dialog) {
        super(dialog);
        setContentView(R.layout.poup_country_layout);
        initRv();
    }

    /**
     * Only the constructors call this, each after setContentView has produced the binding it
     * dereferences.
     */
    private void initRv() {

        choiceRvRightAdepter = new ChoiceDistanceRvAdepter(R.layout.choice_common_right_layout);
        poupCountryLayoutBinding.rvCityList.setLayoutManager(new LinearLayoutManager(getContext()));
        poupCountryLayoutBinding.rvCityList.setAdapter(choiceRvRightAdepter);
        choiceRvRightAdepter.setOnItemClickListener((adapter, view, position) -> {
            // Resetting every flag keeps exactly one entry flagged. For example, with three rows
            // and row 0 flagged, tapping row 1 leaves only row 1 flagged and sends it to the
            // callback.
            for (DoctorCateListBean.DataBean.KmBean dpt_item : choiceRvRightAdepter.getData()) {
                if (dpt_item.isClick()) {
                    dpt_item.setClick(false);
                }
            }
            choiceRvRightAdepter.getData().get(position).setClick(true);
            // Redraws every row because the previously flagged one may be anywhere in the list.
            choiceRvRightAdepter.notifyDataSetChanged();
            if (onResCallBack != null) {
                onResCallBack.getListData(choiceRvRightAdepter.getData().get(position));
            }
            // Closes even when no callback is set, so the tap's only lasting effect is then the
            // updated flags.
            dismiss();
        });
    }

    /**
     * Replaces all rows; it must be called after construction because the adapter is created in
     * initRv.
     */
    public void setDataList(List<DoctorCateListBean.DataBean.KmBean> dataList) {
        choiceRvRightAdepter.setNewData(dataList);
    }

    @Override
    public void onViewCreated(View contentView) {
        setBackgroundColor(Color.TRANSPARENT);
        poupCountryLayoutBinding = PoupCountryLayoutBinding.bind(contentView);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Enters from the top, and the dismiss animation leaves the same way.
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
        // Relays the final anchor and popup rectangles after the base layout step; nothing is
        // relayed without a listener.
        if (layoutListener != null) layoutListener.onPopupLayout(anchorBounds, popupBounds);
    }

    public CountryPoup setLayoutListener(OnPopupLayoutListener listener) {
        this.layoutListener = listener;
        return this;
    }

    /**
     * 用来监听
     */
    public interface OnPopupLayoutListener {
        /**
         * The second rectangle is the popup bounds passed in from onPopupLayout.
         */
        void onPopupLayout(Rect anchorBounds, Rect contentView);
    }

    public interface OnResCallBack {
        void getListData(DoctorCateListBean.DataBean.KmBean data);
    }

}
