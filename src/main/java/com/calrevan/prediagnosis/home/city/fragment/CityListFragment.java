/*
 * Shows the selectable city list under a header that holds the device location, a relocation
 * action and a grid of hot cities. onCreateView reads every city from the "citys" asset and the
 * hot cities from the AppSettings cache into cities and hotCities, which the click listeners index
 * later. onActivityCreated registers LocationCallback and starts locating; that callback writes
 * locationReady, cityName and permissionRequested and updates the header views through
 * package-private fields. Taps on a city, a hot city or a located city end in a local
 * "set_city_action" broadcast, and onDestroy stops locating and unregisters the callback.
 */
package com.calrevan.prediagnosis.home.city.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.calrevan.common.AppSettings;
import com.calrevan.common.activity.BaseFragment;
import com.calrevan.common.utils.DeviceUtils;
import com.calrevan.common.view.DialogHelper;
import com.calrevan.lib_loc.LocationListener;
import com.calrevan.prediagnosis.PrediagnosisContext;
import com.calrevan.prediagnosis.R;
import com.calrevan.prediagnosis.home.city.activity.CityListActivity;
import com.calrevan.prediagnosis.home.city.adapter.CityListAdapter;
import com.calrevan.prediagnosis.home.city.adapter.HotCityAdapter;
import com.calrevan.prediagnosis.home.city.bean.CityBean;
import com.calrevan.prediagnosis.home.city.bean.HotCityBean;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 城市列表fragment
 * <p/>
 */
public class CityListFragment extends BaseFragment implements View.OnClickListener {
    //城市列表
    private StickyListHeadersListView listView;

    //城市列表头部
    private View headerView;

    //当前城市
    TextView currentText;

    //定位城市
    TextView locationText;

    //热门城市
    private GridView hotCityGrid;

    //重新定位
    TextView relocationText;

    //确定按钮
    TextView confirmButton;

    //城市列表
    List<CityBean> cities;

    //热门城市
    List<HotCityBean> hotCities;

    //倒计时器
    private CountDownTimer countDownTimer;

    //是否已定位
    boolean locationReady;

    //定位监听
    LocationListener locationListener;

    //定位城市
    String cityName;

    //手机定位
    private RelativeLayout locationLayout;

    /**
     * Created in onCreateView and used by LocationCallback to show the location permission prompt.
     */
    DialogHelper permissionDialog;

    /**
     * Guards the permission prompt: LocationCallback sets it after each result and a relocation
     * tap clears it, so the prompt can show again only after the user asks to relocate.
     */
    boolean permissionRequested;


