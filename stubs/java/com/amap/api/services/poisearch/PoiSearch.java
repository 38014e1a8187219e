// A small stand-in for the AMap search SDK (com.amap.api.services.poisearch): searches the places
// of the data file /amap/poi.tsv instead of the AMap service.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A place matches when its title or address contains the keyword (an empty keyword matches all)
 * and, with a bound, when it lies within the bound's radius of its centre. Matches are sorted by
 * distance when the bound asks for it, then cut into the query's page (pages count from 0).
 * The city and category of the query are not used: the data file holds one city.
 */
public class PoiSearch {
	/** 地球平均半径(米) */
	private static final double EARTH_RADIUS = 6371000;
	private static List<PoiItem> places;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final Query query;
	private SearchBound bound;
	private OnPoiSearchListener listener;

	public PoiSearch(Context context, Query query) {
		this.query = query;
	}

	public void setOnPoiSearchListener(OnPoiSearchListener listener) {
		this.listener = listener;
	}

	public void setBound(SearchBound bound) {
		this.bound = bound;
	}

	/**
	 * The search runs at once; the answer reaches the listener later, on the main thread.
	 */
	public void searchPOIAsyn() {
		String keyword = query.query == null ? "" : query.query;
		final List<PoiItem> found = new ArrayList<PoiItem>();
		for (PoiItem item : places()) {
			if ((item.getTitle().contains(keyword) || item.getSnippet().contains(keyword))
					&& (bound == null || distance(bound.center, item.getLatLonPoint()) <= bound.radius)) {
				found.add(item);
			}
		}
		if (bound != null && bound.isDistanceSort) {
			Collections.sort(found, new Comparator<PoiItem>() {
				@Override
				public int compare(PoiItem a, PoiItem b) {
					return Double.compare(distance(bound.center, a.getLatLonPoint()),
							distance(bound.center, b.getLatLonPoint()));
				}
			});
		}
		final ArrayList<PoiItem> page = new ArrayList<PoiItem>();
		int from = query.pageNum * query.pageSize;
		for (int i = from; i >= 0 && i < found.size() && i < from + query.pageSize; i++) {
			page.add(found.get(i));
		}
		final OnPoiSearchListener target = listener;
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				// rCode is always 0 and the detail callback is never called. Unlike the AMap
				// service, which reports failures through rCode, no search fails here.
				target.onPoiSearched(new PoiResult(page), 0);
			}
		});
	}

	/** 两点间的球面距离(米) */
	private static double distance(LatLonPoint a, LatLonPoint b) {
		double lat1 = Math.toRadians(a.getLatitude());
		double lat2 = Math.toRadians(b.getLatitude());
		double dLat = lat2 - lat1;
		double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(h));
	}

	/**
	 * Reads the data file once: id, latitude, longitude, title and address, tab separated; lines
	 * starting with # are comments.
	 */
	private static synchronized List<PoiItem> places() {
		if (places == null) {
			List<PoiItem> list = new ArrayList<PoiItem>();
			InputStream in = PoiSearch.class.getResourceAsStream("/amap/poi.tsv");
			try {
				BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
				String line;
				while ((line = reader.readLine()) != null) {
					if (line.trim().isEmpty() || line.startsWith("#")) {
						continue;
					}
					String[] cols = line.split("\t");
					list.add(new PoiItem(cols[0], new LatLonPoint(Double.parseDouble(cols[1]),
							Double.parseDouble(cols[2])), cols[3], cols[4]));
				}
				reader.close();
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
			places = list;
		}
		return places;
	}

	public interface OnPoiSearchListener {
		void onPoiSearched(PoiResult result, int rCode);

		void onPoiItemDetailSearched(PoiItemDetail detail, int rCode);
	}

	/** 查询条件 */
	public static class Query {
		private final String query;
		private int pageSize = 20;
		private int pageNum = 0;

		public Query(String query, String ctgr, String city) {
			this.query = query;
		}

		public void setPageSize(int size) {
			pageSize = size;
		}

		public void setPageNum(int pageNum) {
			this.pageNum = pageNum;
		}
	}

	/** 周边搜索范围：中心点与半径(米) */
	public static class SearchBound {
		private final LatLonPoint center;
		private final int radius;
		private final boolean isDistanceSort;

		public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
			this.center = center;
			this.radius = radiusInMeters;
			this.isDistanceSort = isDistanceSort;
		}
	}
}
