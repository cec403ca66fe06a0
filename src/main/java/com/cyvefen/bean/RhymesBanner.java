/*
 * Serializable holder for one banner's seven text fields: ID, title, images, order, status,
 * created date and updated date. All are kept as Strings and default to empty. They are filled by
 * the full constructor or by a getter and setter pair for each field.
 */
package com.cyvefen.bean;

import java.io.Serializable;

public class RhymesBanner implements Serializable 
{
	private static final long serialVersionUID = 4882987051060599813L;
	private String ID = "";
	private String Banner_Title = "";
	private String Banner_Images = "";
	private String Banner_order = "";
	private String Banner_status = "";
	private String Banner_CreatedDate = "";
	private String Banner_UpdatedDate = "";

	public RhymesBanner ()
	{

	}

	/**
	 * Arguments map in order to ID, title, images, order, status, created date and updated date;
	 * null arguments are stored as given and replace the empty defaults.
	 */
	public RhymesBanner (String id, String title , String iamges ,String order, 	
			String	status	,  String createddate,String	updatedate		)
	{
		try
		{
			ID = id;
			Banner_Title = title;
			Banner_Images = iamges;
			Banner_order = order;
			Banner_status = status;
			Banner_CreatedDate = createddate;
			Banner_UpdatedDate = updatedate;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getId() {
		return ID;
	}

	public void setId(String Id) {
		this.ID = Id;
	}
	
	public String getBanner_Title ()
	{
		return Banner_Title;
	}

	/**
	 * Parameter names on these setters don't match their fields; each setter writes only the field
	 * named in its method.
	 */
	public void setBanner_Title(String  cat_id) {
		this.Banner_Title  = cat_id;
	}
	
	public String getBanner_Images() {
		return Banner_Images;
	}

	public void setBanner_Images(String name) {
		this.Banner_Images= name;
	}
	
	public String getBanner_order() {
		return Banner_order;
	}

	public void setBanner_order(String	lyrics) {
		this.Banner_order	= lyrics;
	}
	
	public String getBanner_status() {
		return Banner_status;
	}

	public void setBanner_status(String video) {
		this.Banner_status = video;
	}
	
	public String getBanner_CreatedDate() {
		return Banner_CreatedDate;
	}

	public void setBanner_CreatedDate(String	paid) {
		this.Banner_CreatedDate = paid;
	}
	public String getBanner_UpdatedDate() {
		return Banner_UpdatedDate;
	}

	public void setBanner_UpdatedDate(String price) {
		this.Banner_UpdatedDate = price;
	}
}
