/*
 * A one-method callback: implementers receive catchSucessTimeFinish, which takes no arguments.
 */
package cn.obmelix.cranemachine.modl.intfc;

/**
 * 抓成功时间倒计时完成
 */
public interface CatchSucessTimeFinishListener {
    void catchSucessTimeFinish();
}
