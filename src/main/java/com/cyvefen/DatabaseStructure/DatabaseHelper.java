/*
 * Keeps a local SQLite copy of rhymes, bundles, banners, the links between bundles and rhymes, and
 * thumbnails, and serves it back as hand-built JSON text. Write methods turn a bean into
 * ContentValues through one of the overloaded getContentValues helpers, then either insert it or
 * look up a row by its id column and update or insert. Read methods query one or more tables, nest
 * lookups from bundle_rhymes into rhymes, and join the rows into JSON strings by concatenation.
 * The insert, update, delete and query methods share the MDb handle that open() sets, and only the
 * two delete methods open it themselves. Failures are caught and mostly logged, so callers see -1,
 * false or null rather than an exception.
 */
package com.cyvefen.DatabaseStructure;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import org.json.JSONObject;

import com.cyvefen.BundleBeanData;
import com.cyvefen.BundleInnerDataRhymesDetails;
import com.cyvefen.bean.RhymeThumbnailBean;
import com.cyvefen.bean.RhymesBanner;
import com.cyvefen.bean.SinglesRhymesBean;

import java.util.ArrayList;

/**
 * As a SQLiteOpenHelper subclass it lets the framework create Rhymes.db and call onCreate on first
 * access, and call onUpgrade when DATABASE_VERSION is higher than the version stored in the file.
 */
public class DatabaseHelper extends SQLiteOpenHelper{

	
	
	public String remainArray = "";
	
	//Rhymes Data Schema creation
	
	private static final String DATABASE_NAME = "Rhymes.db";
	/**
	 * Tag for the table-creation messages that CreateEmptyDB logs; the other methods log under
	 * their own literal tags.
	 */
	public static final String LOG_TAG = "DatabaseHelper";
	/**
	 * Raising this number makes the framework call onUpgrade on devices holding an older version;
	 * because onUpgrade only logs, such devices keep their existing tables, and a column added to
	 * CreateEmptyDB reaches new installs alone.
	 */
	private static final int DATABASE_VERSION = 5;

	/**
	 * Shared writable handle: null until open() succeeds, and set back to null by close(). The
	 * add, update, refresh and get methods use it without a null check, so open() has to be called
	 * before them; otherwise the NullPointerException lands in their catch blocks and they return
	 * their failure value.
	 */
	private SQLiteDatabase MDb;
	
//-----------------------------------------------------------------------------------------------------------------
	
	public String userList = ",";
	//-----------------------------------------------------------------------------------------------------------------

	/*
	 * 
	 * Constructor for Database 
	 */
	public DatabaseHelper(Context context) 
	{
		// Only records the name, the version and the default cursor factory (null); the file is
		// created or opened later, on the first getWritableDatabase call in open().
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	
	/**
	 * A name or lyrics as the text of a JSON string, without its quotes: quotes, backslashes and
	 * line breaks are escaped. A NULL column still comes out as the word null.
	 */
	private static String jsonText(String value)
	{
		String quoted = JSONObject.quote(String.valueOf(value));
		// JSONObject.quote adds surrounding quotes as well as the escapes, and the substring drops
		// the first and last character to remove them. For the three-character value a"b, quote
		// returns the six characters "a\"b" and substring(1, 5) keeps a\"b.
		return quoted.substring(1, quoted.length()-1);
	}

	/*
	 * Open the DB on ==> Write mode	
	 * */

	public void open()
	{
		
		try 
		{
			// On first use this creates Rhymes.db and runs onCreate; if opening fails the
			// exception is only logged and MDb keeps its previous value, which is null before the
			// first successful open.
			MDb = getWritableDatabase();
		} 
		catch (Exception ex) 
		{
			Log.e("Exception ==> ",ex.toString());
		}
	}
	
	/*
	 * Close the DB Connection
	 * 
	 */
	
	@Override
	public void close() 
	{
		try 
		{
			// The handle is closed and cleared before super.close(), so a later open() gets a new
			// database from getWritableDatabase rather than the closed object.
			if(MDb != null){
				MDb.close();
				MDb = null;
			}
			super.close();
		} 
		catch (Exception ex) 
		{
			Log.e("Exception ==> ",ex.toString());
		}
	}
	
	
	@Override
	public void onCreate(SQLiteDatabase sqlDB) 
	{
		try{
			// CreateEmptyDB catches its own exceptions, so this catch sees nothing from table
			// creation; a failed statement there stops the remaining CREATEs while onCreate still
			// returns normally.
			CreateEmptyDB(sqlDB);
		}
		catch(Exception ex)
		{
			Log.e("Exception ==> ",ex.toString());
		}
	}

	/*
	 * Delete data in all table's
	 */
	
	public void DeleteAllTables()
	{
		try 	
		{
			// Unlike the add and get methods, this one opens the handle itself, so it can run
			// without a prior open(); if opening fails MDb keeps its previous value and nothing is
			// deleted when that is null.
			open();
			if(MDb != null)
			{
				// Holds each statement's deleted-row count for the log; a null where clause makes
				// delete remove every row and return how many it removed, while the table and its
				// schema stay.
				Integer cursor = 0;
				
				// No foreign keys are declared between these tables, so the six deletes can run in
				// any order without a constraint failure.
				cursor = MDb.delete("rhymes",	null, null);
				Log.v("12" ,"cursor  - >  " +cursor);
				
				cursor = MDb.delete("banner", null, null);
				Log.v("12" ,"cursor  - >  " +cursor);
				
				cursor = MDb.delete("bundle_rhymes", null, null);
				Log.v("12" ,"cursor  - >  " +cursor);
				
				cursor = MDb.delete("bundle", null, null);
				Log.v("12" ,"cursor  - >  " +cursor);
				
				cursor = MDb.delete("myrhymes", null, null);
				Log.v("12" ,"cursor  - >  " +cursor);
				
				cursor = MDb.delete("rhyme_thumbnails",null, null);
				Log.v("12" ,"cursor  - >  " +cursor);
				
			}
		}
		catch(Exception ex)
		{
			Log.e("Exception ==> ",ex.toString());
		}
		finally {
			/*
			 * Close DB Connection
			 * 
			 */
			if(MDb != null){
				// The handle is closed here but MDb is not reset to null, so open() must be called
				// again before any method that works through MDb; getWritableDatabase then returns
				// an open database again.
				MDb.close();
			}
		}
	}
	
	
	/*
	 * Delete Inner Bundle Data in   ---- bundle_rhymes Table
	 */
	
	public void DeleteAllTables_inner()
	{
		try 	
		{
			open();
			if(MDb != null)
			{
				Integer cursor = 0;
				
				// Removes every bundle-to-rhyme link while the bundle and rhymes rows stay, so the
				// links can be reloaded, for example through addBundleInner, without touching the
				// other tables.
				cursor = MDb.delete("bundle_rhymes", 	null, null);
				Log.v("12" ,"cursor  - >  " +cursor);
				
			}
		}
		catch(Exception ex)
		{
			Log.e("Exception ==> ",ex.toString());
		}
		finally {
			/*
			 * Close DB Connection
			 * 
			 */
			if(MDb != null){
				// Same closing rule as DeleteAllTables: MDb stays non-null but closed until open()
				// is called again.
				MDb.close();
			}
		}
	}
	
	
	
	
	//Create empty DataBase
	
	private void CreateEmptyDB(SQLiteDatabase sqlDB)
	{
		// Each table is dropped before it is created, so running this on a database that already
		// has the tables rebuilds them empty. All statements share one try block, so the first one
		// that throws skips every table after it, and the error is only logged.
		try 
		{
			
                     /*--------------------------------------    Creating Banner table--------------------------------------*/

                     sqlDB.execSQL("DROP TABLE IF EXISTS banner");
                     // id is the bean's id, the key the refresh methods look rows up by, while _id
                     // is the local autoincrement key. title, images, bannerorder and status are
                     // NOT NULL, so inserting a banner whose bean returns null for any of them
                     // throws SQLiteConstraintException, which addBanner and addBanner_refresh
                     // drop without logging.
                     String CREATE_TABLE_BANNER = "create table banner( " +
                                    "_id INTEGER primary key autoincrement, " +
                                    "id INTEGER , " +
                                    "title TEXT not null, " +
                                    "images TEXT not null, " +
                                    "bannerorder TEXT not null, " +
                                    "status TEXT not null, " +
                                    "created_date TEXT , " +
                                    "updated_date TEXT "+
                                    ");";
                     sqlDB.execSQL(CREATE_TABLE_BANNER);
                     Log.i(LOG_TAG, "Table banner created.");

                     /*--------------------------------------    Creating Bundle table--------------------------------------*/

                     sqlDB.execSQL("DROP TABLE IF EXISTS bundle");
                     // name, noofrhymes and price are NOT NULL, so a bundle bean lacking any of
                     // them cannot be inserted. purchased holds text, and UpdateRhymeItem and
                     // updateUserType set it to "1".
                     String CREATE_TABLE_BUNDLE = "create table bundle( " +
                                    "_id INTEGER primary key autoincrement, " +
                                    "id INTEGER , " +
                                    "name TEXT not null, " +
                                    "noofrhymes TEXT not null, " +
                                    "cat_id TEXT , " +
                                    "price TEXT not null, " +
                                    "bundle_icon_phone TEXT , " +
                                    "bundle_icon_tablet TEXT , " +
                                    "bundle_icon_week TEXT , " +
                                    "bundle_week TEXT , " +
                                    "status TEXT , " +
                                    "created_date TEXT , " +
                                    "updated_date TEXT , " +
                                    "image_data BLOB , " +
                                    "purchased TEXT , " +
                                    "RhymeSize TEXT , " +
                                    "inapp_id TEXT " +
                                    ");";
                     sqlDB.execSQL(CREATE_TABLE_BUNDLE);
                     Log.i(LOG_TAG, "Table bundle created.");

                     /*--------------------------------------    Creating Bundle_Rhymes table--------------------------------------*/

                     sqlDB.execSQL("DROP TABLE IF EXISTS bundle_rhymes");
                     // Each row links one bundle_id to one rhyme_id, both matching the id columns
                     // of bundle and rhymes rather than their _id. Nothing makes a pair unique, so
                     // inserting the same link twice stores two rows; addBundleInner_refresh
                     // deletes a rhyme's links before inserting its new one.
                     String CREATE_TABLE_BUNDLE_RHYMES = "create table bundle_rhymes( " +
                                    "_id INTEGER primary key autoincrement, " +
                                    "id INTEGER , " +
                                    "bundle_id INTEGER not null, " +
                                    "rhyme_id INTEGER not null " +
                                    ");";
                     sqlDB.execSQL(CREATE_TABLE_BUNDLE_RHYMES);
                     Log.i(LOG_TAG, "Table bundle_rhymes created.");


                     /*--------------------------------------    Creating Rhymes table--------------------------------------*/

                   sqlDB.execSQL("DROP TABLE IF EXISTS rhymes");
                   // No column here besides _id has a constraint, so a rhymes bean with missing
                   // fields still inserts. Purchased is capitalised here but lowercase in bundle;
                   // SQLite matches column names without regard to case, so either spelling
                   // reaches the same column. The thumbnail column is spelled thumnail, and every
                   // read and write below uses that spelling.
                   String CREATE_TABLE_RHYMES = "create table rhymes( " +
                                  "_id INTEGER primary key autoincrement, " +
                                  "id INTEGER , " +
                                  "cat_id INTEGER , " +
                                  "name TEXT , " +
                                  "lyrics TEXT , " +
                                  "video TEXT , " +
                                  "paid_rhyme TEXT , " +
                                  "price TEXT , " +
                                  "duration TEXT , " +
                                  "rhyme_week TEXT , " +
                                  "status TEXT , " +
                                  "rhyme_icon_phone TEXT , " +
                                  "rhyme_icon_tablet TEXT , " +
                                  "rhyme_icon_week TEXT , " +
                                  "bundleid INTEGER , " +
                                  "created_date DATETIME , " +
                                  "updated_date DATETIME , " +
                                  "thumnail TEXT , " +
                                  "thumbnail_data BLOB , " +
                                  "video_data BLOB , " +
                                  "BundleName TEXT , " +
                                  "Purchased TEXT , " +
                                  "data_type INTEGER "+
                            ");";
                   sqlDB.execSQL(CREATE_TABLE_RHYMES);
                   Log.i(LOG_TAG, "Table rhymes created.");

                   /*--------------------------------------    Creating Rhymes_Thumbnail table--------------------------------------*/

                     sqlDB.execSQL("DROP TABLE IF EXISTS rhyme_thumbnails");
                     // id is TEXT here although rhyme_id is INTEGER;
                     // getContentValues(RhymeThumbnailBean) fills rhyme_id, thumbnail_name and
                     // thumbnail_data but not id.
                     String CREATE_TABLE_RHYME_THUMBNAILS = "create table rhyme_thumbnails( " +
                                    "_id INTEGER primary key autoincrement, " +
                                    "id TEXT , " +
                                    "rhyme_id INTEGER , " +
                                    "thumbnail_name TEXT , " +
                                    "thumbnail_data BLOB " +
                                    ");";
                     sqlDB.execSQL(CREATE_TABLE_RHYME_THUMBNAILS);
                     Log.i(LOG_TAG, "Table rhyme_thumbnails created.");

                     /*--------------------------------------    Creating MyRhymes table--------------------------------------*/

                     sqlDB.execSQL(DatabaseSchema.MYRhymes.DROP_TABLE);
                     // The DROP and CREATE statements for this table come from
                     // DatabaseSchema.MYRhymes instead of being written inline, and
                     // DeleteAllTables empties a table named myrhymes.
                     sqlDB.execSQL(DatabaseSchema.MYRhymes.CREATE_TABLE);
                     Log.i(LOG_TAG, "Table myrhymes created.");


		 }
		 catch(Exception ex)
		 {
			 Log.e("Exception ==> ",ex.toString());
		 }
	}

	
	/*
	 * Table up gradation
	 */
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
		// The framework calls this when the stored version is lower than DATABASE_VERSION, so the
		// check holds when reached; no table is changed, so existing rows and columns carry over
		// as they are.
		if (oldVersion < newVersion) 
		{
			try 
			{

				Log.e("Database Helper", "onUpgrade   ->   No Upgradation Required");
			} 
			catch (Exception ex) 
			{
			}
		}
	}
	
	
	/*
	 * Methods in Rhymes Schemas
	 * 
	 */
	
	
	/*
	 * 1.addRhymeItem         ---->  RHYMES TABLE
	 * 
	 */
	
