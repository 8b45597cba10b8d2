/*
 * Nests a list of Data groups, each holding a weekContent label and a list of child entries with a
 * date string and a selection flag. When nothing was set, the list getters hand back a new empty
 * ArrayList, so loops over the structure never meet null, but additions to such a list are not
 * kept.
 */
package com.ys.ysm.bean;

import java.util.ArrayList;
import java.util.List;

public class TimeChoiceBean {

    private List<Data> datalist;

    public List<Data> getDatalist() {
        return datalist == null ? new ArrayList<>() : datalist;
    }

    public void setDatalist(List<Data> datalist) {
        this.datalist = datalist;
    }

    public static class Data {

        private String weekContent;

        private List<TimeChoiceChildBean> data;

        public static class TimeChoiceChildBean {

            /**
             * Starts false, so freshly built entries read as unselected.
             */
            private boolean isSelect = false;
            private String date;

            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }

            public String getDate() {
                return date == null ? "" : date;
            }

            public void setDate(String date) {
                this.date = date;
            }
        }

        public String getWeekContent() {
            return weekContent == null ? "" : weekContent;
        }

        public void setWeekContent(String weekContent) {
            this.weekContent = weekContent;
        }

        public List<TimeChoiceChildBean> getData() {
            // Same rule as getDatalist: the empty fallback is not stored, so fill this list
            // through setData.
            return data == null ? new ArrayList<>() : data;
        }

        public void setData(List<TimeChoiceChildBean> data) {
            this.data = data;
        }
    }
}
