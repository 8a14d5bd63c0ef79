/*
 * Keeps the app's SQLite store of two tables: cards (text entries with optional image and document
 * strings, grouped by a main id) and contacts (name, phone and other info, grouped by a category
 * string). The SQLiteOpenHelper base creates the schema through onCreate on first open, and calls
 * onUpgrade when DATABASE_VERSION rises. Each public read or write opens the database with
 * getWritableDatabase and closes the helper in finally, so no connection is kept between calls.
 * Failures are caught as Throwable and reported to the IDbErrorListener. The read methods also
 * return false, and they fill a caller-supplied list of column-name-to-string maps.
 */
package com.obdelio.aboutmemobile;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

public class HelperDb extends SQLiteOpenHelper {
	public static final String DB_NAME = "AboutMe";
	public static final String DB_FOLDER = "AboutMe";
	/**
	 * Raising this makes the base class call onUpgrade with the old number; each schema change
	 * needs a branch there and the same columns in onCreate, so new and upgraded installs match.
	 */
	private static final int DATABASE_VERSION = 2;
	public static final String MODULE_NAME = "module_name";

	public static final String CARDS_TABLE = "cards";
	public static final String CARDS_ID = "card_id";
	public static final String CARDS_MAIN_ID = "cards_main_id";
	public static final String CARDS_TEXT = "cards_text";
	public static final String CARDS_DATETIME = "cards_datetime";
	public static final String CARDS_IMAGE = "cards_image";
	public static final String CARDS_DOCUMENT = "cards_document";
	
	public static final String CONTACTS_TABLE = "contacts";
	public static final String CONTACT_ID = "contact_id";
	/**
	 * This string is the real column name, and onCreate hard-codes the same text, so changing it
	 * here alone would no longer match the existing table.
	 */
	public static final String CONTACT_CATEGORY = "cateory";
	public static final String CONTACT_NAME = "name";
	public static final String CONTACT_PHONE = "phonenumber";
	public static final String CONTACT_OTHER_INFO = "otherinfo";

	public static final String MAIN_TEXT = "main_text";
	
	public static final String CATEGORY_PERSONAL= "personal";
	public static final String CATEGORY_HEALTHPROFESSIONALS = "Healthprofessionals";
	
	public static final String HEALTH_PROFESSIONAL = "Health Professionals";
	public static final String OTHER_CONTACTS = "Other Contacts";
	private IDbErrorListener mSender;
	/**
	 * Static and overwritten by each new helper; the Toasts in addContactRecord use whichever
	 * context was set last.
	 */
	public static Context mContext;

	public HelperDb(Context context, IDbErrorListener sender) {
		// A bare name keeps the database in the app's own private folder
		super(context, DB_NAME, null, DATABASE_VERSION);
		mContext = context;
		mSender = sender;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			db.beginTransaction();
			String cardTableQuery = "create table "
					+ CARDS_TABLE
					+ " (card_id integer primary key autoincrement, cards_main_id integer, cards_text text, cards_datetime integer, cards_image"
					+ " text, cards_document text);";
			db.execSQL(cardTableQuery);
			String contactsTableQuery = "create table "
					+ CONTACTS_TABLE
					+ " (contact_id integer primary key autoincrement, name text, phonenumber text, cateory text, cards_datetime integer, otherinfo text);";
			db.execSQL(contactsTableQuery);
			db.setTransactionSuccessful();
			db.endTransaction();
		} catch (Throwable e) {
			mSender.onDBErrorEvent();
			close();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only databases older than version 2 lack the image and document columns; they are added
		// as nullable text, so existing rows read back null for both.
		if (oldVersion < 2) {
			try {
				db.beginTransaction();
				String sql = "alter table " + CARDS_TABLE + " add cards_image text ";
				db.execSQL(sql);
				sql = "alter table " + CARDS_TABLE + " add cards_document text ";
				db.execSQL(sql);
				db.setTransactionSuccessful();
				db.endTransaction();
			} catch (Throwable e) {
				mSender.onDBErrorEvent();
				close();
			}
		}
	}
	
