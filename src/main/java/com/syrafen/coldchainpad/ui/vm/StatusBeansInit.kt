/*
 * Each call builds a new array of four MutableLiveData holders with no initial value. An array
 * built this way accepts indexes 0 to 3 only.
 */
package com.syrafen.coldchainpad.ui.vm

import androidx.lifecycle.MutableLiveData

import com.syrafen.coldchainpad.app.DtuUiStatus
import com.syrafen.coldchainpad.base.Event

internal object StatusBeansInit:()->Array<MutableLiveData<Event<DtuUiStatus>>>{
    override fun invoke(): Array<MutableLiveData<Event<DtuUiStatus>>> {
        return arrayOf(
            MutableLiveData(),
            MutableLiveData(),
            MutableLiveData(),
            MutableLiveData()
        )
    }
}
