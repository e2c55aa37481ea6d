/*
 * Immutable data holder for one task record: product details, timestamps, production counts,
 * serial-port settings and an optional list of TaskAutoProps. Only id is non-nullable, so every
 * other field may arrive as null.
 */
package com.syrafen.coldchainpad.model.po

import java.util.ArrayList

/**
 * As a data class, equals and hashCode cover all 25 properties, including the mutable taskAutoProp
 * list.
 */
data class TaskGetPo(
    val productId: String?,
    val number: String?,
    val code: String?,
    val productCreateTime: String?,
    val description: String?,
    val communicationName: String?,
    val dataFormatName: String?,
    val productTypeName: String?,
    val publishTime: String?,
    val createTime: String?,
    val updateTime: String?,
    val productionNumber: Int?,
    val finishNumber: String?,
    val id: String,
    val bandRate: Int?,
    val needExcel: Boolean?,
    val fittingType: String?,
    val communicationTypeDesc: String?,
    val protocolId: String?,
    val taskAutoProp: ArrayList<TaskAutoProps>?,
    val buttonNumber: String?,
    val stopBit: String?,
    val parity: String?,
    val dataBit: String?,
    val baund: String?
)
