/*
 * Turns task records into TaskGetVo objects for display, replacing missing values with defaults so
 * that most fields are non-null.
 */
package com.syrafen.coldchainpad.model.vo

import com.syrafen.coldchainpad.model.po.TaskGetPo
import com.syrafen.coldchainpad.model.po.convertTaskAutoPropsToHashMap

data class TaskGetVo(
    var name: String,
    var finished: Int,
    var allcount: Int,
    var dtuType:String?,
    var needMajorMinor: Boolean=false,
    var id: String,
    var bandRate:Int?,
    var taskDtuKeyValueMap: HashMap<String, String>?,
    var stopBit: String,
    var parity: String,
    var dataBit: String,
    var baund: String
)
fun ArrayList<TaskGetPo>.convertTaskGetPosToVos(): ArrayList<TaskGetVo> {
    /**
     * An empty input returns a new empty list; otherwise one vo is built for each po, in input
     * order.
     */
    when (this.size) {
        0 -> {
            return arrayListOf()
        }
        else -> {
            val arrayList = ArrayList<TaskGetVo>()
            this.forEach {
                val hashMap = convertTaskAutoPropsToHashMap(it.taskAutoProp)
                // KEY_COUNT replaces any prop of the same name; a non-numeric buttonNumber such as
                // "3a" becomes "", while "07" becomes "7".
                hashMap.put("KEY_COUNT",it.buttonNumber?.toIntOrNull()?.toString()?:"")
                // Missing serial settings fall back to stop bit 1, parity 0, data bit 8 and baund
                // 115200, and an unparsable finishNumber gives 0.
                arrayList.add(
                    TaskGetVo(
                        it.fittingType ?: "",
                        it.finishNumber?.toIntOrNull()?:0,
                        it.productionNumber?:0,
                        it.communicationTypeDesc,
                        it.needExcel ?: false,
                        it.id,
                        it.bandRate,
                        hashMap,
                        it.stopBit ?: "1",
                        it.parity ?: "0",
                        it.dataBit ?: "8",
                        it.baund ?: "115200"
                    )
                )
            }
            return arrayList
        }
    }
}
