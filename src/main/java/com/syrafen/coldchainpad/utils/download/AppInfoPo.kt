/*
 * Holds a nullable integer version and a nullable file string.
 */
package com.syrafen.coldchainpad.utils.download

data class AppInfoPo(val version:Int?,val file:String?)
