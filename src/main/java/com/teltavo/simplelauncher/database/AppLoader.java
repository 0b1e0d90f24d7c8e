/*
 * Wraps an SQLite database with two tables: numbered launcher tiles, each holding a display name
 * and a package string, and a list of hidden package names. Callers must call open() before any
 * query or update, because it creates the helper and the writable handle the other methods use,
 * and call close() when done. The nested helper creates both tables with six default tiles on
 * first use. When the stored version is older than DATABASE_VERSION, it drops and recreates both
 * tables.
 */
package com.teltavo.simplelauncher.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AppLoader {
	private static final String TABLE_TILE_INFO = "TAB_TILE_INFO";
	private static final String TILE_NO = "TILE_NO";
	private static final String APP_NAME = "APP_NAME";
	private static final String PACKAGE_NAME = "PACKAGE_NAME";

	private static final String TABLE_HIDDEN_APPS = "TAB_HIDDEN_APPS";

	private static final String COL_HIDDEN_APPS_PACKG = "COL_HIDDEN_APPS_PACKG";

	/**
	 * dbHelper and database stay null until open() runs; calling any other method before then
	 * throws NullPointerException.
	 */
	private final Context context;
	private DatabaseHelper dbHelper;
	private SQLiteDatabase database;

	public AppLoader(Context ctx) {
		this.context = ctx;
	}

	public void close() {
		dbHelper.close();
	}

	public List<AppEntry> getTiles() {
		List<AppEntry> appList = null;
		String COLS[] = { TILE_NO, APP_NAME, PACKAGE_NAME };

		// This is a distinct query ordered by TILE_NO ascending, so rows identical in all three
		// columns appear once.
		Cursor cursor = database.query(true, TABLE_TILE_INFO, COLS, null, null,
				null, null, TILE_NO + " ASC", null);

		// No rows gives null rather than an empty list, unlike getHiddenApps, so callers must
		// check for null.
		if (cursor.getCount() == 0) {
			cursor.close();
			return null;
		}

		AppEntry temp = null;
		appList = new ArrayList<AppEntry>();
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			temp = new AppEntry();
			temp.setTileNo(cursor.getInt(0));
			temp.setAppName(cursor.getString(1));
			temp.setPackageName(cursor.getString(2));
			appList.add(temp);
			cursor.moveToNext();
		}
		cursor.close();
		return appList;
	}

	public ArrayList<String> getHiddenApps() {
		ArrayList<String> arrHiddenapps = null;

		String hiddenCols[] = { COL_HIDDEN_APPS_PACKG };

		// The query is distinct, so a package stored several times appears once.
		Cursor cHiddenApps = database.query(true, TABLE_HIDDEN_APPS,
				hiddenCols, null, null, null, null, null, null);

		if (cHiddenApps.getCount() == 0) {
			cHiddenApps.close();
			return new ArrayList<String>();
		}

		arrHiddenapps = new ArrayList<String>();
		cHiddenApps.moveToFirst();

		while (!cHiddenApps.isAfterLast()) {
			arrHiddenapps.add(cHiddenApps.getString(0));
			cHiddenApps.moveToNext();
		}
		cHiddenApps.close();

		return arrHiddenapps;
	}

	public AppLoader open() throws SQLException {
		// getWritableDatabase creates or upgrades the file on its first call, through
		// DatabaseHelper's onCreate or onUpgrade. Returning this allows new AppLoader(ctx).open().
		dbHelper = new DatabaseHelper(context);
		database = dbHelper.getWritableDatabase();
		return this;
	}

	public void updateTile(int tileNo, String appName, String appPackageName) {
		ContentValues values = new ContentValues();
		values.put(APP_NAME, appName);
		values.put(PACKAGE_NAME, appPackageName);
		// tileNo is an int, so concatenating it puts only digits into the where clause. If no row
		// has that number, nothing changes and no row is added.
		database.update(TABLE_TILE_INFO, values, TILE_NO + "=" + tileNo, null);
	}

	public boolean insertHiddenApp(String appPackageName) {
		ContentValues values = new ContentValues();
		values.put(COL_HIDDEN_APPS_PACKG, appPackageName);
		// There is no duplicate check: inserting the same package twice stores two rows with
		// separate sequence numbers.
		database.insert(TABLE_HIDDEN_APPS, null, values);
		Log.e("value inserted", "insert");
		return true;
	}

	public boolean deleteHiddenApp(String appPackageName) {
		Cursor cursor;
		String COLS[] = { COL_HIDDEN_APPS_PACKG };
		String matchedPackage = null;

		cursor = database.query(true, TABLE_HIDDEN_APPS, COLS,
				COL_HIDDEN_APPS_PACKG + "=?", new String[] { appPackageName },
				null, null, null, null);

		// The lookup only tells whether any row matches. On an empty cursor, moveToFirst leaves it
		// after the last row, so the loop is skipped and matchedPackage stays null.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			matchedPackage = cursor.getString(0);
			cursor.moveToNext();
		}
		cursor.close();

		if (matchedPackage != null) {
			// This deletes every row with that package, so all duplicates from insertHiddenApp are
			// removed at once.
			database.execSQL("delete from " + TABLE_HIDDEN_APPS + " where "
					+ COL_HIDDEN_APPS_PACKG + " =?", new Object[] { appPackageName });
			Log.e("value deleted", "deleted");
			return true;
		} else
			return false;

	}

	private static class DatabaseHelper extends SQLiteOpenHelper {

		private static final String DATABASE_NAME = "com_teltavo_simplelauncher.db";
		/**
		 * Raising this number makes existing installs run onUpgrade, which discards hidden apps
		 * and tile changes.
		 */
		private static final int DATABASE_VERSION = 2;

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		/**
		 * Tiles 1 and 3 hold several alternatives separated by "|", each an activity class and a
		 * package joined by "##"; the other tiles hold a single package name.
		 */
		private void insertDefaultTiles(SQLiteDatabase database) {
			database.execSQL("insert into TAB_TILE_INFO(TILE_NO,APP_NAME,PACKAGE_NAME) values(1,'Phone','com.android.dialer.DialtactsActivity##com.samsung.android.phone|com.oneplus.contacts.activities.OPDialtactsActivity##com.android.contacts|com.android.contacts.activities.TwelveKeyDialer##com.android.contacts|com.android.dialer.DialtactsActivity##com.android.dialer|com.oneplus.contacts.activities.OPDialtactsActivity##com.android.dialer|com.android.dialer.TwelveKeyDialer##com.android.dialer|com.android.contacts.activities.DialtactsActivity##com.lewa.PIM|com.android.dialer.DialtactsActivity##com.android.contacts');");
			database.execSQL("insert into TAB_TILE_INFO(TILE_NO,APP_NAME,PACKAGE_NAME) values(2,'Gmail','com.google.android.gm');");
			database.execSQL("insert into TAB_TILE_INFO(TILE_NO,APP_NAME,PACKAGE_NAME) values(3,'Messaging','com.android.mms.ui.ConversationComposer##com.samsung.android.messaging|com.android.mms.ui.MmsTabActivity##com.android.mms|com.android.messaging.ui.conversationlist.ConversationListActivity##com.android.messaging|com.android.mms.ui.ConversationList##com.android.mms|com.android.mms.ui.ConversationList##com.android.dialer|com.android.mms.ui.BootActivity##com.android.mms|com.android.contacts.activities.MessageActivity##com.lewa.PIM|com.android.mms.ui.ConversationComposer##com.android.mms');");
			database.execSQL("insert into TAB_TILE_INFO(TILE_NO,APP_NAME,PACKAGE_NAME) values(4,'Chrome','com.android.chrome');");
			database.execSQL("insert into TAB_TILE_INFO(TILE_NO,APP_NAME,PACKAGE_NAME) values(5,'Google Play Store','com.android.vending');");
			database.execSQL("insert into TAB_TILE_INFO(TILE_NO,APP_NAME,PACKAGE_NAME) values(6,'YouTube','com.google.android.youtube');");
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Any failure is printed and swallowed, so onCreate returns normally even when a table
			// or default row was not created.
			try {
				Log.i("create sql tables: ", "create");
				db.execSQL("CREATE TABLE ["
						+ TABLE_TILE_INFO
						+ "] ([TILE_NO] Integer,[APP_NAME] VARCHAR2(200), [PACKAGE_NAME] VARCHAR2(200));");

				db.execSQL("CREATE TABLE ["
						+ TABLE_HIDDEN_APPS
						+ "] ([COL_HIDDEN_APPS_SEQ] INTEGER PRIMARY KEY AUTOINCREMENT, [COL_HIDDEN_APPS_PACKG] VARCHAR2(200));");

				insertDefaultTiles(db);
			} catch (Exception e) {
				System.out.println(e.getMessage());
			}

		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Both tables are dropped whatever oldVersion and newVersion are, then rebuilt with
			// the defaults.
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_TILE_INFO);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_HIDDEN_APPS);
			onCreate(db);
		}
	}

}
