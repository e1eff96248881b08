/*
 * An empty class with no members, so it holds nothing.
 */
package cn.obmelix.cranemachine.modl;

public class Net {
}
