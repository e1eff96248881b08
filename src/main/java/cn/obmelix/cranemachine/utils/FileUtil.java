/*
 * Resolves app directories for pictures, cache and files, and copies files. External storage is
 * preferred while it is mounted, with internal storage as the fallback. init must run before any
 * directory method, because they all read the static application context it stores. getCacheDir
 * and getFileDir try the external variant first and use the internal one when that returns null. A
 * directory can be marked with a .nomedia file so the media scanner skips it.
 */
package cn.obmelix.cranemachine.utils;

import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

    public static final String TEMP_VIDEO = "temp_video";
    public static final String CACHE_VIDEO = "cache_video";
    public static final String TEMP_BGM = "temp_bgm";

    /**
     * Stores the application context, not an activity, so keeping it in a static field does not
     * hold a screen in memory.
     */
    private static Context sContext;
    /**
     * Name of the pictures subfolder; it stays "wawaji" until init replaces it with the package
     * name.
     */
    private static String PK_NAME = "wawaji";

    public static void init(Context context) {
        sContext = context.getApplicationContext();
        PK_NAME = context.getPackageName();
    }

    public static File getPictureDir() {
        Environment.getExternalStorageState();

        File tmpPic;
        // The external branch gives Pictures/<package name> in public storage and creates it; the
        // internal fallback cache/pic is only returned, not created.
        if (isExternalStorageWritable()) {
            File pic = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            tmpPic = new File(pic, PK_NAME);
            if (!tmpPic.exists()) {
                tmpPic.mkdirs();
            }
        } else {
            File cacheDir = sContext.getCacheDir();
            tmpPic = new File(cacheDir, "pic");
        }
        return tmpPic;
    }

    /**
     * Returns null when external storage is not mounted or the platform reports no external cache
     * directory; getCacheDir uses that null to fall back.
     */
    public static File getExternalCacheDir(String fileType, boolean noMedia) {
        File cacheDir = null;
        boolean extCacheWritable = isExternalStorageWritable();
        if (extCacheWritable) {
            File externalCacheDir = sContext.getExternalCacheDir();
            if (externalCacheDir != null) {
                cacheDir = new File(sContext.getExternalCacheDir(), fileType);
            }
        }
        if (cacheDir != null) {
            // The mkdirs result is ignored, so a directory that already exists is fine.
            cacheDir.mkdirs();
            if (noMedia) {
                initNoMedia(cacheDir);
            }
        }
        return cacheDir;
    }

    public static File getInternalCacheDir(String fileType) {
        File cacheDir = new File(sContext.getCacheDir(), fileType);
        cacheDir.mkdirs();
        return cacheDir;
    }

    public static File getExternalFileDir(String fileType, boolean noMedia) {
        File externalFilesDir = null;
        boolean writable = isExternalStorageWritable();
        if (writable) {
            // getExternalFilesDir can itself return null, which the check below handles.
            externalFilesDir = sContext.getExternalFilesDir(fileType);
        }
        if (externalFilesDir != null) {
            externalFilesDir.mkdirs();
            if (noMedia) {
                initNoMedia(externalFilesDir);
            }
        }
        return externalFilesDir;
    }

    /**
     * Never returns null; the directory sits under the app's private files area.
     */
    public static File getInternalFileDir(String fileType) {
        File fileDir = new File(sContext.getFilesDir(), fileType);
        fileDir.mkdirs();
        return fileDir;
    }

    /**
     * 创建cache目录
     * @param fileType fileType
     * @param noMedia 是否忽略媒体文件扫描
     * @return
     */
    public static File getCacheDir(String fileType, boolean noMedia) {
        File cacheDir = getExternalCacheDir(fileType, noMedia);
        if (cacheDir == null) {
            cacheDir = getInternalCacheDir(fileType);
        }
        return cacheDir;
    }

    /**
     * 创建file目录
     * @param fileType fileType
     * @param noMedia 是否忽略媒体文件扫描
     * @return
     */
    public static File getFileDir(String fileType, boolean noMedia) {
        File fileDir = getExternalFileDir(fileType, noMedia);
        if (fileDir == null) {
            fileDir = getInternalFileDir(fileType);
        }
        return fileDir;
    }

    /**
     * Unlike the other helpers this is an instance method, so it needs a FileUtil object.
     */
    public void initDir(@NonNull File dir, boolean noMedia) {
        dir.mkdirs();
        if (noMedia) {
            initNoMedia(dir);
        }
    }

    /**
     * Returns false only when creating the marker throws; a marker that already exists counts as
     * success.
     */
    public static boolean initNoMedia(File dir) {
        boolean result = true;
        File f = new File(dir, ".nomedia");
        if (!f.exists()) {
            try {
                f.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                result = false;
            }
        }
        return result;
    }

    /* Checks if external storage is available for read and write */
    public static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts, so a read-only mount is not writable.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * 判断sdcard是否可读
     * @return
     */
    public static boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        // Read-only mounts count as readable too.
        if (Environment.MEDIA_MOUNTED.equals(state) ||
                Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * Overwrites dst, copies in 1 KB chunks and lets IO errors reach the caller. The nested
     * finally blocks close the output before the input, and the input still closes when opening
     * dst fails.
     */
    public static void copyFile(File src, File dst) throws IOException {
        BufferedInputStream bis = new BufferedInputStream(new FileInputStream(src));
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(dst));
            try {
                byte[] buff = new byte[1024];
                int len;
                while ((len = bis.read(buff)) != -1) {
                    bos.write(buff, 0, len);
                }
            } finally {
                bos.close();
            }
        } finally {
            bis.close();
        }
    }

}
