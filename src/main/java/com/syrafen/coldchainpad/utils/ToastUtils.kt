/*
 * Shows short toasts through the application context that Hilt injects, so a toast is not tied to
 * any activity.
 */
package com.syrafen.coldchainpad.utils

import android.content.Context
import android.widget.Toast
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class ToastUtils @Inject constructor(@ApplicationContext private val context: Context) {

    fun show(msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }
}
