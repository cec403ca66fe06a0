/*
 * Plain, non-serializable row model holding eight Strings for one list entry: image id, title,
 * price, id, what, description, video and purchased. The no-argument constructor leaves every
 * field null until a setter runs.
 */
package com.cyvefen.bean;

public class SinglesRowBean 
{
	private String title;
	private String price;

	private String imageId;
	private String rhymes_id;
	private	String what;
	private	String description;
	private	String video;
	private String purchased;
	
	/**
	 * Argument order is imageId, title, price, id, then what, description, video and purchased.
	 */
	public SinglesRowBean( String imageId, String title,String price,String id,
			String what_h,String description,String videourl,String pur) 
	{
		this.imageId = imageId;
		this.title = title;
		this.price = price;
		this.rhymes_id=id;
		this.what = what_h;
		this.description = description;
		this.video = videourl;
		this.purchased = pur;
	}

	public SinglesRowBean() {
	}

	public String getImageId() {
		return imageId;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	public String getprice() {
		return price;
	}

	public void setprice(String price) {
		this.price = price;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Reads and writes rhymes_id, which the constructor fills from its id argument.
	 */
	public String getId() {
		return rhymes_id;
	}

	public void setId(String str_id) {
		this.rhymes_id = str_id;
	}
	
	public String getWhat() {
		return what;
	}

	public void setWhat(String wht) {
		this.what = wht;
	}
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
	public String getVideo() {
		return video;
	}

	public void setVideo(String vid) {
		this.video = vid;
	}

	public String getPurchased() {
		return purchased;
	}

	public void setPurchased(String pur) {
		this.purchased = pur;
	}
	/**
	 * Joins title and price with a newline, so title "Baa Baa" and price "10" give "Baa Baa\n10";
	 * a field never set prints as "null".
	 */
	@Override
	public String toString() {
		return title + "\n" + price;
	}
	
	
	
	
}
