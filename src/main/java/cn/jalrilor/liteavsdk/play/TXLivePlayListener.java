package cn.jalrilor.liteavsdk.play;

import android.os.Bundle;

/**
 * Play events of a play item, with the item they come from.
 */
public interface TXLivePlayListener<T extends PlayItemImpl<T>> {
    void onPlayEvent(T item, int event, Bundle param);
}
