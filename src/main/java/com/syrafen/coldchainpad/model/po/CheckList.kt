package com.syrafen.coldchainpad.model.po

/**
 * 到货验收
 * */
data class CheckList (
    val name: String?,
    val checkResult: Boolean?
)
