/*
 * Serializable value object describing one bundle, with every field held as a String and exposed
 * through paired getters and setters. Each field starts as an empty string, so an object built
 * with the no-argument constructor returns "" rather than null until a setter runs. Being
 * Serializable, instances can be passed in an Intent extra or Bundle, and the serialVersionUID
 * must stay fixed for such copies to keep deserializing.
 */
package com.cyvefen;

import java.io.Serializable;

public class BundleBeanData implements Serializable{

	/**
	 * Changing this value makes previously serialized instances fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 4882987051060599813L;
	private String ID = "";
	private String Bundle_Name = "";
	private String Bundle_NoofRhymes = "";
	private String Bundle_CategoryId = "";
	private String Bundle_Price = "";
	private String Bundle_Icon_Phone = "";
	private String Bundle_Icon_Tablet = "";
	private String Bundle_Icon_Week = "";
	private String Bundle_Week = "";
	private String Bundle_Status = "";
	private String Bundle_CreatedDate = "";
	private String Bundle_UpdatedDate = "";
	private String rhymesize = "";
	private String purchased = "";
	private String inappid ="";
	/**
	 * Leaves every field at its empty-string default; callers fill it in through the setters.
	 */
	public BundleBeanData()
	{

	}

	/**
	 * Parameter order differs from field order: week and status come right after price, before the
	 * three icon values, so positional callers must follow this signature rather than the field
	 * list. Arguments are stored as given, so a null replaces the empty-string default.
	 */
	public BundleBeanData(String Id, String bundlename,String noofrhymes,
			String catid, String price, String week, String status,
			String icon_phone,String icon_tablet,String icon_week,
			String createddate, String updatedate, String RhymeSize, String pur,String inapp)
	{		
		try {
			this.ID = Id;
			this.Bundle_Name = bundlename;
			this.Bundle_NoofRhymes = noofrhymes;
			this.Bundle_CategoryId = catid;
			this.Bundle_Price = price;
			this.Bundle_Icon_Phone = icon_phone;
			this.Bundle_Icon_Tablet = icon_tablet;
			this.Bundle_Icon_Week = icon_week;
			this.Bundle_Week = week;
			this.Bundle_Status = status;
			this.Bundle_CreatedDate = createddate;
			this.Bundle_UpdatedDate = updatedate;
			this.rhymesize = RhymeSize;
			this.purchased = pur;
			this.inappid = inapp;
		} catch (Exception e) {
			e.getMessage();
		}		
	}
	public String getId ()
	{
		return ID;
	}		
	public void setId (String Id)	
	{
		ID = Id;
	}	
	
	public String getBundle_Name ()
	{
		return Bundle_Name;
	}		
	/**
	 * The parameter named cat_id here and in the setters below just carries the new value for the
	 * field each setter names.
	 */
	public void setBundle_Name (String cat_id)	
	{
		Bundle_Name = cat_id;
	}

	public String getBundle_NoofRhymes ()
	{
		return Bundle_NoofRhymes;
	}		
	public void setBundle_NoofRhymes (String cat_id)	
	{
		Bundle_NoofRhymes = cat_id;
	}	

	
	public String getBundle_CategoryId ()
	{
		return Bundle_CategoryId;
	}		
	public void setBundle_CategoryId (String cat_id)	
	{
		Bundle_CategoryId = cat_id;
	}

	
	public String getBundle_Price ()
	{
		return Bundle_Price;
	}		
	public void setBundle_Price (String cat_id)	
	{
		Bundle_Price = cat_id;
	}

	
	public String getBundle_Icon_Phone ()
	{
		return Bundle_Icon_Phone;
	}		
	public void setBundle_Icon_Phone(String cat_id)	
	{
		Bundle_Icon_Phone = cat_id;
	}

	
	public String getBundle_Icon_Tablet ()
	{
		return Bundle_Icon_Tablet;
	}		
	public void setBundle_Icon_Tablet(String cat_id)	
	{
		Bundle_Icon_Tablet = cat_id;
	}
	
	
	public String getBundle_Icon_Week ()
	{
		return Bundle_Icon_Week;
	}		
	public void setBundle_Icon_Week(String cat_id)	
	{
		Bundle_Icon_Week = cat_id;
	}
	public String getBundle_Week ()
	{
		return Bundle_Week;
	}		
	public void setBundle_Week(String cat_id)	
	{
		Bundle_Week = cat_id;
	}
	
	public String getBundle_Status ()
	{
		return Bundle_Status;
	}		
	public void setBundle_Status(String cat_id)	
	{
		Bundle_Status = cat_id;
	}	
	public String getBundle_CreatedDate ()
	{
		return Bundle_CreatedDate;
	}		
	public void setBundle_CreatedDate(String cat_id)	
	{
		Bundle_CreatedDate = cat_id;
	}	
	public String getBundle_UpdatedDate ()
	{
		return Bundle_UpdatedDate;
	}		
	public void setBundle_UpdatedDate(String cat_id)	
	{
		Bundle_UpdatedDate = cat_id;
	}
	/**
	 * Size is kept as text; no unit or numeric parsing is applied here.
	 */
	public String getRhymeSize ()
	{
		return rhymesize;
	}		
	public void setRhymeSize(String size)	
	{
		rhymesize = size;
	}
	/**
	 * The purchase flag is a String, so callers compare text rather than a boolean.
	 */
	public String getPurchased ()
	{
		return purchased;
	}		
	public void setPurchased(String pur)	
	{
		purchased = pur;
	}
	
	public String getinappid ()
	{
		return inappid;
	}		
	public void setinappid(String id)	
	{
		inappid = id;
	}
	
}
