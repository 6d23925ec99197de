/*
 * Keeps clipboard notes in a SQLite table named clipboard, where each row gets an auto-increment
 * id and an insert-time timestamp. Callers insert, count, list newest first, delete one item by id
 * or delete all; each method opens the database itself, and all except getCount close it before
 * returning.
 */
package com.jalverix.Arabic_Keyboard.clipboard;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class ClipboardDbHelper extends SQLiteOpenHelper {

    public ClipboardDbHelper(Context context) {
        // Schema version 1; raising it runs onUpgrade.
        super(context, "2131689519clipboard_db", null, 1);
    }

    public int getCount(){
        SQLiteDatabase db=  this.getReadableDatabase();
        Cursor cursor  = db.rawQuery("SELECT  * FROM clipboard",null);
        // Counts by loading every row into the cursor; an empty table gives 0.
        int size = cursor.getCount();
        cursor.close();
        return size;
    }

    public long insertNote (String note) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("note", note);
        // insert returns the new row id, or -1 if the insert fails.
        long id = db.insert("clipboard", null, values);
        db.close();
        return id;
    }
    public void deleteItem (ClipItem item) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Matches on the item's id only; an id with no row deletes nothing.
        db.delete("clipboard", "id = ?", new String[]{String.valueOf(item.getId())});
        db.close();
    }
    public void deleteAll () {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("clipboard", null, null);
        db.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_CLIPBOARD_TABLE = "CREATE TABLE clipboard" +
                "(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "note TEXT," +
                "timestamp DATETIME DEFAULT CURRENT_TIMESTAMP" +
                ")";

        db.execSQL(CREATE_CLIPBOARD_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops every saved note before recreating the table.
        db.execSQL("DROP TABLE IF EXISTS clipboard");
        onCreate(db);
    }
    public List<ClipItem> getAllItems () {
        List<ClipItem> list = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        // Notes inserted in the same second tie on timestamp and have no defined order between
        // them.
        Cursor c = db.rawQuery("SELECT  * FROM clipboard ORDER BY timestamp DESC", null);
        // An empty table skips the loop and returns an empty list.
        if (c.moveToFirst()) {
            do {
                ClipItem item = new ClipItem();
                item.setId(c.getInt(c.getColumnIndex("id")));
                item.setNote(c.getString(c.getColumnIndex("note")));
                item.setTimestamp(c.getString(c.getColumnIndex("timestamp")));
                list.add(item);

            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return list;
    }
}
