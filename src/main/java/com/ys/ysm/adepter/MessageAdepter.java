package com.ys.ysm.adepter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ys.videolibrary.R;
import com.ys.ysm.bean.JsonMessageBean;
import com.ys.ysm.tool.ImageUtil;
import com.ys.ysm.ui.Base64Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Binds a chat conversation row: avatar, name, time, a preview of the last message and an unread
 * badge.
 */
public class MessageAdepter extends BaseQuickAdapter<JsonMessageBean.DataBean, BaseViewHolder> {
    public MessageAdepter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, JsonMessageBean.DataBean item) {
        ImageUtil.loadImageMemory(helper.itemView.getContext(), item.getHead_user(), (ImageView) helper.getView(com.ys.ysm.R.id.headIv));
        helper.setText(R.id.titleTv, item.getName());
        // The raw im_data is shown first and stays in place if decoding or JSON parsing below
        // fails, since the catch only prints.
        helper.setText(R.id.contentTv, item.getIm_data());
        helper.setText(com.im.marqueeview.R.id.timeTv, item.getTime());
        String str = Base64Utils.decodeToStr(item.getIm_data());
        try {
            JSONObject json = new JSONObject(str);
            String text = json.getString("text");
            // Text ending in a listed image extension, in either case, shows as the image
            // placeholder. '.' matches any character, so "abcjpg" also counts.
            Boolean image = getPatternSyntax(".+(.JPEG|.jpeg|.JPG|.jpg|.GIF|.gif|.BMP|.bmp|.PNG|.png)$", text);
            if (image)
                helper.setText(R.id.contentTv, "[图片]");
            else
                helper.setText(R.id.contentTv, text);
        }catch (Exception e) {
            e.printStackTrace();
        }
        helper.setText(com.ys.ysm.R.id.new_msg_number, item.getNum() + "");
        // The count text is always set; the badge is visible only when the count is above zero.
        if (item.getNum() > 0) {
            helper.setVisible(com.ys.ysm.R.id.new_msg_number, true);
        } else {
            helper.setVisible(com.ys.ysm.R.id.new_msg_number, false);
        }

    }

    /**
     * find looks for a match anywhere in args; with the pattern's $ anchor only the end of the
     * text decides.
     */
    public boolean getPatternSyntax(String pattern, String args) {
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(args);
        return m.find();
    }


}
