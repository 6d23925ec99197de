package com.jalverix.Arabic_Keyboard.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalverix.arabic.english.fast.keyboard.typing.R;

/**
 * Eager singleton over the app's named preferences file. The file is opened by the first context
 * passed in.
 */
public class PrefsManager {

    private static PrefsManager instance = new PrefsManager();
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    private PrefsManager() {
    }

    public static PrefsManager getInstance() {
        return instance;
    }

    public Boolean getBoolean(String key, boolean value, Context context) {

        if (prefs == null) {
            // Mode 0 is MODE_PRIVATE, so only this app can read the file.
            prefs = context.getSharedPreferences(context.getString(R.string.app_pref_name), 0);
        }

        return prefs.getBoolean(key, value);
    }

    public int getInt(String key, int value, Context context) {

        if (prefs == null) {
            prefs = context.getSharedPreferences(context.getString(R.string.app_pref_name), 0);
        }

        return prefs.getInt(key, value);
    }

    public  void putBoolean2(String key,Boolean value, Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(context.getString(R.string.app_pref_name), 0);
        }
         editor = prefs.edit();
         editor.putBoolean(key, value);
         // commit writes to disk synchronously on the calling thread.
         editor.commit();
         editor.apply();

    }
    public  void putInt2(String key,int value, Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(context.getString(R.string.app_pref_name), 0);
        }
       editor = prefs.edit();
       editor.putInt(key, value);
       // Blocks until written, so a read right after sees the value.
       editor.commit();

    }

}
