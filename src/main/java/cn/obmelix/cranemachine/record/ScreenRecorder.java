/*
 * Records what a MediaProjection shows into an MP4 file at the given path. run sets up a
 * MediaRecorder, points a virtual display at its input surface, starts recording and then waits on
 * a one-shot latch that quit releases from another thread. After that it stops the recorder and
 * releases the display, the recorder and the projection. An instance records only once, because
 * the latch cannot be reset and run ends by stopping the projection.
 */
package cn.obmelix.cranemachine.record;

import android.annotation.TargetApi;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.os.Build;

import cn.jalrilor.commonlibrary.utils.LogPlus;

import java.util.concurrent.CountDownLatch;

/**
 * 录屏：把MediaProjection的画面录成mp4，run阻塞到quit被调用
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ScreenRecorder {
    private static final int WIDTH = 360;
    private static final int HEIGHT = 640;
    private static final int DPI = 1;
    private final MediaProjection mMediaProjection;
    private final String mPath;
    /**
     * If quit is called before run, the await returns at once and recording stops right after it
     * starts.
     */
    private final CountDownLatch mQuit = new CountDownLatch(1);

    public ScreenRecorder(MediaProjection mediaProjection, String path) {
        mMediaProjection = mediaProjection;
        mPath = path;
    }

    public void run() {
        MediaRecorder recorder = new MediaRecorder();
        VirtualDisplay display = null;
        try {
            // The setters follow MediaRecorder's required order: source, then output format, then
            // encoder and its settings, then output file and prepare. A different order throws
            // IllegalStateException.
            recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setVideoSize(WIDTH, HEIGHT);
            recorder.setVideoFrameRate(20);
            // 800 * 1000 is 800,000 bits per second, about 100 KB of file for each second of
            // video.
            recorder.setVideoEncodingBitRate(800 * 1000);
            recorder.setOutputFile(mPath);
            recorder.prepare();
            // The display is created after prepare, because the recorder's surface is valid only
            // once it is prepared.
            display = mMediaProjection.createVirtualDisplay("ScreenRecorder", WIDTH, HEIGHT, DPI,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC, recorder.getSurface(), null, null);
            recorder.start();
            // If the thread is interrupted, await throws; the catch logs it, stop is skipped, and
            // the finally block still frees everything.
            mQuit.await();
            recorder.stop();
        } catch (Exception e) {
            LogPlus.e("录屏失败", e);
        } finally {
            if (display != null) {
                display.release();
            }
            // Release runs even when stop failed; stop throws if no data was recorded, e.g. when
            // quit comes right after start.
            recorder.release();
            mMediaProjection.stop();
        }
    }

    public void quit() {
        mQuit.countDown();
    }
}
