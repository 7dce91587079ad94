/*
 * Lets the user pick a province and then a city from two list dialogs, reading the area tree from
 * the city.json asset with Gson. execute loads the data, prepends a nationwide entry when asked,
 * and shows the province dialog. A tap there opens the city dialog, and a tap in that dialog
 * reports the choice through the Callback. A callback must be set before execute, because both the
 * failure path and the success path call it.
 */
package com.galsavel.hsk.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;

/**
 * 省市选择：读取 assets/city.json，先选省再选市（县不选）。
 * type 1 时在最前面加上“全国”。
 */
public class AddressPickTask {

    /**
     * Path relative to the assets folder.
     */
    private static final String AREA_FILE = "city.json";

    private Activity activity;
    /**
     * A value of 1 adds the nationwide entry, while 0, set by the one-argument constructor, does
     * not.
     */
    private int type;
    private boolean hideProvince = false;
    private boolean hideCounty = false;
    private Callback callback;

    public AddressPickTask(Activity activity) {
        this(activity, 0);
    }

    public AddressPickTask(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    public void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * initial：初始选中的省、市（、县）；列表对话框不预选，只作参考
     */
    public void execute(String... initial) {
        List<Province> provinces = loadProvinces();
        // Null covers a missing asset or bad JSON. An empty list also counts as failure, so no
        // empty dialog is shown.
        if (provinces == null || provinces.isEmpty()) {
            callback.onAddressInitFailed();
            return;
        }
        if (type == 1) {
            Province all = new Province("全国");
            all.getCities().add(new City("全国"));
            // Inserted at index 0 so it appears first. This works because loadProvinces asks Gson
            // for an ArrayList, which accepts insertion.
            provinces.add(0, all);
        }
        showProvinces(provinces);
    }

    private List<Province> loadProvinces() {
        // Try-with-resources closes the reader whether or not parsing succeeds. Any exception is
        // logged and turned into null for execute to handle.
        try (Reader reader = new InputStreamReader(activity.getAssets().open(AREA_FILE), "UTF-8")) {
            return new Gson().fromJson(reader, new TypeToken<ArrayList<Province>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void showProvinces(final List<Province> provinces) {
        String[] names = new String[provinces.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = provinces.get(i).getAreaName();
        }
        new AlertDialog.Builder(activity)
                .setTitle("选择省份")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped row's index, and it matches provinces because names
                        // was filled in the same order.
                        showCities(provinces.get(which));
                    }
                })
                .show();
    }

    private void showCities(final Province province) {
        final List<City> cities = province.getCities();
        // A province with no cities gives a dialog with no rows, so no callback fires.
        String[] names = new String[cities.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = cities.get(i).getAreaName();
        }
        new AlertDialog.Builder(activity)
                .setTitle(province.getAreaName())
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 县一级不选
                        callback.onAddressPicked(province, cities.get(which), null);
                    }
                })
                .show();
    }

    public interface Callback {
        void onAddressInitFailed();

        void onAddressPicked(Province province, City city, County county);
    }
}
