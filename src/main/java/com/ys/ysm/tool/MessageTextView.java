/*
 * Text view that places itself just right of a sibling view with id textpoint once layout has run.
 */
package com.ys.ysm.tool;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.ys.commontools.tools.DimensionHelper;
import com.ys.ysm.R;

public class MessageTextView extends AppCompatTextView {

    public MessageTextView(Context context) {
        super(context);
    }

    public MessageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Posted so that the sibling has been measured and positioned; the parent must contain
        // R.id.textpoint.
        post(() -> {
            ViewGroup viewGroup = (ViewGroup) getParent();
            View viewTarget = viewGroup.findViewById(R.id.textpoint);//点的控件
            float targetX = viewTarget.getX();//点的X
            float targetY = ((View) viewTarget).getY();//点的Y
            float targetHeight = ((View) viewTarget).getHeight();//点的高
            float targetWidth = ((View) viewTarget).getWidth();//点的宽
            // Left edge sits at the dot's center plus 4 dp; with x 100, width 20 and density 3
            // that is 100 + 10 + 12 = 122 pixels.
            setX(targetX + targetWidth / 2f + DimensionHelper.getDensity() * 4f);
            setY(targetY);

        });
    }

}
