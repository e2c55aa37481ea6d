package com.syrafen.coldchainpad.buzz.buzdelegate.parser

import com.orhanobut.logger.Logger

import java.util.UUID

/**
 * 心跳指令
 */
fun heartBeatCmd(slaveAddress: Byte):ByteArray{
    //AA 5A 01 00 00000000 ，CRC
    return combineCmd(0x01,byteArrayOf(0x00),slaveAddress)
}

/**
 * 获取SN指令
 */
fun getSnCmd(slaveAddress: Byte):ByteArray{
    //AA 5A 02 03 00000000 3 CRC
    return combineCmd(0x02,byteArrayOf(0x03),slaveAddress)
}

/**
 * 发送帧率指令
 */
fun setRateCmd(rate:Int,slaveAddress: Byte):ByteArray{
    //AA 5A 03 06 00000002 D6 00 CRC
    return combineCmd(0x03,byteArrayOf(0x06,rate.toByte()),slaveAddress)
}

/**
 * 删除照片
 */
fun deleteImgCmd(slaveAddress: Byte):ByteArray{
    //AA 5A 08 FF CRC
    return combineCmd(0x08,byteArrayOf(0xFF.toByte()),slaveAddress)
}

/**
 * 删除视频算法结果
 */
fun deleteKsfImgCmd(slaveAddress: Byte):ByteArray{
    //AA 5A 18 FF CRC
    return combineCmd(0x18,byteArrayOf(0xFF.toByte()),slaveAddress)
}

/**
 *获取版本
 *0x00   //获取硬件版本
 *0x01   //获取软件版本
 *0x02   //Android应用版本
 *0x03   //获取APK版本
 */
fun versionCmd(propertyId:Byte, slaveAddress: Byte):ByteArray{
    //AA 5A 02 00 CRC
    //AA 5A 02 01 CRC
    //AA 5A 02 02 CRC
    //AA 5A 02 03 CRC
    return combineCmd(0x02,byteArrayOf(propertyId),slaveAddress)
}

/**
 * 主动请求照片
 */
fun captureImgCmd(slaveAddress: Byte):ByteArray{
    //AA 5A 06 00000000 CRC
    return combineCmd(0x06,byteArrayOf(),slaveAddress)
}

/**
 * 主动请求算法处理后图片
 */
fun captureKsfImgCmd(slaveAddress: Byte):ByteArray{
    //AA 5A 16 00000000 CRC
    return combineCmd(0x16,byteArrayOf(),slaveAddress)
}

/**
 * 请求盒子状态
 */
fun infoCmd(slaveAddress: Byte):ByteArray{
    //AA 5A 07 00000000 CRC
    return combineCmd(0x07,byteArrayOf(),slaveAddress)
}

/**
 *发送实时视频流
 * @param data 字节数据
 */
fun imgStreamCmd(data:ByteArray,slaveAddress: Byte):ByteArray{
    //AA 5A 09 可变数据长度 图片数据 CRC
    return combineCmd(0x09,data,slaveAddress)
}

/**
 * 通知盒子信息
 */
fun infoKsfCmd(slaveAddress: Byte):ByteArray{
    //AA 5A 17 00000000 CRC
    return combineCmd(0x17,byteArrayOf(),slaveAddress)
}

/**
 *发送算法处理后视频流
 * @param data 字节数据
 */
fun imgStreamKsfCmd(data:ByteArray,slaveAddress: Byte):ByteArray{
    //AA 5A 19 可变数据长度 图片数据 CRC
    return combineCmd(0x19,data,slaveAddress)
}

/**
 * 设置SN
 */
fun setSnCmd(slaveAddress: Byte):ByteArray{
    //AA 5A 03 03 00000010 36663565636136633964396163356364 CRC
    val md5Value = MD5.md5_16(UUID.randomUUID().toString()) ?:"c8b2c8b2c8b2c8b2"
    // One property byte plus 16 character bytes; the digest string must encode to at most 16 bytes
    // to fit.
    val data = ByteArray(17)
    Logger.d("set sn:${md5Value}")
    data[0] = 0x03
    // Characters start at index 1 so index 0 keeps the property id 0x03.
    md5Value.toByteArray().forEachIndexed { index, b -> data[index+1] = b }
    return combineCmd(0x03,data,slaveAddress)
}

/**
 * 功能码，数据，从机地址
 */
private fun combineCmd(commandID:Byte,data:ByteArray,slaveAddress: Byte):ByteArray{
    //AA 5A 1字节从机地址 1字节功能码 4字节数据长度 可变数据长度 2字节校验码
    val packet = ByteArray(2+1+1+4+data.size+2)
    // Packets are always 10 bytes plus data; with empty data, bytes 4 to 7 are all zero.
    packet[0] = 0xAA.toByte()
    packet[1] = 0x5A.toByte()
    packet[2] = slaveAddress
    packet[3] = commandID
    // Length is four bytes, least significant first; for 2 data bytes this gives 02 00 00 00.
    packet[4] = (data.size and 0xFF).toByte()
    packet[5] = (data.size shr 8 and 0xFF).toByte()
    packet[6] = (data.size shr 16 and 0xFF).toByte()
    packet[7] = (data.size shr 24 and 0xFF).toByte()
    data.forEachIndexed { index, byte ->
        packet[8+index] = byte
    }
    // The CRC must be computed after every other byte is written, since it reads the whole packet
    // except its last two bytes.
    val value = crc16CcittBitwise(packet)
    // Checksum goes low byte first, matching the little-endian length field.
    packet[packet.size-2] = (value and 0xFF).toByte()
    packet[packet.size-1] = (value shr 8 and 0xFF).toByte()

    return packet
}

/**
 * 校验（不含末尾2字节校验码）
 */
private fun crc16CcittBitwise(data: ByteArray, init: Int = 0x0000, poly: Int = 0x1021): Int {
    var crc = init and 0xFFFF

    // Stops two bytes short of the end so the CRC covers header, length and data but not the two
    // zeroed checksum slots it will fill.
    for (b in 0..data.size-3) {
        // Each byte is fed into the high half, most significant bit first, with zero initial value
        // unless init is passed.
        crc = crc xor ((data[b].toInt() and 0xFF) shl 8)
        for (i in 0 until 8) {
            crc = if (crc and 0x8000 != 0) {
                ((crc shl 1) xor poly) and 0xFFFF
            } else {
                (crc shl 1) and 0xFFFF
            }
        }
    }
    return crc and 0xFFFF
}
