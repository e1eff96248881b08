/*
 * A chat/room message payload with an int type code and optional fields. Each static factory
 * creates a message of one fixed type and sets only the fields that type uses, leaving the rest
 * null or 0. The @Type marker lists no allowed values, so any int is accepted as a type.
 */
package cn.obmelix.cranemachine.txim.msgbean;

import cn.obmelix.cranemachine.modl.bean.NewNotice;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 文本消息
 */

public class TextMsg {
    /**
     * Has source retention only, so it is gone after compilation and checks nothing at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {

    }

    /**
     * Codes are not contiguous: 9, 13 and 14 have no constant here, and TYPE_ROOM_STATUS (15) is
     * declared after TYPE_BLOCK (16).
     */
    public static final int TYPE_CHAT = 1;

    public static final int TYPE_PLAYER = 2;

    public static final int TYPE_ENTER_ROOM = 3;

    public static final int TYPE_LEAVE_ROOM = 4;

    public static final int TYPE_APPOINT_GAME = 5;

    public static final int TYPE_FABULOUS_ROOM = 6;

    public static final int TYPE_FOLLOW_ROOM = 7;
    public static final int TYPE_SOUND_ROOM = 8;
    public static final int TYPE_CONTROL = 10;
    public static final int TYPE_MY_GAME = 11;
    public static final int TYPE_NOTICE = 12;
    public static final int TYPE_BLOCK = 16;
    public static final int TYPE_ROOM_STATUS = 15;
    public static final int TYPE_ONLINE = 17;


    /**
     * Selects which of the other fields carry data; the factories below set it through the int
     * constructor.
     */
    public int type;

    public String success;

    public String name;
    public String avatar;
    public String message;
    public String booth_id;
    public String fileName;
    public String filePath;
    public String control_user_id;
    public String user_id;
    public  NewNotice new_notice;
    public String room_ids;
    public String status;
    public long time;

    public TextMsg() {

    }

    /**
     * Sets only the type; every other field keeps its default (null for strings, 0 for time).
     */
    public TextMsg(@Type int type) {
        this.type = type;
    }


    public static TextMsg newChatText(String userId, String username, String message, String booth_id, String avatar) {
        TextMsg msg = new TextMsg(TYPE_CHAT);
        msg.user_id = userId;
        msg.name = username;
        msg.message = message;
        msg.booth_id = booth_id;
        msg.avatar = avatar;

        return msg;
    }


    /**
     * The game id is stored in control_user_id; there is no separate game field.
     */
    public static TextMsg newPlayerText(String userId, String gameId, String username, String avatar) {
        TextMsg msg = new TextMsg(TYPE_PLAYER);
        msg.user_id = userId;
        msg.control_user_id = gameId;
        msg.name = username;
        msg.avatar = avatar;
        return msg;
    }
    /**
     * Fills exactly the same fields as newPlayerText, but the type is TYPE_CONTROL (10) instead of
     * TYPE_PLAYER (2).
     */
    public static TextMsg newstopPlayerText(String userId, String gameId, String username, String avatar) {
        TextMsg msg = new TextMsg(TYPE_CONTROL);
        msg.user_id = userId;
        msg.control_user_id = gameId;
        msg.name = username;
        msg.avatar = avatar;
        return msg;
    }

    public static TextMsg newAppointGameText(String userId, String roomId) {
        TextMsg msg = new TextMsg(TYPE_APPOINT_GAME);
        msg.user_id = userId;
        msg.booth_id = roomId;

        return msg;
    }

    /**
     * The flag picks the type, so enter=true gives 3 (TYPE_ENTER_ROOM) and false gives 4
     * (TYPE_LEAVE_ROOM); no message or booth id is set.
     */
    public static TextMsg newEnterLeaveRoomText(boolean enter, String userId, String username) {
        TextMsg msg = new TextMsg(enter ? TYPE_ENTER_ROOM : TYPE_LEAVE_ROOM);
        msg.name = username;
        msg.user_id = userId;
        return msg;
    }

    public static TextMsg newFabulousText(String userId,String booth_id) {
        TextMsg msg = new TextMsg(TYPE_FABULOUS_ROOM);
        msg.user_id=userId;
        msg.booth_id=booth_id;

        return msg;
    }
    /**
     * status is copied as the given string without any check.
     */
    public static TextMsg newfollowText(String user_id,String name,String booth_id,String status) {
        TextMsg msg = new TextMsg(TYPE_FOLLOW_ROOM);
        msg.name=name;
        msg.user_id=user_id;
        msg.booth_id=booth_id;
        msg.status=status;

        return msg;
    }

    /**
     * Prints most fields, but leaves out fileName, filePath and time.
     */
    @Override
    public String toString() {
        return "TextMsg{" +
                "type=" + type +
                ", success='" + success + '\'' +
                ", name='" + name + '\'' +
                ", avatar='" + avatar + '\'' +
                ", message='" + message + '\'' +
                ", booth_id='" + booth_id + '\'' +
                ", control_user_id='" + control_user_id + '\'' +
                ", user_id='" + user_id + '\'' +
                ", new_notice=" + new_notice +
                ", room_ids='" + room_ids + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
