/*
 * Adds share to ReplayOnckick, so implementers must provide both replay and share.
 */
package cn.obmelix.cranemachine.modl.intfc;

/**
 * 接口继承
 */
public interface ShareOnclick extends ReplayOnckick{

    void share();
}
