// Stand-in for the Logger library's adapter that prints to android.util.Log.
package com.orhanobut.logger;

public class AndroidLogAdapter {
    final String tag = "PRETTY_LOGGER";
}
