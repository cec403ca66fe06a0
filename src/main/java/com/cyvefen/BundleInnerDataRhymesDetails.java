/*
 * Serializable link record pairing a bundle id with one rhyme id inside that bundle, plus its own
 * row id, all held as strings that default to empty.
 */
package com.cyvefen;

import java.io.Serializable;

public class BundleInnerDataRhymesDetails implements Serializable {


	private static final long serialVersionUID = 4882987051060599813L;
	private String ID = "";
	private String Bundle_Id = "";
	private String Bundle_Inner_RhymesId = "";

	public BundleInnerDataRhymesDetails()
	{

	}

	/**
	 * Arguments are stored as given, so a null replaces the empty-string default.
	 */
	public BundleInnerDataRhymesDetails(String Id, String bundle_id,String bundle_rhymes_id)
	{
		try {			

			this.ID = Id;
			this.Bundle_Id = bundle_id;
			this.Bundle_Inner_RhymesId = bundle_rhymes_id;

		} catch (Exception e) {
			e.printStackTrace();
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
	public String getBundle_Id ()
	{
		return Bundle_Id;
	}		
	public void setBundle_Id (String Id)	
	{
		Bundle_Id = Id;
	}
	public String getBundle_Inner_RhymesId ()
	{
		return Bundle_Inner_RhymesId;
	}		
	public void setBundle_Inner_RhymesId (String Id)	
	{
		Bundle_Inner_RhymesId = Id;
	}


}
