/*
 * A code paired with a name; neither one may be null.
 */
package com.syrafen.coldchainpad.model.po

data class TaskAutoProps(
    val code: String,
    val name: String
)
