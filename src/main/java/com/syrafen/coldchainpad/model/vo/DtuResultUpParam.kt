/*
 * Carries one DTU check upload: device identifiers, pass flag, version, pad id and the
 * auto-detected props.
 */
package com.syrafen.coldchainpad.model.vo

data class DtuResultUpParam(
    var mac: String,
    var dtuCheckResult: Boolean,
    var version: String,
    var padId: String,
    var autoProps: ArrayList<DtuResultUpProps>,
    var iccid: String? = null,
    var imsi: String? = null, var phoneNumber: String? = null,
    /**
     * 服务器下发的自动任务id，如果手动则为空
     */
    var taskId: String? = null
)
