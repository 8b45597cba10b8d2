/*
 * A popup that slides in from the top, lists DptBean entries in the left RecyclerView and reports
 * the one tapped. Each constructor sets the layout and then calls initRv. initRv reads the binding
 * that onViewCreated assigns, so onViewCreated must already have run when setContentView returns.
 * A tap makes the tapped entry the only one flagged as clicked, passes it to OnResCallBack if one
 * is set, and closes the popup. Callers fill the list through setDataList and can watch layout
 * bounds through OnPopupLayoutListener.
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

import com.ys.pubwindowlibrary.databinding.PoupCommonBinding;
import com.ys.ysm.R;
import com.ys.ysm.adepter.ChoiceRvAdepter;
import com.ys.ysm.adepter.ChoiceRvRightAdepter;
import com.ys.ysm.bean.DoctorCateListBean;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

public class CommonPoup extends BasePopupWindow {
    private PoupCommonBinding poupCommonBinding;
    private ChoiceRvAdepter choiceRvLeftAdepter;
    private ChoiceRvRightAdepter choiceRvRightAdepter;
    private OnPopupLayoutListener layoutListener;
    private OnResCallBack onResCallBack;

    /**
     * Returns this, so it can be chained with setLayoutListener before the popup is shown.
     */
    public CommonPoup setOnResCallBack(OnResCallBack onResCallBack) {
        this.onResCallBack = onResCallBack;
        return this;
    }

    public CommonPoup(Context context) {
        super(context);
        setContentView(R.layout.poup_common);

        initRv();
    }

    public CommonPoup(Fragment fragment) {
        super(fragment);
        setContentView(R.layout.poup_common);
        initRv();
    }

    public CommonPoup(Dialog dialog) {
        super(dialog);
        setContentView(R.layout.poup_common);
        initRv();
    }

    @Override
    public void onViewCreated(View contentView) {
        setBackgroundColor(Color.TRANSPARENT);
        poupCommonBinding = PoupCommonBinding.bind(contentView);
    }

    /**
     * Only the constructors call this, each right after setContentView, because every line here
     * depends on the binding already existing.
     */
    private void initRv() {
        poupCommonBinding.leftRvList.setLayoutManager(new LinearLayoutManager(getContext()));
        choiceRvLeftAdepter = new ChoiceRvAdepter(R.layout.choice_common_layout);
        poupCommonBinding.leftRvList.setAdapter(choiceRvLeftAdepter);
        // The right list is hidden and gets an adapter, but only the left list receives data
        // through setDataList.
        poupCommonBinding.rightRvList.setVisibility(View.GONE);
        poupCommonBinding.rightRvList.setLayoutManager(new LinearLayoutManager(getContext()));
        choiceRvRightAdepter = new ChoiceRvRightAdepter(R.layout.choice_common_right_layout);
        poupCommonBinding.rightRvList.setAdapter(choiceRvRightAdepter);
        choiceRvLeftAdepter.setOnItemClickListener((adapter, view, position) -> {

            // Clearing every flag first keeps a single selection. For example, with B flagged and
            // C tapped at position 2, B is reset, C is set, the callback receives C and the popup
            // closes.
            for (DoctorCateListBean.DataBean.DptBean dpt_item : choiceRvLeftAdepter.getData()) {
                if (dpt_item.isClick()) {
                    dpt_item.setClick(false);
                }
            }
            choiceRvLeftAdepter.getData().get(position).setClick(true);
            // A full refresh is needed because the cleared row can be anywhere in the list, not
            // just at the tapped position.
            choiceRvLeftAdepter.notifyDataSetChanged();
            if (onResCallBack != null) {
                onResCallBack.getListData(choiceRvLeftAdepter.getData().get(position));
            }
            // Dismisses whether or not a callback is registered.
            dismiss();
        });
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides in from the top, matching the dismiss animation, which slides back to the top.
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

    /**
     * Replaces the left list's rows; call it only after construction, since the adapter is created
     * in initRv.
     */
    public void setDataList(List<DoctorCateListBean.DataBean.DptBean> dataList) {
        choiceRvLeftAdepter.setNewData(dataList);
    }

    public CommonPoup setLayoutListener(OnPopupLayoutListener listener) {
        this.layoutListener = listener;
        return this;
    }

    @Override
    public void onPopupLayout(Rect anchorBounds, Rect popupBounds) {
        super.onPopupLayout(anchorBounds, popupBounds);
        // Bounds are forwarded only after the base class has laid out the popup, and only when a
        // listener is set.
        if (layoutListener != null) layoutListener.onPopupLayout(anchorBounds, popupBounds);
    }

    /**
     * 用来监听
     */
    public interface OnPopupLayoutListener {
        /**
         * Despite its name, the second argument receives the popup bounds.
         */
        void onPopupLayout(Rect anchorBounds, Rect contentView);
    }

    public interface OnResCallBack {
        void getListData(DoctorCateListBean.DataBean.DptBean data);
    }
}
