/*
 * Holds the SQLite schema as constants: the database file name and version, sort-direction
 * suffixes, 0/1 flags, one-character sync codes, and one nested class per table. Each nested class
 * gives the column names, a CREATE TABLE statement, a DROP statement and a DELETE-all statement.
 * All SQL is built by concatenating the column constants, so a column's SQL name is the constant's
 * string value, not the Java field name. Each table class implements BaseColumns, so its
 * autoincrement primary key is the platform's _ID column ("_id"). A separate plain "id" column
 * stores another identifier with no uniqueness constraint.
 */
package com.cyvefen.DatabaseStructure;

import android.provider.BaseColumns;

public class DatabaseSchema 
{

	/**
	 * File name of the SQLite database on the device.
	 */
	public static final String DB_NAME = "Rhymes.db";
	/**
	 * Schema version number. If it is handed to SQLiteOpenHelper, a value higher than the one
	 * stored on the device triggers that helper's upgrade callback, so it needs to rise whenever
	 * any CREATE_TABLE below changes shape.
	 */
	public static final int DATABASE_VERSION = 5;
	
	/**
	 * Both sort suffixes begin with a space so they can be appended straight to a column name:
	 * Rhymes.Rhymes_Name + SORT_ASC gives "name ASC" for an ORDER BY clause.
	 */
	public static final String SORT_ASC = " ASC";
	public static final String SORT_DESC = " DESC";
			
	/**
	 * Integer flag values 0 and 1, for columns or settings stored as numbers.
	 */
	public static final int OFF = 0;
	public static final int ON = 1;
	
	/**
	 * Index 0 selects ascending and index 1 selects descending, so a 0/1 value can pick the ORDER
	 * BY direction from this array.
	 */
	public static final String[] ORDERS = { SORT_ASC, SORT_DESC};   
	
	/**
	 * Sync state codes are single chars, not Strings, so they compare with == or must be converted
	 * before they are written to a TEXT column.
	 */
	public static final char SYNC_NEW    		= 'N';
	public static final char SYNC_UPDATE 		= 'U';
	public static final char SYNC_OLD    		= 'O';
	public static final char SYNC_DELETE 		= 'D';
	
	/**
	 * Column names and statements for the "rhymes" table, one row per rhyme with its metadata and
	 * optional inline media bytes. BaseColumns adds _ID, which is used below as the autoincrement
	 * key.
	 */
	public static final class Rhymes implements BaseColumns 
	{
		public static final String TABLE_NAME       				= "rhymes";

        /**
         * Holds an integer id kept beside the local "_id" key. The schema puts no uniqueness
         * constraint on it, so duplicate ids are accepted.
         */
        public static final String ID                               = "id";
        
		public static final String Rhymes_Icon_Phone                    = "rhyme_icon_phone";
		public static final String Rhymes_Icon_Tablet 				    = "rhyme_icon_tablet";
		public static final String Rhymes_Icon_Week   					= "rhyme_icon_week";
		
		public static final String Rhymes_Lyrics 					    = "lyrics";
		public static final String Rhymes_Video 				        = "video";
      
        public static final String Rhymes_Name 					        = "name";
		public static final String Rhymes_CategoryId                    = "cat_id";
		public static final String Rhymes_Paid 							= "paid_rhyme";
		public static final String Rhymes_Price					        = "price";
		
		public static final String Rhymes_Duration 						= "duration";
		public static final String Rhymes_Week                          = "rhyme_week";
		public static final String Rhymes_Status 					    = "status";
		
		public static final String Rhymes_CreatedDate 		            = "created_date";
		public static final String Rhymes_UpdatedDate 	                = "updated_date";
		public static final String Rhymes_BundleID                      = "bundleid";
		
		/**
		 * The SQL column name is the string value "thumnail", so queries must use this constant
		 * rather than a name typed by hand.
		 */
		public static final String Rhymes_Thumbnails                    = "thumnail";
		public static final String Rhymes_ThumbnailData 		        = "thumbnail_data";
		public static final String Rhymes_VideoData 		            = "video_data";
		/**
		 * SQLite treats column names case-insensitively, so the capitalised "Purchased" and
		 * "BundleName" match the same columns whatever case a query uses.
		 */
		public static final String Purchased 		                    = "Purchased";
		public static final String BundleName 		                    = "BundleName";
		public static final String Data_Type                            = "data_type";
		
