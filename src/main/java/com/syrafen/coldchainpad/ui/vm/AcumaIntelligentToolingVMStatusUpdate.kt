/*
 * Publishes one status, wrapped in an Event, to a chosen slot of the view model's status LiveData
 * array when invoked.
 */
package com.syrafen.coldchainpad.ui.vm

import com.syrafen.coldchainpad.app.DtuUiStatus
import com.syrafen.coldchainpad.base.Event

private class AcumaIntelligentToolingVMStatusUpdate(
    private val vm: AcumaIntelligentToolingVM, private val pos: Int, private val status: DtuUiStatus
) {

    operator fun invoke() {
        // Assigning value must happen on the main thread, unlike postValue.
        vm.statusBeans[pos].value = Event(status)
    }
}
