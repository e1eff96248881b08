/*
 * Read-only contract for a room entry: cover, name, room id, tag, price and queue, plus a status
 * that can be changed and takes the STATUS_ values.
 */
package cn.obmelix.cranemachine.modl.intfc;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface HomeItem {

    /**
     * 增加房间
     */
    int STATUS_ADD = 1;
    /**
     * 在线
     */
    int STATUS_ONLINE = 0;
    /**
     * 维护
     */
    int STATUS_MAINTENANCE = 2;
    /**
     * 玩中
     */
    int STATUS_GAMING = 3;
    /**
     * 离线
     */
    int STATUS_OFFLINE = 4;

    /**
     * Holds only three of the five codes, in the order STATUS_ADD, STATUS_ONLINE,
     * STATUS_MAINTENANCE, which is the values 1, 0, 2.
     */
    int[] STATUS_ARRAY = new int[]{STATUS_ADD, STATUS_ONLINE, STATUS_MAINTENANCE};

    int getStatus();

    void setStatus(int status);

    String getCover();

    String getName();

    String getRoomId();

    String getTag();

    int getPrice();


    int getQueue();

    /**
     * A source-only lint annotation that limits an int to the five STATUS_ values; it is not kept
     * at runtime.
     */
    @IntDef({STATUS_ADD, STATUS_ONLINE, STATUS_MAINTENANCE, STATUS_GAMING, STATUS_OFFLINE})
    @Retention(RetentionPolicy.SOURCE)
    @interface Status {
    }
}