	public long addRhymeItem(SinglesRhymesBean SinglesRhymes)
	{
		// Starts at -1 so the caller gets -1 whenever insertOrThrow throws, for example when
		// open() has not run; on success it becomes the new row's _id.
		long itemId = -1;
		try
		{
			// Plain insert with no lookup, so calling it twice for the same bean stores two rows
			// with the same id, unlike addRhymeItem_refresh.
			itemId = MDb.insertOrThrow("rhymes", null, getContentValues(SinglesRhymes));
			Log.v("Database helper","ItemId >>> " +itemId);
		} 
		catch(Exception ex)
		{
			Log.e("Exception ==> ",ex.toString());
		}
		return itemId;
	}
	
	
	
	/*
	 * 1A. UpdateRhymeItem         ---->  RHYMES TABLE       (Update if exist or else Insert - In case if Bundle pack is not included)
	 */
	
	
	public long UpdateRhymeItem(SinglesRhymesBean SinglesRhymes, String id , String bundleid)
	{
		// Its meaning depends on the path taken: the number of updated rows when the rhyme already
		// exists, the new row's _id when it is inserted, and -1 when either step throws.
		long itemId = -1;
		ContentValues value = new ContentValues();
		Cursor cursor = null;
		
		try
		{
			// This value is written to the bundle row, not to the rhyme; the key purchased is
			// lowercase as in the bundle CREATE statement.
			value.put("purchased", "1");
			
			// Checks whether any rhyme row already carries this id; the row count then decides
			// between update and insert.
			cursor = MDb.query("rhymes", 
					null , 
					"id = ? ", 
					new String[] {id}, 
					null,
					null,
					null);
			Log.v("1","cursor for existing id -> " +cursor.getCount());
			
		if(cursor != null)
		{
			if(cursor.getCount() > 0)
			{
				// Overwrites the rhyme with the bean's non-null fields; columns whose getter
				// returns null keep their stored values because getContentValues leaves them out.
				itemId = MDb.update("rhymes",
						getContentValues(SinglesRhymes),
						"id = ? ",
						new String[]{id});
				Log.v("Database helper","ItemId >>> " +itemId);
				
				/*----------  Update Purchased Status of the Bundle  ----------*/
				
				if(itemId > 0)
				{
					// Runs only when the rhyme update changed at least one row, and marks the
					// bundle whose id is bundleid as purchased. Its row count goes to the log and
					// not into itemId, so a missing bundle does not change the return value.
					long itemid2 = MDb.update("bundle", 
							value,
							"id = ? ",
							new String[] {bundleid});
					Log.v("12","itemid2  -> " +itemid2);
				}
			}
			else
			{
				// When no rhyme with this id exists the bean is inserted through
				// getContentValues_MyRhymes, and the bundle is not marked purchased on this path.
				itemId = MDb.insertOrThrow("rhymes", null, getContentValues_MyRhymes(SinglesRhymes));
				Log.v("Database helper","ItemId >>> " +itemId);
			}
		}
		}
		catch (Exception ex)
		{
			Log.e("Exception ==> ",ex.toString());
		}
		finally
		{
			if(cursor != null)
			{
				cursor.close();
			}
		}
		return itemId;
	}
	
	
	
	
	
	/*
	 * 2.addRhymeItem         ---->  RHYMES TABLE     (Update Operation for Refreshing the changes from Server to SqlLite)
	 * 
	 */
	
	
	public long addRhymeItem_refresh(SinglesRhymesBean SinglesRhymes, String id)
	{
		// Upsert for copying fresh data into the rhymes table: returns the updated-row count if a
		// row with this id exists, the new _id if it does not, or -1 on an exception.
		long itemId = -1;
		Cursor cursor = null;
		
		try 
		{
			// The id argument selects the row, while the id written comes from the bean; if the
			// two differ, the updated row takes the bean's id.
			cursor = MDb.query("rhymes", 
					null , 
					"id = ? ", 
					new String[] {id}, 
					null,
					null,
					null);
			
			if(cursor != null)
			{
				// Because the match is on id and not _id, several rows with the same id, for
				// example from earlier addRhymeItem calls, are updated together and the return
				// value counts them all.
				if(cursor.getCount() > 0)
				{
					itemId = MDb.update("rhymes",
							getContentValues(SinglesRhymes),
							"id = ? ",
							new String[]{id});
					Log.v("Database helper","ItemId >>> " +itemId);
				}
				else
				{
					// Fields the bean leaves null are left out of the insert, so those columns
					// start as NULL, and the JSON readers below then print them as the word null.
					itemId = MDb.insertOrThrow("rhymes", null, getContentValues(SinglesRhymes));
					Log.v("Database helper","ItemId >>> " +itemId);
				}
			}
		} 
		catch(Exception ex)
		{
			Log.e("Exception ==> ",ex.toString());
		}
		
		finally
		{
			if(cursor != null)
			{
				cursor.close();
			}
		}
		return itemId;
	}
	
	
	
	/*
	 * 2.addBanner_refresh    ---   Banner Table
	 */
	
	
	
	public long addBanner_refresh(RhymesBanner BannerRhymes, String id)
	{
		// Same upsert rule as addRhymeItem_refresh, applied to banner by its id column.
		long itemId = -1;
		Cursor cursor = null;
		
		try 
		{
			cursor = MDb.query("banner", 
					null , 
					"id = ? ", 
					new String[] {id}, 
					null,
					null,
					null);
			
			if(cursor != null)
			{
				if(cursor.getCount() > 0)
				{
					// Both branches build their values with getContentValues(RhymesBanner); when
					// the bean's id is not a number that helper returns empty ContentValues, and
					// update rejects empty values with an exception that the general catch below
					// logs.
					itemId = MDb.update("banner",
							getContentValues(BannerRhymes),
							"id = ? ",
							new String[]{id});
				}
				else
				{
					itemId = MDb.insertOrThrow("banner", null, getContentValues(BannerRhymes));
				}
			}
			// Logged for both branches; a SQLiteConstraintException from a missing NOT NULL column
			// skips this line and lands in the silent catch, so such failures leave no log entry
			// and return -1.
			Log.v("Database helper","ItemId >>> " +itemId);
			
		} 
		catch (SQLiteConstraintException ex)
		{
			
		}
		catch(Exception ex)
		{
			Log.e("Exception ==> ",ex.toString());
		}
		finally
		{
			if(cursor != null)
			{
				cursor.close();
			}
		}
		return itemId;
	}
	
	
	
	
	/*
	 * 2. addBundleInner_refresh    --->  Bundle Inner rhymes id
	 */
	
	
	public long addBundleInner_refresh(BundleInnerDataRhymesDetails bundleinnerdata, String id)
	{
		// Replaces the links of one rhyme with the single link in the bean. itemId becomes the new
		// row's _id or stays -1 on failure, and deletedid only gates the insert.
		long itemId = -1;
		long deletedid = -1;
		Cursor cursor = null;
		
		try 
		{
			// Looks up by rhyme_id, not by the link's own id, so the id argument has to be a rhyme
			// id.
			cursor = MDb.query("bundle_rhymes", 
					null , 
					"rhyme_id = ? ", 
					new String[] {id}, 
					null,
					null,
					null);
			
			Log.v("*", "********************************************************************");
			Log.e("cursor.getCount()", "updating inner bundle rhymes  ->  "+cursor.getCount());
			Log.v("*", "********************************************************************");
			
			
			if(cursor != null)
			{
				if(cursor.getCount() > 0)
				{
					// Removes every link this rhyme has, whatever bundle it points to. Example:
					// rhyme 12 linked to bundles 3 and 5, refreshed with a bean for bundle 5 and
					// rhyme 12, loses both rows and gets one new row, so its link to bundle 3 is
					// gone.
					deletedid = MDb.delete("bundle_rhymes",
							"rhyme_id = ? ",
							new String[]{id});
					
					Log.v("*", "--------------------------------------------------------------------");
					Log.e("cursor.getCount()", "deleted  ->  "+deletedid);
					Log.v("*", "---------------------------------------------------------------------");
				
					// delete returns the number of removed rows, zero or more, so this test passes
					// whenever delete returned normally; a delete that throws skips the insert.
					if(deletedid >= 0)
					{
						itemId = MDb.insertOrThrow("bundle_rhymes", null, getContentValues(bundleinnerdata));	
					}
				}
				else
				{
					// First link for this rhyme, so a plain insert. A bean whose bundle or rhyme
					// id is not numeric leaves bundle_id or rhyme_id out, and the NOT NULL
					// constraint then throws SQLiteConstraintException, which is dropped without a
					// log.
					itemId = MDb.insertOrThrow("bundle_rhymes", null, getContentValues(bundleinnerdata));
				}
			}
			Log.v("Database helper","ItemId >>> " +itemId);
			
		} 
		catch (SQLiteConstraintException ex)
		{
			
		}
		catch(Exception ex)
		{
			Log.e("Exception ==> ",ex.toString());
		}
		finally
		{
			if(cursor != null)
			{
				cursor.close();
			}
		}
		return itemId;
	}
	
	
	
	/*
	 * 2.addBundle_refresh    --->  Bundle table
	 */
	
	
	
