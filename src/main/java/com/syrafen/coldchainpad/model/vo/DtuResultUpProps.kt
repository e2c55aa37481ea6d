package com.syrafen.coldchainpad.model.vo

/**
 * 自动检测的结果集
 */
data class DtuResultUpProps(
    var code: String = "",
    var reportValue: String = "",
    var name: String? = null
)
