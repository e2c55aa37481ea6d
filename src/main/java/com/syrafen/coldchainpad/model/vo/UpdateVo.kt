/*
 * Holds an update's non-null version code and url, filled by convertUpdatePoToVo.
 */
package com.syrafen.coldchainpad.model.vo

data class UpdateVo(
    var versionCode: Int,
    var url: String
)
