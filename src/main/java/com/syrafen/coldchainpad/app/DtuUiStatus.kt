/*
 * Declares the four DTU UI states: two colours, CLEAR and UNCHANGED.
 */
package com.syrafen.coldchainpad.app

/**
 * DTU UI状态枚举
 */
enum class DtuUiStatus {
    RED,
    BLUE,
    CLEAR,
    UNCHANGED
}
