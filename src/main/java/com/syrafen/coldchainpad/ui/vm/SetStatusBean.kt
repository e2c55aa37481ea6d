/*
 * Sets a new status event on the holder at pos; a pos outside the array bounds throws.
 */
package com.syrafen.coldchainpad.ui.vm

import androidx.lifecycle.MutableLiveData

import com.syrafen.coldchainpad.app.DtuUiStatus
import com.syrafen.coldchainpad.base.Event

fun setStatusBean(statusBeans: Array<MutableLiveData<Event<DtuUiStatus>>>, pos: Int, status: DtuUiStatus) {
    statusBeans[pos].value = Event(status)
}
