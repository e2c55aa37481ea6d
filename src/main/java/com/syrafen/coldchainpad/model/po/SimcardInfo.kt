package com.syrafen.coldchainpad.model.po

/**
 * SIM card lookup result holding the msisdn and an optional createTime.
 */
data class SimcardInfo(
    val msisdn: String?,
    val createTime: String? = null
)
