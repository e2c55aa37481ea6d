/*
 * Handles a confirm-dialog click: only the non-left choice starts the activity's download and then
 * shows its dialog.
 */
package com.syrafen.coldchainpad.ui

import com.syrafen.coldchainpad.widget.ConfirmDialog

class DownloadConfirmListener(
		private val activity: MainActivity
) : ConfirmDialog.ConfirmListener {
	override fun clicked(isLeft: Boolean) {
		if (!isLeft) {
			activity.downloadVM.download(activity)
			activity.showDialog()
		}
	}
}
