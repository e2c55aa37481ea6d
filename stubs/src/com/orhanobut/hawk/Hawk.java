// Stand-in for the Hawk local store (com.orhanobut:hawk), which no registry here serves: the calls
// the app makes, keeping values across restarts in SharedPreferences as JSON with their class name.
package com.orhanobut.hawk;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public final class Hawk {
    private static final Gson GSON = new Gson();
    private static SharedPreferences prefs;

    private Hawk() {
    }

    public static Builder init(Context context) {
        return new Builder(context);
    }

    /**
     * Calling put, get, contains or delete before build() meets a null prefs and throws
     * NullPointerException in this stub, unlike Hawk, which throws IllegalStateException until it
     * is built.
     */
    public static <T> boolean put(String key, T value) {
        if (value == null) {
            return delete(key);
        }
        return prefs.edit().putString(key, value.getClass().getName() + "\n" + GSON.toJson(value)).commit();
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(String key) {
        String stored = prefs.getString(key, null);
        if (stored == null) {
            return null;
        }
        int split = stored.indexOf('\n');
        try {
            return (T) GSON.fromJson(stored.substring(split + 1), Class.forName(stored.substring(0, split)));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean contains(String key) {
        return prefs.contains(key);
    }

    public static boolean delete(String key) {
        return prefs.edit().remove(key).commit();
    }

    public static final class Builder {
        private final Context context;

        Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public void build() {
            prefs = context.getSharedPreferences("Hawk2", Context.MODE_PRIVATE);
        }
    }
}
