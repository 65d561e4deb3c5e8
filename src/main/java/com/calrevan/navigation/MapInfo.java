/*
 * Holds one navigation choice built by MapNavigator.buildMapList: a display name, coordinates,
 * whether it is a web page, and in data the string to launch. Serializable, so it can travel in an
 * Intent extra or a Bundle.
 */
package com.calrevan.navigation;

import com.calrevan.lib_loc.LatLng;

import java.io.Serializable;

public class MapInfo implements Serializable {

	/**
	 * Kept at 1L so serialized copies still load after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	// 城市名
	private String cityName;
	// 开始地名
	private String starName;
	// 结束地名
	private String endName;
	// 开始经纬度
	private LatLng startLat;
	// 结束经纬度
	private LatLng endLat;
	// 是否用网页版
	private boolean isUseWeb;
	// 地图名称
	private String mapName;

	private String data;

	public boolean isUseWeb() {
		return isUseWeb;
	}

	public void setUseWeb(boolean isUseWeb) {
		this.isUseWeb = isUseWeb;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getStarName() {
		return starName;
	}

	public void setStarName(String starName) {
		this.starName = starName;
	}

	public String getEndName() {
		return endName;
	}

	public void setEndName(String endName) {
		this.endName = endName;
	}

	public LatLng getStartLat() {
		return startLat;
	}

	public void setStartLat(LatLng startLat) {
		this.startLat = startLat;
	}

	public LatLng getEndLat() {
		return endLat;
	}

	public void setEndLat(LatLng endLat) {
		this.endLat = endLat;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getMapName() {
		return mapName;
	}

	public void setMapName(String mapName) {
		this.mapName = mapName;
	}

}
