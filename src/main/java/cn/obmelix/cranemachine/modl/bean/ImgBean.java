package cn.obmelix.cranemachine.modl.bean;

import java.io.File;

/**
 * Upload reply: body is the stored image address; file is the local file it came from.
 */
public class ImgBean {

    private int code;
    private String message;
    private String body;
    private transient File file;

    public String getBody() {
        return body;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