		/**
		 * No column except _id has a constraint, so any of them may be null. Created/updated dates
		 * are DATETIME, which SQLite stores with NUMERIC affinity. Thumbnail and video bytes are
		 * kept inline as BLOBs in the same row.
		 */
		public static final String CREATE_TABLE = "create table " + TABLE_NAME + "( "
				+ _ID   + " INTEGER primary key autoincrement, " 
				+ ID    + " INTEGER , "
				+ Rhymes_CategoryId       + " INTEGER , "
				+ Rhymes_Name    	      + " TEXT , "
				+ Rhymes_Lyrics           + " TEXT , "
				+ Rhymes_Video            + " TEXT , "
				+ Rhymes_Paid             + " TEXT , "
				+ Rhymes_Price            + " TEXT , "
				+ Rhymes_Duration         + " TEXT , "
				+ Rhymes_Week             + " TEXT , "
				+ Rhymes_Status           + " TEXT , "
				+ Rhymes_Icon_Phone       + " TEXT , "
				+ Rhymes_Icon_Tablet      + " TEXT , "
				+ Rhymes_Icon_Week        + " TEXT , "
				+ Rhymes_BundleID         + " INTEGER , "
				+ Rhymes_CreatedDate      + " DATETIME , "
				+ Rhymes_UpdatedDate      + " DATETIME , "
				+ Rhymes_Thumbnails       + " TEXT , "
				+ Rhymes_ThumbnailData    + " BLOB , "
				+ Rhymes_VideoData        + " BLOB , "
				+ BundleName              + " TEXT , "
				+ Purchased               + " TEXT , "
				+ Data_Type               + " INTEGER "
				+ ");";

		/**
		 * IF EXISTS makes the drop succeed even when the table was never created.
		 */
		public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
		
		/**
		 * Removes every row but keeps the table. Because _id is AUTOINCREMENT, SQLite does not
		 * reset the sequence, so new rows continue numbering after the highest id ever used.
		 */
		public static final String DELETE_TABLE = "DELETE FROM " + TABLE_NAME + " ;"; 
				
	}
	
	/**
	 * Table of thumbnail images, each row tying a name and image bytes to a rhyme through
	 * rhyme_id.
	 */
	public static final class RhymeThumbNail implements BaseColumns 
	{
		public static final String TABLE_NAME       				= "rhyme_thumbnails";

        /**
         * Unlike the other tables, this table's "id" column is created as TEXT.
         */
        public static final String ID                                = "id";
        
        /**
         * Stores the rhyme's id as an INTEGER. No foreign key is declared, so rows may point at
         * rhymes that do not exist.
         */
        public static final String Rhymes_m_id                       = "rhyme_id";
		public static final String Thumbnail_Data 					 = "thumbnail_data";
		public static final String Thumbnail_Name 					 = "thumbnail_name";
		
		/**
		 * Only _id carries a constraint. The thumbnail bytes are stored as a BLOB.
		 */
		public static final String CREATE_TABLE = "create table " + TABLE_NAME + "( "
				+ _ID   + " INTEGER primary key autoincrement, " 
				+ ID    + " TEXT , "
				+ Rhymes_m_id + " INTEGER , "
				+ Thumbnail_Name    	      + " TEXT , "
				+ Thumbnail_Data              + " BLOB "
				+ ");";

		public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
		
		public static final String DELETE_TABLE = "DELETE FROM " + TABLE_NAME + " ;"; 		
	}
	
	/**
	 * "myrhymes" table with the same columns as "rhymes" plus an image_data BLOB. Rows can be
	 * copied column by column except for that extra field.
	 */
	public static final class MYRhymes implements BaseColumns 
	{
		public static final String TABLE_NAME       				= "myrhymes";

        public static final String ID                               = "id";
        
		public static final String Rhymes_Icon_Phone                    = "rhyme_icon_phone";
		public static final String Rhymes_Icon_Tablet 				    = "rhyme_icon_tablet";
		public static final String Rhymes_Icon_Week   					= "rhyme_icon_week";
		
		public static final String Rhymes_Lyrics 					    = "lyrics";
		public static final String Rhymes_Video 				        = "video";
      
