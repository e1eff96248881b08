/*
 * Maps the home page reply. The body carries three lists: booth groups, followed booths and banner
 * pictures. Each booth group pairs a class name with its booths as ListBean items. Followed booths
 * are FollowListBean items with the same six fields but a separate type, so one cannot be passed
 * where the other is expected. Picture items are Serializable.
 */
package cn.obmelix.cranemachine.modl.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Home page: booth groups, followed booths and banner pictures.
 */
public class HomeBean {

    private int code;
    private String message;
    /**
     * Public with no getter, so callers read home.body directly. It is null until filled.
     */
    public BodyBean body;

    public static class BodyBean {

        /**
         * All three lists stay null until filled, so each one needs a check before iterating.
         */
        private List<BoothListBean> booth_list;
        private List<FollowListBean> follow_list;
        private List<PicListBean> pic_list;

        public List<BoothListBean> getBooth_list() {
            return booth_list;
        }

        public List<FollowListBean> getFollow_list() {
            return follow_list;
        }

        public List<PicListBean> getPic_list() {
            return pic_list;
        }

        /**
         * A mutable group: its setters let code build a group or replace its name and booth list
         * after it exists.
         */
        public static class BoothListBean {

            private String gc_name;
            private List<ListBean> list;

            public String getGc_name() {
                return gc_name;
            }

            public void setGc_name(String gc_name) {
                this.gc_name = gc_name;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * Has setters for every field but getters only for id, booth_animation, small_big and
             * small_img. This means gc_id and name can be written here but not read back through
             * this class.
             */
            public static class ListBean {

                private int id;
                private String gc_id;
                private String name;
                private String booth_animation;
                private String small_big;
                private String small_img;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setGc_id(String gc_id) {
                    this.gc_id = gc_id;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getBooth_animation() {
                    return booth_animation;
                }

                public void setBooth_animation(String booth_animation) {
                    this.booth_animation = booth_animation;
                }

                public String getSmall_big() {
                    return small_big;
                }

                public void setSmall_big(String small_big) {
                    this.small_big = small_big;
                }

                public String getSmall_img() {
                    return small_img;
                }

                public void setSmall_img(String small_img) {
                    this.small_img = small_img;
                }
            }
        }

        /**
         * The read-only twin of ListBean: the same six fields with getters only and no setters.
         */
        public static class FollowListBean {

            private int id;
            private String gc_id;
            private String name;
            private String booth_animation;
            private String small_big;
            private String small_img;

            public int getId() {
                return id;
            }

            public String getGc_id() {
                return gc_id;
            }

            public String getName() {
                return name;
            }

            public String getBooth_animation() {
                return booth_animation;
            }

            public String getSmall_big() {
                return small_big;
            }

            public String getSmall_img() {
                return small_img;
            }
        }

        /**
         * Implements Serializable and holds only String fields, so an item can go through Java
         * serialization as it is.
         */
        public static class PicListBean implements Serializable {

            private String image;
            private String image_url;
            /**
             * Only image and pic_url have setters. image_url can only be read.
             */
            private String pic_url;

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getImage_url() {
                return image_url;
            }

            public String getPic_url() {
                return pic_url;
            }

            public void setPic_url(String pic_url) {
                this.pic_url = pic_url;
            }
        }
    }
}
