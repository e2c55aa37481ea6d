/*
 * Each invoke builds a new array of four empty status LiveData holders, indexed by positions 0 to
 * 3.
 */
package com.syrafen.coldchainpad.ui.vm

import androidx.lifecycle.MutableLiveData

import com.syrafen.coldchainpad.app.DtuUiStatus
import com.syrafen.coldchainpad.base.Event

object ScanStatusBeansFactory : () -> Array<MutableLiveData<Event<DtuUiStatus>>> {
    override fun invoke(): Array<MutableLiveData<Event<DtuUiStatus>>> {
        return Array(4) { MutableLiveData<Event<DtuUiStatus>>() }
    }
}
