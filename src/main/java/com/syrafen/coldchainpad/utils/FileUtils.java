/*
 * Filesystem helpers: copying a bundled asset into a file, and choosing an app cache directory
 * that prefers external storage when it is mounted and falls back to internal storage.
 */
package com.syrafen.coldchainpad.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    public static void copyFiles(Context context, String assetName, File outputFile) throws IOException {
        InputStream myInput = null;
        OutputStream myOutput = null;
        try {
            // The asset is opened through the application context, and the target file is created
            // or truncated before writing.
            myInput = context.getApplicationContext().getAssets().open(assetName);
            myOutput = new FileOutputStream(outputFile.getAbsolutePath());
            byte[] buffer = new byte[1024];
            int length;
            // Copies in 1 KB chunks until read returns -1; only the bytes actually read in each
            // pass are written.
            while ((length = myInput.read(buffer)) != -1) {
                myOutput.write(buffer, 0, length);
            }
        } catch (IOException e) {
            // The caller learns that the copy is missing or incomplete.
            throw e;
        } finally {
            try {
                if (myInput != null) {
                    myInput.close();
                }
                if (myOutput != null) {
                    myOutput.close();
                }
            } catch (IOException e) {
                // A failure while closing is only printed, not rethrown, so the caller still sees
                // the copy as successful.
                e.printStackTrace();
            }
        }
    }

    /**
     * 判断是否有外部存储设备sdcard
     *
     * @return true | false
     */
    public static boolean hasExternalStorage() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取缓存目录
     */
    public static File getCacheDir(Context context) {
        File appCacheDir = null;
        if (FileUtils.hasExternalStorage()) {
            appCacheDir = context.getExternalCacheDir();
        } else {
            appCacheDir = context.getCacheDir();
        }
        // getExternalCacheDir can return null even when storage reports mounted, so the internal
        // cache directory is the second fallback.
        if (appCacheDir == null) {
            appCacheDir = context.getCacheDir();
        }
        if (!appCacheDir.exists()) {
            appCacheDir.mkdirs();
        }
        return appCacheDir;
    }
}
