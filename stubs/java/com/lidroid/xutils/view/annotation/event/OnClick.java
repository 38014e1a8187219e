// A small stand-in for xUtils (com.lidroid.xutils): a method that ViewUtils.inject calls with the clicked view.
package com.lidroid.xutils.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnClick {
	/** 点击的控件id */
	int[] value();
}
