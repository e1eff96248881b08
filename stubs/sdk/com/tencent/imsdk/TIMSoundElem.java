package com.tencent.imsdk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * Stand-in of the Tencent IM SDK (in-process, see TIMManager): a voice part of a message. Sending
 * takes in the recorded file (as the SDK uploads it); a receiver gets it back with getSoundToFile.
 */
public class TIMSoundElem extends TIMElem {
    private String mPath;
    private long mDuration;
    private byte[] mData;

    public void setPath(String path) {
        mPath = path;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public long getDuration() {
        return mDuration;
    }

    /** Reads the file at the path, as the SDK uploads it when the message is sent. */
    void upload() throws IOException {
        mData = Files.readAllBytes(new File(mPath).toPath());
    }

    public void getSoundToFile(String path, TIMCallBack cb) {
        if (mPath != null && new File(path).getAbsoluteFile().equals(new File(mPath).getAbsoluteFile())) {
            cb.onSuccess(); // the sender's own file: already there, and not rewritten while it may still be uploading
            return;
        }
        try {
            byte[] data = mData != null ? mData : Files.readAllBytes(new File(mPath).toPath());
            File file = new File(path);
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(data);
            }
        } catch (IOException | RuntimeException e) {
            cb.onError(6004, "sound file: " + e);
            return;
        }
        cb.onSuccess();
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Sound;
    }
}
