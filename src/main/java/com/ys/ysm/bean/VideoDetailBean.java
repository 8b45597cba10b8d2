/*
 * One video's detail under data. It covers ids and type, title, author name and photo, cover
 * image, the video string, and time. It also has view, up, comment and collection counts,
 * per-viewer is_up and is_collection flags, look_time and a list of comments. Every field has a
 * getter only, so the counters do not change on the client after a like or a collect.
 */
package com.ys.ysm.bean;

import java.util.List;

public class VideoDetailBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private int doctor_id;
        private int type;
        private String title;
        private String name;
        private String photo;
        private String image;
        private String video;
        private int view;
        /**
         * A boxed Long, so it is null when absent. Unboxing it directly then throws
         * NullPointerException.
         */
        private Long time;
        private int up_num;
        /**
         * comment_all is its own int. The comment list may hold fewer entries, so the list's size
         * does not stand in for this total.
         */
        private int comment_all;
        private int collection_num;
        /**
         * is_up and is_collection are int flags rather than booleans. Both read as 0 when unset.
         */
        private int is_up;
        private int is_collection;
        private int look_time;
        private List<CommentBean> comment;

        public int getId() {
            return id;
        }

        public int getDoctor_id() {
            return doctor_id;
        }

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getName() {
            return name;
        }

        public String getPhoto() {
            return photo;
        }

        public String getImage() {
            return image;
        }

        public String getVideo() {
            return video;
        }

        public int getView() {
            return view;
        }

        public Long getTime() {
            return time;
        }

        public int getUp_num() {
            return up_num;
        }

        public int getComment_all() {
            return comment_all;
        }

        public int getCollection_num() {
            return collection_num;
        }

        public int getIs_up() {
            return is_up;
        }

        public int getIs_collection() {
            return is_collection;
        }

        public int getLook_time() {
            return look_time;
        }

        public List<CommentBean> getComment() {
            return comment;
        }

        /**
         * One comment with the author's name, head image, text and creation time as strings.
         */
        public static class CommentBean {
            private String name;
            private String headimg;
            private String content;
            private String create_at;

            public String getName() {
                return name;
            }

            public String getHeadimg() {
                return headimg;
            }

            public String getContent() {
                return content;
            }

            public String getCreate_at() {
                return create_at;
            }
        }
    }
}
