/*
 * A serializable data holder for a coupon that extends BaseInfo. Every field is a String and is
 * filled through a setter. Only id, title and content can be read back from this class; status,
 * the dates, imageUrl and description are write-only here.
 */
package com.bridetra.platform.model;

import com.bridetra.platform.bean.BaseInfo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class's members. Adding or
 * removing members changes that value, and data serialized with the old shape will no longer
 * deserialize.
 */
public class CouponInfo extends BaseInfo implements Serializable{
	
	private String id;
	private String title;
	private String status;
	private String content;
	private String startDate;
	private String endDate;
	private String imageUrl;
	private String description;
	public void setStatus(String status){
	    this.status=status;
	}
	
	

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
