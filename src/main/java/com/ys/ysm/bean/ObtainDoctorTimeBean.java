package com.ys.ysm.bean;

import java.util.List;

public class ObtainDoctorTimeBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private DayBean day;

        public DayBean getDay() {
            return day;
        }

        /**
         * The morning (mon) and afternoon (aft) time of one day; empty when the doctor is not
         * available.
         */
        public static class DayBean {
            private String mon;
            private String aft;

            public String getMon() {
                return mon;
            }

            public String getAft() {
                return aft;
            }
        }
    }
}