	public long addBundle_refresh(BundleBeanData bundlebean, String id)
	{
		// Same upsert rule as the other refresh methods, on the bundle table by id. A bundle
		// missing name, noofrhymes or price can still update an existing row, but inserting it
		// throws a constraint error that is dropped without a log.
		long itemId = -1;
		Cursor cursor = null;
		
		try 
		{
			cursor = MDb.query("bundle", 
					null , 
					"id = ? ", 
					new String[] {id}, 
					null,
					null,
					null);
			
			if(cursor != null)
			{
				if(cursor.getCount() > 0)
				{
					// The update keeps stored values such as purchased when the bean's getter
					// returns null for them, so a refresh from a bean without purchased does not
					// clear a bundle already marked purchased.
					itemId = MDb.update("bundle",
							getContentValues(bundlebean),
							"id = ? ",
							new String[]{id});
				}
				else
				{
					itemId = MDb.insertOrThrow("bundle", null, getContentValues(bundlebean));
				}
			}
			Log.v("Database helper","ItemId >>> " +itemId);
			
		} 
		catch (SQLiteConstraintException ex)
		{
			
		}
		catch(Exception ex)
		{
			Log.e("Exception ==> ",ex.toString());
		}
		finally
		{
			if(cursor != null)
			{
				cursor.close();
			}
		}
		return itemId;
	}
	
	
	/*
	 * 3.UpdateBundle         ---->  does nothing, always returns -1
	 * 
	 */
	
	public long UpdateBundle(BundleBeanData bundlebean)
	{
		long itemId = -1;
		return itemId;
	}
	
	
	/*
	 * 4.addRhymeThumbnailItem    ---->  THUMBNAIL TABLE
	 */
	
	public long addRhymeThumbnailItem(RhymeThumbnailBean ThumbNaildetails)
	{
		// Plain insert into rhyme_thumbnails; returns the new _id, or -1 if insertOrThrow throws,
		// for example when MDb is null.
		long itemId = -1;
		try
		{
			itemId = MDb.insertOrThrow("rhyme_thumbnails", null, getContentValues(ThumbNaildetails));
			Log.v("Database helper","ItemId >>> " +itemId);
		} 
		catch(Exception ex)
		{
			Log.e("Exception ==> ",ex.toString());
		}
		return itemId;
	}


	/*
	 * @Parameter  : RhymeThumbnailBean
	 * @return type : ContentValues
	 */
	
	private ContentValues getContentValues(RhymeThumbnailBean thumbNaildetails) 
	{
		// Builds the thumbnail row from the non-null fields; a null bean makes the first field
		// access throw, and the method then returns the empty ContentValues already created.
		ContentValues RhymesThumbNailDetails = null;
		try 
		{
			RhymesThumbNailDetails = new ContentValues();

			if(thumbNaildetails.Rhymes_Id != null){
				RhymesThumbNailDetails.put("rhyme_id", thumbNaildetails.Rhymes_Id);
			}

			if(thumbNaildetails.Thumbnail_Name != null){
				RhymesThumbNailDetails.put("thumbnail_name", thumbNaildetails.Thumbnail_Name);
			}

			if(thumbNaildetails.Thumbnail_data != null){
				RhymesThumbNailDetails.put("thumbnail_data", thumbNaildetails.Thumbnail_data);
			}
			
		} 
		catch(Exception ex)
		{
			Log.e("Exception ==> ",ex.toString());
		}
		Log.v("12", "thumbNaildetails database values   ==   "+ RhymesThumbNailDetails);
		return RhymesThumbNailDetails;
	}
	
	
	//--------------------------------------------------------------------------------------------------------------------------------------------
	
	/*
	 * Methods in Banner Schema's
	 */
	
	public long addBanner(RhymesBanner BannerRhymes)
	{
		// Plain insert with no lookup by id, so the same banner added twice gives two rows, while
		// addBanner_refresh updates an existing one. A missing NOT NULL column ends in the silent
		// constraint catch with -1 returned.
		long itemId = -1;
		try
		{
			itemId = MDb.insertOrThrow("banner", null, getContentValues(BannerRhymes));
			Log.v("Database helper","ItemId >>> " +itemId);
		}
		catch(SQLiteConstraintException sqle)
		{
		}
		catch(Exception ex)
		{
			Log.e("Exception ==> ",ex.toString());
		}
		return itemId;
	}
	
	
	/*
	 * Marks the rhyme and its bundle as purchased (videodata is not used)
	 * @return true if both updates changed a row
	 */
	
