package com.velvovia.yingzhi.module.share.onekeyshare;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 自定义的按钮图片
 */
public class CustomerLogo {
	/**
	 * 未激活时的图片
	 */
	public Bitmap disableLogo;
	/**
	 * 激活时的图片
	 */
	public Bitmap enableLogo;
	/**
	 * 按钮的文本
	 */
	public String label;
	/**
	 * 按钮的点击监听器
	 */
	public View.OnClickListener listener;
}
