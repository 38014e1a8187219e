/*
 * Describes one product row: title, date and stop time as strings with int status codes beside
 * them, a count, an id, a status string, and a Rate object for its return range. It is
 * serializable, and Rate is Serializable too, so a whole Product can be written out. No
 * serialVersionUID is declared, so Java computes one from the shape of the class.
 */
package com.velvovia.yingzhi.bean;

import java.io.Serializable;

public class Product implements Serializable {
	private String date;

	private int date_status;
	private int number;
	private int id;

	private String prostatus;
	private Rate rate;
	private String stoptime;
	private int stoptime_status;

	private String title;

	public String getDate() {
		return date;
	}

	public int getDate_status() {
		return date_status;
	}

	public int getId() {
		return id;
	}

	public int getNumber() {
		return number;
	}

	public String getProstatus() {
		return prostatus;
	}

	public Rate getRate() {
		return rate;
	}

	public String getStoptime() {
		return stoptime;
	}

	public int getStoptime_status() {
		return stoptime_status;
	}

	public String getTitle() {
		return title;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setDate_status(int date_status) {
		this.date_status = date_status;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public void setProstatus(String prostatus) {
		this.prostatus = prostatus;
	}

	public void setRate(Rate rate) {
		this.rate = rate;
	}

	public void setStoptime(String stoptime) {
		this.stoptime = stoptime;
	}

	public void setStoptime_status(int stoptime_status) {
		this.stoptime_status = stoptime_status;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
