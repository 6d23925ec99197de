/*
 * Keeps a local SQLite table that maps each English word to one Arabic string. saveTranslation
 * writes or overwrites a pair, and readValue looks one up. Both open the database on demand
 * through SQLiteOpenHelper.
 */
package com.jalverix.Arabic_Keyboard.transliteration;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLite store of English words and the Arabic words the transliteration server gave for them,
 * read back when there is no network.
 */
public class TransliterationStore extends SQLiteOpenHelper {

    public TransliterationStore(Context context){
        // Schema version 1: raising it runs onUpgrade, which drops every saved word and recreates
        // an empty table.
        super(context, "transliteration_db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // english is the primary key, so each word has at most one translation, matched exactly
        // and case-sensitively.
        db.execSQL("CREATE TABLE words(english TEXT PRIMARY KEY, arabic TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS words");
        onCreate(db);
    }

    public void saveTranslation(String key, String value) {
        ContentValues values = new ContentValues();
        values.put("english", key);
        values.put("arabic", value);
        // A word saved again replaces its old value.
        getWritableDatabase().insertWithOnConflict("words", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public String readValue(String key) {
        Cursor cursor = getReadableDatabase().query("words", new String[]{"arabic"}, "english = ?",
                new String[]{key}, null, null, null);
        // A word that was never saved gives null, not an empty string, so callers can tell it
        // apart.
        String value = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return value;
    }
}
