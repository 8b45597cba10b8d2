/*
 * Models the region reply that CityLocationPrepareTask parses with Gson. It is a list of
 * provinces; each has a title and a value list of cities, and each city has an id, a title and a
 * region list of entries holding a path and a title. That task reads only each city's id and
 * title, and it skips a province whose value is null.
 */
package com.ys.ysm.bean;

import java.util.List;

public class CityNewBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private List<ValueBean> value;

        public String getTitle() {
            return title;
        }

        public List<ValueBean> getValue() {
            return value;
        }

        public static class ValueBean {
            /**
             * A numeric id; CityLocationPrepareTask turns it into CityData's city_id text with
             * String.valueOf.
             */
            private int id;
            private String title;
            private List<ReginBean> region;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public List<ReginBean> getRegion() {
                return region;
            }

            public static class ReginBean {
                private String path;
                private String title;

                public String getPath() {
                    return path;
                }

                public String getTitle() {
                    return title;
                }
            }
        }
    }
}
