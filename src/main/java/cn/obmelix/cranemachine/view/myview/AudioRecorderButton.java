/*
 * A press-and-hold voice recorder button. Pressing down creates a uniquely named AAC file under
 * external storage and starts MediaRecorder. Releasing stops it and reports the duration and path
 * to the listener, while a cancelled gesture stops without reporting. A non-null mRecorder marks
 * an active recording, and each path that ends one, failed start included, releases and clears it.
 */
package cn.obmelix.cranemachine.view.myview;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Environment;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.jalrilor.commonlibrary.utils.LogPlus;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

/**
 * 按住说话：按下开始录音，松开结束并把时长（秒）和文件路径交给监听者，
 * 录音文件放在 recorder_audios 目录下
 */
public class AudioRecorderButton extends AppCompatButton {
    private MediaRecorder mRecorder;
    private String mFilePath;
    private long mStartTime;
    private AudioFinishRecorderListener mListener;

    public AudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("按住 说话");
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecord();
                break;
            case MotionEvent.ACTION_UP:
                stopRecord(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                stopRecord(false);
                break;
        }
        // Returning true takes the whole gesture, so the up and cancel events reach this view.
        return true;
    }

    private void startRecord() {
        File dir = new File(Environment.getExternalStorageDirectory(), "recorder_audios");
        dir.mkdirs();
        // A random UUID name gives each recording its own file.
        File file = new File(dir, UUID.randomUUID().toString() + ".aac");
        mRecorder = new MediaRecorder();
        try {
            file.createNewFile();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setOutputFile(file.getAbsolutePath());
            mRecorder.prepare();
            mRecorder.start();
        } catch (IOException | RuntimeException e) {
            LogPlus.e("录音失败", e);
            mRecorder.release();
            mRecorder = null;
            return;
        }
        mFilePath = file.getAbsolutePath();
        mStartTime = System.currentTimeMillis();
        setText("松开 结束");
    }

    private void stopRecord(boolean send) {
        // Covers an up or cancel with no recording running, such as after a failed start.
        if (mRecorder == null) {
            return;
        }
        try {
            // stop throws when no valid audio was captured, as with a very short press, and that
            // recording is then not reported.
            mRecorder.stop();
        } catch (RuntimeException e) {
            LogPlus.e("结束录音失败", e);
            send = false;
        }
        mRecorder.release();
        mRecorder = null;
        setText("按住 说话");
        if (send && mListener != null) {
            // Elapsed milliseconds become float seconds: a 2350 ms hold is reported as 2.35.
            mListener.onFinish((System.currentTimeMillis() - mStartTime) / 1000f, mFilePath);
        }
    }

    public interface AudioFinishRecorderListener {
        void onFinish(float seconds, String filePath);
    }
}
