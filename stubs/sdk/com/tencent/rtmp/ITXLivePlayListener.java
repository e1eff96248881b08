package com.tencent.rtmp;

import android.os.Bundle;

/**
 * Stand-in of Tencent LiteAV: receives a player's events (e.g. 2004 play begin, 2006 play end,
 * -2301 network lost) and network status.
 */
public interface ITXLivePlayListener {
    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
