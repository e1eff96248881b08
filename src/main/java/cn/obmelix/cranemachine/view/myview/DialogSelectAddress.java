/*
 * Lets the user pick a province, city and district on three linked wheel pickers, and returns the
 * names and ids through SelectAddressListener. onCreate inflates the layout and wires the
 * listeners when the dialog is first created. updateView then loads the provinces and preselects a
 * default province, its first city and that city's first district. Scrolling to a province reloads
 * the city and district wheels, and scrolling to a city reloads the districts. The confirm button
 * reads the wheels, calls the listener and closes the dialog.
 */
package cn.obmelix.cranemachine.view.myview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.modl.bean.City;
import cn.obmelix.cranemachine.modl.bean.District;
import cn.obmelix.cranemachine.modl.bean.Province;
import cn.jalrilor.commonlibrary.utils.DialogUtil;

import com.itheima.wheelpicker.WheelPicker;

import java.util.List;

public class DialogSelectAddress extends Dialog{

    private WheelPicker mPickerProvince;
    private WheelPicker mPickerCity;
    private WheelPicker mPickerDistrict;
    private TextView tvSure;

    /**
     * Without a listener the confirm button does nothing and the dialog stays open.
     */
    private SelectAddressListener mListener;
    private String province, city, district;
    /**
     * cityid and districtid are written only when confirm is tapped.
     */
    private int provinceid, cityid, districtid;


    /**
     * The pickers are found only in onCreate, which runs when the dialog is first shown, so
     * updateView must come after that.
     */
    public DialogSelectAddress(Context context) {
        super(context,R.style.CommonDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_address);
        DialogUtil.adjustDialogLayout(this, true, false);
        getView();
        initEvent();
    }

    /**
     * Must run before initEvent, which attaches listeners to these fields.
     */
    public void getView() {
        mPickerProvince = (WheelPicker) findViewById(R.id.picker_province);
        mPickerCity = (WheelPicker) findViewById(R.id.wheel_city);
        mPickerDistrict = (WheelPicker) findViewById(R.id.wheel_district);
        tvSure = (TextView) findViewById(R.id.btn_sure);
    }

    /**
     * 初始化监听
     */
    public void initEvent(){

        //省份选择器
        mPickerProvince.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object o, int positon) {
                Province item = (Province) o;
                // A new province resets the district wheel to its first city's districts. Each
                // province needs at least one city, or get(0) throws.
                mPickerCity.setData(item.getCities());
                mPickerDistrict.setData(item.getCities().get(0).getDistricts());
                province = item.getName();
                provinceid = item.getProvince_Id();
            }
        });

        //城市选择器
        mPickerCity.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object o, int positon) {
                City item = (City) o;
                // Changing city reloads only the districts, and the province stays as it was.
                mPickerDistrict.setData(item.getDistricts());
            }
        });

        //地区选择器
        mPickerDistrict.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object o, int positon) {
                District item = (District) o;
            }
        });

        //确认按钮点击事件
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null){
                    // City and district come from the current picker positions. The province name
                    // and id come from updateView's default or the last province event.
                    city = ((City) mPickerCity.getData().get(mPickerCity.getCurrentItemPosition())).getName();
                    cityid = ((City) mPickerCity.getData().get(mPickerCity.getCurrentItemPosition())).getCity_Id();

                    district = ((District) mPickerDistrict.getData().get(mPickerDistrict.getCurrentItemPosition())).getName();
                    districtid =  ((District) mPickerDistrict.getData().get(mPickerDistrict.getCurrentItemPosition())).getDistrict_id();
                    mListener.selectAddress(province, city, district,provinceid,cityid,districtid);
                    DialogSelectAddress.super.dismiss();
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * 刷新数据
     */
    public void updateView(List<Province> datas){
        // Null or empty data leaves the wheels untouched.
        if(datas == null || datas.size()<=0){
            return;
        }
        //初始化省市区数据
        int position = 0;
        // Looks for the province whose name equals string resource text75. If none matches,
        // position stays 0 and the first province becomes the default. For example, a match at
        // index 4 preselects the fifth province and loads its cities.
        for (int i=0;i<datas.size();i++){
            if(datas.get(i).getName().equals(getContext().getResources().getString(R.string.text75))){
                position = i;
                break;
            }
        }

        mPickerProvince.setData(datas);//数据源
        mPickerProvince.setVisibleItemCount(5);//显示个数
        mPickerProvince.setPadding(0,10,0,10);
        mPickerProvince.setSelectedItemPosition(position);//选中项

        mPickerCity.setData(datas.get(position).getCities());//数据源
        mPickerCity.setVisibleItemCount(5);//显示个数
        mPickerCity.setPadding(0,10,0,10);

        // The district wheel starts with the districts of the default province's first city.
        mPickerDistrict.setData(datas.get(position).getCities().get(0).getDistricts());//数据源
        mPickerDistrict.setVisibleItemCount(5);//显示个数
        mPickerDistrict.setPadding(0,10,0,10);

        //将默认数据设置为全局变量
        province = datas.get(position).getName();
        provinceid = datas.get(position).getProvince_Id();
        // city and district take the first entries here, but confirm overwrites them with the
        // wheel values. cityid and districtid are not set here.
        city = datas.get(position).getCities().get(0).getName();
        district = datas.get(position).getCities().get(0).getDistricts().get(0).getName();
    }

    /**
     * 数据回调接口
     */
    public interface SelectAddressListener{

        void selectAddress(String province, String city, String district, int provinceid, int cityid,int districtid);

    }

    /**
     * 设置回调
     */
    public void setSelectAddressListener(SelectAddressListener listener){
        mListener = listener;
    }
}
