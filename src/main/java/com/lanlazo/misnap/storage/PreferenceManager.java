/*
 * Reads and writes boolean, int and string settings in one of two private SharedPreferences files,
 * so front-camera and back-camera settings are kept apart. The file is picked once per instance
 * from a camera id. Every method opens the file afresh from the Context passed to it, so an
 * instance never holds a Context and can outlive the one it was given. Reads fall back to a fixed
 * default, and writes report success as a boolean instead of throwing.
 */
package com.lanlazo.misnap.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceManager {

    /**
     * Name of the preferences file used by every read and write; it is set only in the
     * constructor.
     */
    String mSharedPrefsName;

    public PreferenceManager(int cameraId) {
        // Only id 1 selects the front-camera file; 0, 2, -1 and any other value all fall through
        // to the back-camera file.
        mSharedPrefsName = cameraId == 1 ? "MiSnapSettingsFrontCamera" : "MiSnapSettingsBackCamera";
    }

    public boolean getBoolean(Context context, String key) {
        if (context == null) {
            return false;
        }
        SharedPreferences shared = context
                .getSharedPreferences(mSharedPrefsName,
                        Context.MODE_PRIVATE);
        if (shared != null) {
            return shared.getBoolean(key, false);
        }
        return false;
    }

    public int getInt(Context context, String key) {
        if (context == null) {
            // A stored -1 and a missing key both return -1, so callers cannot tell them apart.
            return -1;
        }
        SharedPreferences shared = context
                .getSharedPreferences(mSharedPrefsName,
                        Context.MODE_PRIVATE);
        if (shared != null) {
            return shared.getInt(key, -1);
        }
        return -1;
    }

    public String getString(Context context, String key) {
        if (context == null) {
            return null;
        }
        SharedPreferences shared = context
                .getSharedPreferences(mSharedPrefsName,
                        Context.MODE_PRIVATE);
        if (shared != null) {
            return shared.getString(key, null);

        }
        return null;
    }

    /**
     * Returns false without writing when context or key is null; otherwise it returns the result
     * of commit, which writes synchronously on the calling thread.
     */
    public boolean save(Context context, String key, int value) {
        boolean res = false;
        if (context != null && key != null) {
            SharedPreferences shared = context
                    .getSharedPreferences(mSharedPrefsName,
                            Context.MODE_PRIVATE);
            if (shared != null) {
                SharedPreferences.Editor editor = shared.edit();
                if (editor != null) {
                    editor.putInt(key, value);
                    res = editor.commit();
                }
            }
        }
        return res;
    }

    public boolean save(Context context, String key, String value) {
        boolean res = false;
        if (context != null && key != null) {
            SharedPreferences shared = context
                    .getSharedPreferences(mSharedPrefsName,
                            Context.MODE_PRIVATE);
            if (shared != null) {
                SharedPreferences.Editor editor = shared.edit();
                if (editor != null) {
                    editor.putString(key, value);
                    res = editor.commit();
                }
            }
        }
        return res;
    }

    public boolean save(Context context, String key, boolean value) {
        boolean res = false;
        if (context != null && key != null) {
            SharedPreferences shared = context
                    .getSharedPreferences(mSharedPrefsName,
                            Context.MODE_PRIVATE);
            if (shared != null) {
                SharedPreferences.Editor editor = shared.edit();
                if (editor != null) {
                    editor.putBoolean(key, value);
                    res = editor.commit();
                }
            }
        }
        return res;
    }
}
