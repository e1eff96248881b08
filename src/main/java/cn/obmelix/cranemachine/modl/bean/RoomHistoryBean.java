/*
 * Holds a code, a msg and a list of DataBean history entries, each exposing avatar, name, time and
 * video through RecentCatchItem.
 */
package cn.obmelix.cranemachine.modl.bean;

import cn.obmelix.cranemachine.modl.intfc.RecentCatchItem;

import java.util.List;

public class RoomHistoryBean {

    public int code;
    public String msg;
    public List<DataBean> data;

    /**
     * getName returns user_nicename, and getCatchTime returns ctime, a long that reads 0 when
     * unset. success, img, passtime, hid, user_id and room_id have no RecentCatchItem getter.
     */
    public static class DataBean implements RecentCatchItem {

        public String hid;
        public int success;
        public String img;
        public String user_id;
        public String room_id;
        public long ctime;
        public String video;
        public String passtime;
        public String user_nicename;
        public String avatar_thumb;

        @Override
        public String getAvatar() {
            return avatar_thumb;
        }

        @Override
        public String getName() {
            return user_nicename;
        }

        @Override
        public long getCatchTime() {
            return ctime;
        }

        @Override
        public String getVideoUrl() {
            return video;
        }
    }
}
