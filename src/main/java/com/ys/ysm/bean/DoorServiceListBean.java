/*
 * Holds a list of service entries at data.data, each with an int service_id, text fields, two
 * price strings and a settable click flag. Only click can be changed after loading; every other
 * field is read-only.
 */
package com.ys.ysm.bean;

import java.util.List;

public class DoorServiceListBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private int service_id;
            private String title;
            private String describe;
            private String imgurl;
            /**
             * price and o_price stay Strings, so they must be parsed before any comparison or sum,
             * and either is null when absent.
             */
            private String price;
            private String o_price;
            private String km;
            /**
             * click has a setter, so a caller can mark entries in place and redraw from the same
             * list; it starts false unless the payload sets it.
             */
            private boolean click;

            public int getService_id() {
                return service_id;
            }

            public String getTitle() {
                return title;
            }

            public String getDescribe() {
                return describe;
            }

            public String getImgurl() {
                return imgurl;
            }

            public String getPrice() {
                return price;
            }

            public String getO_price() {
                return o_price;
            }

            public String getKm() {
                return km;
            }

            public boolean isClick() {
                return click;
            }

            public void setClick(boolean click) {
                this.click = click;
            }
        }
    }
}
