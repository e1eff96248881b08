/*
 * A one-method callback: implementers receive catchFailTimeFinish, which takes no arguments.
 */
package cn.obmelix.cranemachine.modl.intfc;

/**
 * 抓失败时间倒计时完成
 */
public interface CatchFailTimeFinishListener {
    void catchFailTimeFinish();
}
