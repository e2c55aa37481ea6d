/*
 * Sets status, wrapped in Event, on slot pos of vm.statusBeans. pos must be a valid index into
 * that array.
 */
package com.syrafen.coldchainpad.ui.vm

import com.syrafen.coldchainpad.app.DtuUiStatus
import com.syrafen.coldchainpad.base.Event

internal fun sendStatusToUi(
    vm:IntelligentToolingVM,
    pos:Int,
    status:DtuUiStatus
){
    vm.statusBeans[pos].value = Event(status)
}
