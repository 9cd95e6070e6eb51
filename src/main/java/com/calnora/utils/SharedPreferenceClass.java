/*
 * Wraps one private SharedPreferences file with typed get and set helpers. The constructor opens
 * the file and keeps one editor. Every setter and removal stages its change on that editor and
 * commits at once, so the getters see the new value right after the call. Each getter returns a
 * fixed default when its key is absent.
 */
package com.calnora.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceClass {


    // Sharedpref file name
    private static final String PREF_NAME = "com.calnora";
    private static final String LOGOUT="LOGOUT";
    SharedPreferences pref;


    SharedPreferences.Editor editor;

    // Shared pref mode
    int PRIVATE_MODE = 0;
    Context _context;

    // Constructor
    public SharedPreferenceClass(Context context) {


        this._context = context;
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }


    public void setRememberMe(String username, boolean result) {
        // The username string itself is the key, sharing one namespace with every other key in
        // this file.
        editor.putBoolean(username, result);
        editor.commit();
    }

    public boolean getLogout(){
        // An absent flag reads as true, so a fresh install counts as logged out.
        return pref.getBoolean(LOGOUT, true);
    }
    public void setLogout(boolean value) {
        editor.putBoolean(LOGOUT, value);
        editor.commit();
    }

    //SET DATA
    public void setStoreData(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }


    public void clearSession() {
        // Removes every key, including LOGOUT, so getLogout then returns true again.
        editor.clear();
        editor.commit();
    }

    public void setStoreIntegerData(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    //GET DATA
    public int getStoreIntegerData(String key) {
        // A missing key yields 1, not 0.
        return pref.getInt(key, 1);
    }


    //GET DATA
    public String getStoreData(String key) {
        return pref.getString(key, "");
    }
    //GET DATA
    public String getStoreDataDefaultZero(String key) {
        // Unlike getStoreData, a missing key yields "0" here.
        return pref.getString(key, "0");
    }

    public void setDataOption(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    public boolean getDataOption(String key) {
        return pref.getBoolean(key, false);
    }

    public boolean getDataOptionDefaultTrue(String key) {
        return pref.getBoolean(key, true);
    }

    public boolean getRememberMe(String username) {
        return pref.getBoolean(username, false);
    }

    //Remove particular data
    public void removeData(String key) {
        editor.remove(key);
        editor.commit();
    }

    //Remove All Data
    public void ClearData() {
        editor.clear();
        editor.commit();
    }
}
