/*
 * Declares RefundFragment as an empty class with no fields, methods or supertype.
 */
package cn.obmelix.cranemachine.view.mine.fragment;

public class RefundFragment {
}
