/*
 * Holds a district name and an int id; getName and toString both return the name, so either gives
 * the same text.
 */
package cn.obmelix.cranemachine.modl.bean;

public class District {
   private String district_Name;
   private int district_id;

   public String getDistrict_Name() {
      return district_Name;
   }

   public void setDistrict_Name(String district_Name) {
      this.district_Name = district_Name;
   }

   public int getDistrict_id() {
      return district_id;
   }
   /**
    * Neither constructor sets district_id, so it stays 0 until setDistrict_id is called.
    */
   public District() {
   }

   public void setDistrict_id(int district_id) {
      this.district_id = district_id;
   }

   public District(String name) {
      district_Name = name;
   }

   /**
    * @return 区级地址
    */
   public String getName() {
      return district_Name;
   }



   @Override
   public String toString() {
      return district_Name;
   }
}
