/*
 * A one-method callback: implementers receive finish, which takes no arguments and returns
 * nothing.
 */
package cn.obmelix.cranemachine.modl.intfc;

/**
 * 玩游戏倒计时结束
 */
public interface FinishTimeListener {
    void finish();
}
