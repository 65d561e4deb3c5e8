/*
 * Gets the current location and turns it, with a fixed destination, into launchable navigation
 * choices. The constructor registers a LocationHandler and starts LocationManager. The handler
 * stores startLatLng and city, clears locating, and hands buildMapList's result to the callback.
 * buildMapList adds one entry per known installed map app, or a web map url when there are none.
 * stop restarts locating, and destroy must be called to stop updates and remove the listener.
 */
package com.calrevan.navigation;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.calrevan.lib_loc.LatLng;
import com.calrevan.lib_loc.LocationListener;
import com.calrevan.lib_loc.LocationManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class MapNavigator {

	private Context context;
	MapListener callback;
	private LatLng endLatLng;
	LatLng startLatLng;
	String city;
	private String destination; // 地址名称
	// true while waiting for a location fix
	boolean locating = true;
	/**
	 * Built in the field initializer, which runs before the constructor body, so it exists when
	 * the constructor registers it.
	 */
	LocationListener locationListener = new LocationHandler(this);

	//endLatitude 结束经 纬度
	public MapNavigator(Context context, double endLatitude, double endLongitude, String address, MapListener callback) {
		this.context = context;
		this.callback = callback;
		endLatLng = new LatLng(endLatitude, endLongitude);
		destination = address;

		LocationManager.getInstance().addListener(locationListener);
		LocationManager.getInstance().start();
	}

	public final void stop() {
		if (callback != null) {
			callback.onStopped();
		}
		// Setting this back to true lets the next fix be taken and the map list be sent again.
		locating = true;
		LocationManager.getInstance().start();
	}

	/**
	 * Needs startLatLng, so call it only after a fix has been stored. It reads the full installed
	 * package list on each call.
	 */
	final List<MapInfo> buildMapList() {
		List<MapInfo> list = new ArrayList<MapInfo>();
		PackageInfo packageInfo;
		PackageManager pm = context.getPackageManager();
		List<PackageInfo> pinfo = pm.getInstalledPackages(0);
		for (int i = 0; i < pinfo.size(); i++) {
			packageInfo = pinfo.get(i);
			if (packageInfo.applicationInfo.packageName.equals("com.baidu.BaiduMap")) {
				MapInfo mapInfo = new MapInfo();
				mapInfo.setMapName("百度地图");
				mapInfo.setStartLat(startLatLng);
				mapInfo.setEndLat(endLatLng);
				mapInfo.setUseWeb(false);

				// Under Locale.US, %f prints six decimals with a dot, so latitude 31.2 becomes
				// 31.200000. destination and city are Uri-encoded so reserved characters stay
				// inside their parameters.
				String dataString = "intent://map/direction?origin="
						+ String.format(Locale.US, "latlng:%f,%f|",
								startLatLng.latitude, startLatLng.longitude)
						+ String.format(Locale.US, "name:我的位置&destination=%s&mode=driving&region=%s",
								Uri.encode(destination), Uri.encode(city)) + "&referer=Autohome|GasStation#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";

				mapInfo.setData(dataString);
				list.add(mapInfo);
			}
			if (packageInfo.applicationInfo.packageName.equals("com.autonavi.minimap")) {
				MapInfo mapInfo = new MapInfo();
				mapInfo.setMapName("高德地图");

				// The source name is this app's label; start and end go in as separate lat and lon
				// parameters, each formatted to six decimals.
				String dataString = String.format("androidamap://route?sourceApplication=%s", getAppLabel())
						+ String.format(Locale.US, "&slat=%f", startLatLng.latitude)
						+ String.format(Locale.US, "&slon=%f", startLatLng.longitude)
						+ "&sname=我的位置" //起点经纬度，终点经纬度，目标地名，导航类型
						+ String.format(Locale.US, "&dlat=%f", endLatLng.latitude)
						+ String.format(Locale.US, "&dlon=%f", endLatLng.longitude)
						+ String.format(Locale.US, "&dname=%s", Uri.encode(destination))
						+ String.format(Locale.getDefault(), "&dev=1&m=0&t=%d", 1);

				mapInfo.setData(dataString);
				list.add(mapInfo);
			}
		}
		// Falls back to one web entry, so the returned list always has at least one item.
		if (list.isEmpty()) {
			// 没有安转地图，使用高德网页地图展示
			MapInfo mapInfo = new MapInfo();
			mapInfo.setMapName("高德地图");
			mapInfo.setUseWeb(true);
			mapInfo.setStartLat(startLatLng);
			mapInfo.setEndLat(endLatLng);

			String dataString = "http://m.amap.com/?"
					+ String.format(Locale.US, "from=%f,%f",
							startLatLng.latitude, startLatLng.longitude)
					+ String.format(Locale.US, "&to=%f,%f",
							endLatLng.latitude, endLatLng.longitude)
					+ "&type=1";

			mapInfo.setData(dataString);
			list.add(mapInfo);
		}

		return list;
	}

	/** 获取应用程序名称 */
	private String getAppLabel() {
		// Reads this app's display label from its own ApplicationInfo, for the gaode url's
		// sourceApplication parameter.
		PackageManager packageManager = null;
		ApplicationInfo applicationInfo = null;
		try {
			packageManager = context.getPackageManager();
			applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			applicationInfo = null;
		}
		CharSequence applicationLabel = packageManager.getApplicationLabel(applicationInfo);
		return (String) applicationLabel;
	}

	/**
	 * Stops updates and removes the handler, so no more results reach this navigator.
	 */
	public final void destroy() {
		LocationManager.getInstance().stop();
		LocationManager.getInstance().removeListener(locationListener);
	}

}
