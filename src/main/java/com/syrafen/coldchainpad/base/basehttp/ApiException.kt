package com.syrafen.coldchainpad.base.basehttp

/**
 * A reply whose code is not 1: the server's code and errorMsg.
 */
class ApiException(val code: Int?, val msg: String?) : Exception(msg)
