package com.velvovia.yingzhi.module.share.onekeyshare;

/**
 * One key share theme
 */
public enum OnekeyShareTheme {
	/** classic theme **/
	CLASSIC,
	/** skyblue theme **/
	SKYBLUE
}
