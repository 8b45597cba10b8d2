/*
 * Holds a data object with seven string parameters, read through getters only.
 */
package com.ys.ysm.bean;

import com.google.gson.annotations.SerializedName;

public class PayBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * WeChat pay request parameters from the server.
     */
    public static class DataBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * package is a Java keyword and can't name a field, so this Gson annotation maps the JSON
         * key package onto packageX. The other fields map by their own names.
         */
        @SerializedName("package")
        private String packageX;
        private String noncestr;
        /**
         * timestamp is a string, and this class passes it through unchanged.
         */
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
