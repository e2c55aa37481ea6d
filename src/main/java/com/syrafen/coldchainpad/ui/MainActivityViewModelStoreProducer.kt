/*
 * Supplies the activity's view-model store, read again on each call instead of held here.
 */
package com.syrafen.coldchainpad.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class MainActivityViewModelStoreProducer(
		private val activity: ComponentActivity
) : () -> ViewModelStore {
	override fun invoke() = activity.viewModelStore
}
