/*
 * Holds a result nested three levels deep: data holds result, and result holds number, expName and
 * a list of entries. Each entry is a status string and a time string. A full read goes through
 * getData().getResult().getList(), and any level left unset reads null.
 */
package com.ys.ysm.bean;

import java.util.List;

public class QueryLogistListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ResultBean result;

        public ResultBean getResult() {
            return result;
        }

        public static class ResultBean {
            private String number;
            private String expName;
            private List<ListBean> list;

            public String getNumber() {
                return number;
            }

            public String getExpName() {
                return expName;
            }

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean {
                private String status;
                private String time;

                public String getStatus() {
                    return status;
                }

                public String getTime() {
                    return time;
                }
            }
        }
    }
}
