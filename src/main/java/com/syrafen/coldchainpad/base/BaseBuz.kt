/*
 * Unwraps a BaseResponse: code 1 means success, and any other code becomes an ApiException
 * carrying that code and errorMsg.
 */
package com.syrafen.coldchainpad.base

import com.syrafen.coldchainpad.base.basehttp.ApiException
import com.syrafen.coldchainpad.base.basehttp.BaseResponse

open class BaseBuz {

    /**
     * 仅做code校验，成功时将data交给successFunc回调，失败时抛ApiException
     */
    @Throws(ApiException::class)
    fun <T> parseResult(resp: BaseResponse<out T>, successFunc: (T) -> Unit) {
        // For example, code 0 throws ApiException(0, errorMsg) and successFunc never runs.
        if (resp.code != 1) {
            throw ApiException(resp.code, resp.errorMsg)
        }
        successFunc(resp.data)
    }

    /**
     * 校验code并返回successFunc对data的处理结果，失败时抛ApiException
     */
    fun <T, R> parseR(resp: BaseResponse<out T>, successFunc: (T) -> R): R {
        if (resp.code != 1) {
            throw ApiException(resp.code, resp.errorMsg)
        }
        return successFunc(resp.data)
    }
}
