/*
 * Serializable model of one rhyme: mostly String fields for category, name, lyrics, video, paid,
 * price, duration, week, status, icons, dates, thumbnails, bundle name and purchase, plus an int
 * bundle ID, an int data type and optional raw video bytes. Values come in through the 21-argument
 * constructor or the per-field setters and go out through matching getters. Nothing is validated
 * or converted, so dates, price and paid stay as the caller's text.
 */
package com.cyvefen.bean;

import java.io.Serializable;

public class SinglesRhymesBean  implements Serializable
{
	/**
	 * Same value as RhymesBanner's; it only has to stay stable for this class so that instances
	 * serialized earlier still deserialize.
	 */
	private static final long serialVersionUID = 4882987051060599813L;

	private String ID = "";
	private String Rhymes_CategoryName = "";
	private String Rhymes_Name = "";
	private String Rhymes_Lyrics = "";
	private String Rhymes_Video = "";
	private String Rhymes_Paid= "";
	private String Rhymes_Price = "";
	private String Rhymes_Duration = "";
	private String Rhymes_Week = "";
	private String Rhymes_Status = "";
	private String Rhymes_Icon_Phone = "";
	private String Rhymes_Icon_Tablet = "";
	private String Rhymes_Icon_Week = "";
	private String Rhymes_CreatedDate = "";
	private String Rhymes_UpdatedDate = "";
	private String Rhymes_Thumbnails = "";
	/**
	 * Null until set; the getter hands back this same array, so changes a caller makes to it show
	 * up in the bean.
	 */
	private byte [] Video_data = null;
	private String bundle_name = "";
	private String purchase = "";
	private int    data_type = 0;
	/**
	 * Has no initializer, so it is 0 until set; like data_type, it stays 0 for beans made with the
	 * no-argument constructor.
	 */
	private int Rhymes_BundleID;
	public SinglesRhymesBean ()
	{

	}

	/**
	 * Positional order differs from field order: the int bundle ID comes after icon_week and
	 * before c_date, and the byte data sits between thumb and bundle_name_str. Most arguments are
	 * Strings, so swapping two of them still compiles and silently stores the values in the wrong
	 * fields.
	 */
	public SinglesRhymesBean (String id, String categoryName , String name ,String lyrics,
			String	video ,String	paid			,
			String	price,String	duration ,		String week	,String status,
			String	icon_phone ,String	icon_tablet,		String icon_week,
			int b_id,
			String c_date,
			String u_date,String thumb,byte [] data,String bundle_name_str, String pur,
			int type )
	{
		try
		{
			ID = id;
			Rhymes_CategoryName = categoryName;
			Rhymes_Name = name;
			Rhymes_Lyrics	= lyrics;
			Rhymes_Video = video;
			Rhymes_Paid	= paid;
			Rhymes_Price 	= price;
			Rhymes_Duration	= duration;
			Rhymes_Week = week;
			Rhymes_Status	= status;
			Rhymes_Icon_Phone = icon_phone;
			Rhymes_Icon_Tablet = icon_tablet	;
			Rhymes_Icon_Week = icon_week;
			Rhymes_BundleID =b_id;
			Rhymes_CreatedDate = c_date;
			Rhymes_UpdatedDate 	= u_date;
			Rhymes_Thumbnails 	=thumb;
			Video_data=data;
			bundle_name  = bundle_name_str;
			purchase=pur;
			data_type = type;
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
	
	/**
	 * Returns Rhymes_CategoryName; the bean keeps no separate category id, so whatever was passed
	 * as categoryName or to setRhymes_CategoryId comes back here.
	 */
	public String getRhymes_CategoryId ()
	{
		return Rhymes_CategoryName;
	}

	public void setRhymes_CategoryId (String  cat_id) {
		this.Rhymes_CategoryName  = cat_id;
	}
	
	public String getRhymes_Name() {
		return Rhymes_Name;
	}

	public void setRhymes_Name (String name) {
		this.Rhymes_Name = name;
	}
	
	public String getRhymes_Lyrics() {
		return Rhymes_Lyrics;
	}

	public void setRhymes_Lyrics (String	lyrics) {
		this.Rhymes_Lyrics	= lyrics;
	}
	
	public String getRhymes_Video() {
		return Rhymes_Video;
	}

	public void setRhymes_Video (String video) {
		this.Rhymes_Video = video;
	}
	
	public String getRhymes_Paid() {
		return Rhymes_Paid;
	}

	public void setRhymes_Paid (String	paid) {
		this.Rhymes_Paid	= paid;
	}
	public String getRhymes_Price() {
		return Rhymes_Price;
	}

	public void setRhymes_Price(String price) {
		this.Rhymes_Price 	= price;
	}
	
	public String getRhymes_Duration() {
		return Rhymes_Duration;
	}

	public void setRhymes_Duration (String duration) {
		this.Rhymes_Duration	= duration;
	}
	
	public String getRhymes_Week() {
		return Rhymes_Week;
	}

	public void setRhymes_Week(String week) {
		this.Rhymes_Week = week;
	}
	
	public String getRhymes_Status() {
		return Rhymes_Status;
	}

	public void setRhymes_Status(String status) {
		this.Rhymes_Status	= status;
	}

	public String getRhymes_Icon_Phone() {
		return Rhymes_Icon_Phone;
	}

	public void setRhymes_Icon_Phone(String icon_phone) {
		this.Rhymes_Icon_Phone = icon_phone;
	}

	public String getRhymes_Icon_Tablet() {
		return Rhymes_Icon_Tablet;
	}

	public void setRhymes_Icon_Tablet(String icon_tab) {
		this.Rhymes_Icon_Tablet = icon_tab	;
	}
	
	public String getRhymes_Icon_Week	() {
		return Rhymes_Icon_Week;
	}

	public void setRhymes_Icon_Week(String icon_week) {
		this.Rhymes_Icon_Week = icon_week;
	}
	
	public int getRhymes_BundleID	() {
		return Rhymes_BundleID;
	}
	
	public void setRhymes_BundleID(int b_id) {
		this.Rhymes_BundleID = b_id;
	}

	public String getRhymes_CreatedDate	() {
		return Rhymes_CreatedDate;
	}
	
	public void setRhymes_CreatedDate(String c_date) {
		this.Rhymes_CreatedDate = c_date	;
	}
	
	public String getRhymes_UpdatedDate () {
		return Rhymes_UpdatedDate;
	}
	
	public void setRhymes_UpdatedDate(String	u_date) {
		this.Rhymes_UpdatedDate	 = u_date;
	}
	
	
	public String getRhymes_Thumbnails()
	{
		return Rhymes_Thumbnails;
	}
	
	public void setRhymes_Thumbnails(String Thumb)
	{
		this.Rhymes_Thumbnails = Thumb;
	}
	
	public byte [] getRhymes_VideoData() {
		return Video_data;
	}
	
	public void setRhymes_VideoData(byte [] data) {
		this.Video_data = data;
	}
	
	public String getBundleName() {
		return bundle_name;
	}
	
	public void setBundleName(String name) {
		this.bundle_name = name;
	}
	
	public String getPurchase() {
		return purchase;
	}
	
	public void setPurchase(String pur) {
		this.purchase = pur;
	}
	
	/**
	 * data_type is a plain int with no named values here; any int is accepted and returned
	 * unchanged.
	 */
	public int getDataType() {
		return data_type;
	}
	
	public void setDataType(int type) {
		this.data_type = type;
	}

	

}
