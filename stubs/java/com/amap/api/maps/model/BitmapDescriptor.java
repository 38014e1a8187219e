// A plain stand-in for the AMap SDK (com.amap.api.maps.model): a marker icon, kept as its drawable id.
package com.amap.api.maps.model;

public class BitmapDescriptor {
	final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
