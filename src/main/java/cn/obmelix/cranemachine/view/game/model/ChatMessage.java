/*
 * Plain mutable holder for one chat list entry. The @Override getters answer the MessageItem
 * interface, and the setters, which carry no @Override, let the caller fill a message field by
 * field before handing it on.
 */
package cn.obmelix.cranemachine.view.game.model;

import cn.obmelix.cranemachine.modl.intfc.MessageItem;

/**
 * 聊天列表的一条消息：文字（type 1）或语音（type 8）
 */
public class ChatMessage implements MessageItem {
    private boolean me;
    private String avatar;
    private String name;
    private String message;
    /**
     * Stored exactly as given, with no unit conversion. The class never sets it itself, so it
     * stays 0 until setTime is called.
     */
    private long time;
    /**
     * Read back by getType() unchecked, so any int passed to setType is kept as is.
     */
    private int type;
    private String fileName;
    private String filePath;

    @Override
    public boolean isMe() {
        return me;
    }

    public void setMe(boolean me) {
        this.me = me;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
