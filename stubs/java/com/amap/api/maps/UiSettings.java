// A plain stand-in for the AMap SDK (com.amap.api.maps): the map's control settings.
package com.amap.api.maps;

/**
 * Only stores each setting; unlike AMap, no map control or gesture changes.
 */
public class UiSettings {
	private boolean myLocationButtonEnabled = true;
	private boolean zoomControlsEnabled = true;
	private boolean zoomGesturesEnabled = true;
	private int logoPosition;

	UiSettings() {
	}

	public void setMyLocationButtonEnabled(boolean enabled) {
		myLocationButtonEnabled = enabled;
	}

	public void setZoomControlsEnabled(boolean enabled) {
		zoomControlsEnabled = enabled;
	}

	public void setZoomGesturesEnabled(boolean enabled) {
		zoomGesturesEnabled = enabled;
	}

	public void setLogoPosition(int position) {
		logoPosition = position;
	}
}
