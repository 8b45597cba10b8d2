/*
 * Opens a full-screen preview of a RecyclerView's images through GPreviewBuilder. Each entry is
 * given the on-screen rectangle of its thumbnail, so the preview can animate from it. String URLs
 * are wrapped into UserViewInfo objects, bounds are filled in from the first visible row onward,
 * and the preview opens at index. getInstance returns one shared instance.
 */
package com.ys.ysm.tool.imagepreview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.previewlibrary.GPreviewBuilder;
import com.ys.ysm.tool.imagepreview.bean.UserViewInfo;

import java.util.ArrayList;
import java.util.List;

public class ImagePreviewManager {
    private static ImagePreviewManager imagePreviewManager;

    public static ImagePreviewManager getInstance() {
        // The instance is created lazily, and the second null check inside the lock stops two
        // threads that both saw null from each creating one.
        if (imagePreviewManager == null) {
            synchronized (ImagePreviewManager.class) {
                if (imagePreviewManager == null) {
                    imagePreviewManager = new ImagePreviewManager();
                }
            }
        }
        return imagePreviewManager;
    }

    /**
     * 图片浏览
     *
     * @param context            上下文
     * @param list               图片链接列表
     * @param linearLayoutManager manager
     * @param imageResId         图片id
     * @param index              当前索引
     */
    public void BrowerseImageListString(Context context, List<String> list,
                                        LinearLayoutManager linearLayoutManager, int imageResId, int index) {

        List<UserViewInfo> userViewInfoList = new ArrayList<>();
        for (String item : list) {
            UserViewInfo userViewInfo = new UserViewInfo(item);
            userViewInfoList.add(userViewInfo);
        }
        // The first visible adapter position is where the bounds calculation starts.
        int intFirst = linearLayoutManager.findFirstVisibleItemPosition();
        BrowerseImageList(context, intFirst, userViewInfoList, linearLayoutManager, imageResId, index);
    }

    /**
     * 图片浏览
     *
     * @param context            上下文
     * @param UserViewInfos      列表数据
     * @param linearLayoutManager linearLayoutManager
     * @param imageResId         图片id
     * @param index              当前索引
     */
    public void BrowerseImageList(Context context, int position, List<UserViewInfo> UserViewInfos,
                                  LinearLayoutManager linearLayoutManager, int imageResId, int index) {
        computeBoundsBackward(position, UserViewInfos, linearLayoutManager, imageResId);
        // context must be an Activity; any other Context fails this cast with a
        // ClassCastException.
        GPreviewBuilder.from((Activity) context)
                .setData(UserViewInfos)
                .setCurrentIndex(index)
                .setSingleFling(false)//是否在黑屏区域点击返回
                .setType(GPreviewBuilder.IndicatorType.Number)//指示器类型
                .start();//启动
    }

    /**
     * 计算放大位置信息
     *
     * @param UserViewInfos 列表数据
     * @param linearLayoutManager linearLayoutManager
     * @param imageResId    图片id
     */
    private void computeBoundsBackward(int findFirstVisibleItemPosition, List<UserViewInfo> UserViewInfos,
                                       LinearLayoutManager linearLayoutManager, int imageResId) {

        // Rows that are not laid out give a null view and get an empty Rect, and entries before
        // the start are left as they were. For example, with 10 images, a first visible position
        // of 3 and rows 3–5 on screen, indices 3–5 get real rectangles, 6–9 get empty ones, and
        // 0–2 are untouched.
        for (int i = findFirstVisibleItemPosition; i < UserViewInfos.size(); i++) {
            View itemView = linearLayoutManager.findViewByPosition(i);
            Rect bounds = new Rect();
            if (itemView != null) {
                // Each laid-out row must contain an ImageView with imageResId, and its visible
                // rectangle in screen coordinates becomes that entry's bounds.
                ImageView thumbView = (ImageView) itemView.findViewById(imageResId);
                thumbView.getGlobalVisibleRect(bounds);
            }
            UserViewInfos.get(i).setBounds(bounds);
        }
    }

}
