/*
 * Shows the full city list under a header that holds the located city, a relocate control and a
 * hot-city grid. onCreateView builds the header and parses the citys asset into CityBean entries,
 * using the host CityListActivity to read it. It also parses AppConfig2's hot-city JSON into
 * HotCityBean entries and attaches the adapters and listeners. onActivityCreated starts a location
 * client that reports to CityLocationListener, and onDestroy stops it. locationSucceeded and
 * currentPlaceName decide whether a tap on the current-city row broadcasts set_city_action or asks
 * the user to locate first.
 */
package com.calrevan.client.ui.city.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.ui.city.activity.CityListActivity;
import com.calrevan.client.ui.city.adapter.CityListAdapter;
import com.calrevan.client.ui.city.adapter.HotCityAdapter;
import com.calrevan.client.ui.city.bean.CityBean;
import com.calrevan.client.ui.city.bean.HotCityBean;
import com.calrevan.client.ui.fragment.BaseFragment;
import com.calrevan.client.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class CityListFragment extends BaseFragment implements View.OnClickListener {
    // 城市列表
    private StickyListHeadersListView cityListView;

    // listView头
    private View headerView;

    // 热门城市网格视图
    private GridView hotCityGrid;

    // 当前城市布局
    private RelativeLayout currentCityLayout;

    // 当前城市
    TextView locationText;
    // 提示当前所在城市
    TextView locationTip;
    // 提示文本
    TextView hintText;
    // 重新定位
    TextView relocateButton;

    // 定位工具
    LocationClient locationClient;
    // 定位结果监听
    public CityLocationListener locationListener;

    // 城市列表数据源
    List<CityBean> cities;
    // 热门城市数据源
    List<HotCityBean> hotCities;

    // 是否定位成功
    boolean locationSucceeded = false;
    // 当前所在的市名称
    String currentPlaceName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_city_list, container, false);
        cityListView = (StickyListHeadersListView) findView(R.id.stickylistview, view);
        // Inflated with a null parent, so the root's XML layout params are dropped and the list
        // supplies them when the header is added.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.city_list_header, null);
        locationText = (TextView) headerView.findViewById(R.id.tv_current_city);
        hintText = (TextView) headerView.findViewById(R.id.tv_hint);
        relocateButton = (TextView) headerView.findViewById(R.id.tv_relocate);
        locationTip = (TextView) headerView.findViewById(R.id.tv_location_tip);
        hotCityGrid = (GridView) headerView.findViewById(R.id.gv_hot_city);
        currentCityLayout = (RelativeLayout) headerView.findViewById(R.id.rl_current_city);
        // 重新定位按钮
        relocateButton.setOnClickListener(this);
        // 选择当前城市
        currentCityLayout.setOnClickListener(this);
        // 设置定位提示文本的布局
        RelativeLayout.LayoutParams hintLayoutParams = new RelativeLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.px140),
                getResources().getDimensionPixelSize(R.dimen.px100));
        hintLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        hintLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The margin is half of what a quarter of the screen width leaves after the tip's width.
        // For example, with a 1080-pixel screen and a 140-pixel px140, (270 - 140) / 2 gives 65.
        hintLayoutParams.rightMargin = (ScreenUtils.getScreenWidth(getActivity()) / 4 - getResources()
                .getDimensionPixelSize(R.dimen.px140)) / 2;
        locationTip.setLayoutParams(hintLayoutParams);
        // 设置文本
        locationText.setText(getString(R.string.city_list_locating));
        // 定位结果监听
        locationListener = new CityLocationListener(this);
        // 解析城市列表JSON
        cities = new ArrayList<CityBean>();
        hotCities = new ArrayList<HotCityBean>();

        // The cast ties this fragment to CityListActivity, whose readAssetFile supplies the JSON
        // text.
        String json = ((CityListActivity) getActivity()).readAssetFile("citys");
        JSONArray citysObj = JSON.parseArray(json);
        int citysObjLen = citysObj.size();
        JSONObject cityObj;
        CityBean cityBean;
        for (int i = 0; i < citysObjLen; i++) {
            cityObj = citysObj.getJSONObject(i);
            // Each element is serialised again and mapped onto CityBean fields by fastjson.
            cityBean = JSON.parseObject(cityObj.toJSONString(), CityBean.class);
            cities.add(cityBean);
        }

        AppConfig2.init();
        String hotCitiesJsonStr = AppConfig2.getHotCitiesJson();
        // Hot cities are optional: an empty config string or a null parse result leaves the grid
        // with no items.
        if (!TextUtils.isEmpty(hotCitiesJsonStr)) {
            JSONArray hotCitiesJsonObj = JSON.parseArray(hotCitiesJsonStr);
            if (null != hotCitiesJsonObj) {
                int hotCitiesObjLen = hotCitiesJsonObj.size();
                HotCityBean hotCityBean;
                for (int i = 0; i < hotCitiesObjLen; i++) {
                    cityObj = hotCitiesJsonObj.getJSONObject(i);
                    hotCityBean = new HotCityBean(cityObj);
                    hotCities.add(hotCityBean);
                }
            }
        }

        // 添加listView标头
        cityListView.a(headerView);
        // 初始化列表适配器
        CityListAdapter adapter = new CityListAdapter(getActivity(), cities);
        // 设置适配器
        cityListView.setAdapter(adapter);
        // 初始化热门城市GridView
        HotCityAdapter hotCityAdapter = new HotCityAdapter(getActivity(), hotCities);
        hotCityGrid.setAdapter(hotCityAdapter);
        // 添加触屏监听
        cityListView.setOnItemClickListener(new CityItemClickListener(this));
        hotCityGrid.setOnItemClickListener(new HotCityClickListener(this));
        cityListView.setOnScrollListener(new CityScrollListener(this));
        return view;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        // The client is configured for GPS, bd09ll coordinates and address details. A scan span of
        // 1000 ms asks for repeated fixes rather than one, so updates continue until stop.
        locationClient = new LocationClient(activity);
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(1000);
        option.setIsNeedAddress(true);// 需要地址信息
        locationClient.setLocOption(option);
        locationClient.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null only if onActivityCreated never ran; stop ends the updates started there or by
        // relocate.
        if (null != locationClient) {
            locationClient.stop();
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
        // 当前城市
            case R.id.rl_current_city:
                // A tap broadcasts only after a successful fix. placeCode is always 0, and setCity
                // carries whatever text the header currently shows.
                if (locationSucceeded) {
                    // 发广播通知Activity 选择的城市
                    Intent setSuccessIntent = new Intent("set_city_action");
                    setSuccessIntent.putExtra("placeName", currentPlaceName);
                    setSuccessIntent.putExtra("placeCode", 0L);
                    setSuccessIntent.putExtra("setCity", locationText.getText().toString());
                    // Sent on the application context's manager, the same one CityListActivity
                    // registered its receiver on.
                    LocalBroadcastManager.getInstance(EkuApplication.appContext).sendBroadcast(setSuccessIntent);
                } else {
                    Toast.makeText(getActivity(), getString(R.string.city_list_please_location), Toast.LENGTH_SHORT).show();
                }
                break;
            // 重新定位
            case R.id.tv_relocate:
                // 开始定位
                locationClient.start();
                // 隐藏重新定位按钮 和 定位提示
                relocateButton.setVisibility(View.GONE);
                locationTip.setVisibility(View.GONE);
                // 设置当前城市文本
                locationText.setText(getString(R.string.city_list_locating));
                // 恢复定位图标
                locationText.setCompoundDrawablesWithIntrinsicBounds(EkuApplication.appContext.getResources().getDrawable(
                        R.drawable.location_send), null, null, null);
                break;

            default:
                break;
        }

    }

}
