/*
 * Serializable record of one thumbnail: its ID, the rhyme ID it belongs to, its file name and its
 * image bytes, each set straight from the constructor.
 */
package com.cyvefen.bean;

import java.io.Serializable;

public class RhymeThumbnailBean implements Serializable{

	private static final long serialVersionUID = 959877371577619625L;
	public String ID = "";
	public String Rhymes_Id = "";
	public String Thumbnail_Name = "";
	public byte[] Thumbnail_data = null;
	
	public RhymeThumbnailBean (String _id, String _rhymes_id, String _thumb_name, byte [] _thumb_data)
	{
		ID = _id;
		Rhymes_Id= _rhymes_id;
		Thumbnail_Name = _thumb_name;
		Thumbnail_data = _thumb_data;
	}
}
