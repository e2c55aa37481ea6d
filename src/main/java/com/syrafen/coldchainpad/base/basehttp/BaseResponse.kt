/*
 * Generic envelope pairing a server status code and error text with a typed payload.
 */
package com.syrafen.coldchainpad.base.basehttp

data class BaseResponse<T>(
    val code: Int?,
    val errorMsg: String?,
    val data: T,
    val errorCode: String?
)