	/**
	 * contact_id and the datetime are not set, so SQLite assigns the next autoincrement id and
	 * leaves the datetime null.
	 */
	public void NotUsedaddContactsRecord(String sName, String sCategory,String sPhone, String sOther){
		ContentValues values = new ContentValues();
		try {
			SQLiteDatabase db = getWritableDatabase();
			db.beginTransaction();
			values.put(CONTACT_CATEGORY, sCategory);
			values.put(CONTACT_NAME, sName);
			values.put(CONTACT_PHONE, sPhone);
			values.put(CONTACT_OTHER_INFO, sOther);
			db.insert(CONTACTS_TABLE, null, values);
			db.setTransactionSuccessful();
			db.endTransaction();
		} catch (Throwable e) {
			if (mSender != null) {
				mSender.onDBErrorEvent();
			}
		} finally {
			close();
		}
	}
	
	
	
	
	/**
	 * card_id is left to autoincrement, and datetime is stored as the raw long that readCards
	 * later formats; a null image or document is stored as SQL NULL.
	 */
	public void addCardsRecord(long main_id, String text, long datetime, String image, String document) {
		ContentValues values = new ContentValues();
		try {
			SQLiteDatabase db = getWritableDatabase();
			db.beginTransaction();
			values.put(CARDS_MAIN_ID, main_id);
			values.put(CARDS_TEXT, text);
			values.put(CARDS_DATETIME, datetime);
			values.put(CARDS_IMAGE, image);
			values.put(CARDS_DOCUMENT, document);
			db.insert(CARDS_TABLE, null, values);
			db.setTransactionSuccessful();
			db.endTransaction();
		} catch (Throwable e) {
			if (mSender != null) {
				mSender.onDBErrorEvent();
			}
		} finally {
			close();
		}
	}
	
	
	/**
	 * Unlike the card insert, the caller supplies contact_id, so an id already in the table breaks
	 * the primary key; SQLiteDatabase.insert then returns -1 rather than throwing, and the
	 * listener is not called.
	 */
	public void addContactRecord(long main_id, String category, String text, String text2,String other, long datetime) {
		ContentValues values = new ContentValues();
		try {
			SQLiteDatabase db = getWritableDatabase();
			db.beginTransaction();
			values.put(CONTACT_ID, main_id);
			values.put(CONTACT_NAME, text);
			values.put(CONTACT_PHONE, text2);
			values.put(CONTACT_CATEGORY, category);
			values.put(CARDS_DATETIME, datetime);
			values.put(CONTACT_OTHER_INFO, other);

					
			Toast.makeText(mContext, "Adding Record Contact_ID: " + main_id + "-- " + " sCategory: " +  category, Toast.LENGTH_LONG).show();

			db.insert(CONTACTS_TABLE, null, values);
			db.setTransactionSuccessful();
			db.endTransaction();
		} catch (Throwable e) {
			Toast.makeText(mContext, "HelperDB Error:" + e.getMessage().toUpperCase(), Toast.LENGTH_LONG).show();
			if (mSender != null) {
				mSender.onDBErrorEvent();
			}
		} finally {
			close();
		}
	}

	/**
	 * The id is appended to the WHERE text, e.g. 12 gives card_id=12; an id with no row updates
	 * nothing and raises no error. The main id and datetime keep their stored values.
	 */
	public void updateCardRecord(long id, String text, String image, String document) {
		ContentValues values = new ContentValues();
		try {
			SQLiteDatabase db = getWritableDatabase();
			db.beginTransaction();
			values.put(CARDS_TEXT, text);
			values.put(CARDS_IMAGE, image);
			values.put(CARDS_DOCUMENT, document);
			db.update(CARDS_TABLE, values, CARDS_ID + "=" + id, null);
			db.setTransactionSuccessful();
			db.endTransaction();
		} catch (Throwable e) {
			if (mSender != null) {
				mSender.onDBErrorEvent();
			}
		} finally {
			close();
		}
	}
	
	/**
	 * The category is not touched, so the contact stays in the same readContactsCards result.
	 */
	public void updateContactRecord(long id, String text,String phone, String other, long datetime) {
		ContentValues values = new ContentValues();
		try {
			SQLiteDatabase db = getWritableDatabase();
			db.beginTransaction();
			values.put(CONTACT_NAME, text);
			values.put(CONTACT_PHONE, phone);
			values.put(CONTACT_OTHER_INFO, other);
			values.put(CARDS_DATETIME, datetime);
			db.update(CONTACTS_TABLE, values, CONTACT_ID + "=" + id, null);
			db.setTransactionSuccessful();
			db.endTransaction();
		} catch (Throwable e) {
			if (mSender != null) {
				mSender.onDBErrorEvent();
			}
		} finally {
			close();
		}
	}
	
