/*
 * Holds the cache key names for login, device MAC and Wi-Fi values, plus the pad identifier lookup
 * and a shared routine that toasts a failure.
 */
package com.syrafen.coldchainpad.app

import com.syrafen.coldchainpad.base.basehttp.ApiException
import com.syrafen.coldchainpad.utils.ToastUtils

/**
 * 登录用户名缓存键
 */
const val LOGIN_USERNAME = "login_username"

/**
 * 登录密码缓存键
 */
const val LOGIN_PWD = "login_pwd"

/**
 * 登录信息缓存键
 */
const val LOGIN_INFO = "login_info"

/**
 * 设备MAC缓存键
 */
const val SEND_MAC = "send_mac"

/**
 * Wi-Fi名称缓存键
 */
const val WIFI_SSID = "wifi_ssid"

/**
 * Wi-Fi密码缓存键
 */
const val WIFI_PWD = "wifi_pwd"

/**
 * 获取唯一设备标识（PadCode）
 */
fun getPadCode(): String {
    // Reads the id from the UniqueId singleton on every call.
    return UniqueId.getInstance().id
}

/**
 * 统一的错误处理函数
 * 根据异常类型提取错误消息并显示Toast
 * - ApiException：显示其msg字段
 * - 其他异常：显示Throwable.message
 */
fun handleError(throwable: Throwable, toastUtils: ToastUtils) {
    // An ApiException shows its msg, or an empty string when msg is null; any other throwable
    // shows its message, or the text error when that is null.
    if (throwable is ApiException) {
        toastUtils.show(throwable.msg ?: "")
    } else {
        toastUtils.show(throwable.message ?: "error")
    }
}
