/*
 * Holds one picked map location: the address text and name, the coordinates and a selection flag.
 * The coordinates default to 0.0, so an unset location reads as latitude 0, longitude 0 rather
 * than failing.
 */
package com.velvovia.yingzhi.bean;

/**
 * 地图选点的一个位置；isTrue 表示在列表中被选中。
 */
public class LocationObj {
	private String address;
	private String address_name;
	private double latitude;
	private double longitude;
	/**
	 * A selection flag, not a validity check. Its accessors are isTrue and setTrue.
	 */
	private boolean isTrue;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddress_name() {
		return address_name;
	}

	public void setAddress_name(String address_name) {
		this.address_name = address_name;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public boolean isTrue() {
		return isTrue;
	}

	public void setTrue(boolean isTrue) {
		this.isTrue = isTrue;
	}
}
