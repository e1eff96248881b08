/*
 * Declares no members, so implementing it adds no methods or constants.
 */
package cn.obmelix.cranemachine.utils;

public interface ApiService {
}
