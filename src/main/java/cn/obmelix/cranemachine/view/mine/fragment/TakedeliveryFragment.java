/*
 * Declares a class with no fields, methods or superclass of its own.
 */
package cn.obmelix.cranemachine.view.mine.fragment;

public class TakedeliveryFragment {

}
