/*
 * Holds a health-record reply in three parts. ah_info is one person's detailed record with its
 * history texts and health items; ah_list is a list of records with contact details; case_list
 * holds cases grouped by year. Every health item in ah_info uses the same RecordBean, a value
 * paired with a time. Every field has only a getter, except the fold flag of CaseListBean, which
 * has a setter so code can keep a state per year group.
 */
package com.ys.ysm.bean;

import java.util.List;

public class CommonBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A single record, not a list; it is null when the reply has no ah_info.
         */
        private AhInfoBean ah_info;
        private List<AhListBean> ah_list;
        private List<CaseListBean> case_list;

        public AhInfoBean getAh_info() {
            return ah_info;
        }

        public List<AhListBean> getAh_list() {
            return ah_list;
        }

        public List<CaseListBean> getCase_list() {
            return case_list;
        }

        public static class AhInfoBean {
            private int ah_id;
            private String name;
            /**
             * Sex and age are ints, so a missing value reads as 0 rather than null and can't be
             * told apart from a real 0.
             */
            private int sex;
            private int age;
            /**
             * Three history texts kept as plain strings; AhListBean carries the same three.
             */
            private String pmh;
            private String fh;
            private String ah;
            /**
             * Each health item below is a RecordBean, so a missing item is null as a whole, and a
             * present one may still have a null data or time.
             */
            private RecordBean is_rm;
            private RecordBean is_smoke;
            private RecordBean is_dw;
            private RecordBean medication;
            private RecordBean weight;
            private RecordBean blood_sugar;
            private RecordBean blood_pressure;
            private RecordBean heart_rate;
            private RecordBean blood_fat;

            public int getAh_id() {
                return ah_id;
            }

            public String getName() {
                return name;
            }

            public int getSex() {
                return sex;
            }

            public int getAge() {
                return age;
            }

            public String getPmh() {
                return pmh;
            }

            public String getFh() {
                return fh;
            }

            public String getAh() {
                return ah;
            }

            public RecordBean getIs_rm() {
                return is_rm;
            }

            public RecordBean getIs_smoke() {
                return is_smoke;
            }

            public RecordBean getIs_dw() {
                return is_dw;
            }

            public RecordBean getMedication() {
                return medication;
            }

            public RecordBean getWeight() {
                return weight;
            }

            public RecordBean getBlood_sugar() {
                return blood_sugar;
            }

            public RecordBean getBlood_pressure() {
                return blood_pressure;
            }

            public RecordBean getHeart_rate() {
                return heart_rate;
            }

            public RecordBean getBlood_fat() {
                return blood_fat;
            }
        }

        /**
         * One health item of the record (exercise, smoking, weight, blood sugar ...): its value and
         * when it was taken.
         */
        public static class RecordBean {
            /**
             * The value is a string for every item, so a number must be parsed before use.
             */
            private String data;
            private String time;

            public String getData() {
                return data;
            }

            public String getTime() {
                return time;
            }
        }

        /**
         * A summary row per record. It repeats AhInfoBean's name, sex, age and three history texts
         * and adds mobile, address and birthday, but it has no health items.
         */
        public static class AhListBean {
            private int id;
            private String name;
            private int sex;
            private int age;
            private String mobile;
            private String address;
            private String birthday;
            private String pmh;
            private String fh;
            private String ah;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getSex() {
                return sex;
            }

            public int getAge() {
                return age;
            }

            public String getMobile() {
                return mobile;
            }

            public String getAddress() {
                return address;
            }

            public String getBirthday() {
                return birthday;
            }

            public String getPmh() {
                return pmh;
            }

            public String getFh() {
                return fh;
            }

            public String getAh() {
                return ah;
            }
        }

        /**
         * One year group of cases, with the year as a string key and case_data listing the cases
         * under it.
         */
        public static class CaseListBean {
            private String year;
            private List<CaseDataBean> case_data;
            /**
             * The only field here with a setter, so screen code can flip it for each year group;
             * it starts false.
             */
            private boolean isFolds;

            public String getYear() {
                return year;
            }

            public List<CaseDataBean> getCase_data() {
                return case_data;
            }

            public boolean isFolds() {
                return isFolds;
            }

            public void setFolds(boolean isFolds) {
                this.isFolds = isFolds;
            }

            public static class CaseDataBean {
                private int id;
                private int ah_id;
                private int doctor_id;
                private int age;
                private String dpt;
                private String describe;
                private String diagnosis;
                private String remarks;
                /**
                 * Image entries are plain strings; the list is null, not empty, when the reply
                 * leaves it out.
                 */
                private List<String> images;
                /**
                 * Like every time in this class, a string with no format enforced here.
                 */
                private String time;

                public int getId() {
                    return id;
                }

                public int getAh_id() {
                    return ah_id;
                }

                public int getDoctor_id() {
                    return doctor_id;
                }

                public int getAge() {
                    return age;
                }

                public String getDpt() {
                    return dpt;
                }

                public String getDescribe() {
                    return describe;
                }

                public String getDiagnosis() {
                    return diagnosis;
                }

                public String getRemarks() {
                    return remarks;
                }

                public List<String> getImages() {
                    return images;
                }

                public String getTime() {
                    return time;
                }
            }
        }
    }
}
