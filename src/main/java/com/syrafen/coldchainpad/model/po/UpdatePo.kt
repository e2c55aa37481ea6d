/*
 * Nullable update metadata: version number and name, download url, md5, length and needUpdate
 * flag.
 */
package com.syrafen.coldchainpad.model.po

data class UpdatePo(
    val versionCode: Int?,
    val version: String?,
    val url: String?,
    val md5: String?,
    val length: Long?,
    val needUpdate: Boolean?
)
