package com.syrafen.coldchainpad.model.po

/**
 * 登陆
 * */
data class LoginPo(
    val token: String,
    val userName: String?
)
