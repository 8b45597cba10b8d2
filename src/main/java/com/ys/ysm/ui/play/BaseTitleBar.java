/*
 * A FrameLayout-based title bar that, when built from XML, reads colours, a dimension and two
 * drawable resource ids from its BaseTitleBar styleable attributes into fields, falling back to
 * the field defaults for anything not set. Both XML constructors go through initTypeArray. The
 * single-argument constructor skips it, so a bar made in code keeps every default.
 */
package com.ys.ysm.ui.play;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ys.ysm.R;

public class BaseTitleBar extends FrameLayout {
    private TextView title_text;
    private ImageView btn_back;
    private LinearLayout ll_fish;
    private LinearLayout ll_more;
    private RelativeLayout rela_title;
    private ImageView btn_right;
    private TextView tvRight;
    private int textCenterSieze =14;
    private int textRightSieze=14;
    private int leftRes=R.drawable.shadow_left;
    private int rightRes=R.drawable.skip_right;
    private int CenterColor=0xff3333;
    private int rightColor=0xff3333;


    public BaseTitleBar(Context context) {
        super(context, null);

    }

    public BaseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initTypeArray(context, attrs);
    }

    public BaseTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTypeArray(context, attrs);
    }

    /**
     * Reads attributes by index in the R.styleable.BaseTitleBar array. The value read into
     * textRightSieze comes from getDimensionPixelOffset, so it is converted to a whole pixel count
     * that depends on the device. If attrs is null, every field keeps its default.
     */
    private void initTypeArray(Context context, AttributeSet attrs) {

        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BaseTitleBar);

            CenterColor = array.getColor(6, CenterColor);
            textRightSieze = array.getDimensionPixelOffset(4, textRightSieze);

            leftRes= array.getResourceId(0,leftRes);
            rightRes= array.getResourceId(1,rightRes);

            CenterColor = array.getColor(6, CenterColor);

            rightColor = array.getColor(3, rightColor);
            // recycle hands the TypedArray back to the framework, so it has to come after the last
            // read from the array.
            array.recycle();
        }
    }
    private void initView(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.baserighttitle, null);
        title_text= view.findViewById(R.id.title_text);
    }
}
