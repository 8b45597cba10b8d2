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
 * Binds a conversation row the same way as MessageAdepter: avatar, name, time, last message
 * preview and unread badge.
 */
public class MessageDoctorAdepter extends BaseQuickAdapter<JsonMessageBean.DataBean, BaseViewHolder> {
    public MessageDoctorAdepter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, JsonMessageBean.DataBean item) {
        ImageUtil.loadImageMemory(helper.itemView.getContext(), item.getHead_user(), (ImageView) helper.getView(com.ys.ysm.R.id.headIv));
        helper.setText(R.id.titleTv, item.getName());
        // The raw im_data stays shown if Base64 decoding or JSON parsing fails, because the catch
        // only prints.
        helper.setText(R.id.contentTv, item.getIm_data());
        helper.setText(com.im.marqueeview.R.id.timeTv, item.getTime());
        String str = Base64Utils.decodeToStr(item.getIm_data());
        try {
            JSONObject json = new JSONObject(str);
            String text = json.getString("text");
            // A text ending in an image extension, in either case, shows the placeholder. '.'
            // matches any character, so "abcpng" also counts.
            Boolean image = getPatternSyntax(".+(.JPEG|.jpeg|.JPG|.jpg|.GIF|.gif|.BMP|.bmp|.PNG|.png)$", text);
            if (image) {
                helper.setText(R.id.contentTv, "[图片]");
            } else {
                helper.setText(R.id.contentTv, text);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        helper.setText(com.ys.ysm.R.id.new_msg_number, item.getNum() + "");
        // The count is always written; the badge shows only for counts above zero.
        if (item.getNum() > 0) {
            helper.setVisible(com.ys.ysm.R.id.new_msg_number, true);
        } else {
            helper.setVisible(com.ys.ysm.R.id.new_msg_number, false);
        }

    }

    /**
     * find matches anywhere in args, so the $ in the pattern makes only the text's ending matter.
     */
    public boolean getPatternSyntax(String pattern, String args) {
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(args);
        return m.find();
    }
}
