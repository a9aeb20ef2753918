/*
 * Keeps the app's local SQLite state: one customer record, the tasbih and tawaf counters, and
 * saved hotel, camp and stop locations, all as TEXT. The tables are made on first open, and
 * InitTbls then seeds one row each in tasbih, tawaf and locations. Every update method passes no
 * where clause, so it rewrites all rows of its table, and each table serves as a single-row store.
 * Write methods close the database when done, while the Cursor getters leave it open so the
 * returned cursor stays readable.
 */
package com.jalrotra.vht;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        // Version 2 makes SQLiteOpenHelper call onUpgrade for a database stored at version 1. A
        // fresh install goes straight to onCreate, which already makes otp_status.
        super(context, "truckzindiacustomerportal.db", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Counts and location values are TEXT, so callers pass and read numbers as strings such as
        // "0".
        db.execSQL("CREATE TABLE customer (id_ INTEGER PRIMARY KEY,customer_id TEXT, name TEXT, email TEXT, mobile TEXT, password TEXT, lang TEXT, otp_status TEXT)");
        db.execSQL("CREATE TABLE tasbih (id_ INTEGER PRIMARY KEY,count TEXT)");
        db.execSQL("CREATE TABLE tawaf (id_ INTEGER PRIMARY KEY,count TEXT)");
        db.execSQL("CREATE TABLE locations (id_ INTEGER PRIMARY KEY,hotel TEXT,camp TEXT,stop TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 made the customer table without the otp_status column that VerifyOTP sets.
        db.execSQL("ALTER TABLE customer ADD COLUMN otp_status TEXT");
    }


    /**
     * type is used as the column name, so it has to be hotel, camp or stop. The value overwrites
     * that column in every locations row and leaves the other two columns as they were.
     */
    public void UpdateLocation(String type, String location) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(type, location);
        db.update("locations", values, null, null);
        db.close(); // Closing database.
    }

    /**
     * Returns an open cursor over all locations rows. The database is left open so the caller can
     * read the cursor, and the caller closes it.
     */
    Cursor getLocation() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery("SELECT * FROM locations", null);
        return c;
    }

    /**
     * Returns the new row id, or -1 when SQLite's insert fails. email and otp_status stay null
     * until set elsewhere.
     */
    public long Signup(String customer_id, String name, String mobile, String password, String lang) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("customer_id", customer_id);
        values.put("name", name);
        values.put("mobile", mobile);
        values.put("password", password);
        values.put("lang", lang);

        // Inserting Row
        long i = db.insert("customer", null, values);
        db.close(); // Closing database connection.
        return i;
    }

    /**
     * Seeds the counter and location tables with "0". i is overwritten twice, so the result is
     * only the locations row id. A second call adds another row to each table, and later updates
     * rewrite that row too.
     */
    public long InitTbls() {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues tasbih = new ContentValues();
        ContentValues tawaf = new ContentValues();
        ContentValues locations = new ContentValues();
        tasbih.put("count", "0");
        tawaf.put("count", "0");
        locations.put("hotel", "0");
        locations.put("camp", "0");
        locations.put("stop", "0");

        // Inserting Row
        long i = db.insert("tasbih", null, tasbih);
        i = db.insert("tawaf", null, tawaf);
        i = db.insert("locations", null, locations);
        db.close(); // Closing database connection.
        return i;
    }

    Cursor getUserInfo() {
        SQLiteDatabase db = this.getWritableDatabase();
        // customer_id is TEXT, so rows sort as strings: "9" comes before "10".
        Cursor c = db.rawQuery("SELECT * FROM customer ORDER BY customer_id DESC", null);
        return c;
    }

    Cursor GatTasbih() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery("SELECT * FROM tasbih", null);
        return c;
    }

    Cursor GatTawaf() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery("SELECT * FROM tawaf", null);
        return c;
    }

    public void Logout() {

        SQLiteDatabase db = this.getWritableDatabase();
        // Clears the stored customer, and with it lang and otp_status. The database is not closed
        // here.
        db.execSQL("delete from customer");
    }

    public void VerifyOTP() {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Marks every customer row as verified with the string "1".
        values.put("otp_status", "1");
        db.update("customer", values, null, null);
        db.close(); // Closing database.
    }

    public void setLang(String lang) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("lang", lang);
        db.update("customer", values, null, null);
        db.close(); // Closing database.
    }

    public void updateTasbih(String value) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // The counter is stored exactly as given, so callers work out the next value and pass it
        // as text.
        values.put("count", value);
        db.update("tasbih", values, null, null);
        db.close(); // Closing database.
    }

    public void updateTawaf(String value) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("count", value);
        db.update("tawaf", values, null, null);
        db.close(); // Closing database.
    }

}
