// Stand-in for the Logger library (com.orhanobut:logger), which no registry here serves: debug
// lines go to android.util.Log once an adapter is added.
package com.orhanobut.logger;

import android.util.Log;

public final class Logger {
    private static AndroidLogAdapter adapter;

    private Logger() {
    }

    public static void addLogAdapter(AndroidLogAdapter logAdapter) {
        // Replaces; Logger keeps every added adapter.
        adapter = logAdapter;
    }

    public static void d(Object object) {
        if (adapter != null) {
            Log.d(adapter.tag, String.valueOf(object));
        }
    }
}
