/*
 * Read-only tree for a service's settings. The data object holds a status, two prices as text, and
 * a list of service_time entries. Each entry holds a day with a mon slot and an aft slot, and each
 * slot has an id, a time and a show flag. Every field is private and has only a getter, so a
 * freshly built instance gives null objects and zero ints. Callers walking down the tree must
 * check each level for null.
 */
package com.ys.ysm.bean;

import java.util.List;

public class ServiceInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int status;
        /**
         * Both charges are held as String, so any arithmetic on them needs parsing first.
         */
        private String price;
        private String all_service_charge;
        private List<ServiceTimeBean> service_time;

        public int getStatus() {
            return status;
        }

        public String getPrice() {
            return price;
        }

        public String getAll_service_charge() {
            return all_service_charge;
        }

        public List<ServiceTimeBean> getService_time() {
            return service_time;
        }

        public static class ServiceTimeBean {
            private DayBean day;

            public DayBean getDay() {
                return day;
            }

            /**
             * The mon and aft slots have the same shape but are separate classes, so code that
             * handles a slot must be written once for each type.
             */
            public static class DayBean {
                private MonBean mon;
                private AftBean aft;

                public MonBean getMon() {
                    return mon;
                }

                public AftBean getAft() {
                    return aft;
                }

                public static class MonBean {
                    private String id;
                    private String time;
                    /**
                     * An int flag that reads as 0 when absent. Its values are not interpreted
                     * anywhere in this tree.
                     */
                    private int show;

                    public String getId() {
                        return id;
                    }

                    public String getTime() {
                        return time;
                    }

                    public int getShow() {
                        return show;
                    }
                }

                public static class AftBean {
                    private String id;
                    private String time;
                    private int show;

                    public String getId() {
                        return id;
                    }

                    public String getTime() {
                        return time;
                    }

                    public int getShow() {
                        return show;
                    }
                }
            }
        }
    }
}
