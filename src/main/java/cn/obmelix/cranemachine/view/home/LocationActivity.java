/*
 * Flattens the parsed provinces into three parallel lists, so one list position identifies a city,
 * its province and its label. The list works in two stages: city stays null until a city is
 * tapped, then names is rewritten in place to 全城 plus that city's districts, and the same ListView
 * switches to them. History entries skip the list by setting city and province directly. Both
 * paths end in pick, which builds the result and finishes.
 */
package cn.obmelix.cranemachine.view.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.activity.BaseActivity;
import cn.obmelix.cranemachine.modl.bean.City;
import cn.obmelix.cranemachine.modl.bean.Positioning_info;
import cn.obmelix.cranemachine.modl.bean.Province;
import cn.obmelix.cranemachine.utils.AddressParser;
import cn.obmelix.cranemachine.utils.PreferenceUtils;
import cn.obmelix.cranemachine.utils.Utils;
import cn.obmelix.cranemachine.view.myview.ZFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地区：先选城市，再选"全城"（结果 type "location"，只带城市）或其中一个区
 * （结果 type "locationdetial"，bundle 里带省、市、区的 positioning_info）。
 * 选过的地区记在 "location" 历史里（"城市" 或 "城市 区"），列在上方，点一下即再次选它。
 */
public class LocationActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.lv_city)
    ListView lv_city;
    @BindView(R.id.fl_history)
    ZFlowLayout fl_history;

    /**
     * Parallel to cities and names: index i holds the province of cities.get(i).
     */
    private List<Province> cityProvinces = new ArrayList<>();
    private List<City> cities = new ArrayList<>();
    /**
     * Backs the adapter directly, so clearing and refilling it and then calling
     * notifyDataSetChanged switches what the list shows.
     */
    private List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /**
     * 已选的城市；为 null 时列表显示城市，否则显示它的区
     */
    private City city;
    private Province province;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_location;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText("选择地区");
        tv_area.setText("当前：" + getIntent().getStringExtra("area"));
        // A province with three cities adds three entries to each list, keeping every index
        // aligned across all three.
        for (Province p : AddressParser.getProvinces(this)) {
            for (City c : p.getCities()) {
                cityProvinces.add(p);
                cities.add(c);
                names.add(c.getName());
            }
        }
        adapter = new ArrayAdapter<>(this, R.layout.item_location, R.id.tv_name, names);
        lv_city.setAdapter(adapter);
        lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (city == null) {
                    city = cities.get(position);
                    province = cityProvinces.get(position);
                    // From here on, positions index the districts with 全城 at 0, so district i of
                    // the city sits at position i + 1.
                    names.clear();
                    names.add("全城");
                    for (int i = 0; i < city.getDistricts().size(); i++) {
                        names.add(city.getDistricts().get(i).getDistrict_Name());
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // Position 0 becomes null, meaning the whole city; any other position passes
                    // its district name.
                    pick(position == 0 ? null : names.get(position));
                }
            }
        });
        // Entries are "city" or "city district". The part before the first space must match a
        // loaded city name, or the entry is skipped and gets no tag.
        for (final String place : PreferenceUtils.getHistoryList("location")) {
            // Final copy, so the click listener can restore the city and province at this index.
            final int index = indexOfCity(place.split(" ")[0]);
            if (index < 0) {
                continue;
            }
            TextView item = (TextView) getLayoutInflater().inflate(R.layout.item_tags, fl_history, false);
            item.setText(place);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    city = cities.get(index);
                    province = cityProvinces.get(index);
                    // Everything after the first space is the district, so "A B" picks district B
                    // of city A, while a plain "A" picks the whole city.
                    pick(place.contains(" ") ? place.substring(place.indexOf(' ') + 1) : null);
                }
            });
            fl_history.addView(item);
        }
    }

    private int indexOfCity(String name) {
        // Linear scan that returns the first match, so a city name appearing under two provinces
        // resolves to the earlier one.
        for (int i = 0; i < cities.size(); i++) {
            if (cities.get(i).getName().equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 返回所选的地区：district 为 null 时是整个城市，否则是城市里的这个区；并记入历史
     */
    private void pick(String district) {
        // Requires city, and for a district also province, to be set; both callers assign them
        // before calling.
        Intent intent = new Intent();
        intent.putExtra("city", city.getName());
        if (district == null) {
            intent.putExtra("type", "location");
            // History stores the bare city name, which the history loop in onCreate reads back as
            // a whole-city pick.
            PreferenceUtils.save("location", city.getName());
        } else {
            Positioning_info positioning_info = new Positioning_info();
            positioning_info.setProvince(province.getName());
            positioning_info.setCity(city.getName());
            positioning_info.setDistrict(district);
            Bundle bundle = new Bundle();
            bundle.putSerializable("positioning_info", positioning_info);
            intent.putExtra("type", "locationdetial");
            intent.putExtra("bundle", bundle);
            // Stored as "city district" so that history parsing splits it again at the first
            // space.
            PreferenceUtils.save("location", city.getName() + " " + district);
        }
        // The result code is Utils.LCATIONACTIVITYCODE rather than RESULT_OK, so the caller has to
        // match on that value.
        setResult(Utils.LCATIONACTIVITYCODE, intent);
        finish();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        finish();
    }
}
