/*
 * Wraps one boolean, data.result. isResult gives false when the key is absent, and getData is null
 * when data is missing.
 */
package com.ys.ysm.bean;

public class CheckBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private boolean result;

        public boolean isResult() {
            return result;
        }
    }
}
