/*
 * Fades the testLL panel out when the soft keyboard opens and back in when it closes. A
 * SoftKeyboardStateHelper on rootView reports keyboard changes to a listener, which calls setAlpha
 * with false on opening and true on closing.
 */
package com.ys.ysm.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.common.baselibrary.base.BaseActivity;
import com.ys.ysm.R;
import com.ys.ysm.tool.SoftKeyboardStateHelper;

public class SoftTestActivity extends BaseActivity {
    @BindView(R.id.testLL)
    LinearLayout testLL;
    @BindView(R.id.inputHospitalLL)
    LinearLayout inputHospitalLL;

    @Override
    protected void beforeSetView() {

        initView();
    }

    private void initView() {
        // rootView must exist in activity_soft_test, since the helper watches that view for
        // keyboard changes.
        SoftKeyboardStateHelper softKeyBoardStateHelper = new SoftKeyboardStateHelper(findViewById(R.id.rootView));
        softKeyBoardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                // A zero or negative height is ignored, so only a reported opening with real
                // height hides the panel.
                if (keyboardHeightInPx > 0) {
                    setAlpha(false);
                }
            }

            @Override
            public void onSoftKeyboardClosed() {
                // Closing always fades the panel back in, even if it is already showing.
                setAlpha(true);
            }
        });
    }

    /**
     * When show is true, the view is made VISIBLE and alpha goes from 0 to 1 over 200 ms.
     * When it is false, alpha goes from 1 to 0 and the view then becomes GONE, so it stops taking
     * layout space. Only the end callback is used.
     */
    private void setAlpha(boolean show) {
        if (show){
            ObjectAnimator animator = ObjectAnimator.ofFloat(testLL,"alpha",0,1);
            // Visibility is set before the fade-in starts so the view is drawn while alpha rises
            // from 0.
            testLL.setVisibility(View.VISIBLE);
            animator.setDuration(200);
            animator.start();
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    testLL.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }else {
            // The view stays laid out while its alpha falls and only leaves the layout in the end
            // callback.
            ObjectAnimator animator = ObjectAnimator.ofFloat(testLL,"alpha",1,0);
            animator.setDuration(200);
            animator.start();
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    testLL.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
        }
    }

    /**
     * Supplies the layout that must contain rootView, testLL and inputHospitalLL.
     */
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_soft_test;
    }
}
