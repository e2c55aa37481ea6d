/*
 * A code paired with a value; either one may be null.
 */
package com.syrafen.coldchainpad.model.po

data class MajorMinorValue(
    val code: String?,
    val value: String?
)
