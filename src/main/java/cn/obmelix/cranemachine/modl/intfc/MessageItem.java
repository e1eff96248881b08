/*
 * Read-only view of a message: a sender flag, avatar, name, text, time, type and attached file
 * details.
 */
package cn.obmelix.cranemachine.modl.intfc;

public interface MessageItem {
    boolean isMe();
    String getAvatar();
    String getName();
    String getMessage();
    long getTime();
    int getType();
    String getFileName();
    String getFilePath();
}
