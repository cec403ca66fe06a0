package com.cyvefen;

/**
 * Row of a list whose image is a drawable resource, shaped like RowItem2.
 */
public class RowItem {
	private int imageId;
	private String title;
	private String price;

	public RowItem(int imageId, String title, String price) {
		this.imageId = imageId;
		this.title = title;
		this.price = price;
	}

	public int getImageId() {
		return imageId;
	}

	public String getTitle() {
		return title;
	}

	public String getprice() {
		return price;
	}
}
