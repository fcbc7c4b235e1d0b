package com.bridetra.platform.model;

import com.bridetra.platform.bean.BaseInfo;

import java.io.Serializable;

/**
 * A serializable data holder for an exchange item that extends BaseInfo. Every field is a String
 * and is filled through a setter. Only startTime, endTime and value have getters in this class.
 * Id, title, the ad fields, imageUrl, actionUrl and description are write-only here.
 */
public class ExchangeInfo extends BaseInfo implements Serializable{
	private String id;
	private String title;
	private String startTime;
	private String endTime;
	/**
	 * The value is kept as text, so any numeric use must parse it and handle null or non-numeric
	 * strings.
	 */
	private String value;
	private String adId;
	private String adType;
	private String imageUrl;
	private String actionUrl;
	private String description;

	public void setId(String id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setAdId(String adId) {
		this.adId = adId;
	}

	public void setAdType(String adType) {
		this.adType = adType;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setActionUrl(String actionUrl) {
		this.actionUrl = actionUrl;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
