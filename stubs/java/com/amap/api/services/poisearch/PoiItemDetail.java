// A plain stand-in for the AMap search SDK (com.amap.api.services.poisearch): the details of one
// place; this stand-in never looks details up, so none is ever made.
package com.amap.api.services.poisearch;

public class PoiItemDetail {

	private PoiItemDetail() {
	}
}
