/*
 * Holds a data object with four lists: two of name-only entries and two of id-and-name entries.
 * Every field is private and has only a getter, so code outside this class can fill values only by
 * reflection. A list that was never filled reads as null, not empty. Each of the four element
 * classes is a static nested class, so it can be created without an outer instance.
 */
package com.ys.ysm.bean;

import java.util.List;

public class MediaHistoryBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<MedicalHistoryBean> medical_history;
        private List<MedicationHistoryBean> medication_history;
        private List<MotionBean> motion;
        private List<RelationshipBean> relationship;

        public List<MedicalHistoryBean> getMedical_history() {
            return medical_history;
        }

        public List<MedicationHistoryBean> getMedication_history() {
            return medication_history;
        }

        public List<MotionBean> getMotion() {
            return motion;
        }

        public List<RelationshipBean> getRelationship() {
            return relationship;
        }

        public static class MedicalHistoryBean {
            private String name;

            public String getName() {
                return name;
            }
        }

        public static class MedicationHistoryBean {
            private String name;

            public String getName() {
                return name;
            }
        }

        /**
         * Unlike the two history entry classes, this class and RelationshipBean carry an int id,
         * which reads 0 when unset.
         */
        public static class MotionBean {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        public static class RelationshipBean {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
