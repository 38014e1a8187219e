// A plain stand-in for the AMap SDK (com.amap.api.maps.model): a marker added to a map.
package com.amap.api.maps.model;

public class Marker {
	private LatLng position;
	private final BitmapDescriptor icon;
	private final float anchorU;
	private final float anchorV;
	private boolean infoWindowShown;

	public Marker(MarkerOptions options) {
		position = options.position;
		icon = options.icon;
		anchorU = options.anchorU;
		anchorV = options.anchorV;
	}

	public void setPosition(LatLng position) {
		this.position = position;
	}

	public void showInfoWindow() {
		infoWindowShown = true;
	}
}