	public void deleteCardRecord(long id) {
		try {
			SQLiteDatabase db = getWritableDatabase();
			db.beginTransaction();
			db.delete(CARDS_TABLE, CARDS_ID + "=" + id, null);
			db.setTransactionSuccessful();
			db.endTransaction();
		} catch (Throwable e) {
			if (mSender != null) {
				mSender.onDBErrorEvent();
			}
		} finally {
			close();
		}
	}
	
	public void deleteContactRecord(long id) {
		try {
			SQLiteDatabase db = getWritableDatabase();
			db.beginTransaction();
			db.delete(CONTACTS_TABLE, CONTACT_ID + "=" + id, null);
			db.setTransactionSuccessful();
			db.endTransaction();
		} catch (Throwable e) {
			if (mSender != null) {
				mSender.onDBErrorEvent();
			}
		} finally {
			close();
		}
	}

	/**
	 * Replaces the list's contents with the cards whose main id equals id, highest card_id first.
	 * A null list returns false without opening the database, and an empty result returns true
	 * with an empty list. On failure it returns false, and the list may hold the rows read before
	 * the error.
	 */
	public boolean readCards(int id, ArrayList<Map<String, String>> cards) {
		if (cards == null) {
			return false;
		}
		cards.clear();
		Cursor c;
		Map<String, String> map;
		try {
			SQLiteDatabase db = getWritableDatabase();
			c = db.query(CARDS_TABLE, null, CARDS_MAIN_ID + " = ?", new String[] { String.valueOf(id) }, null, null, CARDS_ID + " DESC");
			if (c.moveToFirst()) {
				do {
					map = new HashMap<String, String>();
					map.put(CARDS_ID, String.valueOf(c.getLong(c.getColumnIndex(CARDS_ID))));
					map.put(CARDS_TEXT, c.getString(c.getColumnIndex(CARDS_TEXT)));
					// The map holds the formatted date, never the stored long.
					map.put(CARDS_DATETIME, convertDatetimeToReadable(c.getLong(c.getColumnIndex(CARDS_DATETIME))));
					map.put(CARDS_IMAGE, c.getString(c.getColumnIndex(CARDS_IMAGE)));
					map.put(CARDS_DOCUMENT, c.getString(c.getColumnIndex(CARDS_DOCUMENT)));
					cards.add(map);
				} while (c.moveToNext());
			}
			c.close();
		} catch (Throwable e) {
			if (mSender != null) {
				mSender.onDBErrorEvent();
			}
			return false;
		} finally {
			close();
		}
		return true;
	}

	/**
	 * id is matched against the category column, so passing a category string returns every
	 * contact in it, highest contact_id first. The datetime is not copied into the maps; null-list
	 * and failure cases behave as in readCards.
	 */
	public boolean readContactsCards(String id, ArrayList<Map<String, String>> cards) {
		if (cards == null) {
			return false;
		}
		cards.clear();
		Cursor c;
		Map<String, String> map;
		try {
			SQLiteDatabase db = getWritableDatabase();
			c = db.query(CONTACTS_TABLE, null, CONTACT_CATEGORY + " = ?", new String[] { String.valueOf(id) }, null, null, CONTACT_ID + " DESC");
			if (c.moveToFirst()) {
				do {
					map = new HashMap<String, String>();
					map.put(CONTACT_ID, String.valueOf(c.getLong(c.getColumnIndex(CONTACT_ID))));
					map.put(CONTACT_NAME, c.getString(c.getColumnIndex(CONTACT_NAME)));
					map.put(CONTACT_PHONE, c.getString(c.getColumnIndex(CONTACT_PHONE)));
					map.put(CONTACT_OTHER_INFO, c.getString(c.getColumnIndex(CONTACT_OTHER_INFO)));
					map.put(CONTACT_CATEGORY, c.getString(c.getColumnIndex(CONTACT_CATEGORY)));
					cards.add(map);
				} while (c.moveToNext());
			}
			c.close();
		} catch (Throwable e) {
			if (mSender != null) {
				mSender.onDBErrorEvent();
			}
			return false;
		} finally {
			close();
		}
		return true;
	}

	/**
	 * Uses the device's default time zone; Calendar.MONTH counts from zero, so month 0 prints as
	 * 01, with each field zero-padded and the year four digits wide.
	 */
	private String convertDatetimeToReadable(long datetime) {
		Calendar calendar = new GregorianCalendar();
		calendar.setTimeInMillis(datetime);
		return String.format("%02d/%02d/%04d", calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.YEAR));
	}

	/**
	 * Called from each catch block; the CRUD and read methods skip it when it is null.
	 */
	public interface IDbErrorListener {
		public void onDBErrorEvent();
	}
}
