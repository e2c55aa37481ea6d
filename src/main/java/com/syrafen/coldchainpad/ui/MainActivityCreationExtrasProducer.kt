/*
 * Supplies view-model creation extras, using the given producer's result and otherwise the
 * activity's defaults.
 */
package com.syrafen.coldchainpad.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class MainActivityCreationExtrasProducer(
		private val extrasProducer: (() -> CreationExtras)?,
		private val activity: ComponentActivity
) : () -> CreationExtras {
	/**
	 * The fallback applies only when no producer was passed, since the producer returns non-null
	 * extras.
	 */
	override fun invoke(): CreationExtras =
			extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
