/*
 * Wraps the default shared preferences for reading boolean flags, each of which reads false when
 * never stored.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppPrefs {
    private SharedPreferences prefs;
    private static AppPrefs instance;
    private String defaultKey ="";
    public AppPrefs(Context context) {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static AppPrefs getInstance(Context context){
        // Only the first call's context is used; later calls return that same instance and ignore
        // their argument.
        if(instance!=null){
            return instance;
        }
        else{
           return  instance = new AppPrefs(context);
        }
    }
    public boolean getFlag(String key){
        return  prefs.getBoolean(key, false);
    }



}
