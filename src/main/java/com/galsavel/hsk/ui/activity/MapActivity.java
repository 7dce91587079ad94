/*
 * Shows an AMap map that centres on a one-shot device location fix or on a city picked by name,
 * and pages through POI search results around the map centre, keeping only places that have a
 * phone number. initEventAndData binds the views and calls init, which sets up the map and starts
 * the location client. onLocationChanged and getLatlon move the camera, and onCameraChange keeps
 * latlng on the map centre with a single centre marker. The start button resets the map and list
 * and calls doSearchQuery. Each non-empty page in onPoiSearched adds overlays, markers and list
 * rows, then schedules message 1, whose handler asks for the next page while the button stays
 * selected. An empty page, a failed search or a second tap ends the run.
 */
package com.galsavel.hsk.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.pelmetro.common.base.BaseActivity;
import com.pelmetro.common.util.CommonUtil;
import com.pelmetro.common.util.ToastUtil;
import com.pelmetro.common.view.MyToolBar;
import com.galsavel.hsk.R;
import com.galsavel.hsk.model.LocationBean;
import com.galsavel.hsk.ui.adapter.DiTuGongSiAdapter;
import com.galsavel.hsk.util.AddressPickTask;
import com.galsavel.hsk.util.PoiOverlay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapActivity extends BaseActivity implements View.OnClickListener, LocationSource, AMapLocationListener, AMap.OnCameraChangeListener, PoiSearch.OnPoiSearchListener, GeocodeSearch.OnGeocodeSearchListener {
    MyToolBar toolbar;
    Button btnKaiShi;
    ImageView ivKaiGuanDiTu;
    ImageView ivSuoSuo;
    MapView mapView;
    /********************定位*****************/
    private AMap aMap;
    private OnLocationChangedListener mListener;
    private AMapLocationClient mLocationClient;
    private LatLng latlng;
    @Override
    public void showError(int reqCode, String msg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mapView is only assigned in initEventAndData, so this call relies on super.onCreate
        // having run it first; the map view needs its own onCreate before it can draw.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_map;
    }

    TextView tvSuoSuo;
    TextView tvNum;
    RecyclerView recyclerView;
    DiTuGongSiAdapter mAdapter;
    EditText etSouSuo;
    private String keyword = "";

    /**
     * Binds every view, sets the list to a vertical layout with a fixed size, and routes all
     * clicks to onClick. It then asks for location permission and calls init at once, so the map
     * is set up whether or not permission is already held.
     */
    @Override
    public void initEventAndData() {
        toolbar = findViewById(R.id.mybar);
        btnKaiShi = findViewById(R.id.btnKaiShi);
        ivKaiGuanDiTu = findViewById(R.id.ivKaiGuanDiTu);
        ivSuoSuo = findViewById(R.id.ivSuoSuo);
        mapView = findViewById(R.id.mapView);
        tvSuoSuo = findViewById(R.id.tvSuoSuo);
        tvNum = findViewById(R.id.tvNum);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        mAdapter = new DiTuGongSiAdapter(mContext);
        recyclerView.setAdapter(mAdapter);

        etSouSuo = findViewById(R.id.etSouSuo);

        // The toolbar back action finishes this screen.
        toolbar.setTitleText("地图通道").setBackFinish();
        toolbar.setCommonBackgroundColor(0xFF066CEC);
        tvSuoSuo.setOnClickListener(this);
        ivSuoSuo.setOnClickListener(this);
        ivKaiGuanDiTu.setOnClickListener(this);
        btnKaiShi.setOnClickListener(this);

        requestLocationPermission();
        init();
    }

    /**
     * Holds "true" only between a successful geocode in getLatlon and the next location fix, which
     * then resets it to "false".
     */
    String useGeocoded = "";
    String trueValue = "true";
    String Key="";
    /**
     * Starts at 1 and rises to 2 after the first failure toast, so only the first failed fix shows
     * a toast; later failures stay silent.
     */
    int locateFailCount = 1;

    /**
     * Lets the user pick a province and city with counties hidden. The picked city becomes the
     * search city and is geocoded so the map jumps there.
     */
    public void onAddressPicker() {
        AddressPickTask task = new AddressPickTask(this);
        task.setHideProvince(false);
        task.setHideCounty(true);
        task.setCallback(new AddressPickTask.Callback() {
            @Override
            public void onAddressInitFailed() {
                ToastUtil.show("数据初始化失败");
            }

            @Override
            public void onAddressPicked(Province provinces, City citys, County countys) {

                // Only the province and city fields are written; the picked county is ignored.
                province = "" + provinces.getAreaName();
                city = citys.getAreaName();
                tvSuoSuo.setText("" +city);
                // Geocoding is asynchronous, so the camera moves later, in getLatlon's listener.
                getLatlon(city);
            }
        });
        task.execute("山东", "聊城", "东昌府区");
    }



    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult so that only this
     * request's answer calls init.
     */
    public static final int REQUEST_CODE_LOCATION = 123;
    String[] permissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    /**
     * Rebuilt on each call to hold just the permissions not yet granted; when it is empty, no
     * request is made.
     */
    List<String> mPermissionList = new ArrayList<>();

    public void requestLocationPermission() {
        mPermissionList.clear();//清空申请的没有通过的权限
        //逐个判断你要的权限是否已经通过
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);//添加还未授予的权限
            }
        }
        //申请权限
        if (!mPermissionList.isEmpty()) {
            //有权限没有通过，需要申请
            ActivityCompat.requestPermissions(this, mPermissionList.toArray(new String[mPermissionList.size()]), REQUEST_CODE_LOCATION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_LOCATION:
                // Only the first result is read. A grant calls init again so the location client
                // locates with access in place; init's checks stop the map setup from running
                // twice.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission Granted
                    init();
                } else {
                    // Permission Denied
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * This is called from initEventAndData and again when permission is granted. The aMap null
     * check and the mLocationClient check in setUpMap stop the map setup and the location client
     * from being created twice; an existing client locates once more.
     */
    private void init() {
        if (aMap == null) {
            aMap = mapView.getMap();
            //镜头移动至默认中心点
            LatLng defaultCenter = new LatLng(36.456013, 115.980367);
            // Before any fix, the map starts on a fixed centre at zoom 17.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(defaultCenter, 17f));
            // This listener keeps latlng equal to the map centre and redraws the centre marker, so
            // doSearchQuery searches around whatever the map shows.
            aMap.setOnCameraChangeListener(this);
            aMap.getUiSettings().setMyLocationButtonEnabled(true);
            aMap.getUiSettings().setZoomControlsEnabled(false);
        }

        setUpMap();
    }

    /**
     * province is written only by the address picker. city is the POI search city, written by each
     * good location fix, by the picker and by getLatlon.
     */
    String province = "山东";
    String city;
    String area = "东昌府区";

    /**
     * 开始进行poi搜索
     */
    protected void doSearchQuery() {
        aMap.setOnMapClickListener(null);
        // A run is searched around latlng, which onCameraChange keeps equal to the map centre, so
        // it starts wherever the user has panned. Later pages keep page 0's centre, as the overlays
        // move the camera. currentPage is the page asked for here, in pages of 10.
        query = new PoiSearch.Query(keyword, "", "" + city);
        query.setPageSize(10);
        // 设置查询页码
        query.setPageNum(currentPage);

        // A new PoiSearch is made for each page, and query is kept so onPoiSearched can drop
        // results that belong to an older query.
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        // Example: the run starts with the centre at point P, so page 0 stores P in lp; pages 1, 2
        // and on reuse P even after the overlays have zoomed the camera elsewhere.
        if (currentPage == 0) {
            lp = new LatLonPoint(latlng.latitude, latlng.longitude);
        }
        poiSearch.setBound(new PoiSearch.SearchBound(lp, 0, true));

        poiSearch.searchPOIAsyn();

    }


    /**
     * The latest query sent; onPoiSearched compares each result's query against it.
     */
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    /**
     * The search centre for the current run, set only when page 0 is sent.
     */
    LatLonPoint lp;

    /**
     * Makes the location client once and starts a fix, or starts a new fix on the client already
     * made. Results arrive in onLocationChanged on this activity.
     */
    private void setUpMap() {
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(this.getApplicationContext());
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mLocationClient.setLocationListener(this);

            //设置为单次定位
            mLocationOption.setOnceLocation(true);

            // Mock locations are turned off for this client.
            mLocationOption.setMockEnable(false);

            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

            //设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();
        } else {
            mLocationClient.startLocation();
        }
        // Runs on every call, so rotation stays off even when the client was already made.
        aMap.getUiSettings().setRotateGesturesEnabled(false);//禁止旋转
    }

    String location;

    /**
     * On a good fix, sets latlng (the device position, or the geocoded point once after
     * getLatlon), shows the city and animates the camera there. A failed fix shows one toast for
     * the first failure only.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // mListener is set only by activate, and this forward happens only while it is
            // non-null.
            if (mListener != null) {
                mListener.onLocationChanged(aMapLocation);
            }
            if (aMapLocation.getErrorCode() == 0) {
                // trueValue is always "true". useGeocoded is only "true" right after getLatlon
                // found a city, so this one fix keeps the geocoded point instead of the device
                // position. Resetting to "false" lets later fixes use the real position again.
                if (useGeocoded.equals(trueValue)) {
                    latlng = new LatLng(lat, lon);
                    useGeocoded = "false";
                } else {
                    // The device position is kept in lat and lon as well, so those fields always
                    // hold the last point the camera was sent to by a fix or a geocode.
                    lon = aMapLocation.getLongitude();
                    lat = aMapLocation.getLatitude();
                    latlng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                }
                double accuracy = aMapLocation.getAccuracy();
                String address = aMapLocation.getAddress();
                String country = aMapLocation.getCountry();
                // This province is a local, so the province field keeps its picked value; only
                // city is written back.
                String province = aMapLocation.getProvince();
                // The device's city replaces any picked city, so the next search uses it.
                city = aMapLocation.getCity();
                String district = aMapLocation.getDistrict();
                String street = aMapLocation.getStreet();
                String streetNum = aMapLocation.getStreetNum();
                String cityCode = aMapLocation.getCityCode();
                String adCode = aMapLocation.getAdCode();
                String aoiName = aMapLocation.getAoiName();
                String buildingId = aMapLocation.getBuildingId();
                String floor = aMapLocation.getFloor();

                tvSuoSuo.setText("" + city);

                aMap.setMapType(AMap.MAP_TYPE_NORMAL);

                // The 1000 ms animation fires onCameraChange as it moves, so latlng and the centre
                // marker follow it.
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latlng, 17f), 1000, null);
            } else {
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息
                if (locateFailCount == 1) {
                    Toast.makeText(getApplicationContext(), "定位失败" + errText, Toast.LENGTH_LONG).show();
                    locateFailCount++;
                }

            }
            Log.e("AmapError", "location Error, ErrCode:");
        }
    }

    /**
     * Stores the listener that onLocationChanged forwards fixes to and asks the client for one
     * more fix.
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        mLocationClient.startLocation();
    }

    /**
     * Stops and destroys the client and sets it to null, so a later setUpMap would build a fresh
     * one. onDestroy calls this.
     */
    @Override
    public void deactivate() {
        mListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // latlng follows every camera move, including those caused by location fixes, geocoding
        // and overlay zooms, so it is always the current centre.
        latlng = cameraPosition.target;
        Marker marker = markerMap.get("dingwei");
        if (marker != null) {
            marker.setPosition(latlng);
        }
    }

    /**
     * 地图中心移动停止
     *
     * @param cameraPosition
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        //定位中心标记
        Marker marker = markerMap.get("dingwei");
        if (marker != null) {
            markerMap.clear();
            marker.remove();//移除
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(latlng);
            markerOptions.setFlat(true);
            // Anchored at the bottom centre, so the icon's tip sits on the centre point.
            markerOptions.anchor(0.5f, 1.0f);
            markerOptions.icon(BitmapDescriptorFactory
                    .fromResource(R.mipmap.new_dingwei));
            Marker mark = aMap.addMarker(markerOptions);
            markerMap.put("dingwei", mark);
        } else {
            // Reached after markerMap was cleared by the start button or by getLatlon, or on the
            // first camera stop.
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(latlng);
            markerOptions.setFlat(true);
            markerOptions.anchor(0.5f, 1.0f);
            markerOptions.icon(BitmapDescriptorFactory
                    .fromResource(R.mipmap.new_dingwei));
            Marker mark = aMap.addMarker(markerOptions);
            markerMap.put("dingwei", mark);
        }
    }

    /**
     * Holds only the "dingwei" centre marker; clearing it makes the next camera stop draw a new
     * one.
     */
    private Map<String, Marker> markerMap = new HashMap<>();
    /**
     * 0 at the start of a run and raised by one for each message 1 the handler acts on.
     */
    int currentPage = 0;

    /**
     * Result code 1000 is the success case. A matching non-empty page is drawn and listed, and the
     * next page is scheduled 3000 ms later. An empty page, a null result or another code stops the
     * run and resets the button.
     */
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        if (rCode == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // Results from an earlier query are dropped, which matters when a new run starts
                // before the last page's answer arrives.
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiResult = result;
                    poiItems = poiResult.getPois();// 取得当前页的poiitem数据
                    if (poiItems != null && poiItems.size() > 0) {
                        //拆分数据进行采集
                        addPoiOverlay();

                        if (currentPage == 0) {
                            // data is cleared only for page 0 and grows across later pages, so
                            // tvNum shows the run's total count.
                            data.clear();
                        }


                        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
                        for (PoiItem item : poiItems) {
                            // Entries with no phone number are skipped for the list, the markers
                            // and the count.
                            if (!TextUtils.isEmpty(item.getTel())) {
                                LatLonPoint llp = item.getLatLonPoint();
                                double lon = llp.getLongitude();
                                double lat = llp.getLatitude();
                                String title = item.getTitle();//拿到名字
                                String tel = item.getTel();//号码
                                String snippet = item.getSnippet();//地址

                                Log.d("jieshou", item.getProvinceName() + item.getCityName() + item.getAdName() + "123456789");
                                String Address = item.getProvinceName() + item.getCityName() + item.getAdName();

                                data.add(new LocationBean(lon, lat,
                                        title, snippet, Address, item.getProvinceName(), item.getCityName(), item.getAdName(),
                                        tel));
                                addMoreMarket(llp, title, tel);
                                mAdapter.insertItem(new LocationBean(lon, lat,
                                        title, snippet, Address, item.getProvinceName(),
                                        item.getCityName(), item.getAdName(), tel));

                                // Posting delays the scroll until after the insert has been
                                // handled, so it reaches the new last row.
                                recyclerView.post(scrollRun);
                            }
                        }

                        tvNum.setText("" + data.size());
                        // Each good page schedules the next one. The handler still checks the
                        // button, so a stop tap in the 3000 ms gap ends the run.
                        mHander.sendEmptyMessageDelayed(1, 3000);

                    } else {
                        // A pending next-page message is dropped so the run cannot continue after
                        // an empty page.
                        mHander.removeMessages(1);

                        //没有更多数据
                        if (currentPage == 0) {
                            // An empty first page means nothing matched; an empty later page means
                            // every page has been read.
                            ToastUtil.show("对不起，没有搜索到相关数据！");
                        } else {
                            ToastUtil.show("采集完成");
                        }
                        btnKaiShi.setSelected(false);
                        btnKaiShi.setText("开始采集");
                    }


                }
            } else {
                mHander.removeMessages(1);

                ToastUtil.show("对不起，没有搜索到相关数据！");
                btnKaiShi.setSelected(false);
                btnKaiShi.setText("开始采集");
            }
        } else {
            mHander.removeMessages(1);

            ToastUtil.show("网络异常");
            btnKaiShi.setSelected(false);
            btnKaiShi.setText("开始采集");
        }
    }

    /**
     * Draws each item that has a phone number as its own one-item PoiOverlay and zooms to it, so
     * the camera ends up on the page's last such item.
     */
    private void addPoiOverlay() {
        List<PoiItem> list = new ArrayList<>();
        for (int i = 0; i < poiItems.size(); i++) {
            if (!TextUtils.isEmpty(poiItems.get(i).getTel())) {
                // Example: tel "123;456" is split, and setTel runs for "123" and then "456" on the
                // same item, so afterwards the item's tel is "456", and that is the number
                // onPoiSearched lists and marks.
                if (poiItems.get(i).getTel().contains(";")) {
                    for (String s : poiItems.get(i).getTel().split(";")) {
                        if (!TextUtils.isEmpty(s)) {
                            poiItems.get(i).setTel(s);
                            list.add(poiItems.get(i));

                            List<PoiItem> list2 = new ArrayList<>();
                            list2.add(poiItems.get(i));
                            PoiOverlay poiOverlay = new PoiOverlay(aMap, list2);
                            // Called on a freshly made overlay before it adds anything, so this
                            // step removes nothing from earlier overlays.
                            poiOverlay.removeFromMap();

                            poiOverlay.addToMap();
                            // Each zoom moves the camera and so also latlng; lp in doSearchQuery
                            // is what keeps later pages on the run's first centre.
                            poiOverlay.zoomToSpan();
                        }
                    }
                } else if (!TextUtils.isEmpty(poiItems.get(i).getTel())) {
                    list.add(poiItems.get(i));

                    List<PoiItem> list2 = new ArrayList<>();
                    list2.add(poiItems.get(i));
                    PoiOverlay poiOverlay = new PoiOverlay(aMap, list2);
                    poiOverlay.removeFromMap();

                    poiOverlay.addToMap();
                    poiOverlay.zoomToSpan();
                }

            }
        }
    }

    @Override
    protected void onDestroy() {
        // The paging loop and the location client end with the screen. The map view is released
        // before the base class tears down the activity.
        mHander.removeCallbacksAndMessages(null);
        deactivate();
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

    }

    private PoiResult poiResult; // poi返回的结果

    private ArrayList<PoiItem> poiItems;// poi数据

    private CustomMapStyleOptions mapStyleOptions = new CustomMapStyleOptions();

    private LatLonPoint latLonPoint = new LatLonPoint(39.90865, 116.39751);

    boolean isInit = false;
    double lat;
    double lon;
    boolean isMarker = false;

    /**
     * 添加标记点
     *
     * @param llp
     */
    private void addMoreMarket(LatLonPoint llp, String title, String tel) {
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.anchor(0.5f, 1.0f).

                position(new LatLng(llp.getLatitude(), llp.getLongitude()));
        markerOption.setFlat(true);//设置marker平贴地图效果
        markerOption.title(title).snippet(tel + "");
        markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.marker_q_ml));
        aMap.addMarker(markerOption);
    }

    /**
     * 获取地址的编码和经纬度
     */
    private void getLatlon(final String mLocation) {
        city = mLocation;
        GeocodeSearch geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {

            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                if (rCode == 1000) {//根据名字获取经纬度
                    if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null &&
                            geocodeResult.getGeocodeAddressList().size() > 0) {
                        // Set before the camera moves, so onLocationChanged keeps this point
                        // instead of replacing it with the device position.
                        useGeocoded = "true";
                        GeocodeAddress geocodeAddress = geocodeResult
                                .getGeocodeAddressList().get(0);
                        lat = geocodeAddress.getLatLonPoint().getLatitude();
                        lon = geocodeAddress.getLatLonPoint().getLongitude();
                        String Adcode = geocodeAddress.getAdcode();
                        MarkerOptions markerOption = new MarkerOptions().icon(BitmapDescriptorFactory.defaultMarker());
                        //将镜头移动至此经纬度
                        latlng = new LatLng(lat, lon);
                        CameraUpdate mCameraUpdate = CameraUpdateFactory.newLatLngZoom(latlng, 17);
                        // The animation fires onCameraChange, so latlng tracks the camera to the
                        // geocoded point.
                        aMap.animateCamera(mCameraUpdate);
                        // Removes the centre marker, so onCameraChangeFinish adds a new one at the
                        // new centre.
                        if (markerMap.get("dingwei") != null) markerMap.get("dingwei").remove();
                        markerMap.clear();

                        Log.e("地理编码", Adcode + "");
                        Log.e("纬度latitude", lat + "");
                        Log.e("经度longititude", lon + "");
                    } else {
                        ToastUtil.show("地址名出错");
                    }
                }

            }
        });
        GeocodeQuery query = new GeocodeQuery(mLocation.trim(), "29");
        geocoderSearch.getFromLocationNameAsyn(query);
    }


    /**
     * true while the map is shown, false while the list is shown instead.
     */
    boolean isKai = true;
    @Override
    public void onClick(View v) {
        // Taps that come too soon after the previous one are ignored.
        if (CommonUtil.isFastClick())
            return;
        switch (v.getId()) {
            // Switches between the map and the result list; only one of the two is visible at a
            // time.
            case R.id.ivKaiGuanDiTu:
                if(isKai){
                    isKai = false;
                    mapView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    ivKaiGuanDiTu.setImageResource(R.mipmap.icon_guan);
                }else{
                    isKai = true;
                    mapView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    ivKaiGuanDiTu.setImageResource(R.mipmap.icon_kai);
                }

                break;
            case R.id.tvSuoSuo:
            case R.id.ivSuoSuo:
                onAddressPicker();
                break;
            case R.id.btnKaiShi:
                // Any pending next-page message is dropped first, so a stop tap ends the run at
                // once and a start tap cannot overlap an older run.
                mHander.removeMessages(1);

                // The button's selected state is the running flag that onPoiSearched and the
                // handler read.
                if (btnKaiShi.isSelected()) {
                    btnKaiShi.setSelected(false);
                    btnKaiShi.setText("开始采集");
                } else {
                    btnKaiShi.setSelected(true);
                    btnKaiShi.setText("停止采集");

                    keyword = etSouSuo.getText().toString();
                    markerMap.clear();
                    // Removes all markers and overlays, including the centre marker, so the map
                    // starts empty; the centre marker returns on the next camera stop.
                    aMap.clear();

                    mHander.removeMessages(1);
                    currentPage = 0;
                    // The adapter is emptied here, while data is emptied when page 0 returns.
                    mAdapter.clear();

                    doSearchQuery();
                }


                break;
        }
    }

    int pos = 0;
    private Runnable scrollRun = new Runnable() {
        @Override
        public void run() {
            // Scrolls to the row count, which lands at the end of the list after each insert.
            recyclerView.smoothScrollToPosition(mAdapter.getItemCount());

        }
    };

    ArrayList<LocationBean> data = new ArrayList<LocationBean>();

    /**
     * Made with no Looper argument while the activity is built, so it runs on the main thread and
     * may touch the views.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    break;

                // Message 1 is the next-page step: it searches the next page only if the button is
                // still selected, which lets a stop tap end the run.
                case 1:
                    // 采集进行中则继续查询下一页
                    if (btnKaiShi.isSelected()) {
                        currentPage++;
                        doSearchQuery();
                    }

                    break;

            }
        }
    };

}
