package cn.obmelix.cranemachine.modl.bean;

import java.io.File;

/**
 * Upload reply: body is the stored image address. It is a BaseBean because BroadProto hands it to
 * a BaseBean callback. file is the local file it came from, never sent.
 */
public class ImgBean extends BaseBean {

    private transient File file;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
