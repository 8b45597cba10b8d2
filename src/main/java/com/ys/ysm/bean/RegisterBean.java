/*
 * Holds a data object with a user object and a doctor object. The user part carries a uid, a
 * token, an im_account and profile fields. The doctor part carries its own id, display fields and
 * a separate im_account. Both id fields are ints that read 0 when unset, and either part is null
 * when left unset.
 */
package com.ys.ysm.bean;

public class RegisterBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private UserBean user;
        private DoctorBean doctor;

        public UserBean getUser() {
            return user;
        }

        public DoctorBean getDoctor() {
            return doctor;
        }

        public static class UserBean {
            private int uid;
            /**
             * token and im_account are strings that this class only stores; nothing here checks or
             * changes them.
             */
            private String token;
            private String im_account;
            private String name;
            private String headimg;
            private String mobile;
            private String email;
            private String code;
            /**
             * type and is_real_name are int codes that read 0 when unset, matching the same fields
             * in PersonInfoBean's user.
             */
            private int type;
            private int is_real_name;

            public int getUid() {
                return uid;
            }

            public String getToken() {
                return token;
            }

            public String getIm_account() {
                return im_account;
            }

            public String getName() {
                return name;
            }

            public String getHeadimg() {
                return headimg;
            }

            public String getMobile() {
                return mobile;
            }

            public String getEmail() {
                return email;
            }

            public String getCode() {
                return code;
            }

            public int getType() {
                return type;
            }

            public int getIs_real_name() {
                return is_real_name;
            }
        }

        public static class DoctorBean {
            private int id;
            private String name;
            private String title;
            private String photo;
            private String hospital_name;
            /**
             * This im_account belongs to the doctor object and is separate from the user's
             * im_account field.
             */
            private String im_account;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getTitle() {
                return title;
            }

            public String getPhoto() {
                return photo;
            }

            public String getHospital_name() {
                return hospital_name;
            }

            public String getIm_account() {
                return im_account;
            }
        }
    }
}
