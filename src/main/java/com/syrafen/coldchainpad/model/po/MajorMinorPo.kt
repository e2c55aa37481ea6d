/*
 * Server reply pairing a uid with its list of property values.
 */
package com.syrafen.coldchainpad.model.po

data class MajorMinorPo(
    val uid: String,
    val values: ArrayList<MajorMinorValue>
)
