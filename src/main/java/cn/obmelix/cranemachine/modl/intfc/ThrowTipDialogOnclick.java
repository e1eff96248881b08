/*
 * A two-action callback: implementers supply charge and sure, and neither takes arguments.
 */
package cn.obmelix.cranemachine.modl.intfc;

public interface ThrowTipDialogOnclick {

    /**
     * 充值
     */
    void charge();

    /**
     * 确定，开始抓
     */
    void sure();
}
