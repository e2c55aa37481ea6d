package com.syrafen.coldchainpad.app

import android.annotation.SuppressLint
import android.os.Build
import android.provider.Settings

/**
 * This device's id, sent to the server as the pad code.
 */
class UniqueId private constructor() {

    /**
     * This is read once, when the lazy instance is built. Build.SERIAL is used only when
     * ANDROID_ID comes back null.
     */
    @SuppressLint("HardwareIds")
    val id: String = Settings.Secure.getString(MApp.app.contentResolver, Settings.Secure.ANDROID_ID) ?: Build.SERIAL

    companion object {
        /**
         * This is built on the first getInstance call, which must come after MApp.onCreate has set
         * app.
         */
        private val uniqueId by lazy { UniqueId() }

        @JvmStatic
        fun getInstance(): UniqueId = uniqueId
    }
}
