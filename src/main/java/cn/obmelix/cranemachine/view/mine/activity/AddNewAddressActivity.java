/*
 * Lets the user create a shipping address, or edit one passed in a "bundle" extra, then geocodes
 * it and saves it through MineNetWorkHttp. onCreate fills the form from the passed bean (edit
 * mode) or leaves it blank (add mode), and the area dialog sets the three region ids together with
 * the area text. Pressing confirm runs onClick's checks, then getLatlon resolves the combined
 * address to coordinates asynchronously, and only its success callback calls comiteAdress, which
 * sends an update or an add request. On success a bean is returned in a "bundle" extra with the
 * ADDNEWRESSLISTACTIVITYCODE result code, depending on the type extra.
 */
package cn.obmelix.cranemachine.view.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.activity.BaseActivity;
import cn.obmelix.cranemachine.modl.MineNetWorkHttp;
import cn.obmelix.cranemachine.modl.bean.AdressListBean;
import cn.obmelix.cranemachine.modl.bean.BaseBean;
import cn.obmelix.cranemachine.utils.AddressParser;
import cn.obmelix.cranemachine.utils.MyOkHttpClient;
import cn.obmelix.cranemachine.utils.Utils;
import cn.obmelix.cranemachine.view.myview.DialogSelectAddress;
import cn.jalrilor.commonlibrary.http.exception.ErrorMsgException;

import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;

public class AddNewAddressActivity extends BaseActivity {

    /**
     * Bean of the address being edited; null means add mode, and comiteAdress uses this to choose
     * between the update and add requests.
     */
    AdressListBean.BodyBean item;
    /**
     * Caller's mode ("update", "updatenew" and "add" are checked); it becomes "" when absent so
     * the equals calls never see null, and with "" the page finishes without setting a result.
     */
    private String type;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;

    DialogSelectAddress mDialog;
    @BindView(R.id.switch1)
    Switch switch1;
    @BindView(R.id.name)
    EditText mName;
    @BindView(R.id.phoen)
    EditText mPhoen;
    @BindView(R.id.address1)
    TextView mAddress1;
    @BindView(R.id.address_ly)
    RelativeLayout mAddressLy;
    @BindView(R.id.address)
    EditText mAddress;
    @BindView(R.id.btn_sure)
    Button mBtnSure;

    /**
     * Region ids kept as strings for the request, copied from the bean in edit mode and
     * overwritten by the area dialog. In add mode they stay null until the dialog fires, but the
     * area text is filled only by that same listener, so passing the area check in onClick means
     * they are set.
     */
    private String province_id;
    private String city_id;
    private String area_id;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_add_addres;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getBundleExtra("bundle");
        type = getIntent().getStringExtra("type");
        if(type == null){
            type = "";
        }
        if (bundle != null) {
            item = (AdressListBean.BodyBean) bundle.getSerializable("AdressListBean");
        }
        if (item != null) {
            tv_title.setText(getString(R.string.text51));
            mName.setText(item.getTrue_name());
            mPhoen.setText(item.getMob_phone());
            mAddress1.setText(item.getArea_info());
            mAddress.setText(item.getAddress());
            // The int ids become strings by concatenating with "".
            province_id = item.getProvince_id() + "";
            city_id = item.getCity_id() + "";
            area_id = item.getArea_id() + "";
            //0:否 1：是
            if (item.getIs_default().equals("1")) {
                // The default flag is held in the switch's selected state, not its checked state,
                // so onClick toggles it by hand and btn_sure reads isSelected(). The checked state
                // starts the same, so the switch shows what will be saved.
                switch1.setSelected(true);
                switch1.setChecked(true);
            } else {
                switch1.setSelected(false);
            }
        } else {
            tv_title.setText("新增收货地址");
            switch1.setSelected(false);
        }
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The dialog is created once and reused; showDialog reloads its province list on every
        // tap.
        mDialog = new DialogSelectAddress(this);

        mAddressLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
        mDialog.setSelectAddressListener(new DialogSelectAddress.SelectAddressListener() {
            @Override
            public void selectAddress(String province, String city, String district, int provinceid, int cityid, int areaid) {
                province_id = provinceid + "";
                city_id = cityid + "";
                area_id = areaid + "";
                mAddress1.setText(province + " " + city + " " + district);
            }
        });


