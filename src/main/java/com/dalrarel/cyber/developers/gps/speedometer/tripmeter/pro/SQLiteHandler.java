/*
 * Keeps saved trips in the SQLite database trips.db, table trips, at schema version 1. add inserts
 * one row holding a title and details, and getTrips reads every row back in id order. onCreate
 * builds the table only the first time the database is opened, and onUpgrade does nothing, so
 * raising the version number keeps the existing table unchanged.
 */
package com.dalrarel.cyber.developers.gps.speedometer.tripmeter.pro;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved trips: a title (with its date) and the readings as text, one row a trip.
 */
public class SQLiteHandler extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "trips.db";
    private static final String TABLE_TRIPS = "trips";

    public SQLiteHandler(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is AUTOINCREMENT, so ids only grow and never repeat; getTrips relies on that when it
        // sorts by id.
        db.execSQL("CREATE TABLE " + TABLE_TRIPS + " (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, details TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void add(String title, String details) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("details", details);
        // Neither column is NOT NULL, so a null title or details is stored as it is.
        getWritableDatabase().insert(TABLE_TRIPS, null, values);
    }

    /**
     * Every saved trip in the order saved, each as {title, details}.
     */
    public List<String[]> getTrips() {
        List<String[]> trips = new ArrayList<>();
        // Sorting by id gives the order in which trips were saved, and cursor columns 0 and 1
        // below follow this projection: title first, details second.
        Cursor cursor = getReadableDatabase().query(TABLE_TRIPS, new String[]{"title", "details"},
                null, null, null, null, "id");
        try {
            while (cursor.moveToNext()) {
                trips.add(new String[]{cursor.getString(0), cursor.getString(1)});
            }
        } finally {
            // The cursor is closed in finally, so an exception while reading rows still releases
            // it.
            cursor.close();
        }
        return trips;
    }
}
