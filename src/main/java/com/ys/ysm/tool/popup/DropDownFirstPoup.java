/*
 * A popup that slides in from the top and shows HospitalListBean.DataBean entries in a single
 * RecyclerView. Construction sets the layout and then runs initRv, which depends on onViewCreated
 * having already bound the view. A tap clears the click flag on every entry, marks none, calls no
 * callback and dismisses the popup. setDataList replaces the rows and forces a redraw, and
 * OnPopupLayoutListener receives the layout bounds.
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
import com.ys.ysm.adepter.HospitalRvAdepter;
import com.ys.ysm.bean.HospitalListBean;
import com.ys.ysm.databinding.PoupDropDownLayoutBinding;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

public class DropDownFirstPoup extends BasePopupWindow {
    private PoupDropDownLayoutBinding poupDropDownLayoutBinding;
    private HospitalRvAdepter hospitalRvAdepter;
    private OnPopupLayoutListener layoutListener;

    public DropDownFirstPoup(Context context, int w) {
        super(context);
        setContentView(R.layout.poup_drop_down_layout);
        initRv();
    }

    public DropDownFirstPoup(Fragment fragment) {
        super(fragment);
        setContentView(R.layout.poup_drop_down_layout);
        initRv();
    }

    public DropDownFirstPoup(Dialog dialog) {
        super(dialog);
        setContentView(R.layout.poup_drop_down_layout);
        initRv();
    }

    /**
     * Called only from the constructors, after setContentView, because it reads the binding.
     */
    private void initRv() {

        hospitalRvAdepter = new HospitalRvAdepter(R.layout.choice_common_right_layout);
        poupDropDownLayoutBinding.rvCityList.setLayoutManager(new LinearLayoutManager(getContext()));
        poupDropDownLayoutBinding.rvCityList.setAdapter(hospitalRvAdepter);

        hospitalRvAdepter.setOnItemClickListener((adapter, view, position) -> {
            // Resets every entry's flag. For example, if entries 0 and 2 were flagged, tapping
            // entry 1 leaves all three unflagged and closes the popup.
            for (HospitalListBean.DataBean hospitalListBean : hospitalRvAdepter.getData()) {
                if (hospitalListBean.isClick()) {
                    hospitalListBean.setClick(false);
                }
            }
            // The adapter is not refreshed before closing, so the cleared flags are not redrawn at
            // this point.
            dismiss();
        });
    }

    public void setDataList(List<HospitalListBean.DataBean> dataList) {
        hospitalRvAdepter.setNewData(dataList);
        // Forces a full redraw right after the rows are replaced.
        hospitalRvAdepter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(View contentView) {
        setBackgroundColor(Color.TRANSPARENT);
        poupDropDownLayoutBinding = PoupDropDownLayoutBinding.bind(contentView);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides in from the top, and the dismiss animation slides back toward it.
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
        // Forwards the laid-out bounds once the base layout has run; with no listener nothing is
        // forwarded.
        if (layoutListener != null) layoutListener.onPopupLayout(anchorBounds, popupBounds);
    }

    public DropDownFirstPoup setLayoutListener(OnPopupLayoutListener listener) {
        this.layoutListener = listener;
        return this;
    }

    /**
     * 用来监听
     */
    public interface OnPopupLayoutListener {
        /**
         * The second argument carries the popup bounds, not a view.
         */
        void onPopupLayout(Rect anchorBounds, Rect contentView);
    }
}
