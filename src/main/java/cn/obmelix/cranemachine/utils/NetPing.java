/*
 * Runs the system ping command against one host on an I/O thread, parses the round-trip time from
 * each reply line and reports it to a listener on the Android main thread. startPing stops any
 * earlier run, has connect subscribe a main-thread observer to a serialized subject, then starts
 * the process reader that feeds it. After 2000 ms without a time the listener gets 0 and the chain
 * resubscribes. stopPing disposes the chain, and its doFinally destroys the process, whose
 * reference is guarded by the instance lock.
 */
package cn.obmelix.cranemachine.utils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class NetPing {

    private String mHost;
    private String mCmd;
    private PingListener mPingListener;
    private Disposable mDisposable;
    /**
     * Serialized, since the reader thread calls onNext while the chain runs on other threads.
     */
    private final Subject<Float> mSubject;
    private Process mProcess;

    public NetPing(String host) {
        mHost = host;
        // No count option is given, so the reader keeps going until the process ends or is
        // destroyed.
        mCmd = "ping " + mHost;
        mSubject = PublishSubject.<Float>create().toSerialized();
    }

    public void setPingListener(PingListener pingListener) {
        mPingListener = pingListener;
    }

    public void startPing() {
        // Stops any earlier run and kills any ping process left from it, so two processes never
        // feed the same subject.
        stopPing();
        destroy();

        // connect must run first: its observer's onSubscribe sets mDisposable synchronously, and
        // the reader captures that exact disposable to tell whether this run was stopped before
        // its process started.
        connect();
        final Disposable disposable = mDisposable;

        Observable.create(new ObservableOnSubscribe<Float>() {

            @Override
            public void subscribe(@NonNull ObservableEmitter<Float> e) throws Exception {
                String str;
                try {
                    Process process = Runtime.getRuntime().exec(mCmd);
                    // Shares the lock with destroy, so a process started after this run was
                    // stopped is destroyed at once instead of being kept.
                    synchronized (NetPing.this) {
                        if (disposable.isDisposed()) {
                            process.destroy();
                            return;
                        }
                        mProcess = process;
                    }
                    BufferedReader buf = new BufferedReader(new InputStreamReader(process.getInputStream()));

                    while ((str = buf.readLine()) != null) {
                        if (str.contains("time=")) {
                            // For a line ending in "time=23.4 ms", the text between "time=" and
                            // the following "ms" is "23.4 ", which is trimmed and parsed to 23.4f.
                            int i = str.indexOf("time=");
                            int j = str.indexOf("ms", i);
                            String delay = str.substring(i + 5, j).trim();
                            try {
                                e.onNext(Float.parseFloat(delay));
                            } catch (NumberFormatException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        }).subscribeOn(Schedulers.io()).subscribe(mSubject);
    }

    private void connect() {
        // The timeout sits before observeOn, so its error and the 0 sent by doOnError arrive on
        // the main thread; retry then resubscribes to the subject with no limit, so each further
        // 2000 ms gap reports 0 again.
        mSubject.hide()
                .timeout(2000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (throwable instanceof TimeoutException) {
                            sendPing(0f);
                        }
                    }
                }).retry().doFinally(new Action() {
            @Override
            public void run() throws Exception {
                // Runs when stopPing disposes the chain, or when the subject completes because the
                // reader's observable finished after the process exited.
                destroy();
            }
        }).subscribe(new Observer<Float>() {

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                mDisposable = d;
            }

            @Override
            public void onNext(@NonNull Float aFloat) {
                sendPing(aFloat);
            }

            @Override
            public void onError(@NonNull Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void sendPing(float ping) {
        if (mPingListener != null) {
            mPingListener.onReturnPing(ping);
        }
    }

    public void stopPing() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }

    private synchronized void destroy() {
        if (mProcess != null) {
            mProcess.destroy();
        }
    }

    public interface PingListener {
        void onReturnPing(float ping);
    }
}
