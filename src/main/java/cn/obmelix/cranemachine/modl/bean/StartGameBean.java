/*
 * Holds a code, a message and a body DataBean of game fields; all of them are Strings, including
 * ctime and gametime.
 */
package cn.obmelix.cranemachine.modl.bean;

public class StartGameBean {

    public int code;
    public String message;
    public DataBean body;

    public static class DataBean {

        public String id;
        public String room_id;
        public String user_id;
        public String name;
        public String usetime;
        public String ctime;
        public String gametime;
        public String success;
        public String img;
        public String video;
    }
}
