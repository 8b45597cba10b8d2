/*
 * Shows invite entries whose state view reads as a share action in the first row and as used in
 * every other row; the String item is not read.
 */
package com.ys.ysm.adepter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ys.ysm.R;

public class InviteFriendListRvAdepter extends BaseQuickAdapter<String, BaseViewHolder> {
    public InviteFriendListRvAdepter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Registers the view with this id for the item-child click listener.
        helper.addOnClickListener(2131231022);
        // The state depends only on layout position, so only position 0 gets the share background
        // and text, whatever the item data.
        if (helper.getLayoutPosition()==0){
            helper.setBackgroundRes(R.id.state_tv,R.drawable.bg_shade_content_bg);
            helper.setText(R.id.state_tv,"分享");
        }else {
            helper.setBackgroundRes(R.id.state_tv,R.drawable.bg_shade_content_empty_bg);
            helper.setText(R.id.state_tv,"已使用");
        }
    }
}
