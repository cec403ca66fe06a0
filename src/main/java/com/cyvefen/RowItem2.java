/*
 * Holds the data for one list row: a Bitmap image and title, price, duration and purchased
 * strings, all set by the constructor and changed through setters. toString joins title and price
 * on two lines.
 */
package com.cyvefen;

import android.graphics.Bitmap;

public class RowItem2 {
	private  Bitmap imageId;
	private String title;
	private String price;
	public String getPurchased() {
		return purchased;
	}


	public RowItem2(Bitmap imageId, String title, String price, String duration, String purchased) {
		this.imageId = imageId;
		this.title = title;
		this.price = price;
		this.Duration=duration;
		this.purchased=purchased;
		
	}
	
	private String purchased="";
	private String Duration;
	private String rhymes_id;

	public String getDuration() {
		return Duration;
	}


	public void setDuration(String duration) {
		Duration = duration;
	}


	public Bitmap getImageId() {
		return imageId;
	}


	public void setImageId(Bitmap imageId) {
		this.imageId = imageId;
	}


	/**
	 * Returns the title field, which setid also writes.
	 */
	public String getid() {
		return title;
	}


	public void setid(String id) {
		this.title = id;
	}


	/**
	 * Returns the price field, which setname also writes.
	 */
	public String getname() {
		return price;
	}

	public void setname(String price) {
		this.price = price;
	}

	public void setPurchased(String purchased) {
		this.purchased = purchased;
	}



	@Override
	public String toString() {
		return title + "\n" + price;
	}
}
