/*
 * Read-only accessors for a catch record: time, name, avatar and video URL.
 */
package cn.obmelix.cranemachine.modl.intfc;

public interface RecentCatchItem {
    long getCatchTime();

    String getName();

    String getAvatar();

    String getVideoUrl();
}