        public static final String Rhymes_Name 					        = "name";
		public static final String Rhymes_CategoryId                    = "cat_id";
		public static final String Rhymes_Paid 							= "paid_rhyme";
		public static final String Rhymes_Price					        = "price";
		
		public static final String Rhymes_Duration 						= "duration";
		public static final String Rhymes_Week                          = "rhyme_week";
		public static final String Rhymes_Status 					    = "status";
		
		public static final String Rhymes_CreatedDate 		            = "created_date";
		public static final String Rhymes_UpdatedDate 	                = "updated_date";
		public static final String Rhymes_BundleID                      = "bundleid";
		
		public static final String Rhymes_Thumbnails                    = "thumnail";
		/**
		 * Column that exists only in this table and not in "rhymes". It is placed between the
		 * thumbnail name and thumbnail data in the CREATE statement.
		 */
		public static final String Rhymes_ImageData 		   	        = "image_data";
		public static final String Rhymes_ThumbnailData 		        = "thumbnail_data";
		public static final String Rhymes_VideoData 		            = "video_data";
        public static final String BundleName                           = "BundleName";
        public static final String Purchased 		                    = "Purchased";
        public static final String Data_Type                            = "data_type";
		
		/**
		 * Same column order and types as Rhymes.CREATE_TABLE, with image_data inserted as an extra
		 * BLOB.
		 */
		public static final String CREATE_TABLE = "create table " + TABLE_NAME + "( "
				+ _ID   + " INTEGER primary key autoincrement, " 
				+ ID    + " INTEGER , "
				+ Rhymes_CategoryId       + " INTEGER , "
				+ Rhymes_Name    	      + " TEXT , "
				+ Rhymes_Lyrics           + " TEXT , "
				+ Rhymes_Video            + " TEXT , "
				+ Rhymes_Paid             + " TEXT , "
				+ Rhymes_Price            + " TEXT , "
				+ Rhymes_Duration         + " TEXT , "
				+ Rhymes_Week             + " TEXT , "
				+ Rhymes_Status           + " TEXT , "
				+ Rhymes_Icon_Phone       + " TEXT , "
				+ Rhymes_Icon_Tablet      + " TEXT , "
				+ Rhymes_Icon_Week        + " TEXT , "
				+ Rhymes_BundleID         + " INTEGER , "
				+ Rhymes_CreatedDate      + " DATETIME , "
				+ Rhymes_UpdatedDate      + " DATETIME , "
				+ Rhymes_Thumbnails       + " TEXT , "
				+ Rhymes_ImageData        + " BLOB , "
				+ Rhymes_ThumbnailData    + " BLOB , "
				+ Rhymes_VideoData        + " BLOB , "
				+ BundleName              + " TEXT , "
				+ Purchased               + " TEXT , "
				+ Data_Type               + " INTEGER "
				+ ");";

		public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
		
		public static final String DELETE_TABLE = "DELETE FROM " + TABLE_NAME + " ;"; 
				
	}

	
	/**
	 * "bundle" table, one row per bundle of rhymes, with price, icons, image bytes and a purchased
	 * marker.
	 */
	public static final class BundleTable implements BaseColumns 
	{
		public static final String TABLE_NAME       				= "bundle";

        public static final String ID                               = "id";
        
		public static final String Bundle_Icon_Phone                = "bundle_icon_phone";
		public static final String Bundle_Icon_Tablet 				= "bundle_icon_tablet";
		public static final String Bundle_Icon_Week   				= "bundle_icon_week";
        public static final String Bundle_Name 					    = "name";
		public static final String Bundle_CategoryId                = "cat_id";
		public static final String Bundle_Week                      = "bundle_week";
		public static final String Bundle_Status 					= "status";
		public static final String Bundle_Price					    = "price";
		
		/**
		 * The rhyme count is stored as TEXT, so numeric comparisons or sorts on it compare
		 * strings.
		 */
		public static final String Bundle_NoofRhymes 				= "noofrhymes";
		public static final String RhymeSize 				        = "RhymeSize";
		public static final String inapp 				            = "inapp_id";
		
		public static final String Bundle_CreatedDate 		= "created_date";
		public static final String Bundle_UpdatedDate 	    = "updated_date";
		public static final String Bundle_ImageData 		= "image_data";
		public static final String Bundle_purchased 		= "purchased";
		
