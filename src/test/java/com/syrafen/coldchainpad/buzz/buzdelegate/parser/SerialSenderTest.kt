/*
 * Checks the serial camera frame layout byte by byte, leaving the CRC bytes as fixed expected
 * values.
 */
package com.syrafen.coldchainpad.buzz.buzdelegate.parser

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Serial camera frames: AA 5A addr cmd len(4, LE) data crc(2, LE), CRC16-CCITT (init 0, poly 0x1021). */
class SerialSenderTest {

    /**
     * Each int is narrowed to a byte, so 0xAA becomes -86, which matches the signed bytes the
     * builders return.
     */
    private fun bytes(vararg b: Int) = ByteArray(b.size) { b[it].toByte() }

    @Test
    fun framesCarryAddressCommandLittleEndianLengthDataAndCrc() {
        assertArrayEquals(bytes(0xAA, 0x5A, 0x01, 0x01, 1, 0, 0, 0, 0x00, 0x5E, 0xFA), heartBeatCmd(0x01))
        // The address is setRateCmd's second argument, 0x02, and it appears as the third byte.
        assertArrayEquals(bytes(0xAA, 0x5A, 0x02, 0x03, 2, 0, 0, 0, 0x06, 0x19, 0x9D, 0x5F), setRateCmd(0x19, 0x02))
    }

    @Test
    fun setSnCarriesPropertyThreeAndSixteenHexCharacters() {
        val frame = setSnCmd(0x05)
        // The 27 bytes are 10 framing bytes (2 header, 1 address, 1 command, 4 length, 2 CRC) plus
        // 17 data bytes: one property byte and 16 characters.
        assertEquals(10 + 17, frame.size)
        assertArrayEquals(bytes(0xAA, 0x5A, 0x05, 0x03, 17, 0, 0, 0, 0x03), frame.copyOfRange(0, 9))
        val sn = String(frame, 9, 16)
        assertTrue(sn, sn.matches(Regex("[0-9a-f]{16}")))
    }
}
