/*
 * Keeps favorites in a local SQLite table where each row pairs an item id with a type string.
 * queryFavoriteIds reads the ids saved for one type, addFavorite inserts a row and removeFavorite
 * deletes matching rows.
 */
package app.ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FavoritesDbHelper extends SQLiteOpenHelper {
	private static final int VERSION = 3;
	private static final String DATABASE_NAME = "favorites.db";


	public FavoritesDbHelper(Context context, SQLiteDatabase.CursorFactory factory)
	{
		super(context, DATABASE_NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		db.execSQL("CREATE TABLE favorites(_id INTEGER PRIMARY KEY AUTOINCREMENT ,fav_arr_id INTEGER, fav_type INTEGER );");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * The returned cursor stays open; the caller reads fav_arr_id from column 0 and must close it.
	 */
	public Cursor queryFavoriteIds(String fav_type)
	{
		SQLiteDatabase db = this.getWritableDatabase();

		return db.rawQuery("select fav_arr_id from favorites where fav_type = ?", new String[]{String.valueOf(fav_type)});
	}

	public void addFavorite(int arr_id, String fav_type)
	{
		ContentValues values = new ContentValues();
		values.put("fav_arr_id", arr_id);
		values.put("fav_type", fav_type);
		SQLiteDatabase db = this.getWritableDatabase();
		// No uniqueness is enforced, so adding the same id and type twice stores two rows.
		db.insert("favorites", null, values);
	}

	public void removeFavorite(int arr_id, String fav_type )
	{
		SQLiteDatabase db = this.getWritableDatabase();
		// Deletes every row matching both values, so duplicate rows go together.
		db.delete("favorites", "fav_arr_id = ? and fav_type = ?",  new String[]{String.valueOf(arr_id), fav_type});
	}

}
