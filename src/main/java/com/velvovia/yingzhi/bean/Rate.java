/*
 * Holds a min, a max and a single rate as floats, and renders the range as text.
 */
package com.velvovia.yingzhi.bean;

import java.io.Serializable;

@SuppressWarnings("serial")
public class Rate implements Serializable{
	private float max;
	private float min;
	private float rate;

	public float getMax() {
		return max;
	}

	public float getMin() {
		return min;
	}

	public float getRate() {
		return rate;
	}

	public void setMax(float max) {
		this.max = max;
	}

	public void setMin(float min) {
		this.min = min;
	}

	public void setRate(float rate) {
		this.rate = rate;
	};

	/**
	 * Prints one number when min equals max, such as 5.0, and otherwise min-max, such as 4.5-6.0;
	 * the rate field is not used.
	 */
	public String toString() {
		if (min == max)
			return String.valueOf(max);
		else
			return min + "-" + max;
	};
}
