/*
 * Holds a province name, an int id and a list of City entries; toString returns just the name, or
 * null when it is unset.
 */
package cn.obmelix.cranemachine.modl.bean;

import java.util.ArrayList;

public class Province {
	private String province_Name;
	private ArrayList<City> citys;
	private int province_Id;
	
	public int getProvince_Id() {
		return province_Id;
	}
	
	public void setProvince_Id(int province_Id) {
		this.province_Id = province_Id;
	}
	
	public Province() {}
	
	/**
	 * Leaves province_Id at 0 and keeps the given list by reference; the no-argument constructor
	 * leaves both name and citys null.
	 */
	public Province(String name, ArrayList<City> citys) {
		province_Name = name;
		this.citys = citys;
	}
	
	public String getName() {
		return province_Name;
	}
	
	public void setName(String name) {
		this.province_Name = name;
	}
	
	public ArrayList<City> getCities() {
		return citys;
	}
	
	public void setCities(ArrayList<City> citys) {
		this.citys = citys;
	}
	@Override
	public String toString() {
		return province_Name;
	}
	
}
