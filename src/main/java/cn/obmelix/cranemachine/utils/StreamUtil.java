/*
 * Offers quiet closing of several streams at once and a whole-file copy through buffered streams
 * that creates the target's parent directories first.
 */
package cn.obmelix.cranemachine.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 流工具
 */
public class StreamUtil {

    /**
     * 关闭流
     */
    public static void close(Closeable... closeables) {
        // Null or empty varargs return at once; null entries are skipped and each close has its
        // own try, so one failing close does not stop the rest.
        if (closeables == null || closeables.length == 0) return;
        for (Closeable closeable : closeables) {
            try {
                if (closeable != null) {
                    closeable.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean copyFile(File srcFile, File saveFile) {
        File parentFile = saveFile.getParentFile();
        // Copies only when the parent directory exists or can be made; otherwise returns false
        // without opening either file.
        if (parentFile.exists() || parentFile.mkdirs()) {
            BufferedInputStream inputStream = null;
            BufferedOutputStream outputStream = null;
            try {
                inputStream = new BufferedInputStream(new FileInputStream(srcFile));
                outputStream = new BufferedOutputStream(new FileOutputStream(saveFile));
                // Reads in 4 KB chunks and writes only the len bytes each read returned.
                byte[] buff = new byte[1024 * 4];
                int len;
                while ((len = inputStream.read(buff)) != -1) {
                    outputStream.write(buff, 0, len);
                }
                outputStream.flush();
                return true;

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                StreamUtil.close(inputStream, outputStream);
            }
        }
        return false;
    }
}
