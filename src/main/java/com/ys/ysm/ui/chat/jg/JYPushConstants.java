package com.ys.ysm.ui.chat.jg;

public final class JYPushConstants {

    /**
     * Values of the push "type" field handled by JYPageDelegate.openPage. 3 and 9 are not defined,
     * so such pushes open nothing.
     */
    public static final class Message{
        /*用户订单购买*/
        public static final int USERORDERDETAIL = 1;

        /*IM订单购买*/
        public static final int DOCTORORDERDETAIL = 2;


        /*医生订单列表*/
        public static final int DOCTORORDERLIST = 4;

        /*商品订单详情 - value represent the ID of order*/
        public static final int GOODSORDERDETAIL = 5;

        /*退货 商品 - value represent the ID of order*/
        public static final int GOODSRETURNORDERDETAIL = 6;

        /*医生认证*/
        public static final int DOCTORAUTHORDETAIL = 7;

        /*提现记录*/
        public static final int DOCTORWITHDRAWRECORD = 8;

        /*上门购买订单详情*/
        public static final int DOORORDERDETAIL = 10;

    }

}
