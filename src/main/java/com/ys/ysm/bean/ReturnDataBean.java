/*
 * Holds a data object with an int status, a price string, a kd_code string, an images string, and
 * reason and reason_fail text fields.
 */
package com.ys.ysm.bean;

public class ReturnDataBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int status;
        private String price;
        private String kd_code;
        /**
         * images is one string here, not a list as in OrderPatientBean.
         */
        private String images;
        private String reason;
        private String reason_fail;

        public int getStatus() {
            return status;
        }

        public String getPrice() {
            return price;
        }

        public String getKd_code() {
            return kd_code;
        }

        public String getImages() {
            return images;
        }

        public String getReason() {
            return reason;
        }

        public String getReason_fail() {
            return reason_fail;
        }
    }
}
