/*
 * Describes a charging station (location, port counts, opening hours, contact number and price
 * list) and orders stations by distance. compareTo is the only behaviour; every other member is a
 * field or one of its accessors. distance is not computed from lat and lon here, so it must be set
 * before a list of stations is sorted, or every station compares equal at 0.0.
 */
package com.belmedor.charge.model;

import java.io.Serializable;
import java.util.List;

/**
 * 充电站模型
 */
public class ChargeStationModel implements Serializable, Comparable<ChargeStationModel> {

	/**
	 * 充电站编号
	 */
	private String stationNo;
	/**
	 * 充电站名称
	 */
	private String stationName;
	/**
	 * 地址
	 */
	private String address;
	/**
	 * 经度
	 */
	private double lon;
	/**
	 * 纬度
	 */
	private double lat;
	/**
	 * 充电站图片
	 */
	private String pictures;
	/**
	 * 是否有免费停车位
	 */
	private int parkFree;
	private int commentLevel;
	/**
	 * 充电站总端口数
	 */
	private int totalNumBranch;
	/**
	 * 充电站空闲端口数
	 */
	private int idleNumBranch;
	/**
	 * 支付方式
	 */
	private int payMent;
	/**
	 * 是否收藏
	 */
	private int favoritesstatus;
	/**
	 * 运营状态
	 */
	private int stationOperateType;


	/**
	 * Set from outside through setDistance; it is the only key compareTo uses.
	 */
	private double distance;// 距离
	private String filaName;
	private String localNo;
	private String startOpenTime;// 开始开放时间
	private String endOpenTime;// 结束开放时间
	private String serviceTel;// 服务热线
	/**
	 * May be null when the data provides no rates, since nothing here creates an empty list.
	 */
	private List<ChargePriceModel> electricityRates;

	/**
	 * 按距离升序
	 */
	@Override
	public int compareTo(ChargeStationModel another) {
		// Compares by distance alone. For distances 1.2 and 3.5 the result is -1, so
		// Collections.sort places the nearer station first. Equal distances give 0, and because
		// List.sort is stable, such stations keep their earlier order. If either distance is NaN,
		// all three tests fail and the result stays 0. Since equals is not overridden to match,
		// two stations at the same distance count as one in a TreeSet or TreeMap.
		int i = 0;
		if (this.getDistance() > another.getDistance()) {
			i = 1;
		} else if (this.getDistance() == another.getDistance()) {
			i = 0;
		} else if (this.getDistance() < another.getDistance()) {
			i = -1;
		}
		return i;
	}

	public String getStationNo() {
		return stationNo;
	}

	public void setStationNo(String stationNo) {
		this.stationNo = stationNo;
	}

	public String getStationName() {
		return stationName;
	}

	public void setStationName(String stationName) {
		this.stationName = stationName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public String getPictures() {
		return pictures;
	}

	public void setPictures(String pictures) {
		this.pictures = pictures;
	}

	public int getParkFree() {
		return parkFree;
	}

	public void setParkFree(int parkFree) {
		this.parkFree = parkFree;
	}

	public int getCommentLevel() {
		return commentLevel;
	}

	public void setCommentLevel(int commentLevel) {
		this.commentLevel = commentLevel;
	}

	public int getTotalNumBranch() {
		return totalNumBranch;
	}

	public void setTotalNumBranch(int totalNumBranch) {
		this.totalNumBranch = totalNumBranch;
	}

	public int getIdleNumBranch() {
		return idleNumBranch;
	}

	public void setIdleNumBranch(int idleNumBranch) {
		this.idleNumBranch = idleNumBranch;
	}

	public int getPayMent() {
		return payMent;
	}

	public void setPayMent(int payMent) {
		this.payMent = payMent;
	}

	public int getFavoritesstatus() {
		return favoritesstatus;
	}

	public void setFavoritesstatus(int favoritesstatus) {
		this.favoritesstatus = favoritesstatus;
	}

	public int getStationOperateType() {
		return stationOperateType;
	}

	public void setStationOperateType(int stationOperateType) {
		this.stationOperateType = stationOperateType;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public String getFilaName() {
		return filaName;
	}

	public void setFilaName(String filaName) {
		this.filaName = filaName;
	}

	public String getLocalNo() {
		return localNo;
	}

	public void setLocalNo(String localNo) {
		this.localNo = localNo;
	}

	public String getStartOpenTime() {
		return startOpenTime;
	}

	public void setStartOpenTime(String startOpenTime) {
		this.startOpenTime = startOpenTime;
	}

	public String getEndOpenTime() {
		return endOpenTime;
	}

	public void setEndOpenTime(String endOpenTime) {
		this.endOpenTime = endOpenTime;
	}

	public String getServiceTel() {
		return serviceTel;
	}

	public void setServiceTel(String serviceTel) {
		this.serviceTel = serviceTel;
	}

	public List<ChargePriceModel> getElectricityRates() {
		return electricityRates;
	}

	public void setElectricityRates(List<ChargePriceModel> electricityRates) {
		this.electricityRates = electricityRates;
	}
}
