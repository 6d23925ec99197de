package com.jalverix.Arabic_Keyboard.f;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class StorageHelper extends SQLiteOpenHelper {

    protected StorageHelper(){
        super((Context) null, (String) null, 0, (SQLiteDatabase.OpenParams) null);
    }

    public void writeValue(String key, String value) {
        throw null;
    }

    public String readValue(String key) {
        throw null;
    }
}
