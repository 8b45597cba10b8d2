/*
 * Defines only the nested DataBean, a name with a settable click flag; the outer class itself has
 * no fields.
 */
package com.ys.ysm.bean;

public class HospitalListBean {
    public static class DataBean {
        private String name;
        private boolean click;

        public String getName() {
            return name;
        }

        public boolean isClick() {
            return click;
        }

        public void setClick(boolean click) {
            this.click = click;
        }
    }
}
