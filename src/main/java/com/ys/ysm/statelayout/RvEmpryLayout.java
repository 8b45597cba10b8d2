/*
 * Custom FrameLayout that inflates the empty-state layout into itself and exposes setters for its
 * image and message text. The one- and two-argument constructors delegate to the three-argument
 * one, which does the inflation, so every construction path goes through initLayout.
 */
package com.ys.ysm.statelayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ys.ysm.R;

/**
 * 列表无数据时显示的空布局
 */
public class RvEmpryLayout extends FrameLayout {
    private View emptyStateRes;
    private ImageView imageStateRes;
    private TextView emptyContentText;
    private LayoutInflater inflater;
    private String emptyMessageText="暂无数据";


    public RvEmpryLayout(Context context) {
        this(context,null);
        inflater=LayoutInflater.from(context);
    }

    public RvEmpryLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
        inflater=LayoutInflater.from(context);
    }

    public RvEmpryLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The inflater has to be assigned before initLayout, which uses it to inflate into this
        // view.
        inflater=LayoutInflater.from(context);
        initLayout(context,attrs);
    }

    private void initLayout(Context context, AttributeSet attrs) {
        // Inflating with attachToRoot set to true adds the layout as a child and returns this view
        // itself, so the lookups below search the whole hierarchy.
        emptyStateRes = inflater.inflate(R.layout.empty_layout, this, true);
        imageStateRes = emptyStateRes.findViewById(R.id.image_state_res);
        emptyContentText=emptyStateRes.findViewById(R.id.empty_content_text);
        // Reads index 1 of the RvStateLayout styleable array, then recycles the TypedArray right
        // away.
        TypedArray typedArray=getContext().obtainStyledAttributes(attrs,R.styleable.RvStateLayout);
        emptyMessageText=typedArray.getString(1);
        typedArray.recycle();
    }
    public void setEmptyMessageText(String emptyText){
        emptyContentText.setText(emptyText);
    }
    public void setEmptyStateRes(int drawable){
        imageStateRes.setImageResource(drawable);
    }
}
