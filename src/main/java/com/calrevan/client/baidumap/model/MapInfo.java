/*
 * Plain serializable holder for one route request: a city, start and end place names, start and
 * end coordinates, a free data string, the name of a map, and a flag for using the web. Each field
 * has a getter and a setter that store and return the value with no checks, so any field may be
 * null or false until set.
 */
package com.calrevan.client.baidumap.model;

import com.baidu.mapapi.model.LatLng;

import java.io.Serializable;

public class MapInfo implements Serializable {

	/**
	 * 数据模型
	 */
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Read through isUseWeb() and written through setUseWeb(); false until set.
	 */
	private boolean isUseWeb;
	private String cityName;
	private String starName;
	private String endName;
	/**
	 * Coordinates paired with starName; endLat pairs with endName.
	 */
	private LatLng startLat;
	private LatLng endLat;
	private String data;
	private String mapName;
	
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
