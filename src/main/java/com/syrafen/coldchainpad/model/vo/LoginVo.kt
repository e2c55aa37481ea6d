/*
 * Builds a LoginVo from a LoginPo, turning a null user name into an empty string.
 */
package com.syrafen.coldchainpad.model.vo

import com.syrafen.coldchainpad.model.po.LoginPo

class LoginVo(var token: String, var userName: String)


fun convertLogin(loginPo: LoginPo): LoginVo {

    return LoginVo(loginPo.token, loginPo.userName ?: "")
}
