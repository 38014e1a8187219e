// A plain stand-in for the AMap SDK (com.amap.api.maps.model): a point on the map, in degrees.
package com.amap.api.maps.model;

public class LatLng {
	private final double latitude;
	private final double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
