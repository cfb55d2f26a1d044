/* Stand-in for the wheel picker library (com.github.gzuliyujiang.wheelpicker), which is not served here. */
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * A dialog with province, city and county wheels, filled from the address list shipped beside
 * this class (address.json); the confirm button reports the three chosen.
 */
public class AddressPicker {
    private final Activity activity;
    private final List<ProvinceEntity> provinces = new ArrayList<>();
    private OnAddressPickedListener onAddressPickedListener;
    private NumberPicker provinceWheel;
    private NumberPicker cityWheel;
    private NumberPicker countyWheel;

    public AddressPicker(Activity activity) {
        this.activity = activity;
        try (InputStream in = AddressPicker.class.getResourceAsStream("address.json")) {
            JSONArray array = new JSONArray(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next());
            for (int i = 0; i < array.length(); i++) {
                JSONObject p = array.getJSONObject(i);
                ProvinceEntity province = new ProvinceEntity(p.getString("name"));
                JSONArray cities = p.getJSONArray("city");
                for (int j = 0; j < cities.length(); j++) {
                    JSONObject c = cities.getJSONObject(j);
                    CityEntity city = new CityEntity(c.getString("name"));
                    JSONArray areas = c.getJSONArray("area");
                    for (int k = 0; k < areas.length(); k++) city.getCounties().add(new CountyEntity(areas.getString(k)));
                    province.getCities().add(city);
                }
                provinces.add(province);
            }
        } catch (Exception e) {
            throw new IllegalStateException("address list", e);
        }
    }

    /** Only the province-city-county mode (0) is kept. */
    public void setAddressMode(int addressMode) {
    }

    public void setOnAddressPickedListener(OnAddressPickedListener onAddressPickedListener) {
        this.onAddressPickedListener = onAddressPickedListener;
    }

    private static NumberPicker wheel(LinearLayout parent, List<? extends CountyEntity> items) {
        NumberPicker wheel = new NumberPicker(parent.getContext());
        parent.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        fill(wheel, items);
        return wheel;
    }

    private static void fill(NumberPicker wheel, List<? extends CountyEntity> items) {
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) names[i] = items.get(i).getName();
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setValue(0);
    }

    private CityEntity city() {
        return provinces.get(provinceWheel.getValue()).getCities().get(cityWheel.getValue());
    }

    public void show() {
        LinearLayout layout = new LinearLayout(activity);
        provinceWheel = wheel(layout, provinces);
        cityWheel = wheel(layout, provinces.get(0).getCities());
        countyWheel = wheel(layout, city().getCounties());
        provinceWheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
            fill(cityWheel, provinces.get(newVal).getCities());
            fill(countyWheel, city().getCounties());
        });
        cityWheel.setOnValueChangedListener((picker, oldVal, newVal) -> fill(countyWheel, city().getCounties()));
        new AlertDialog.Builder(activity)
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    if (onAddressPickedListener != null) {
                        onAddressPickedListener.onAddressPicked(provinces.get(provinceWheel.getValue()), city(),
                                city().getCounties().get(countyWheel.getValue()));
                    }
                })
                .show();
    }
}
