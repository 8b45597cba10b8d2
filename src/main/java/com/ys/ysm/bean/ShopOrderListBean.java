/*
 * Paged list of shop orders under two levels named data. getData().getData() gives the rows, and
 * each row holds order id, nu, status, item title, image, quantity, unit price, order price and
 * address. Only the row class is Serializable, so a single row can travel as a Serializable extra,
 * but the wrappers cannot.
 */
package com.ys.ysm.bean;

import java.io.Serializable;
import java.util.List;

public class ShopOrderListBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * All fields are primitives or String, so default Java serialization covers them. No
         * serialVersionUID is declared, so adding or removing fields changes the computed id and
         * old serialized rows no longer load.
         */
        public static class DataBean implements Serializable {
            private int order_id;
            private String nu;
            private int status;
            private String title;
            private String images;
            private int num;
            /**
             * price and order_price are separate strings, and nothing here derives order_price
             * from num and price.
             */
            private String price;
            private String order_price;
            private String detail_address;

            public int getOrder_id() {
                return order_id;
            }

            public String getNu() {
                return nu;
            }

            public int getStatus() {
                return status;
            }

            public String getTitle() {
                return title;
            }

            public String getImages() {
                return images;
            }

            public int getNum() {
                return num;
            }

            public String getPrice() {
                return price;
            }

            public String getOrder_price() {
                return order_price;
            }

            public String getDetail_address() {
                return detail_address;
            }
        }
    }
}