        mName.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {

                int selectionEnd = mName.getSelectionStart();
                selectionEnd = selectionEnd-1;
                if(selectionEnd > 0 && selectionEnd < s.length()){
                    boolean isEmoji = Utils.isEmoji(s.subSequence(selectionEnd - 1, selectionEnd + 1).toString());
                    if (isEmoji) {
                        Editable edit = mName.getText();
                        edit.delete(selectionEnd - 1, selectionEnd + 1);
                    }
                }

            }
        });
        // Applied to the name and detail fields only; the phone field is checked by Utils.isPone
        // on submit instead.
        Utils.setEditTextInhibitInputSpeChat(mName);
        Utils.setEditTextInhibitInputSpeChat(mAddress);
    }

    /**
     * Shows the dialog first, then fills it with the provinces parsed by AddressParser.
     */
    public void showDialog() {
        mDialog.show();
        mDialog.updateView(AddressParser.getProvinces(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Puts the cursor after a prefilled name so typing appends, which is also the position the
        // emoji watcher reads.
        mName.setSelection(mName.length());
    }

    @OnClick({R.id.switch1, R.id.btn_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.switch1:
                // Flips the selected flag on each tap, keeping it in step with the checked state
                // the switch toggles by itself.
                if (switch1.isSelected()) {
                    switch1.setSelected(false);
                } else {
                    switch1.setSelected(true);
                }
                break;
            case R.id.btn_sure:
                // The checks run in order and stop at the first failure with a toast, so each
                // press shows at most one message.
                String name = mName.getText().toString();
                String phoen = mPhoen.getText().toString();
                String address1 = mAddress1.getText().toString();
                String address = mAddress.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    showToast(getString(R.string.text52));
                    return;
                }
                // Lengths count UTF-16 chars: a two-char name passes, while one char or 26 chars
                // fail.
                if (!(name.length() >= 2 && name.length() <= 25)) {
                    showToast("收货人姓名为2-25个字符");
                    return;
                }
                if (!Utils.isPone(phoen)) {
                    showToast(getString(R.string.text53));
                    return;
                }
                if (TextUtils.isEmpty(address1)) {
                    showToast(getString(R.string.text54));
                    return;
                }
                if (TextUtils.isEmpty(address)) {
                    showToast(getString(R.string.text55));
                    return;
                }
                // The detail must be 5 to 120 chars; four chars fail.
                if (!(address.length() >= 5 && address.length() <= 120)) {
                    showToast("详细地址为5-120个字符");
                    return;
                }
                String is_default;
                if (switch1.isSelected()) {
                    is_default = "1";
                } else {
                    is_default = "0";
                }
                // Saving starts only when Utils.isFastClick returns true; by this point every form
                // check has passed.
                if (Utils.isFastClick()) {
                    getLatlon(name, phoen, address1, address, is_default);
                }
                break;
        }
    }


    /**
     * Sends the form with the coordinates found by getLatlon and is called only from its success
     * path. Edit mode updates by the bean's address id, and add mode creates a new entry. A
     * failure only shows the server message and leaves the page open for another try.
     */
    private void comiteAdress(String name, String phoen, String address1, String address, String is_default, String latitude, String longitude) {
        if (item != null) {
            //修改地址
            MineNetWorkHttp.get().updateAddressList(item.getAddress_id() + "", name, address1, province_id, city_id, area_id, phoen, address, is_default, latitude, longitude, new MyOkHttpClient.HttpCallBack<BaseBean>() {
                @Override
                public void onSuccess(BaseBean addAddBean) {
                    showToast("修改成功");
                    Intent data = new Intent();
                    Bundle bundle = new Bundle();
                    item.setTrue_name(name);
                    item.setArea_info(address1);
                    item.setMob_phone(phoen);
                    item.setAddress(address);
                    bundle.putSerializable("AdressListBean", item);
                    //页面传递
                    data.putExtra("bundle", bundle);
                    // Both edit modes set the same result code; with any other type the page
                    // finishes without a result.
                    if (type.equals("update")) {
                        setResult(Utils.ADDNEWRESSLISTACTIVITYCODE, data);
                    }else if (type.equals("updatenew")){
                        setResult(Utils.ADDNEWRESSLISTACTIVITYCODE, data);
                    }
                    finish();
                }

                @Override
                public void onFailed(int code, ErrorMsgException e) {
                    showToast(e.getMessage());
                }
            });
        } else {
            //添加地址
            MineNetWorkHttp.get().addAddressList(name, address1, province_id, city_id, area_id, phoen, address, is_default, latitude, longitude, new MyOkHttpClient.HttpCallBack<BaseBean>() {
                @Override
                public void onSuccess(BaseBean addAddBean) {
                    // Builds a fresh bean from the form. The bundle is attached to the intent
                    // before it is filled, and the entries put into it afterwards still reach the
                    // caller because the intent holds that same Bundle object.
                    Intent data = new Intent();
                    AdressListBean.BodyBean  bodyBean = new  AdressListBean.BodyBean();
                    Bundle bundle = new Bundle();
                    bodyBean.setTrue_name(name);
                    bodyBean.setArea_info(address1);
                    bodyBean.setMob_phone(phoen);
                    bodyBean.setAddress(address);
                    //页面传递
                    data.putExtra("bundle", bundle);
                    if (type.equals("update")) {
                        bundle.putSerializable("AdressListBean", bodyBean);
                        setResult(Utils.ADDNEWRESSLISTACTIVITYCODE, data);
                    }else if (type.equals("updatenew")){
                        // The response body is taken as the new address id by turning it into a
                        // string and parsing it as an int.
                        bodyBean.setAddress_id(Integer.parseInt(addAddBean.getBody()+""));
                        bundle.putSerializable("AdressListBean", bodyBean);
                        setResult(Utils.ADDNEWRESSLISTACTIVITYCODE, data);
                    }else if (type.equals("add")){
                        bodyBean.setAddress_id(Integer.parseInt(addAddBean.getBody()+""));
                        bundle.putSerializable("AdressListBean", bodyBean);
                        setResult(Utils.ADDNEWRESSLISTACTIVITYCODE, data);
                    }
                    showToast("添加成功");
                    finish();
                }

                @Override
                public void onFailed(int code, ErrorMsgException e) {
                    showToast(e.getMessage());
                }
            });
        }
    }

    /**
     * Geocodes the full address text and hands the first match to comiteAdress. The area text and
     * the detail are joined and every space is removed, so "A B C" plus "D 1" becomes "ABCD1". The
     * wait dialog shown here is dismissed at the start of the callback, before any branch. onClick
     * has already required both parts to be non-empty, so the query string is never empty when
     * called from there.
     */
    private void getLatlon(final String name, final String phoen, final String address1, final String address, final String is_default) {
        String cityName = address1 + address;
        cityName = cityName.replace(" ", "");
        if (cityName != null && !cityName.equals("")) {
            showWaitingDialog("请等待...", true);
            GeocodeSearch geocodeSearch = new GeocodeSearch(this);
            // 设置回调监听
            geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                /**
                 * 地址响应
                 */
                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                    dismissWaitingDialog();
                    // 解析result获取经纬度
                    if (rCode == 1000) {
                        if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null
                                && geocodeResult.getGeocodeAddressList().size() > 0) {
                            List<GeocodeAddress> listGeocodeAddress = geocodeResult.getGeocodeAddressList();
                            // Only the first candidate is used; its latitude and longitude are
                            // turned into strings for the request.
                            GeocodeAddress mGeocodeAddress = listGeocodeAddress.get(0);
                            double latitude = mGeocodeAddress.getLatLonPoint().getLatitude();
                            double longititude = mGeocodeAddress.getLatLonPoint().getLongitude();
                            comiteAdress(name, phoen, address1, address, is_default, latitude + "", longititude + "");

                        } else {
                            Toast.makeText(AddNewAddressActivity.this, "详细地址输入有误,请确定后提交", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(AddNewAddressActivity.this, "无法获取定位，请检查定位是否开启", Toast.LENGTH_SHORT).show();
                    }

                }

                /**
                 * 逆编码地址响应
                 */
                @Override
                public void onRegeocodeSearched(RegeocodeResult result, int rCode) {

                }
            });
            // name表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode，
            GeocodeQuery query = new GeocodeQuery(cityName.trim(), "");
            geocodeSearch.getFromLocationNameAsyn(query);// 设置异步地理编码请求
        }
    }
}
