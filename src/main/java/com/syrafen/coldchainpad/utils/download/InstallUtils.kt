package com.syrafen.coldchainpad.utils.download

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File

/**
 * Starts the system installer for a downloaded APK, handed over through the app's FileProvider.
 */
fun installNormal(context: Context, file: File) {
    // The authority is the package name plus ".fileprovider" and must match the provider declared
    // in the manifest.
    val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
    val intent = Intent(Intent.ACTION_VIEW).apply {
        setDataAndType(uri, "application/vnd.android.package-archive")
        // NEW_TASK lets a non-activity context start the installer. The grant lets it read the
        // content URI.
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    context.startActivity(intent)
}
