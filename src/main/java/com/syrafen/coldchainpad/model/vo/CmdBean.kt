/*
 * Holds a command's text, its check result, and a download flag.
 */
package com.syrafen.coldchainpad.model.vo

data class CmdBean(
    /**
     * 指令内容
     */
    var content: String,
    /**
     *
     * 指令校验结果
     */
    var cmdCorrectFlag: Int,

    /**
     * 是否属于下载指令
     */
    var isDownloadBean:Boolean=false
)
