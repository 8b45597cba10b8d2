/*
 * Holds a list of service categories. Each category carries an id, a name, and a select flag,
 * which is the only field with a setter.
 */
package com.ys.ysm.ui.service.bean;

import java.util.List;

public class ServiceCateBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;
        private boolean select;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isSelect() {
            return select;
        }

        /**
         * Lets a list mark the chosen category; no other field can change after the object is
         * built.
         */
        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
