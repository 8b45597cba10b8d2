/*
 * Turns a parsed push payload into a screen to open. The payload type picks the activity, and the
 * value or IM account becomes its extras. Type values come from JYPushConstants.Message. A type
 * with no matching case leaves the intent null, so nothing is started.
 */
package com.ys.ysm.ui.chat.jg;

import android.content.Context;
import android.content.Intent;

import com.ys.ysm.tool.LoginUtilsManager;
import com.ys.ysm.ui.GoodsOrderDetailsActivity;
import com.ys.ysm.ui.MessageChatActivity;
import com.ys.ysm.ui.media.EditInfoActivity;
import com.ys.ysm.ui.media.OrderDetailListActivity;
import com.ys.ysm.ui.media.WithDrawRecordListActivity;
import com.ys.ysm.ui.media.order.MediaOrderDetailActivity;
import com.ys.ysm.ui.order.GoodsOrderDetailActivity;

public class JYPageDelegate {

    /*
    * 跳转到对应的消息页面
    * */
    public static void openPage(Context context, JPushData bean){
        Intent intent = null;
        // Types 1, 5 and 6 send value as orderId, and 5 and 6 open the same screen. For example,
        // type 6 with value 111 opens GoodsOrderDetailsActivity with orderId 111.
        switch (bean.type){
            case JYPushConstants.Message.USERORDERDETAIL:{
                //用户订单详情
                intent = new Intent(context, GoodsOrderDetailActivity.class).putExtra("orderId",bean.value);
                break;
            }
            case JYPushConstants.Message.GOODSORDERDETAIL:{
                //C端商品订单购买
                intent = new Intent(context, GoodsOrderDetailsActivity.class).putExtra("orderId",bean.value);
                break;
            }
            case JYPushConstants.Message.DOCTORORDERDETAIL:{
                //医生：IM跳转订单页面
                intent = new Intent(context, MessageChatActivity.class);
                // The chat uses the peer IM account as both title and target and the app key from
                // LoginUtilsManager. It passes value as the id and the literal string null as the
                // draft.
                intent.putExtra("conv_title",bean.im_account);
                intent.putExtra("targetId",bean.im_account);
                intent.putExtra("targetAppKey",LoginUtilsManager.IMCHATappkey);
                intent.putExtra("id",bean.value);
                intent.putExtra("draft", "null");
                intent.putExtra("sessiontype","downorder");
                break;
            }
            case JYPushConstants.Message.DOCTORORDERLIST:{
                //医生订单列表
                intent = new Intent(context, OrderDetailListActivity.class);
                // The order list, doctor verification and withdrawal record screens carry no
                // extras.
                break;
            }
            case JYPushConstants.Message.GOODSRETURNORDERDETAIL:{
                //商品退货订单详情 - value represent the ID of order
                intent = new Intent(context, GoodsOrderDetailsActivity.class).putExtra("orderId",bean.value);
                break;
            }
            case JYPushConstants.Message.DOCTORAUTHORDETAIL:{
                //医生认证页面
                intent = new Intent(context, EditInfoActivity.class);
                break;
            }
            case JYPushConstants.Message.DOCTORWITHDRAWRECORD:{
                //医生提现记录：点击通知跳转
                intent = new Intent(context, WithDrawRecordListActivity.class);
                break;
            }
            case JYPushConstants.Message.DOORORDERDETAIL:{
                //上门购买
                intent = new Intent(context, MediaOrderDetailActivity.class);
                // Door-visit details take value under the key id rather than orderId.
                intent.putExtra("id",bean.value);
                break;
            }
        }
        if (intent != null){
            // NEW_TASK lets the activity start from a context that is not an activity. CLEAR_TOP
            // brings back an existing instance by closing the activities above it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }


}
