/*
 * Supplies the activity's default view-model factory, read on each call rather than stored when
 * this object is built.
 */
package com.syrafen.coldchainpad.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class MainActivityViewModelFactoryProducer(
		private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
	override fun invoke(): ViewModelProvider.Factory =
			activity.defaultViewModelProviderFactory
}
