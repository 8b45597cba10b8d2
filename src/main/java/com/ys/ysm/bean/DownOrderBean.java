/*
 * Carries a single int order_id inside a data object; it reads as 0 when the key is absent.
 */
package com.ys.ysm.bean;

public class DownOrderBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int order_id;

        public int getOrder_id() {
            return order_id;
        }
    }
}
