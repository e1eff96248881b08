/*
 * Declares an empty class with no fields or methods.
 */
package cn.obmelix.cranemachine.utils;

public class PayUtils {
}
