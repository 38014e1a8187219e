/*
 * Static lists shared by the picker, grid and preview screens. max counts how many entries of drr
 * already have a thumbnail in bmp.
 */
package com.velvovia.yingzhi.widge.headportrait_jpf;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选图片的公共存放处：drr 为图片路径，bmp 为前 max 个路径读出的缩略图
 */
public class Bimp {
	public static int max = 0;

	public static List<Bitmap> bmp = new ArrayList<Bitmap>();

	public static List<String> drr = new ArrayList<String>();
}
