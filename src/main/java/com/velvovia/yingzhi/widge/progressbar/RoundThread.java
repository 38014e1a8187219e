/*
 * Animates a RoundProgressBar from 0 up to a target on its own thread, one step every 10 ms. A
 * target of 60 makes 61 calls and takes about 0.6 s.
 */
package com.velvovia.yingzhi.widge.progressbar;

import com.velvovia.yingzhi.widge.progressbar.roundprogressbar.RoundProgressBar;

/**
 * 圆环进度动画：从0开始每10毫秒走一格，直到目标进度
 */
public class RoundThread extends Thread {

	private int progress;// 目标进度
	private RoundProgressBar roundProgressBar;

	public RoundThread(int progress, RoundProgressBar roundProgressBar) {
		this.progress = progress;
		this.roundProgressBar = roundProgressBar;
	}

	@Override
	public void run() {
		for (int i = 0; i <= progress; i++) {
			roundProgressBar.setProgress(i);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// An interrupt is only printed, and the loop carries on.
				e.printStackTrace();
			}
		}
	}
}
