/*
 * Implements WawaDetailItem by returning the public price and cover fields directly; price reads 0
 * when unset.
 */
package cn.obmelix.cranemachine.modl.bean;

import cn.obmelix.cranemachine.modl.intfc.WawaDetailItem;

public class WawaDetailBean implements WawaDetailItem {
	public int price;
	public String cover;
	@Override
	public int getPrice() {
		return price;
	}
	@Override
	public String getCover() {
		return cover;
	}
}
