/*
 * Plays short raw-resource sound effects through one SoundPool. load maps each resource id to the
 * pool's sound id. play looks that id up, records each stream id it starts under the resource id,
 * and keeps the latest in mCurrentId. pause and stop by resource act on every recorded stream of
 * that resource and then forget them, and the All variants go through every loaded resource. A
 * sound must be loaded, and its loading finished, before play produces audio.
 */
package cn.obmelix.cranemachine.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RawRes;
import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.HashSet;

public class SoundPoolPlayer implements SoundPool.OnLoadCompleteListener {

    /**
     * Resource id to SoundPool sound id, filled only by load.
     */
    private final SparseIntArray mSoundIds;
    private float mLeftVolume;
    private float mRightVolume;
    private final SoundPool mSoundPool;
    /**
     * Resource id to the stream ids that play returned. pause and stop clear each set after acting
     * on it.
     */
    private final SparseArray<HashSet<Integer>> mPlayedIds;

    /**
     * Stream id of the latest play; it is 0 before any play and is not reset by stop.
     */
    private int mCurrentId = 0;

    public SoundPoolPlayer(int maxStream, float leftVolume, float rightVolume) {
        // SoundPool.Builder needs API 21. Older devices use the constructor with a fixed five
        // streams on STREAM_MUSIC.
        if (Build.VERSION.SDK_INT >= 21) {
            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setMaxStreams(maxStream);

            mSoundPool = builder.build();
        } else {
            mSoundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        }

        mSoundPool.setOnLoadCompleteListener(this);
        mLeftVolume = leftVolume;
        mRightVolume = rightVolume;
        mSoundIds = new SparseIntArray();
        mPlayedIds = new SparseArray<>();
    }

    public SoundPoolPlayer(float leftVolume, float rightVolume) {
        this(5, leftVolume, rightVolume);
    }

    public SoundPoolPlayer() {
        this(5, 1, 1);
    }

    public SoundPoolPlayer load(Context context, @NonNull int[] resIds) {
        for (int resId : resIds) {
            // The third argument is the load priority. Loading the same resource again overwrites
            // its stored sound id.
            int id = mSoundPool.load(context, resId, Integer.MAX_VALUE);
            mSoundIds.put(resId, id);
        }
        return this;
    }

    public SoundPoolPlayer load(Context context, @RawRes int resId) {
        int id = mSoundPool.load(context, resId, Integer.MAX_VALUE);
        mSoundIds.put(resId, id);
        return this;
    }

    public void play(Context context, @RawRes int resId) {
        // A resId that was never loaded gives 0 from SparseIntArray. SoundPool then plays nothing
        // and returns 0, which is still recorded.
        int soundId = mSoundIds.get(resId);
        // The arguments are left and right volume, highest priority, loop 0 (play once) and rate 1
        // (normal speed).
        int playId = mSoundPool.play(soundId, mLeftVolume, mRightVolume, Integer.MAX_VALUE, 0, 1);
        mCurrentId = playId;
        HashSet<Integer> integers = mPlayedIds.get(resId);
        if (integers == null) {
            integers = new HashSet<>();
            mPlayedIds.put(resId, integers);
        }
        integers.add(playId);
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {

    }

    public void stopAll() {
        // Goes through the loaded resources, not mPlayedIds, so it reaches every resource passed
        // to load.
        for (int i = 0; i < mSoundIds.size(); i++) {
            int resId = mSoundIds.keyAt(i);
            stop(resId);
        }
    }

    public void pauseAll() {
        for (int i = 0; i < mSoundIds.size(); i++) {
            int resId = mSoundIds.keyAt(i);
            pause(resId);
        }
    }

    public void pause(int resId) {
        HashSet<Integer> integers = mPlayedIds.get(resId);
        if (integers != null) {
            for (Integer integer : integers) {
                mSoundPool.pause(integer);
            }
            // Clearing after pausing means these streams are no longer tracked.
            integers.clear();
        }
    }

    public void stop(int resId) {
        HashSet<Integer> integers = mPlayedIds.get(resId);
        if (integers != null) {
            for (Integer integer : integers) {
                mSoundPool.stop(integer);
            }
            integers.clear();
        }
    }

    public void stopCurrent() {
        // Acts only on the last started stream. Earlier streams keep playing, and this id stays in
        // mPlayedIds.
        mSoundPool.stop(mCurrentId);
    }

    public void pauseCurrent() {
        mSoundPool.pause(mCurrentId);
    }

    public void release() {
        mSoundPool.release();
    }
}
