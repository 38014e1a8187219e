/*
 * Fills a ViewGroup with a rate display: rateToString turns each character of the rate string into
 * an image from ProductUtils.getImageView, then addPerCentView appends a bottom-aligned "%" text.
 */
package com.velvovia.yingzhi.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvovia.yingzhi.R;

public class UiUtils {
	public static void rateToString(ViewGroup viewGroup, Context context, String rate){
		// The group is cleared first, so each call replaces the previous rate instead of appending
		// to it. A null rate throws at toCharArray.
		viewGroup.removeAllViews();
		char[] rates = rate.toCharArray();
		for (char s:rates) {
			ImageView imageView = ProductUtils.getImageView(context, s);
			// A character without an image is skipped. For "8.5", the group gets at most three
			// images, each with a 2 dip right margin, then "%".
			if(imageView!=null){
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(0, 0, CommonUtils.dip2px(context, 2f), 0);
				imageView.setLayoutParams(params);
				viewGroup.addView(imageView);
			}
		}
		addPerCentView(viewGroup, context);
	}
	public static void addPerCentView(ViewGroup parent, Context context){
		
		TextView textView = new TextView(context);
		textView.setText("%");
		textView.setTextAppearance(context, R.style.PerentStyle);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.BOTTOM;
		// The 12 dip bottom margin lifts the "%" text off the bottom edge that it is aligned to.
		params.setMargins(0, 0, 0, CommonUtils.dip2px(context, 12f));
		textView.setLayoutParams(params);
		parent.addView(textView);
	}
}