		/**
		 * name, noofrhymes and price are NOT NULL, so an insert missing any of them fails with a
		 * constraint error. Dates here are TEXT rather than DATETIME as in the rhyme tables.
		 */
		public static final String CREATE_TABLE = "create table " + TABLE_NAME + "( "
				+ _ID   + " INTEGER primary key autoincrement, " 
				+ ID    + " INTEGER , "
				+ Bundle_Name    	      + " TEXT not null, "
				+ Bundle_NoofRhymes 	  + " TEXT not null, "
				+ Bundle_CategoryId       + " TEXT , "
				+ Bundle_Price            + " TEXT not null, "
				+ Bundle_Icon_Phone       + " TEXT , "
				+ Bundle_Icon_Tablet   	  + " TEXT , "
				+ Bundle_Icon_Week        + " TEXT , "
				+ Bundle_Week             + " TEXT , "
				+ Bundle_Status           + " TEXT , "
				+ Bundle_CreatedDate 	  + " TEXT , "
				+ Bundle_UpdatedDate      + " TEXT , "
				+ Bundle_ImageData        + " BLOB , "
				+ Bundle_purchased        + " TEXT , "
				+ RhymeSize               + " TEXT , "
				+ inapp                   + " TEXT "
				+ ");";

		public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
		
		public static final String DELETE_TABLE = "DELETE FROM " + TABLE_NAME + " ;"; 
				
	}
	
	/**
	 * Join table linking bundles to the rhymes they contain. Each row pairs one bundle_id with one
	 * rhyme_id, so a bundle of five rhymes has five rows.
	 */
	public static final class Bundle_Inner_Rhymes implements BaseColumns 
	{
		public static final String TABLE_NAME       				= "bundle_rhymes";

        public static final String ID                               = "id";
        
		public static final String Bundle_Id                        = "bundle_id";
		public static final String Bundle_Inner_RhymesId            = "rhyme_id";

		/**
		 * Both link columns are NOT NULL. There is no unique constraint on the pair, so the same
		 * bundle/rhyme pair can be inserted twice.
		 */
		public static final String CREATE_TABLE = "create table " + TABLE_NAME + "( "
				+ _ID   + " INTEGER primary key autoincrement, " 
				+ ID    + " INTEGER , "
				+ Bundle_Id    	      + " INTEGER not null, "
				+ Bundle_Inner_RhymesId 	  + " INTEGER not null "
				+ ");";

		public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
		
		public static final String DELETE_TABLE = "DELETE FROM " + TABLE_NAME + " ;"; 
				
	}
	
	
	/**
	 * "banner" table of banner images with a title, a display order and a status.
	 */
	public static final class BannerTable implements BaseColumns 
	{
		public static final String TABLE_NAME       				= "banner";

        public static final String ID                               = "id";
        
		public static final String Banner_Images                    = "images";
		public static final String Banner_Title 				    = "title";
		/**
		 * The order column is TEXT, so ORDER BY on it sorts as strings: "10" comes before "2".
		 */
		public static final String Banner_order   			        = "bannerorder";
        public static final String Banner_status 					= "status";
		public static final String Banner_CreatedDate 		        = "created_date";
		public static final String Banner_UpdatedDate 	            = "updated_date";
		
		/**
		 * title, images, bannerorder and status are all NOT NULL. An insert lacking any of them is
		 * rejected.
		 */
		public static final String CREATE_TABLE = "create table " + TABLE_NAME + "( "
				+ _ID   + " INTEGER primary key autoincrement, " 
				+ ID    + " INTEGER , "
				+ Banner_Title    	      + " TEXT not null, "
				+ Banner_Images 	      + " TEXT not null, "
				+ Banner_order            + " TEXT not null, "
				+ Banner_status           + " TEXT not null, "
				+ Banner_CreatedDate 	  + " TEXT , "
				+ Banner_UpdatedDate      + " TEXT "
				+ ");";

		public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
		
		/**
		 * Clears all banner rows. The AUTOINCREMENT counter keeps its value.
		 */
		public static final String DELETE_TABLE = "DELETE FROM " + TABLE_NAME + " ;"; 
				
	}
	
}
