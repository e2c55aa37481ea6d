/*
 * Firmware download link with the MD5 and size the server reports.
 */
package com.syrafen.coldchainpad.model.po

data class FireWarePo(
    val downloadUrl: String?,
    val md5: String?,
    val fileSize: Int?
)
