/*
 * Serializable per-package tally of ad events: counters for loads, page views, clicks and
 * installs, plus a start and end time. For the xUtils database layer packageName is the not-null
 * key, so each row holds one package, while id is a plain column.
 */
package com.rendalia.lockscreen.model;

import com.rendalia.lockscreen.util.Unobfuscatable;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NotNull;

import java.io.Serializable;

public class AdStatistics implements Unobfuscatable, Serializable{

	/**
	 * Kept fixed so stored serialized forms stay readable across compatible changes.
	 */
	private static final long serialVersionUID = 5127858134313675022L;

	/**
	 * Not the key here; being a boxed Long it stays null unless set.
	 */
	@Column(column = "id")
	Long id;
	String deviceId;
	@Id(column = "packageName")
	@NotNull
	String packageName;
	String sourceType;

	/**
	 * Primitive counters start at 0, whereas startTime and endTime are boxed and start null.
	 */
	int loadTimes;
	int pvTimes;
	int clickTimes;
	int installTimes;

	Long startTime;
	Long endTime;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getSourceType() {
		return sourceType;
	}

	public void setSourceType(String sourceType) {
		this.sourceType = sourceType;
	}

	public int getLoadTimes() {
		return loadTimes;
	}

	public void setLoadTimes(int loadTimes) {
		this.loadTimes = loadTimes;
	}

	public int getPvTimes() {
		return pvTimes;
	}

	public void setPvTimes(int pvTimes) {
		this.pvTimes = pvTimes;
	}

	public int getClickTimes() {
		return clickTimes;
	}

	public void setClickTimes(int clickTimes) {
		this.clickTimes = clickTimes;
	}

	public int getInstallTimes() {
		return installTimes;
	}

	public void setInstallTimes(int installTimes) {
		this.installTimes = installTimes;
	}

	public Long getStartTime() {
		return startTime;
	}

	public void setStartTime(Long startTime) {
		this.startTime = startTime;
	}

	public Long getEndTime() {
		return endTime;
	}

	public void setEndTime(Long endTime) {
		this.endTime = endTime;
	}
}
