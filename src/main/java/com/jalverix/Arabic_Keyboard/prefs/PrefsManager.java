/*
 * Reads and writes booleans and ints in one private SharedPreferences file named by the
 * app_pref_name string resource. The eagerly created singleton opens the file on the first call
 * and keeps it, so later context arguments are used only while prefs is still null.
 */
package com.jalverix.Arabic_Keyboard.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalverix.arabic.english.fast.keyboard.typing.R;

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
            prefs = context.getSharedPreferences(context.getString(R.string.app_pref_name), Context.MODE_PRIVATE);
        }

        // Returns the given default when the key is absent.
        return prefs.getBoolean(key, value);
    }

    public int getInt(String key, int value, Context context) {

        if (prefs == null) {
            prefs = context.getSharedPreferences(context.getString(R.string.app_pref_name), Context.MODE_PRIVATE);
        }

        return prefs.getInt(key, value);
    }

    public  void putBoolean(String key,Boolean value, Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(context.getString(R.string.app_pref_name), Context.MODE_PRIVATE);
        }
         editor = prefs.edit();
         editor.putBoolean(key, value);
         // commit writes the change synchronously before returning; apply then queues the same
         // editor's state for a background write.
         editor.commit();
         editor.apply();

    }
    public  void putInt(String key,int value, Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(context.getString(R.string.app_pref_name), Context.MODE_PRIVATE);
        }
       editor = prefs.edit();
       editor.putInt(key, value);
       editor.commit();

    }

}
