/*
 * Wraps one ScreenRecorder as a Callable so it can run on a scheduler. The constructor builds the
 * recorder for the given MediaProjection and file path. call runs it on the calling thread and
 * returns this, so the ids and file travel with the result. stop calls quit on the recorder.
 * ScreenRecordManager passes boothId and controllUserId as roomId and gameId.
 */
package cn.obmelix.cranemachine.record;

import android.media.projection.MediaProjection;

import java.io.File;
import java.util.concurrent.Callable;

public class ScreenRecordTask implements Callable<ScreenRecordTask> {

    public static final int TIME_OUT = 40; //录制超时40s

    private final ScreenRecorder mRecorder;
    private String mRoomId;
    private String mGameId;
    private File mFile;


    public ScreenRecordTask(String roomId, String gameId, MediaProjection mediaProjection, File file) {
        mRoomId = roomId;
        mGameId = gameId;
        mFile = file;
        mRecorder = new ScreenRecorder(mediaProjection, file.getAbsolutePath());

    }

    public String getRoomId() {
        return mRoomId;
    }

    public String getGameId() {
        return mGameId;
    }

    public File getFile() {
        return mFile;
    }

    public void stop() {
        mRecorder.quit();
    }

    @Override
    public ScreenRecordTask call() throws Exception {
        //阻塞执行
        mRecorder.run();
        return this;
    }

}
