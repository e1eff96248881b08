/*
 * A click callback with a single replay method, which takes no arguments.
 */
package cn.obmelix.cranemachine.modl.intfc;

public interface ReplayOnckick {

    void replay();
}
