/*
 * Models a city with an int id, a name and a list of District objects. The name is exposed through
 * getName and setName and is also the toString result.
 */
package cn.obmelix.cranemachine.modl.bean;

import java.util.ArrayList;

/**
 * 市级地址
 */
public class City {
  /**
   * city_Id stays 0 after either constructor, because neither one sets it; only setCity_Id changes
   * it.
   */
  private   int city_Id;
    private String city_Name;
    private ArrayList<District> districts;//地区/县级地址实体类的集合

    public int getCity_Id() {
        return city_Id;
    }

    public void setCity_Id(int city_Id) {
        this.city_Id = city_Id;
    }

    public City() {
    }

    /**
     * Keeps the given list itself rather than a copy, so later changes to that list show up
     * through getDistricts.
     */
    public City(String name, ArrayList<District> districts) {
        city_Name = name;
        this.districts = districts;
    }

    /**
     * 市级名称
     *
     * @return 市级名称
     */
    public String getName() {
        return city_Name;
    }

    public void setName(String name) {
        city_Name = name;
    }

    /**
     * 地区/县级地址实体类的集合
     *
     * @return 地区/县级地址实体类集合
     */
    public ArrayList<District> getDistricts() {
        return districts;
    }

    public void setDistricts(ArrayList<District> districts) {
        this.districts = districts;
    }

    @Override
    public String toString() {
        // Returns null when no name was set, as happens after the no-argument constructor.
        return city_Name;
    }
}
