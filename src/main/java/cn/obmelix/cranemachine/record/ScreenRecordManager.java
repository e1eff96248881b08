/*
 * Records the screen for a booth and user pair into an MP4 cache file, and keeps each running task
 * in a map so it can be stopped later. record creates the file and a ScreenRecordTask, registers
 * the task under the key boothId_controllUserId, and runs its blocking call on the RxJava io
 * scheduler with a timeout. On a timeout or any other error the task is stopped and still emitted,
 * so the stream always ends with the task. stopRecord and delayStopRecord end a task early by
 * looking it up under the same key.
 */
package cn.obmelix.cranemachine.record;

import android.media.projection.MediaProjection;

import cn.obmelix.cranemachine.utils.FileUtil;
import cn.jalrilor.commonlibrary.utils.LogPlus;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class ScreenRecordManager {

    /**
     * Lazily created shared instance. It is volatile so that the double-checked locking in
     * getInstance publishes a fully constructed object.
     */
    private static volatile ScreenRecordManager sInst = null;

    /**
     * Maps boothId + "_" + controllUserId to its running task. Only addTask and stopRecord touch
     * it, and both are synchronized because the timer in delayStopRecord calls stopRecord from
     * another thread.
     */
    private HashMap<String, ScreenRecordTask> mTaskHashMap;

    public ScreenRecordManager() {
        mSingleThreadExecutor = Executors.newSingleThreadExecutor();
        mTaskHashMap = new HashMap<>();
    }

    public static ScreenRecordManager getInstance() {
        if (sInst == null) {
            synchronized (ScreenRecordManager.class) {
                if (sInst == null) {
                    sInst = new ScreenRecordManager();
                }
            }
        }
        return sInst;
    }

    private final ExecutorService mSingleThreadExecutor;

    public void releastTasks() {

    }

    private File newFile(String boothId, String controllUserId) {
        File root = FileUtil.getCacheDir("temp_video", true);
        // For example, boothId "12" and controllUserId "7" give the file 12_7.mp4 inside the
        // temp_video cache directory. The same pair always gets the same file name.
        File file = new File(root, boothId + "_" + controllUserId + ".mp4");
        return file;
    }

    public void record(String boothId, String controllUserId, final MediaProjection mediaProjection, int timeoutSeconds) {
        // Subscribes with no handlers, so the emitted task is dropped; the logging inside doRecord
        // is the only visible result. Errors cannot reach here, because onErrorResumeNext turns
        // them into a normal emission.
        doRecord(boothId, controllUserId, mediaProjection, timeoutSeconds).subscribe();
    }

    private Observable<ScreenRecordTask> doRecord(final String boothId, final String controllUserId, MediaProjection mediaProjection, int timeoutSeconds) {
        File file = newFile(boothId, controllUserId);
        final ScreenRecordTask screenRecordTask = new ScreenRecordTask(boothId, controllUserId, mediaProjection, file);
        // The task is registered before the recording starts, so stopRecord can reach it at once.
        // A second record call for the same pair overwrites the earlier map entry.
        addTask(boothId, controllUserId, screenRecordTask);
        // fromCallable runs the task's blocking call. If nothing is emitted within timeoutSeconds,
        // timeout raises an error, and the next step handles it.
        return Observable.fromCallable(screenRecordTask)
                .subscribeOn(Schedulers.io())
                .timeout(timeoutSeconds, TimeUnit.SECONDS)
                .observeOn(Schedulers.io())
                .onErrorResumeNext(new ObservableSource<ScreenRecordTask>() {
                    @Override
                    public void subscribe(@NonNull Observer<? super ScreenRecordTask> observer) {
                        LogPlus.i("录制超时，强制结束,booth_id=" + boothId + ",control_user_id=" + controllUserId + ",file=" + screenRecordTask.getFile());
                        screenRecordTask.stop();
                        observer.onNext(screenRecordTask);
                        observer.onComplete();
                    }
                })
                .doOnNext(new Consumer<ScreenRecordTask>() {
                    @Override
                    public void accept(ScreenRecordTask screenRecordTask) throws Exception {
                        LogPlus.i("录制结束，等待上传,booth_id=" + boothId + ",control_user_id=" + controllUserId + ",file=" + screenRecordTask.getFile());
                    }
                });
    }

    /**
     * Stops the recorder and drops the map entry. An unknown pair does nothing, so calling this
     * twice is harmless.
     */
    public synchronized void stopRecord(String boothId, String controllUserId) {
        String key = boothId + "_" + controllUserId;
        ScreenRecordTask screenRecordTask = mTaskHashMap.get(key);
        if (screenRecordTask != null) {
            screenRecordTask.stop();
            mTaskHashMap.remove(key);
        }
    }

    public void delayStopRecord(long millis, final String boothId, final String controllUserId) {
        // Observable.timer fires once after millis on RxJava's computation scheduler, then calls
        // stopRecord with the same pair.
        Observable.timer(millis, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        stopRecord(boothId, controllUserId);
                    }
                });
    }

    private synchronized void addTask(String boothId, String controllUserId, ScreenRecordTask screenRecordTask) {
        String key = boothId + "_" + controllUserId;
        mTaskHashMap.put(key, screenRecordTask);
    }
}
