/*
 * Lists entries, each with an id, an ah_id, an int type, a text value and a time. getData is null
 * when the reply has no data.
 */
package com.ys.ysm.bean;

import java.util.List;

public class CommonUnitBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private int ah_id;
        private int type;
        /**
         * The value is text whatever the type, so parse it before numeric use.
         */
        private String value;
        private String time;

        public int getId() {
            return id;
        }

        public int getAh_id() {
            return ah_id;
        }

        public int getType() {
            return type;
        }

        public String getValue() {
            return value;
        }

        public String getTime() {
            return time;
        }
    }
}
