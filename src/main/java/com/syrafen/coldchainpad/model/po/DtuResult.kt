package com.syrafen.coldchainpad.model.po

/**
 * 到货验收
 * */
data class DtuResult(
    val mac: String?,
    val deviceId: String?,
    val result: Boolean? = false,
    val checkList: ArrayList<CheckList> = ArrayList<CheckList>()
)
