// A plain stand-in for the AMap SDK (com.amap.api.maps.model): makes marker icons.
package com.amap.api.maps.model;

public class BitmapDescriptorFactory {

	private BitmapDescriptorFactory() {
	}

	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(resourceId);
	}
}
