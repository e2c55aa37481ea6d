/*
 * Holds a lambda that, each time it is called, builds a new array of four empty status LiveData
 * holders.
 */
package com.syrafen.coldchainpad.ui.vm

import androidx.lifecycle.MutableLiveData
import com.syrafen.coldchainpad.app.DtuUiStatus
import com.syrafen.coldchainpad.base.Event

private val statusBeansDefaultValue = {
    arrayOf(
        MutableLiveData<Event<DtuUiStatus>>(),
        MutableLiveData(),
        MutableLiveData(),
        MutableLiveData()
    )
}
