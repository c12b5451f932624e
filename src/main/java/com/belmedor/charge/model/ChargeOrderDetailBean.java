/*
 * Carries the details of one charging order, including a list of payment deductions, as a
 * Serializable bean with plain accessors.
 */
package com.belmedor.charge.model;

import java.io.Serializable;
import java.util.List;

public class ChargeOrderDetailBean implements Serializable{

	/**
	 * length starts as the text "0", and chargeValue starts as 0.0 because the long literal 0l
	 * widens to double. With Gson and this class's implicit no-arg constructor, these initial
	 * values stay when the data omits the keys.
	 */
	private String length = "0";
	private double chargeValue = 0l;
	private String id;
	private String insTime;
	private long jfAmount;
	private String parkNo;
	private String stationName;
	private int status;
	private String chargerName;
	private String chargerNo;
	/**
	 * price and jfAmount are longs, so Gson rejects a decimal value such as 1.5 for them with a
	 * parse error.
	 */
	private long price;
	/**
	 * payLogDeduction has no initial value, so callers must handle null when the data carries no
	 * deductions.
	 */
	private List<PayLogDeductionBean> payLogDeduction;

	public String getLength() {
		return length;
	}

	public void setLength(String length) {
		this.length = length;
	}

	public double getChargeValue() {
		return chargeValue;
	}

	public void setChargeValue(double chargeValue) {
		this.chargeValue = chargeValue;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getInsTime() {
		return insTime;
	}

	public void setInsTime(String insTime) {
		this.insTime = insTime;
	}

	public long getJfAmount() {
		return jfAmount;
	}

	public void setJfAmount(long jfAmount) {
		this.jfAmount = jfAmount;
	}

	public String getParkNo() {
		return parkNo;
	}

	public void setParkNo(String parkNo) {
		this.parkNo = parkNo;
	}

	public String getStationName() {
		return stationName;
	}

	public void setStationName(String stationName) {
		this.stationName = stationName;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getChargerName() {
		return chargerName;
	}

	public void setChargerName(String chargerName) {
		this.chargerName = chargerName;
	}

	public String getChargerNo() {
		return chargerNo;
	}

	public void setChargerNo(String chargerNo) {
		this.chargerNo = chargerNo;
	}

	public long getPrice() {
		return price;
	}

	public void setPrice(long price) {
		this.price = price;
	}

	public List<PayLogDeductionBean> getPayLogDeduction() {
		return payLogDeduction;
	}

	public void setPayLogDeduction(List<PayLogDeductionBean> payLogDeduction) {
		this.payLogDeduction = payLogDeduction;
	}
}
