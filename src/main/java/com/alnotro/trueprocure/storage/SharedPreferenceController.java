/*
 * Stores app settings in one private SharedPreferences file through a single shared instance.
 * getInstance creates the instance on first use with a fixed file name, and the instance keeps one
 * Editor for its lifetime. Each writer puts one value on that Editor and calls commit, which
 * writes before returning, inside a lock on the instance. Readers go straight to the
 * SharedPreferences object and fall back to fixed defaults when a key is absent.
 */
package com.alnotro.trueprocure.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class SharedPreferenceController {

    private static SharedPreferenceController appPreferences = null;
    private final SharedPreferences mSharedPreferences;
    private final SharedPreferences.Editor mSharedPreferencesEditor;
    /**
     * Fallbacks for the one-argument readers: false, null, 0 and 0. A missing key reads the same
     * as a stored zero or false, so callers cannot tell the two apart.
     */
    private final boolean DEFAULT_BOOLEAN = false;
    private final String DEFAULT_STRING = null;
    private final float DEFAULT_FLOAT = 0;
    private final long DEFAULT_LONG = 0;
    private final int DEFAULT_INT = 0;
    /**
     * Fallback for getKeyString only; unlike getString, a missing key yields the string "0"
     * instead of null.
     */
    private final String DEFAULT_KEY = "0";

    private SharedPreferenceController(Context context, String prefName) {
        mSharedPreferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        // One Editor shared by every writer; the synchronized blocks keep one thread's put and
        // commit from interleaving with another's.
        mSharedPreferencesEditor = mSharedPreferences.edit();
    }

    /**
     * The Context is used only when the instance is first built; the file name is fixed, so all
     * callers share one file.
     */
    public static synchronized SharedPreferenceController getInstance(Context context) {
        if (appPreferences == null) {
            appPreferences = new SharedPreferenceController(context, "scmLitePreference");
        }
        return appPreferences;
    }

    /**
     * Removes every key from the file and commits synchronously.
     */
    public void clearAllPrefs(){
        mSharedPreferencesEditor.clear();
        mSharedPreferencesEditor.commit();
    }

    public boolean getBoolean(String key) {
        return mSharedPreferences.getBoolean(key, DEFAULT_BOOLEAN);
    }

    public boolean getBoolean(String key, boolean flag) {
        return mSharedPreferences.getBoolean(key, flag);
    }

    public float getFloat(String key) {
        return mSharedPreferences.getFloat(key, DEFAULT_FLOAT);
    }

    public int getInt(String key) {
        return mSharedPreferences.getInt(key, DEFAULT_INT);
    }

    public  int getInt(String key, int defValue) {
        return mSharedPreferences.getInt(key, defValue);
    }

    public long getLong(String key) {
        return mSharedPreferences.getLong(key, DEFAULT_LONG);
    }

    public String getString(String key) {
        return mSharedPreferences.getString(key, DEFAULT_STRING);
    }

    public String getString(String key, String stringValue) {
        return mSharedPreferences.getString(key, stringValue);
    }

    public String getKeyString(String key) {
        return mSharedPreferences.getString(key, DEFAULT_KEY);
    }

    /**
     * Every writer below follows this pattern: put, then commit on the calling thread. commit's
     * success flag is not returned to the caller.
     */
    public void addOrUpdateBoolean(String key, boolean value) {
        synchronized (this) {
            mSharedPreferencesEditor.putBoolean(key, value);
            mSharedPreferencesEditor.commit();
        }
    }

    public void addOrUpdateFloat(String key, float value) {
        synchronized (this) {
            mSharedPreferencesEditor.putFloat(key, value);
            mSharedPreferencesEditor.commit();
        }
    }

    public void addOrUpdateInt(String key, int value) {
        synchronized (this) {
            mSharedPreferencesEditor.putInt(key, value);
            mSharedPreferencesEditor.commit();
        }
    }

    public void addOrUpdateLong(String key, long value) {
        synchronized (this) {
            mSharedPreferencesEditor.putLong(key, value);
            mSharedPreferencesEditor.commit();
        }
    }

    public void addOrUpdateString(String key, String value) {
        synchronized (this) {
            mSharedPreferencesEditor.putString(key, value);
            mSharedPreferencesEditor.commit();
        }
    }

    public void addOrUpdateStringSet(String key, Set<String> value) {
        synchronized (this) {
            mSharedPreferencesEditor.putStringSet(key, value);
            mSharedPreferencesEditor.commit();
        }
    }

    /**
     * Returns null, not an empty set, when the key is absent.
     */
    public Set<String> getStringSet(String key) {
        return mSharedPreferences.getStringSet(key, null);
    }

    public void delete(String key) {
        synchronized (this) {
            mSharedPreferencesEditor.remove(key);
            mSharedPreferencesEditor.commit();
        }
    }
}
