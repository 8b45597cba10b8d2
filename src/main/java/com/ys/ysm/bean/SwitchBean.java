/*
 * Two int flags, sign and health, under data. Each reads 0 when unset, so 0 cannot be told apart
 * from absent.
 */
package com.ys.ysm.bean;

public class SwitchBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int sign;
        private int health;

        public int getSign() {
            return sign;
        }

        public int getHealth() {
            return health;
        }
    }
}
