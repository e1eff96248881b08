/*
 * A minimal read-only item that exposes only a price and a cover string.
 */
package cn.obmelix.cranemachine.modl.intfc;

public interface WawaDetailItem {
    int getPrice();

    String getCover();
}
