package com.cyvefen;

/**
 * Shared state of the sharing screens.
 */
public class TwitterSharingClass
{
	/** Row of the provider last tapped in the provider list. */
	public static int pos;
}
