/*
 * Builds an UpdateVo, turning a null versionCode into 0 and a null url into "".
 */
package com.syrafen.coldchainpad.model.vo

import com.syrafen.coldchainpad.model.po.UpdatePo

fun UpdatePo.convertUpdatePoToVo(): UpdateVo {
    return UpdateVo(this.versionCode ?: 0, this.url ?: "")
}