    /**
     * The listener is built once here so the same instance is added in onActivityCreated and
     * removed in onDestroy.
     */
    public CityListFragment() {
        locationReady = false;
        locationListener = new LocationCallback(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.city_list_fragment, container, false);
		listView = (StickyListHeadersListView) v.findViewById(R.id.lv_city);

		headerView = LayoutInflater.from(getActivity()).inflate(R.layout.city_list_head, null);
        
        locationText = (TextView) headerView.findViewById(R.id.tv_location_city);
        currentText = (TextView) headerView.findViewById(R.id.tv_current);
        relocationText = (TextView) headerView.findViewById(R.id.tv_relocation);
        confirmButton = (TextView) headerView.findViewById(R.id.tv_confirm);
        hotCityGrid = (GridView) headerView.findViewById(R.id.rv_hot_city);
        locationLayout = (RelativeLayout) headerView.findViewById(R.id.rl_location);
        permissionDialog = new DialogHelper();

        relocationText.setOnClickListener(this);
        locationLayout.setOnClickListener(this);

        RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.btn_width), getResources().getDimensionPixelSize(R.dimen.btn_height2));
        btnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        btnParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The right margin centres the button inside the rightmost quarter of the screen: with a
        // 1080 px screen and a 200 px button, (270 - 200) / 2 = 35 px; a button wider than the
        // quarter gives a negative margin.
        btnParams.rightMargin = (DeviceUtils.getScreenWidth(getActivity()) / 4 - getResources().getDimensionPixelSize(R.dimen.btn_width)) / 2;
        confirmButton.setLayoutParams(btnParams);

        // Stays until LocationCallback replaces it with the located city or the failure text.
        locationText.setText(getString(R.string.locationing));

        //读取城市列表
        cities = new ArrayList<>();
        hotCities = new ArrayList<>();
        // The host activity must be a CityListActivity; each element is re-serialized and parsed
        // into a CityBean, keeping the asset's order.
        JSONArray cityArray = JSON.parseArray(((CityListActivity) getActivity()).readAssetText("citys"));
        int citySize = cityArray.size();
        for (int i = 0; i < citySize; i++) {
            CityBean cityBean = JSON.parseObject(cityArray.getJSONObject(i).toJSONString(), CityBean.class);
            cities.add(cityBean);
        }

        //缓存中获取热门城市
        AppSettings.getInstance();
        String hotCityStr = AppSettings.getHotCities();
        // A missing or empty cache, or text that parses to null, leaves hotCities empty and the
        // grid without items.
        if (!TextUtils.isEmpty(hotCityStr)) {
            JSONArray jArrayHotCity = JSON.parseArray(hotCityStr);
            if (jArrayHotCity != null) {
                int hotCitySize = jArrayHotCity.size();
                for (int i = 0; i < hotCitySize; i++) {
                    HotCityBean hotCityBean = new HotCityBean(jArrayHotCity.getJSONObject(i));
                    hotCities.add(hotCityBean);
                }
            }
        }

        // The header takes list position 0, which is why CityItemClickListener subtracts one from
        // the tapped position.
        listView.addHeaderView(headerView);
        //设置城市数据
        final CityListAdapter adapter = new CityListAdapter(getActivity(), cities);
        listView.setAdapter(adapter);
        hotCityGrid.setAdapter(new HotCityAdapter(getActivity(), hotCities));

        listView.setOnItemClickListener(new CityItemClickListener(this));
        hotCityGrid.setOnItemClickListener(new HotCityItemClickListener(this));
        //滑动列表时,隐藏键盘
        listView.setOnScrollListener(new CityScrollListener(this));
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The callback is registered before start so the first result reaches it.
        com.calrevan.lib_loc.LocationManager.getInstance().addListener(locationListener);
        com.calrevan.lib_loc.LocationManager.getInstance().start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
		com.calrevan.lib_loc.LocationManager.getInstance().stop();
		com.calrevan.lib_loc.LocationManager.getInstance().removeListener(locationListener);
    }


    /**
     * 点击事件
     *
     * @param v view
     */
	@Override
	public void onClick(View v) {
		// Relocation restarts locating, puts the header back into its locating state and clears
		// permissionRequested so a new failure can show the prompt again.
		if (v.getId() == R.id.tv_relocation) {
			com.calrevan.lib_loc.LocationManager.getInstance().start();
            relocationText.setVisibility(View.GONE);
            confirmButton.setVisibility(View.GONE);
            locationText.setText(getString(R.string.locationing));
            Drawable drawable = PrediagnosisContext.getContext().getResources().getDrawable(R.drawable.citygps_site_icon);
            locationText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            permissionRequested = false;
        } else if (v.getId() == R.id.rl_location) {
            // locationReady is set only by LocationCallback after a result with a city and a
            // usable latitude; the broadcast then carries the full located name as placeName, 0 as
            // placeCode and the displayed name, already stripped of 市, as setCity.
            if (locationReady) {
                //设置城市
                Intent intent = new Intent("set_city_action");
                intent.putExtra("placeName", cityName);
                intent.putExtra("placeCode", 0L);
                intent.putExtra("setCity", locationText.getText().toString());
                LocalBroadcastManager.getInstance(PrediagnosisContext.getContext()).sendBroadcast(intent);
            } else {
                Toast.makeText(getActivity(), getString(R.string.wait_loc_success), Toast.LENGTH_SHORT).show();
            }
        }
    }

}
