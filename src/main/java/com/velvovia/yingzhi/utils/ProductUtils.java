/*
 * Maps one character of a rate string to a new ImageView that shows the matching digit or decimal
 * point drawable.
 */
package com.velvovia.yingzhi.utils;

import android.content.Context;
import android.widget.ImageView;

import com.velvovia.yingzhi.R;

/**
 * 产品展示用的工具：收益率的数字图片
 */
public class ProductUtils {

	/**
	 * 数字0-9和小数点各有一张图片，其它字符返回null
	 */
	public static ImageView getImageView(Context context, char c) {
		int resId;
		switch (c) {
		case '0':
			resId = R.drawable.product_number_0;
			break;
		case '1':
			resId = R.drawable.product_number_1;
			break;
		case '2':
			resId = R.drawable.product_number_2;
			break;
		case '3':
			resId = R.drawable.product_number_3;
			break;
		case '4':
			resId = R.drawable.product_number_4;
			break;
		case '5':
			resId = R.drawable.product_number_5;
			break;
		case '6':
			resId = R.drawable.product_number_6;
			break;
		case '7':
			resId = R.drawable.product_number_7;
			break;
		case '8':
			resId = R.drawable.product_number_8;
			break;
		case '9':
			resId = R.drawable.product_number_9;
			break;
		case '.':
			resId = R.drawable.product_number_point;
			break;
		// Any other character, such as '%' or '-', gives null and creates no view, so the result
		// must be checked before it is added to a layout.
		default:
			return null;
		}
		// A new view is built on every call, so a character that repeats, as in "8.88", gets its
		// own view each time.
		ImageView imageView = new ImageView(context);
		imageView.setImageResource(resId);
		return imageView;
	}
}