	public boolean updateUserType(String id, byte[] videodata, String bundleid)
	{
		// isUpdated ends true only when both updates change at least one row; the rhyme update
		// decides whether the bundle update runs at all.
		boolean isUpdated = false;
		ContentValues values = new ContentValues();
		ContentValues values_bundle = new ContentValues();
		try
		{
			// The rhyme key is Purchased and the bundle key purchased, each spelled as in its
			// CREATE statement, and both take the text "1".
			values.put("Purchased", "1");
			values_bundle.put("purchased", "1");
			Log.e("values", "values  -> " +values);
			Log.e("values_bundle", "values_bundle -> " +values_bundle);
			
			// Example: rhyme 7 exists and bundle 3 does not. The first update changes 1 row and
			// sets isUpdated true, the second changes 0 rows and sets it false, yet rhyme 7 stays
			// marked because the two updates share no transaction.
			if(MDb.update("rhymes", values, "id = ? ", new String[] {id}) > 0)
			{
				isUpdated = true;
			}
			else
			{
				isUpdated = false;
			}
			Log.v("12", "isUpdated -> " +isUpdated);
			
			if(isUpdated)
			{
				Log.v("13", "isUpdated -> " +isUpdated);
				if(MDb.update("bundle", values_bundle, "id = ? ", new String[] {bundleid}) > 0)
				{
					isUpdated = true;
				}
				else
				{
					isUpdated = false;
				}
				Log.e("14", "isUpdated -> " +isUpdated);
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		Log.v("12", "Return value after update -> " +isUpdated);
		// An exception prints a stack trace and leaves isUpdated at its last value, so a bundle
		// update that throws after a successful rhyme update still returns true.
		return isUpdated;
	}
		
			
		/*
		 * @Parameter : RhymesBanner
		 * @return type : ContentValues
		 */
		
		private ContentValues getContentValues(RhymesBanner BannerBeanData) 
		{
			ContentValues bannerdatas = null;
			try 
			{
				bannerdatas = new ContentValues();
				
				// The id is parsed first and put unconditionally: "12" becomes the integer 12,
				// while a null or non-numeric id throws NumberFormatException before any other
				// field is put, so the method returns empty ContentValues.
				bannerdatas.put("id", Integer.parseInt(BannerBeanData.getId()));
				
				// Each optional field is put only when non-null, which lets an update keep the
				// stored value of any field the bean lacks.
				if (BannerBeanData.getBanner_Title() != null) {
					bannerdatas.put("title", BannerBeanData.getBanner_Title());
				}
				if (BannerBeanData.getBanner_Images() != null) {
					bannerdatas.put("images", BannerBeanData.getBanner_Images());
				}
				if (BannerBeanData.getBanner_order() != null) {
					bannerdatas.put("bannerorder", BannerBeanData.getBanner_order());
				}
				if (BannerBeanData.getBanner_status() != null) {
					bannerdatas.put("status", BannerBeanData.getBanner_status());
				}
				if (BannerBeanData.getBanner_CreatedDate() != null) {
					bannerdatas.put("created_date", BannerBeanData.getBanner_CreatedDate());
				}
				if (BannerBeanData.getBanner_UpdatedDate() != null) {
					bannerdatas.put("updated_date", BannerBeanData.getBanner_UpdatedDate());
				}
				
			} 
			catch(Exception ex)
			{
				Log.e("Exception ==> ",ex.toString());
			}
			Log.v("12", "user database values   ==   "+ bannerdatas);
			return bannerdatas;
		}
	

		
		/*
		 * @Parameter : BundleInnerDataRhymesDetails
		 * @return type : ContentValues
		 */
		
		private ContentValues getContentValues(BundleInnerDataRhymesDetails BannerBeanData) 
		{
			// Builds a bundle_rhymes row of id, bundle_id and rhyme_id, each parsed from text to
			// an integer.
			ContentValues bannerdatas = null;
			try 
			{
				bannerdatas = new ContentValues();
				
				// An unparsable link id throws here and leaves the values empty; an unparsable
				// bundle or rhyme id throws later and keeps the fields already put, so the insert
				// then fails on the NOT NULL column it lacks.
				bannerdatas.put("id", Integer.parseInt(BannerBeanData.getId()));
				
				if(BannerBeanData.getBundle_Id() != null)
				{
					bannerdatas.put("bundle_id",Integer.parseInt(BannerBeanData.getBundle_Id()));
				}
				
				if(BannerBeanData.getBundle_Inner_RhymesId() != null)
				{
					bannerdatas.put("rhyme_id", Integer.parseInt(BannerBeanData.getBundle_Inner_RhymesId()));
				}
				
			} 
			catch(Exception ex)
			{
				Log.e("Exception ==> ",ex.toString());
			}
			Log.v("12", "BUNDLE INNER RHYMES ID UPDATE VALUE  ==   "+ bannerdatas);
			return bannerdatas;
		}
	
		
		/*	
		 * Database Helper - Schema Operations - BUNDLE table
		 */
		
		/*
		 * @Parameter : 
		 * @return type : long
		 */
		
		public long addBundle(BundleBeanData bundlebean)
		{
			// Plain insert of a bundle; a repeat call stores a second row with the same id, and a
			// missing NOT NULL field returns -1 through the silent constraint catch.
			long itemId = -1;
			try
			{
				itemId = MDb.insertOrThrow("bundle", null, getContentValues(bundlebean));
				Log.v("Database helper","ItemId >>> " +itemId);
			}
			catch(SQLiteConstraintException sqle)
			{
			}
			catch(Exception ex)
			{
				Log.e("Exception ==> ",ex.toString());
			}
			return itemId;
		}
		
		
		//bundle rhymes id
		
		/*
		 * @Parameter : 
		 * @return type : long
		 */
		
		public long addBundleInner(BundleInnerDataRhymesDetails bundleinnerdata)
		{
			// Adds one link without removing earlier ones, so calling it for a rhyme already
			// linked to the same bundle stores a duplicate pair.
			long itemId = -1;
			try
			{
				itemId = MDb.insertOrThrow("bundle_rhymes", null, getContentValues(bundleinnerdata));
				Log.v("Database helper","ItemId >>> " +itemId);
			}
			catch(SQLiteConstraintException sqle)
			{
			}
			catch(Exception ex)
			{
				Log.e("Exception ==> ",ex.toString());
			}
			return itemId;
		}
		
		
		/*
		 * @Parameter : BundleBeanData
		 * @return type : ContentValues
		 */
		
		private ContentValues getContentValues(BundleBeanData beandatabundle)
		{
			// Maps the bean to bundle columns: id parsed as an integer and put first, the rest put
			// as text only when non-null. A non-numeric id throws before anything else is put and
			// yields empty values.
			ContentValues bundledata = null;
			try 
			{
				bundledata = new ContentValues();
				
				bundledata.put("id", Integer.parseInt(beandatabundle.getId()));
				
				if (beandatabundle.getBundle_Name() != null) {
					bundledata.put("name", beandatabundle.getBundle_Name());
				}
				if (beandatabundle.getBundle_NoofRhymes() != null) {
					bundledata.put("noofrhymes", beandatabundle.getBundle_NoofRhymes());
				}
				if (beandatabundle.getBundle_CategoryId() != null) {
					bundledata.put("cat_id", beandatabundle.getBundle_CategoryId());
				}
				if (beandatabundle.getBundle_Price() != null) {
					bundledata.put("price", beandatabundle.getBundle_Price());
				}
				if (beandatabundle.getBundle_Icon_Phone() != null) {
					bundledata.put("bundle_icon_phone", beandatabundle.getBundle_Icon_Phone());
				}
				if (beandatabundle.getBundle_Icon_Tablet() != null) {
					bundledata.put("bundle_icon_tablet", beandatabundle.getBundle_Icon_Tablet());
				}
				if (beandatabundle.getBundle_Icon_Week() != null) {
					bundledata.put("bundle_icon_week", beandatabundle.getBundle_Icon_Week());
				}
				if (beandatabundle.getBundle_Week() != null) {
					bundledata.put("bundle_week", beandatabundle.getBundle_Week());
				}
				if (beandatabundle.getBundle_Status() != null) {
					bundledata.put("status", beandatabundle.getBundle_Status());
				}
				if (beandatabundle.getBundle_CreatedDate() != null) {
					bundledata.put("created_date", beandatabundle.getBundle_CreatedDate());
				}
				if (beandatabundle.getBundle_UpdatedDate() != null) {
					bundledata.put("updated_date", beandatabundle.getBundle_UpdatedDate());
				}
				if (beandatabundle.getRhymeSize() != null) {
					bundledata.put("RhymeSize", beandatabundle.getRhymeSize());
				}
				if (beandatabundle.getPurchased() != null) {
					bundledata.put("purchased", beandatabundle.getPurchased());
				}
				// getinappid feeds inapp_id, which getRhymesDetails_bundles returns under the key
				// Bundle_Store_id.
				if (beandatabundle.getinappid() != null) {
					bundledata.put("inapp_id", beandatabundle.getinappid());
				}
			}
			catch(Exception ex)
			{
				Log.e("Exception ==> ",ex.toString());
			}
			Log.v("12", "BUNDLE RHYMES UPDATE VALUES   ==   "+ bundledata);
			return bundledata;
		}
		
//--------------------------------------------------------------------------------------------------------------------------------------------------		

/*----------------------------------------------------------  Singles - Table Result ----------------------------------------------------------*/
		
	/*
	 * 1a.getRhymesDetails
	 * 
	 */
		
		/*
		 *@return String -> JSON Response
		 */
		
		public String getRhymesDetails(String id)
		{
			// Returns {"RhymeLyricsList":[...]} with one object per rhymes row whose id matches,
			// or null when no row matches or the query throws, since output is assigned only
			// inside the non-empty branch.
			String output = null;
			Cursor cursor5 = null;
			
			try 
			{
				cursor5 = MDb.query("rhymes",
						new String[] {"id","name","bundleid","lyrics","rhyme_icon_phone","rhyme_icon_tablet","rhyme_icon_week","video","rhyme_week","thumnail","duration","price","paid_rhyme", "BundleName", "Purchased"},
						"id = ? ",
						new String[] {id},
						null,
						null,
						null);
				
				/*-------------------------------  Rhymes Details  --------------------------------*/
				
				if(cursor5 != null && cursor5.getCount() > 0)
				{
					// Each object is appended with a trailing comma, and the check after the loop
					// strips the last one.
					String output5 = "";
					while(cursor5.moveToNext())
					{
						output5 = output5 +"{";
						// Values are copied into the text as read, names and lyrics escaped by
						// jsonText. A NULL text column comes out as the four letters null inside
						// quotes, for example "Lyrics" : "null", and a NULL id read with getInt
						// comes out as 0.
						output5 = output5 +"\"RhymeID\" : \""+cursor5.getInt(cursor5.getColumnIndex("id"))+"\" ,";
						output5 = output5 +"\"RhymeName\" : \""+jsonText(cursor5.getString(cursor5.getColumnIndex("name")))+"\" ,";
						output5 = output5 +"\"BundleID\" : \""+cursor5.getString(cursor5.getColumnIndex(String.valueOf("bundleid")))+"\" ,";
						output5 = output5 +"\"Lyrics\" : \""+jsonText(cursor5.getString(cursor5.getColumnIndex("lyrics")))+"\" ,";
						output5 = output5 +"\"RhymePhoneIcon\" : \""+cursor5.getString(cursor5.getColumnIndex("rhyme_icon_phone"))+"\" ,";
						output5 = output5 +"\"RhymeTabletIcon\" : \""+cursor5.getString(cursor5.getColumnIndex("rhyme_icon_tablet"))+"\" ,";
						output5 = output5 +"\"RhymeWeekIcon\" : \""+cursor5.getString(cursor5.getColumnIndex("rhyme_icon_week"))+"\" ,";
						output5 = output5 +"\"Video\" : \""+cursor5.getString(cursor5.getColumnIndex("video"))+"\" ,";
						output5 = output5 +"\"RhymeWeek\" : \""+cursor5.getString(cursor5.getColumnIndex("rhyme_week"))+"\" ,";
						output5 = output5 +"\"Thumbnail\" : \""+cursor5.getString(cursor5.getColumnIndex("thumnail"))+"\" ,";
						output5 = output5 +"\"Duration\" : \""+cursor5.getString(cursor5.getColumnIndex("duration"))+"\" ,";
						output5 = output5 +"\"Price\" : \""+cursor5.getString(cursor5.getColumnIndex("price"))+"\" ,";
						output5 = output5 +"\"PaidRhyme\" : \""+cursor5.getString(cursor5.getColumnIndex("paid_rhyme"))+"\" ,";
						output5 = output5 +"\"BundleName\" : \""+jsonText(cursor5.getString(cursor5.getColumnIndex("BundleName")))+"\" ,";
						output5 = output5 +"\"Purchased\" : \""+cursor5.getString(cursor5.getColumnIndex("Purchased"))+"\" ";
						output5 = output5 +"}";
						output5 = output5 +",";
					}
					
					if(output5 != null)
					{
						// Removes the comma only when it is the last character. Example: two rows
						// give {...},{...}, and the cut leaves {...},{...}; with no rows this
						// point is not reached because of the count check above.
						if(output5.lastIndexOf(',') > -1 && output5.lastIndexOf(',') == output5.length()-1)
						{
						output5 = output5.substring(0, output5.length()-1);
						}
					}
					
					if(cursor5 != null && cursor5.getCount()>0)
					{
						// Wraps the joined objects in the list key; a single row gives
						// {"RhymeLyricsList":[{"RhymeID" : "7" , ...}] }.
						output = "{"+"\"RhymeLyricsList\":[";
						output = output+output5+"] }";
					}
					else
					{
						output = output +"{\"RhymeLyricsList\":[] }";
					}
				}
				Log.v("//////////////////","**********************************");
				Log.e("12","output  ==   "+output);
				Log.v("//////////////////","**********************************");
				
			} 
			catch(Exception ex)
			{
				Log.e("Exception ==> ",ex.toString());
			}
			
			finally
			{
				if(cursor5 != null){
					cursor5.close();
				}
			}
			return output;
		}

		/*====================================== Get individual Rhyme Video for offline ===============================================*/

		/*
		 * @Parameter : --
		 * @return type : String
		 */

		public String getRhymesDetails_video(String dbvalue , Activity act)
		{
			// Returns the text of the video column for the rhyme with this id, or null when there
			// is no such row, the column is NULL or the query throws.
			String b_array = null;
			Cursor cursor5 = null;
			
			try 
			{
				cursor5 = MDb.query("rhymes",
						new String[] {"video"},
						"id = ? ",
						new String[] {dbvalue},
						null,
						null,
						null);
				
				Log.v("1","cursor 5 - > " +cursor5);
				Log.v("1","cursor 5.getCount() - > " +cursor5.getCount());
				
				/*-------------------------------  Rhymes Details  --------------------------------*/
				
				if(cursor5 != null && cursor5.getCount() > 0)
				{	
					while(cursor5.moveToNext())
					{
						// Each pass overwrites b_array, so with duplicate ids the result is the
						// video of the last row SQLite returns.
						b_array = cursor5.getString(cursor5.getColumnIndex("video"));
					}
				}
			} 
			catch(Exception ex)
			{
				Log.e("Exception ==> ",ex.toString());
			}
			
			finally
			{
				if(cursor5 != null){
					cursor5.close();
				}
			}
			return b_array;
		}

    /*
     * @Parameter : --
     * @return type : ArrayList<String>
     */

	public ArrayList<String> getRhymesDetails_all_video(Activity act)
	{
		// Collects the video text of every rhyme that has bundleid 0 or is marked Purchased "1";
		// returns an empty list when none match and null when the query throws.
		ArrayList<String> b_array = null;
		
		Cursor cursor5 = null;
		
		try 
		{
			
			// The arguments bind as text; SQLite applies the INTEGER affinity of bundleid to '0'
			// before comparing, so rows holding the integer 0 match, while Purchased is TEXT and
			// must equal "1" exactly.
			cursor5 = MDb.query("rhymes",
					new String[] {"video"},
					"bundleid = ? or Purchased = ?",
					new String[] {"0","1"},
					null,
					null,
					null);

			 // Sized from the cursor count; a matching row whose video is NULL still adds a null
			 // entry.
			 b_array = new ArrayList<String>(cursor5.getCount());
			
			/*-------------------------------  Rhymes Details  --------------------------------*/
			
			if(cursor5 != null && cursor5.getCount() > 0)
			{	
				while(cursor5.moveToNext())
				{
					b_array.add(cursor5.getString(cursor5.getColumnIndex("video")));
					
				}
			}
		} 
		catch(Exception ex)
		{
			Log.e("Exception ==> ",ex.toString());
		}
		
		finally
		{
			if(cursor5 != null){
				cursor5.close();
			}
		}
		return b_array;
	}
		
	
	/*============================================================================================================*/
	
		
	/*
	 * 1b.getRhymesDetails_bundles
	 * 
	 */
		
		public String getRhymesDetails_bundles(String id)
		{
			// Builds {"Bundle":{"BundleDetails":[...],"BundleRhymeList":[...]}} for one bundle id
			// from the bundle row, its rhyme ids in bundle_rhymes and each rhyme's fields in
			// rhymes. Returns null when no bundle has this id or a query throws, because output is
			// assigned only inside the bundle branch.
			Cursor cursor5 = null;
			Cursor cursor6 = null;
			Cursor cursor7 = null;
			
			String output5 = null;
			String output6 = "";
			String output7 = null;
			String output = null;
			
			try 
			{
				
				cursor5 = MDb.query("bundle",
						new String[] {"bundle_icon_week","name","price","noofrhymes","bundle_week","bundle_icon_tablet","bundle_icon_phone","id","purchased","RhymeSize", "inapp_id"},
						"id = ? ",
						new String[] {id},
						null,
						null,
						null);
				
				
				// Both cursors are opened before either is read; the link cursor is walked only
				// when the bundle cursor has rows.
				cursor6 = MDb.query("bundle_rhymes",
						new String[] {"rhyme_id"},
						"bundle_id = ? ",
						new String[] {id},
						null,
						null,
						null);
				
				
				/*-------------------------------  Bundle Details  --------------------------------*/
				
				if(cursor5 != null && cursor5.getCount() > 0)
				{
					output5 = "";
					while(cursor5.moveToNext())
					{
						output5 = output5 +"{";
						
						output5 = output5 +"\"BundleWeekIcon\" : \""+cursor5.getString(cursor5.getColumnIndex("bundle_icon_week"))+"\" ,";
						output5 = output5 +"\"BundleName\" : \""+jsonText(cursor5.getString(cursor5.getColumnIndex(String.valueOf("name"))))+"\" ,";
						output5 = output5 +"\"Price\" : \""+cursor5.getString(cursor5.getColumnIndex("price"))+"\" ,";
						output5 = output5 +"\"NoofRhymes\" : \""+cursor5.getString(cursor5.getColumnIndex("noofrhymes"))+"\" ,";
						output5 = output5 +"\"BundleWeek\" : \""+cursor5.getString(cursor5.getColumnIndex("bundle_week"))+"\" ,";
						output5 = output5 +"\"BundleTabletIcon\" : \""+cursor5.getString(cursor5.getColumnIndex("bundle_icon_tablet"))+"\" ,";
						output5 = output5 +"\"BundlePhoneIcon\" : \""+cursor5.getString(cursor5.getColumnIndex("bundle_icon_phone"))+"\" ,";
						output5 = output5 +"\"BundleID\" : \""+cursor5.getString(cursor5.getColumnIndex("id"))+"\" ,";
						output5 = output5 +"\"Purchased\" : \""+cursor5.getString(cursor5.getColumnIndex("purchased"))+"\" ,";
						output5 = output5 +"\"RhymeSize\" : \""+cursor5.getString(cursor5.getColumnIndex("RhymeSize"))+"\" ,";
						// inapp_id is returned under the key Bundle_Store_id.
						output5 = output5 +"\"Bundle_Store_id\" : \""+cursor5.getString(cursor5.getColumnIndex("inapp_id"))+"\" ";

						output5 = output5 +"}";
						output5 = output5 +",";
						Log.e("output5","output5 -> "+output5);
					}
					
					Log.v("","");
					
					// If the bundle has no links, output6 keeps its empty start value and
					// BundleRhymeList comes out as an empty array.
					if(cursor6 != null && cursor6.getCount() > 0)
					{
						output6 = "";
						
						while(cursor6.moveToNext())
						{
							// One cursor7 is reused for each link; closing the previous one before
							// the next query keeps one rhyme cursor open at a time, and the
							// finally block closes the last.
							if(cursor7 != null){ cursor7.close(); }
							// Looks up the linked rhyme by its id column; a link whose rhyme_id
							// has no rhymes row adds nothing, so the list can be shorter than the
							// bundle's link count.
							cursor7 = MDb.query("rhymes", 
									new String[] {"id","name","bundleid","lyrics","rhyme_icon_phone","rhyme_icon_tablet","rhyme_icon_week","video","rhyme_week","thumnail","duration","price","paid_rhyme","Purchased"},
									"id = ? ",
									new String[] {cursor6.getString(cursor6.getColumnIndex("rhyme_id"))},
									null,
									null,
									null);
							Log.v("1","111111    "+cursor6.getString(cursor6.getColumnIndex("rhyme_id")));
							
							if(cursor7 != null && cursor7.getCount() > 0)
							{
								// Reset per link so output7 holds only this rhyme's objects when
								// they are appended to output6.
								output7 = "";
								
								while(cursor7.moveToNext())
								{
									output7 = output7 +"{";
									output7 = output7 +"\"RhymeID\" : \""+cursor7.getInt(cursor7.getColumnIndex("id"))+"\" ,";
									output7 = output7 +"\"RhymeName\" : \""+jsonText(cursor7.getString(cursor7.getColumnIndex("name")))+"\" ,";
									output7 = output7 +"\"BundleID\" : \""+cursor7.getString(cursor7.getColumnIndex(String.valueOf("bundleid")))+"\" ,";
									output7 = output7 +"\"Lyrics\" : \""+jsonText(cursor7.getString(cursor7.getColumnIndex("lyrics")))+"\" ,";
									output7 = output7 +"\"RhymePhoneIcon\" : \""+cursor7.getString(cursor7.getColumnIndex("rhyme_icon_phone"))+"\" ,";
									output7 = output7 +"\"RhymeTabletIcon\" : \""+cursor7.getString(cursor7.getColumnIndex("rhyme_icon_tablet"))+"\" ,";
									output7 = output7 +"\"RhymeWeekIcon\" : \""+cursor7.getString(cursor7.getColumnIndex("rhyme_icon_week"))+"\" ,";
									output7 = output7 +"\"Video\" : \""+cursor7.getString(cursor7.getColumnIndex("video"))+"\" ,";
									output7 = output7 +"\"RhymeWeek\" : \""+cursor7.getString(cursor7.getColumnIndex("rhyme_week"))+"\" ,";
									output7 = output7 +"\"Thumbnail\" : \""+cursor7.getString(cursor7.getColumnIndex("thumnail"))+"\" ,";
									output7 = output7 +"\"Duration\" : \""+cursor7.getString(cursor7.getColumnIndex("duration"))+"\" ,";
									output7 = output7 +"\"Price\" : \""+cursor7.getString(cursor7.getColumnIndex("price"))+"\" ,";
									output7 = output7 +"\"PaidRhyme\" : \""+cursor7.getString(cursor7.getColumnIndex("paid_rhyme"))+"\" ,";
									output7 = output7 +"\"Purchased\" : \""+cursor7.getString(cursor7.getColumnIndex("Purchased"))+"\" ";
									
									output7 = output7 +"}";
									output7 = output7+",";
									
									output6 = output6 + output7;
									Log.e("output7","output7 -> "+output7);
								}
							}
							
						}
						
						if(output6 != null)
						{
							// Strips the comma after the last rhyme object, as is done for the
							// bundle part below.
							if(output6.lastIndexOf(',') > -1 && output6.lastIndexOf(',') == output6.length()-1)
							{
								output6 = output6.substring(0, output6.length()-1);
							}
						}
					}
					
					if(output5 != null)
					{
						if(output5.lastIndexOf(',') > -1 && output5.lastIndexOf(',') == output5.length()-1)
						{
							output5 = output5.substring(0, output5.length()-1);
						}
					}
					
					if(cursor5 != null && cursor5.getCount()>0)
					{
						// Example: bundle 3 with linked rhymes 7 and 9 gives
						// {"Bundle":{"BundleDetails":[{...}], "BundleRhymeList":[{"RhymeID" : "7"
						// ...},{"RhymeID" : "9" ...} ] } }, with rhymes in the order the link rows
						// come back, since no ORDER BY is given.
						output = "{\"Bundle\":{"+"\"BundleDetails\":[";
						output = output+output5+"], "+"\"BundleRhymeList\":"+"[";
						output = output+output6 + " ] } }";
					}
					else
					{
						output = output +"{\"Bundle\":{\"BundleDetails\":[],\"BundleRhymeList\"[] } }";
					}
				}
				
				Log.v("//////////////////","**********************************");
				Log.e("12","output  ==   "+output);
				Log.v("//////////////////","**********************************");
			} 
			catch(Exception ex)
			{
				Log.e("Exception ==> ",ex.toString());
			}
			
			finally
			{
				if(cursor5 != null)
				{
					cursor5.close();
				}
				if(cursor6 != null)
				{
					cursor6.close();
				}
				if(cursor7 != null){
					cursor7.close();
				}
			}
			return output;
		}
		
	/*
	 * 1c.getRhymesDetails_bundles_all
	 * 	  Rhymes table , 
	 *    Bundle_Rhymes table
	 */		
		
		public String getRhymesDetails_bundles_all(String id)
		{
			// Builds the same Bundle JSON shape as getRhymesDetails_bundles, but the bundle
			// details are a fixed literal instead of a bundle row, and the rhyme list covers the
			// links of every bundle.
			Cursor cursor6 = null;
			Cursor cursor7 = null;
			
			String output5 = null;
			String output6 = "";
			String output7 = null;
			String output = null;
			
			try 
			{
				// No where clause, so every link row is read; a rhyme linked to two bundles
				// appears twice in BundleRhymeList.
				cursor6 = MDb.query("bundle_rhymes",
						new String[] {"rhyme_id"},
						null,
						null,
						null,
						null,
						null);
				
				/*-------------------------------  Bundle Details  --------------------------------*/
				
						output5 = "";
						
						// The values in this object are literals written into the JSON as they
						// stand; BundleID, Price, NoofRhymes and RhymeSize are not read from any
						// table and do not change with the stored data.
						output5 = output5 +"{";
						output5 = output5 +"\"BundleWeekIcon\" : \""+""+"\" ,";
						output5 = output5 +"\"BundleName\" : \""+"All Rhymes Bundle"+"\" ,";
						output5 = output5 +"\"Price\" : \""+"550"+"\" ,";
						output5 = output5 +"\"NoofRhymes\" : \""+"80"+"\" ,";
						output5 = output5 +"\"BundleWeek\" : \""+"0"+"\" ,";
						output5 = output5 +"\"BundleTabletIcon\" : \""+"R.drawable.allbundle"+"\" ,";
						output5 = output5 +"\"BundlePhoneIcon\" : \""+"R.drawable.allbundle"+"\" ,";
						output5 = output5 +"\"BundleID\" : \""+"100"+"\" ,";
						output5 = output5 +"\"Purchased\" : \""+"0"+"\" ,";
						output5 = output5 +"\"RhymeSize\" : \""+"289.20 MB"+"\" ";
						output5 = output5 +"}";
						output5 = output5 +",";
						
					
					Log.v("","");
					
					/*-------------------------------  Rhymes Details  --------------------------------*/
					
					if(cursor6 != null && cursor6.getCount() > 0)
					{
						output6 = "";
						
						while(cursor6.moveToNext())
						{
							if(cursor7 != null){ cursor7.close(); }
							// Same per-link lookup and cursor reuse as in
							// getRhymesDetails_bundles; links with no matching rhymes row are
							// skipped.
							cursor7 = MDb.query("rhymes", 
									new String[] {"id","name","bundleid","lyrics","rhyme_icon_phone","rhyme_icon_tablet","rhyme_icon_week","video","rhyme_week","thumnail","duration","price","paid_rhyme","Purchased"},
									"id = ? ",
									new String[] {cursor6.getString(cursor6.getColumnIndex("rhyme_id"))},
									null,
									null,
									null);
							
							
							if(cursor7 != null && cursor7.getCount() > 0)
							{
								output7 = "";
								
								while(cursor7.moveToNext())
								{
									output7 = output7 +"{";
									output7 = output7 +"\"RhymeID\" : \""+cursor7.getInt(cursor7.getColumnIndex("id"))+"\" ,";
									output7 = output7 +"\"RhymeName\" : \""+jsonText(cursor7.getString(cursor7.getColumnIndex("name")))+"\" ,";
									output7 = output7 +"\"BundleID\" : \""+cursor7.getString(cursor7.getColumnIndex(String.valueOf("bundleid")))+"\" ,";
									output7 = output7 +"\"Lyrics\" : \""+jsonText(cursor7.getString(cursor7.getColumnIndex("lyrics")))+"\" ,";
									output7 = output7 +"\"RhymePhoneIcon\" : \""+cursor7.getString(cursor7.getColumnIndex("rhyme_icon_phone"))+"\" ,";
									output7 = output7 +"\"RhymeTabletIcon\" : \""+cursor7.getString(cursor7.getColumnIndex("rhyme_icon_tablet"))+"\" ,";
									output7 = output7 +"\"RhymeWeekIcon\" : \""+cursor7.getString(cursor7.getColumnIndex("rhyme_icon_week"))+"\" ,";
									output7 = output7 +"\"Video\" : \""+cursor7.getString(cursor7.getColumnIndex("video"))+"\" ,";
									output7 = output7 +"\"RhymeWeek\" : \""+cursor7.getString(cursor7.getColumnIndex("rhyme_week"))+"\" ,";
									output7 = output7 +"\"Thumbnail\" : \""+cursor7.getString(cursor7.getColumnIndex("thumnail"))+"\" ,";
									output7 = output7 +"\"Duration\" : \""+cursor7.getString(cursor7.getColumnIndex("duration"))+"\" ,";
									output7 = output7 +"\"Price\" : \""+cursor7.getString(cursor7.getColumnIndex("price"))+"\" ,";
									output7 = output7 +"\"PaidRhyme\" : \""+cursor7.getString(cursor7.getColumnIndex("paid_rhyme"))+"\" ,";
									output7 = output7 +"\"Purchased\" : \""+cursor7.getString(cursor7.getColumnIndex("Purchased"))+"\" ";
									
									output7 = output7 +"}";
									output7 = output7+",";
									
									output6 = output6 + output7;
								}
							}
							
						}
						
						if(output6 != null)
						{
							if(output6.lastIndexOf(',') > -1 && output6.lastIndexOf(',') == output6.length()-1)
							{
								output6 = output6.substring(0, output6.length()-1);
							}
						}
					}
					
					if(output5 != null)
					{
						if(output5.lastIndexOf(',') > -1 && output5.lastIndexOf(',') == output5.length()-1)
						{
							output5 = output5.substring(0, output5.length()-1);
						}
					}
					
					if(output5 == null || output5 == "")
					{
						output = output +"{\"Bundle\":{\"BundleDetails\":[],\"BundleRhymeList\"[] } }";
					}
					else
					{
						// output5 holds the literal bundle object at this point, so the result is
						// assembled here, with BundleRhymeList holding the rhymes gathered above,
						// or nothing when there are no links.
						output = "{\"Bundle\":{"+"\"BundleDetails\":[";
						output = output+output5+"], "+"\"BundleRhymeList\":"+"[";
						output = output+output6 + " ] } }";
					}
				
				Log.v("//////////////////","**********************************");
				Log.e("12","output  ==   "+output);
				Log.v("//////////////////","**********************************");
			} 
			catch(Exception ex)
			{
				Log.e("Exception ==> ",ex.toString());
			}
			
			finally
			{
				if(cursor6 != null)
				{
					cursor6.close();
				}
				if(cursor7 != null){
					cursor7.close();
				}
			}
			return output;
		}



    /*
	 * 1d.getRhymesDetails_bundles_all_videos
	 * 	  Rhymes video ==>   for offline videos
	 */

	public String getRhymesDetails_bundles_all_videos(String id)
	{
		// Same as getRhymesDetails_bundles_all, but each rhyme object carries only RhymeID,
		// BundleID, Video and Purchased, and the literal bundle header has its own NoofRhymes and
		// RhymeSize values.
		Cursor cursor6 = null;
		Cursor cursor7 = null;
		
		String output5 = null;
		String output6 = "";
		String output7 = null;
		String output = null;
		
		try 
		{
			// Reads every link row, so the video list follows the links and repeats a rhyme that
			// sits in more than one bundle.
			cursor6 = MDb.query("bundle_rhymes",
					new String[] {"rhyme_id"},
					null,
					null,
					null,
					null,
					null);
			
			/*-------------------------------  Bundle Details  --------------------------------*/
			
					output5 = "";
					
					output5 = output5 +"{";
					output5 = output5 +"\"BundleWeekIcon\" : \""+""+"\" ,";
					output5 = output5 +"\"BundleName\" : \""+"All Rhymes Bundle"+"\" ,";
					output5 = output5 +"\"Price\" : \""+"550"+"\" ,";
					output5 = output5 +"\"NoofRhymes\" : \""+"108"+"\" ,";
					output5 = output5 +"\"BundleWeek\" : \""+"0"+"\" ,";
					output5 = output5 +"\"BundleTabletIcon\" : \""+"R.drawable.allbundle"+"\" ,";
					output5 = output5 +"\"BundlePhoneIcon\" : \""+"R.drawable.allbundle"+"\" ,";
					output5 = output5 +"\"BundleID\" : \""+"100"+"\" ,";
					output5 = output5 +"\"Purchased\" : \""+"0"+"\" ,";
					output5 = output5 +"\"RhymeSize\" : \""+"409.20 MB"+"\" ";
					output5 = output5 +"}";
					output5 = output5 +",";
					
				
				Log.v("","");
				
				/*-------------------------------  Rhymes Details  --------------------------------*/
				
				if(cursor6 != null && cursor6.getCount() > 0)
				{
					output6 = "";
					
					while(cursor6.moveToNext())
					{
						if(cursor7 != null){ cursor7.close(); }
						cursor7 = MDb.query("rhymes", 
								new String[] {"id","name","bundleid","lyrics","rhyme_icon_phone","rhyme_icon_tablet","rhyme_icon_week","video","rhyme_week","thumnail","duration","price","paid_rhyme","Purchased"},
								"id = ? ",
								new String[] {cursor6.getString(cursor6.getColumnIndex("rhyme_id"))},
								null,
								null,
								null);
						
						
						if(cursor7 != null && cursor7.getCount() > 0)
						{
							output7 = "";
							
							while(cursor7.moveToNext())
							{
								output7 = output7 +"{";
								// Four fields per rhyme; names and lyrics are not written here, so
								// nothing in this object passes through jsonText.
								output7 = output7 +"\"RhymeID\" : \""+cursor7.getInt(cursor7.getColumnIndex("id"))+"\" ,";
								output7 = output7 +"\"BundleID\" : \""+cursor7.getString(cursor7.getColumnIndex(String.valueOf("bundleid")))+"\" ,";
								output7 = output7 +"\"Video\" : \""+cursor7.getString(cursor7.getColumnIndex("video"))+"\" ,";
								output7 = output7 +"\"Purchased\" : \""+cursor7.getString(cursor7.getColumnIndex("Purchased"))+"\" ";
								
								output7 = output7 +"}";
								output7 = output7+",";
								
								output6 = output6 + output7;
							}
						}
						
					}
					
					if(output6 != null)
					{
						if(output6.lastIndexOf(',') > -1 && output6.lastIndexOf(',') == output6.length()-1)
						{
							output6 = output6.substring(0, output6.length()-1);
						}
					}
				}
				
				if(output5 != null)
				{
					if(output5.lastIndexOf(',') > -1 && output5.lastIndexOf(',') == output5.length()-1)
					{
						output5 = output5.substring(0, output5.length()-1);
					}
				}
				
				if(output5 == null || output5 == "")
				{
					output = output +"{\"Bundle\":{\"BundleDetails\":[],\"BundleRhymeList\"[] } }";
				}
				else
				{
					output = "{\"Bundle\":{"+"\"BundleDetails\":[";
					output = output+output5+"], "+"\"BundleRhymeList\":"+"[";
					output = output+output6 + " ] } }";
				}
			
			Log.v("//////////////////","**********************************");
			Log.e("12","output  ==   "+output);
			Log.v("//////////////////","**********************************");
		} 
		catch(Exception ex)
		{
			Log.e("Exception ==> ",ex.toString());
		}
		
		finally
		{
			if(cursor6 != null)
			{
				cursor6.close();
			}
			if(cursor7 != null){
				cursor7.close();
			}
		}
		return output;
	}

	
	/*
	 * Getting values - Rhymes Table Values
	 * @Parameter : RhymesBeanData
	 * @return type : ContentValues
	 *
	 */
	private ContentValues getContentValues(SinglesRhymesBean RhymeData) 
	{
		// Maps a rhymes bean to columns: id and data_type are put unconditionally, bundleid only
		// when it is zero or more, and every other field only when non-null. A field left out
		// becomes NULL on insert and keeps its old value on update.
		ContentValues db_rhymes_details = null;
		try 
		{
			db_rhymes_details = new ContentValues();
			db_rhymes_details.put("id", RhymeData.getId());
			
			if (RhymeData.getRhymes_CategoryId() != null) {
				db_rhymes_details.put("cat_id",RhymeData.getRhymes_CategoryId());
			}
			if (RhymeData.getRhymes_Name() != null) {
				db_rhymes_details.put("name", RhymeData.getRhymes_Name());
			}
			if (RhymeData.getRhymes_Lyrics() != null) {
				db_rhymes_details.put("lyrics",RhymeData.getRhymes_Lyrics());
			}
			if (RhymeData.getRhymes_Video() != null) {
				db_rhymes_details.put("video",RhymeData.getRhymes_Video());
			}
			if (RhymeData.getRhymes_Paid() != null) {
				db_rhymes_details.put("paid_rhyme", RhymeData.getRhymes_Paid());
			}
			if (RhymeData.getRhymes_Price() != null) {
				db_rhymes_details.put("price",RhymeData.getRhymes_Price());
			}
			if (RhymeData.getRhymes_Duration() != null) {
				db_rhymes_details.put("duration",RhymeData.getRhymes_Duration());
			}
			if (RhymeData.getRhymes_Week() != null) {
				db_rhymes_details.put("rhyme_week", RhymeData.getRhymes_Week());
			}
			if (RhymeData.getRhymes_Status() != null) {
				db_rhymes_details.put("status",RhymeData.getRhymes_Status());
			}
			if (RhymeData.getRhymes_Icon_Phone() != null) {
				db_rhymes_details.put("rhyme_icon_phone", RhymeData.getRhymes_Icon_Phone());
			}
			if (RhymeData.getRhymes_Icon_Tablet() != null) {
				db_rhymes_details.put("rhyme_icon_tablet",RhymeData.getRhymes_Icon_Tablet());
			}
			if (RhymeData.getRhymes_Icon_Week() != null) {
				db_rhymes_details.put("rhyme_icon_week",RhymeData.getRhymes_Icon_Week());
			}
			// A negative bundle id is left out. Example: -1 stores no bundleid on insert, whereas
			// 0 is stored and later matches the bundleid = 0 filter in getRhymesDetails_all_video.
			if (RhymeData.getRhymes_BundleID() >=0) {
				db_rhymes_details.put("bundleid", RhymeData.getRhymes_BundleID());
			}
			if (RhymeData.getRhymes_CreatedDate() != null) {
				db_rhymes_details.put("created_date", RhymeData.getRhymes_CreatedDate());
			}
			if (RhymeData.getRhymes_UpdatedDate() != null) {
				db_rhymes_details.put("updated_date", RhymeData.getRhymes_UpdatedDate());
			}
			if (RhymeData.getRhymes_Thumbnails() != null) {
				db_rhymes_details.put("thumnail", RhymeData.getRhymes_Thumbnails());
			}
			
			if(RhymeData.getRhymes_VideoData() != null)
			{
				db_rhymes_details.put("video_data", RhymeData.getRhymes_VideoData());
			}
			
			if(RhymeData.getBundleName() != null)
			{
				db_rhymes_details.put("BundleName", RhymeData.getBundleName());
			}
			
			if(RhymeData.getPurchase() != null)
			{
				db_rhymes_details.put("Purchased", RhymeData.getPurchase());
			}
			
			// data_type is put regardless of the other fields, so an update through this map
			// rewrites data_type as well.
			db_rhymes_details.put("data_type", RhymeData.getDataType());
			
		} 
		catch(Exception ex)
		{
			Log.e("Exception ==> ",ex.toString());
		}
		Log.v("12", "RHYMES UPDATE VALUES   ==   "+ db_rhymes_details);
		return db_rhymes_details;
	}
	

		/*
		 * Save / Update Purchased Rhymes Data
		 * @Parameter : RhymesBeanData
		 * @return type : ContentValues
		 *
		 */
		private ContentValues getContentValues_MyRhymes(SinglesRhymesBean RhymeData)
		{
			// Puts the same columns under the same conditions as
			// getContentValues(SinglesRhymesBean), and only the log message differs;
			// UpdateRhymeItem uses it for its insert path.
			ContentValues db_rhymes_details = null;
			
			try 
			{
				db_rhymes_details = new ContentValues();
				db_rhymes_details.put("id", RhymeData.getId());
				
				if (RhymeData.getRhymes_CategoryId() != null) {
				db_rhymes_details.put("cat_id",RhymeData.getRhymes_CategoryId());
				}
				
				if (RhymeData.getRhymes_Name() != null) {
					db_rhymes_details.put("name", RhymeData.getRhymes_Name());
				}
				if (RhymeData.getRhymes_Lyrics() != null) {
					db_rhymes_details.put("lyrics",RhymeData.getRhymes_Lyrics());
				}
				if (RhymeData.getRhymes_Video() != null) {
					db_rhymes_details.put("video",RhymeData.getRhymes_Video());
				}
				if (RhymeData.getRhymes_Paid() != null) {
					db_rhymes_details.put("paid_rhyme", RhymeData.getRhymes_Paid());
				}
				if (RhymeData.getRhymes_Price() != null) {
					db_rhymes_details.put("price",RhymeData.getRhymes_Price());
				}
				if (RhymeData.getRhymes_Duration() != null) {
					db_rhymes_details.put("duration",RhymeData.getRhymes_Duration());
				}
				if (RhymeData.getRhymes_Week() != null) {
					db_rhymes_details.put("rhyme_week", RhymeData.getRhymes_Week());
				}
				if (RhymeData.getRhymes_Status() != null) {
					db_rhymes_details.put("status",RhymeData.getRhymes_Status());
				}
				if (RhymeData.getRhymes_Icon_Phone() != null) {
					db_rhymes_details.put("rhyme_icon_phone", RhymeData.getRhymes_Icon_Phone());
				}
				if (RhymeData.getRhymes_Icon_Tablet() != null) {
					db_rhymes_details.put("rhyme_icon_tablet",RhymeData.getRhymes_Icon_Tablet());
				}
				if (RhymeData.getRhymes_Icon_Week() != null) {
					db_rhymes_details.put("rhyme_icon_week",RhymeData.getRhymes_Icon_Week());
				}
				if (RhymeData.getRhymes_BundleID() >=0) {
					db_rhymes_details.put("bundleid", RhymeData.getRhymes_BundleID());
				}
				if (RhymeData.getRhymes_CreatedDate() != null) {
					db_rhymes_details.put("created_date", RhymeData.getRhymes_CreatedDate());
				}
				if (RhymeData.getRhymes_UpdatedDate() != null) {
					db_rhymes_details.put("updated_date", RhymeData.getRhymes_UpdatedDate());
				}
				if (RhymeData.getRhymes_Thumbnails() != null) {
					db_rhymes_details.put("thumnail", RhymeData.getRhymes_Thumbnails());
				}
				
				if(RhymeData.getRhymes_VideoData() != null)
				{
					db_rhymes_details.put("video_data", RhymeData.getRhymes_VideoData());
				}
				
				if(RhymeData.getBundleName() != null)
				{
					db_rhymes_details.put("BundleName", RhymeData.getBundleName());
				}
				
				if(RhymeData.getPurchase() != null)
				{
					db_rhymes_details.put("Purchased", RhymeData.getPurchase());
				}
				
				db_rhymes_details.put("data_type", RhymeData.getDataType());
				
			} 
			catch(Exception ex)
			{
				Log.e("Exception ==> ",ex.toString());
			}
			Log.v("12", "user database values   ==   "+ db_rhymes_details);
			return db_rhymes_details;
		}
		//--------------------------------------------------------------------------------------------------------------------------------------------
		
	/*-----------------------------------------------------------  Bundle - Table Result -----------------------------------------------------------*/

	/*
	 * 2a.getRhymesSingleBundle
	 * 
	 */

		public String getRhymesSingleBundle(String which)
		{
			// Returns {"RhymeList":[...]} when which equals Singles and {"BundleList":[...]} when
			// it equals Bundles, ignoring case; any other value leaves the result null, as does a
			// null which or a failed query.
			Cursor cursor = null;
			Cursor cursor3 = null;
			Cursor cursor5 = null;
			String query = null;
			
			try 
			{
				
			// Both the rhymes and bundle cursors are opened whatever which says, though only one
			// of them is read.
			cursor = MDb.query("rhymes",
					new String[] {"id","name","bundleid","lyrics","rhyme_icon_phone","rhyme_icon_tablet","rhyme_icon_week","video","rhyme_week","thumnail","duration","price","paid_rhyme","Purchased"},
					null,
					null,
					null,
					null,
					null
					);

			
			// id is listed twice in this projection; getColumnIndex returns one of the two, and
			// both hold the same value.
			cursor3 = MDb.query("bundle",
					new String[] {"id","id","name","noofrhymes","bundle_icon_phone","bundle_icon_tablet","bundle_icon_week","price","bundle_week","purchased"},
					null,
					null,
					null,
					null,
					null );
			
			// The Singles objects carry fewer fields than getRhymesDetails: no lyrics, tablet or
			// week icon, week, thumbnail or bundle name.
			if(which.equalsIgnoreCase("Singles"))
			{
						if(cursor != null && cursor.getCount() > 0)
						{
							String output = "";
							while(cursor.moveToNext())
							{
								
								output = output +"{";
								output = output +"\"RhymeID\" : \""+cursor.getInt(cursor.getColumnIndex("id"))+"\" ,";
								output = output +"\"RhymeName\" : \""+jsonText(cursor.getString(cursor.getColumnIndex("name")))+"\" ,";
								output = output +"\"BundleID\" : \""+cursor.getString(cursor.getColumnIndex(String.valueOf("bundleid")))+"\" ,";
								output = output +"\"RhymePhoneIcon\" : \""+cursor.getString(cursor.getColumnIndex("rhyme_icon_phone"))+"\" ,";
								output = output +"\"Video\" : \""+cursor.getString(cursor.getColumnIndex("video"))+"\" ,";
								output = output +"\"Duration\" : \""+cursor.getString(cursor.getColumnIndex("duration"))+"\" ,";
								output = output +"\"Price\" : \""+cursor.getString(cursor.getColumnIndex("price"))+"\" ,";
								output = output +"\"PaidRhyme\" : \""+cursor.getString(cursor.getColumnIndex("paid_rhyme"))+"\" ,";
								output = output +"\"Purchased\" : \""+cursor.getString(cursor.getColumnIndex("Purchased"))+"\" ";
								output = output +"}";
								output = output +",";
								
							}
							
							if(output != null)
							{
								if(output.lastIndexOf(',') > -1 && output.lastIndexOf(',') == output.length()-1)
								{
									output = output.substring(0, output.length()-1);
								}
							}
							
							if(cursor != null && cursor.getCount()>0)
								{
									query = "{"+"\"RhymeList\":[";
									query = query+output+"] }";
								}
								else
								{
									query = "{"+ "\"RhymeList\":[]" + "}";
								}
						}
						else 
						{
							query = "{"+ "\"RhymeList\":[]" + "}";
						}
			}
			
			else if(which.equalsIgnoreCase("Bundles"))
			{
						// An empty bundle table gives {"BundleList":[]}.
						if(cursor3 != null && cursor3.getCount() > 0)
						{
							String output3 = "";
							
							while(cursor3.moveToNext())
							{
								output3 = output3 +"{";
								output3 = output3 +"\"BundleID\" : \""+cursor3.getString(cursor3.getColumnIndex("id"))+"\" ,";
								output3 = output3 +"\"BundleName\" : \""+jsonText(cursor3.getString(cursor3.getColumnIndex("name")))+"\" ,";
								output3 = output3 +"\"NoofRhymes\" : \""+cursor3.getString(cursor3.getColumnIndex("noofrhymes"))+"\" ,";
								output3 = output3 +"\"BundlePhoneIcon\" : \""+cursor3.getString(cursor3.getColumnIndex("bundle_icon_phone"))+"\" ,";
								output3 = output3 +"\"Price\" : \""+cursor3.getString(cursor3.getColumnIndex("price"))+"\" ,";
								output3 = output3 +"\"BundleWeek\" : \""+cursor3.getString(cursor3.getColumnIndex("bundle_week"))+"\" ,";
								output3 = output3 +"\"Purchased\" : \""+cursor3.getString(cursor3.getColumnIndex("purchased"))+"\" ,";
								
								/*-----------------------------   Inner Bundle_Rhymes id   --------------------------*/
								
								if(cursor5 != null){ cursor5.close(); }
								// Each bundle triggers its own bundle_rhymes query; the previous
								// cursor5 is closed first so at most one stays open, and the
								// finally block closes the last.
								cursor5 = MDb.query("bundle_rhymes",
										new String[] {"rhyme_id"},
										"bundle_id = ? ",
										new String[] {cursor3.getString(cursor3.getColumnIndex("id"))+""},
										null,
										null,
										null);
								
								if(cursor5 != null)
								{
									String output5 = "";
									while(cursor5.moveToNext())
									{
										output5 = output5 +"{";
										// Example: bundle 3 linked to rhymes 7 and 9 gets
										// "BundleInnerRhymes":[{"RhymeInnerID" : "7"
										// },{"RhymeInnerID" : "9" }] right after its Purchased
										// field, whose trailing comma this key follows.
										output5 = output5 +"\"RhymeInnerID\" : \""+cursor5.getString(cursor5.getColumnIndex("rhyme_id"))+"\" },";
									}
									
									if(output5 != null)
									{
										if(output5.lastIndexOf(',') > -1 && output5.lastIndexOf(',') == output5.length()-1)
										{
											output5 = output5.substring(0, output5.length()-1);
										}
									}
									
									if(cursor5 != null && cursor5.getCount()>0)
									{
										output3 = output3+"\"BundleInnerRhymes\":[";
										output3 = output3+output5+"] ";
									}
									else
									{
										//without inner bundle values 
										output3 = output3+"\"BundleInnerRhymes\":[]";
									}
								}
								
								output3 = output3 +"}";
								output3 = output3+",";
							}
							
							if(output3 != null)
							{
								if(output3.lastIndexOf(',') > -1 && output3.lastIndexOf(',') == output3.length()-1)
								{
									output3 = output3.substring(0, output3.length()-1);
								}
							}
							
							if(cursor3 != null && cursor3.getCount()>0)
							{
								query = "{"+"\"BundleList\":[";
								query = query+output3+"] }";
							}
							else
							{
								query = "{"+"\"BundleList\":[]" + "}";
							}
						}
						else
						{
							query = "{"+ "\"BundleList\":[]" + "}";
						}
			}
			
			
			} 
			catch(Exception ex)
			{
				Log.e("Exception ==> ",ex.toString());
			}
			
			finally
			{
				if(cursor != null)
				{
					cursor.close();
				}
				if(cursor3 != null){
					cursor3.close();
				}
				if(cursor5 != null){
					cursor5.close();
				}
			}
			// query holds the JSON text built above, not SQL.
			return query;
		}
		
		
		/*-----------------------------------------------------------  Rhymes and Bundles for My Rhymes -----------------------------------------------------------*/

		
	/*
	 * 2a.getRhymesSingleBundle_MyRhymes
	 * 
	 */

		public String getRhymesSingleBundle_MyRhymes(String which)
		{
			// Same as getRhymesSingleBundle, reading all rhymes and bundles without filtering on
			// Purchased; the one difference is that bundle objects here leave out BundleWeek.
			Cursor cursor = null;
			Cursor cursor3 = null;
			Cursor cursor5 = null;
			String query = null;
			
			try 
			{
				
			cursor = MDb.query("rhymes",
					new String[] {"id","name","bundleid","lyrics","rhyme_icon_phone","rhyme_icon_tablet","rhyme_icon_week","video","rhyme_week","thumnail","duration","price","paid_rhyme","Purchased"},
					null,
					null,
					null,
					null,
					null
					);

			
			cursor3 = MDb.query("bundle",
					new String[] {"id","id","name","noofrhymes","bundle_icon_phone","bundle_icon_tablet","bundle_icon_week","price","bundle_week","purchased"},
					null,
					null,
					null,
					null,
					null );
			
			if(which.equalsIgnoreCase("Singles"))
			{
						if(cursor != null && cursor.getCount() > 0)
						{
							String output = "";
							while(cursor.moveToNext())
							{
								
								output = output +"{";
								output = output +"\"RhymeID\" : \""+cursor.getInt(cursor.getColumnIndex("id"))+"\" ,";
								output = output +"\"RhymeName\" : \""+jsonText(cursor.getString(cursor.getColumnIndex("name")))+"\" ,";
								output = output +"\"BundleID\" : \""+cursor.getString(cursor.getColumnIndex(String.valueOf("bundleid")))+"\" ,";
								output = output +"\"RhymePhoneIcon\" : \""+cursor.getString(cursor.getColumnIndex("rhyme_icon_phone"))+"\" ,";
								output = output +"\"Video\" : \""+cursor.getString(cursor.getColumnIndex("video"))+"\" ,";
								output = output +"\"Duration\" : \""+cursor.getString(cursor.getColumnIndex("duration"))+"\" ,";
								output = output +"\"Price\" : \""+cursor.getString(cursor.getColumnIndex("price"))+"\" ,";
								output = output +"\"PaidRhyme\" : \""+cursor.getString(cursor.getColumnIndex("paid_rhyme"))+"\" ,";
								output = output +"\"Purchased\" : \""+cursor.getString(cursor.getColumnIndex("Purchased"))+"\" ";
								output = output +"}";
								output = output +",";
								
							}
							
							if(output != null)
							{
								if(output.lastIndexOf(',') > -1 && output.lastIndexOf(',') == output.length()-1)
								{
									output = output.substring(0, output.length()-1);
								}
							}
							
							if(cursor != null && cursor.getCount()>0)
								{
									query = "{"+"\"RhymeList\":[";
									query = query+output+"] }";
								}
								else
								{
									query = "{"+ "\"RhymeList\":[]" + "}";
								}
						}
						else 
						{
							query = "{"+ "\"RhymeList\":[]" + "}";
						}
			}
			
			else if(which.equalsIgnoreCase("Bundles"))
			{
						if(cursor3 != null && cursor3.getCount() > 0)
						{
							String output3 = "";
							
							while(cursor3.moveToNext())
							{
								output3 = output3 +"{";
								output3 = output3 +"\"BundleID\" : \""+cursor3.getString(cursor3.getColumnIndex("id"))+"\" ,";
								output3 = output3 +"\"BundleName\" : \""+jsonText(cursor3.getString(cursor3.getColumnIndex("name")))+"\" ,";
								output3 = output3 +"\"NoofRhymes\" : \""+cursor3.getString(cursor3.getColumnIndex("noofrhymes"))+"\" ,";
								output3 = output3 +"\"BundlePhoneIcon\" : \""+cursor3.getString(cursor3.getColumnIndex("bundle_icon_phone"))+"\" ,";
								output3 = output3 +"\"Price\" : \""+cursor3.getString(cursor3.getColumnIndex("price"))+"\" ,";
								// Purchased is followed directly by BundleInnerRhymes because
								// BundleWeek is not written in this variant.
								output3 = output3 +"\"Purchased\" : \""+cursor3.getString(cursor3.getColumnIndex("purchased"))+"\" ,";
								
								/*-----------------------------   Inner Bundle_Rhymes id   --------------------------*/
								
								if(cursor5 != null){ cursor5.close(); }
								cursor5 = MDb.query("bundle_rhymes",
										new String[] {"rhyme_id"},
										"bundle_id = ? ",
										new String[] {cursor3.getString(cursor3.getColumnIndex("id"))+""},
										null,
										null,
										null);
								
								if(cursor5 != null)
								{
									String output5 = "";
									while(cursor5.moveToNext())
									{
										output5 = output5 +"{";
										output5 = output5 +"\"RhymeInnerID\" : \""+cursor5.getString(cursor5.getColumnIndex("rhyme_id"))+"\" },";
									}
									
									if(output5 != null)
									{
										if(output5.lastIndexOf(',') > -1 && output5.lastIndexOf(',') == output5.length()-1)
										{
											output5 = output5.substring(0, output5.length()-1);
										}
									}
									
									if(cursor5 != null && cursor5.getCount()>0)
									{
										output3 = output3+"\"BundleInnerRhymes\":[";
										output3 = output3+output5+"] ";
									}
									else
									{
										//without inner bundle values 
										output3 = output3+"\"BundleInnerRhymes\":[]";
									}
								}
								
								output3 = output3 +"}";
								output3 = output3+",";
							}
							
							if(output3 != null)
							{
								if(output3.lastIndexOf(',') > -1 && output3.lastIndexOf(',') == output3.length()-1)
								{
									output3 = output3.substring(0, output3.length()-1);
								}
							}
							
							if(cursor3 != null && cursor3.getCount()>0)
							{
								query = "{"+"\"BundleList\":[";
								query = query+output3+"] }";
							}
							else
							{
								query = "{"+"\"BundleList\":[]" + "}";
							}
						}
						else
						{
							query = "{"+ "\"BundleList\":[]" + "}";
						}
			}
			
			
			} 
			catch(Exception ex)
			{
				Log.e("Exception ==> ",ex.toString());
			}
			
			finally
			{
				if(cursor != null)
				{
					cursor.close();
				}
				if(cursor3 != null){
					cursor3.close();
				}
				if(cursor5 != null){
					cursor5.close();
				}
			}
			return query;
		}
	
	
	// ==============================================================================================================
	 
		public String getAllUserRecords(String userID) 
		{
			// Builds one JSON object holding BannerList, RhymeList and BundleList by joining three
			// fragments: the banner part opens the object and the bundle part closes it, so the
			// order of joining below matters.
			String output = null;
			Cursor cursor = null;
			Cursor cursor2 = null;
			Cursor cursor3 = null;
			
			Cursor cursor5 = null;
			
			String output2 = null;
			String output3 = null;
			String output4 = null;
			try 
			{
				
				
				// All three tables are read in full with no filter; banner and bundle use a null
				// projection, so every column is available to getColumnIndex.
				cursor2 = MDb.query("banner",
						null,
						null,
						null,
						null,
						null,
						null);
				
				cursor = MDb.query("rhymes", 
						new String[] {"id","name","bundleid","lyrics","rhyme_icon_phone","rhyme_icon_tablet","rhyme_icon_week","video","rhyme_week","thumnail","duration","price","paid_rhyme","Purchased"},
						null,
						null,
						null,
						null,
						null);
				
				
				cursor3 = MDb.query("bundle", 
						null,
						null,
						null,
						null,
						null,
						null);
				
				Log.v("123","cursor.getCount()  = >  "+cursor.getCount());
				Log.v("123","cursor2.getCount()  = >  "+cursor2.getCount());
				Log.v("123","cursor3.getCount()  = >  "+cursor3.getCount());
				
				
				if(cursor != null && cursor.getCount() > 0)
				{
					// Rhyme objects here carry RhymeWeek but not Video, unlike the Singles list of
					// getRhymesSingleBundle.
					String rhymeItems = "";
					while(cursor.moveToNext())
					{
						rhymeItems = rhymeItems +"{";
						rhymeItems = rhymeItems +"\"RhymeID\" : \""+cursor.getInt(cursor.getColumnIndex("id"))+"\" ,";
						rhymeItems = rhymeItems +"\"RhymeName\" : \""+jsonText(cursor.getString(cursor.getColumnIndex("name")))+"\" ,";
						rhymeItems = rhymeItems +"\"BundleID\" : \""+cursor.getString(cursor.getColumnIndex(String.valueOf("bundleid")))+"\" ,";
						rhymeItems = rhymeItems +"\"RhymePhoneIcon\" : \""+cursor.getString(cursor.getColumnIndex("rhyme_icon_phone"))+"\" ,";
						rhymeItems = rhymeItems +"\"RhymeWeek\" : \""+cursor.getString(cursor.getColumnIndex("rhyme_week"))+"\" ,";
						rhymeItems = rhymeItems +"\"Duration\" : \""+cursor.getString(cursor.getColumnIndex("duration"))+"\" ,";
						rhymeItems = rhymeItems +"\"Price\" : \""+cursor.getString(cursor.getColumnIndex("price"))+"\" ,";
						rhymeItems = rhymeItems +"\"PaidRhyme\" : \""+cursor.getString(cursor.getColumnIndex("paid_rhyme"))+"\" ,";
						rhymeItems = rhymeItems +"\"Purchased\" : \""+cursor.getString(cursor.getColumnIndex("Purchased"))+"\" ";
						rhymeItems = rhymeItems +"}";
						rhymeItems = rhymeItems +",";
						
					}
					
					if(rhymeItems != null)
					{
						if(rhymeItems.lastIndexOf(',') > -1 && rhymeItems.lastIndexOf(',') == rhymeItems.length()-1)
						{
							rhymeItems = rhymeItems.substring(0, rhymeItems.length()-1);
						}
					}
				
						
						
						if(cursor != null && cursor.getCount()>0)
						{
							// This fragment has no braces of its own and ends with a comma, since
							// it sits between the banner and bundle fragments.
							output = "\"RhymeList\":[";
							output = output+rhymeItems+"] ,";
						}
						else
						{
							output = "\"RhymeList\":[],";
						}
						
				}
				else 
				{
					output = "\"RhymeList\":[],";
				}
				
				if(cursor2 != null && cursor2.getCount() > 0)
				{
					String bannerItems = "";
					while(cursor2.moveToNext())
					{
						
						bannerItems = bannerItems +"{";
						// Banner objects carry just BannerID and Image; title, order and status
						// stay in the table.
						bannerItems = bannerItems +"\"BannerID\" : \""+cursor2.getString(cursor2.getColumnIndex("id"))+"\" ,";
						bannerItems = bannerItems +"\"Image\" : \""+cursor2.getString(cursor2.getColumnIndex("images"))+"\" ";
						bannerItems = bannerItems +"}";
						bannerItems = bannerItems +",";
						
					}
					
					if(bannerItems != null)
					{
						if(bannerItems.lastIndexOf(',') > -1 && bannerItems.lastIndexOf(',') == bannerItems.length()-1)
						{
							bannerItems = bannerItems.substring(0, bannerItems.length()-1);
						}
					}
					
					if(cursor2 != null && cursor2.getCount()>0)
					{
						// The banner fragment starts with the opening brace of the whole result
						// and ends with a comma, ready for RhymeList.
						output2 = "{"+"\"BannerList\":[";
						output2 = output2+bannerItems+"] ,";
					}
				}
				else 
				{
					output2 = "{"+ "\"BannerList\":[] , ";
				}
				
				
				
						// Bundle objects add BundleWeekIcon and a BundleInnerRhymes array, built
						// per bundle with the same nested bundle_rhymes lookup as
						// getRhymesSingleBundle.
						if(cursor3 != null && cursor3.getCount() > 0)
						{
							String bundleItems = "";
							
							while(cursor3.moveToNext())
							{
								bundleItems = bundleItems +"{";
								bundleItems = bundleItems +"\"BundleID\" : \""+cursor3.getString(cursor3.getColumnIndex("id"))+"\" ,";
								bundleItems = bundleItems +"\"BundleName\" : \""+jsonText(cursor3.getString(cursor3.getColumnIndex("name")))+"\" ,";
								bundleItems = bundleItems +"\"NoofRhymes\" : \""+cursor3.getString(cursor3.getColumnIndex("noofrhymes"))+"\" ,";
								bundleItems = bundleItems +"\"BundlePhoneIcon\" : \""+cursor3.getString(cursor3.getColumnIndex("bundle_icon_phone"))+"\" ,";
								bundleItems = bundleItems +"\"BundleWeekIcon\" : \""+cursor3.getString(cursor3.getColumnIndex("bundle_icon_week"))+"\" ,";
								bundleItems = bundleItems +"\"Price\" : \""+cursor3.getString(cursor3.getColumnIndex("price"))+"\" ,";
								bundleItems = bundleItems +"\"BundleWeek\" : \""+cursor3.getString(cursor3.getColumnIndex("bundle_week"))+"\" ,";
								
								/*-----------------------------   Inner Bundle_Rhymes id   --------------------------*/
								
								if(cursor5 != null){ cursor5.close(); }
								// This link query uses a null projection, but only rhyme_id is
								// read from it.
								cursor5 = MDb.query("bundle_rhymes",
										null,
										"bundle_id = ? ",
										new String[] {cursor3.getString(cursor3.getColumnIndex("id"))+""},
										null,
										null,
										null);
								
								if(cursor5 != null)
								{
									String output5 = "";
									while(cursor5.moveToNext())
									{
										output5 = output5 +"{";
										output5 = output5 +"\"RhymeInnerID\" : \""+cursor5.getString(cursor5.getColumnIndex("rhyme_id"))+"\" },";
									}
									
									if(output5 != null)
									{
										if(output5.lastIndexOf(',') > -1 && output5.lastIndexOf(',') == output5.length()-1)
										{
											output5 = output5.substring(0, output5.length()-1);
										}
									}
									
									if(cursor5 != null && cursor5.getCount()>0)
									{
										bundleItems = bundleItems+"\"BundleInnerRhymes\":[";
										bundleItems = bundleItems+output5+"] ";
									}
									else
									{
										//without inner bundle values 
										bundleItems = bundleItems+"\"BundleInnerRhymes\":[]";
									}
								}
								
								bundleItems = bundleItems +"}";
								bundleItems = bundleItems+",";
							}
							
							if(bundleItems != null)
							{
								if(bundleItems.lastIndexOf(',') > -1 && bundleItems.lastIndexOf(',') == bundleItems.length()-1)
								{
									bundleItems = bundleItems.substring(0, bundleItems.length()-1);
								}
							}
							
							if(cursor3 != null && cursor3.getCount()>0)
							{
								// The bundle fragment carries the closing brace of the whole
								// result.
								output3 = "\"BundleList\":[";
								output3 = output3+bundleItems+"] }";
							}
						}
						else
						{
							output3 = "\"BundleList\":[] }";
						}
				
				/*-----------------------------   Combine banner, rhyme and bundle parts   --------------------------*/
					
				if(output2 != null && output2 != "")
				{
					// With all three tables empty the fragments join to {"BannerList":[] ,
					// "RhymeList":[],"BundleList":[] }, which parses as JSON.
					output4 = output2;
				}
				
				if(output != null && output != "")
				{
					output4 = output4+output;
				}
				
				if(output3 != null && output3 != "")
				{
					output4 = output4+output3;
				}
				
			}
			catch(Exception ex)
			{
				Log.e("Exception ==> ",ex.toString());
			}
			
			finally
			{
				try 
				{
					if(cursor != null){
						cursor.close();
					}
					
					if(cursor2 != null){
						cursor2.close();
					}
					
					if(cursor3 != null){
						cursor3.close();
					}
					
					if(cursor5 != null)
					{
						cursor5.close();
					}
				} 
				catch (Exception ex) 
				{
					Log.e("Exception ==> ",ex.toString());
				}
				
			}
			// The combined text is logged in full before it is returned.
			Log.v("123", "return response offline   -->>>  "+output4);
			return output4;
		}
}
