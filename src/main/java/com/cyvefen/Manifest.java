package com.cyvefen;

public final class Manifest 
{
	public static final class permission 
	{
		/**
		 * Permission name built from the package name com.cyvefen.
		 */
		public static final String C2D_MESSAGE = "com.cyvefen.permission.C2D_MESSAGE";
	}
}
