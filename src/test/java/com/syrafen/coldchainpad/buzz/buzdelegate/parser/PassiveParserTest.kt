/*
 * Checks both directions of the passive protocol. The first test sends replies through
 * PassiveParser and checks cmd, msgId, raw bytes and each params shape. The second test has
 * PassiveSender build frames and reads them back through the same parser.
 */
package com.syrafen.coldchainpad.buzz.buzdelegate.parser

import com.syrafen.coldchainpad.buzz.buzdelegate.bean.CommonData
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The passive protocol's frames: PassiveSender writes them, PassiveParser reads the rig's replies. */
@RunWith(RobolectricTestRunner::class)
class PassiveParserTest {
    private val parser = PassiveParser()

    /**
     * This helper casts the result, because the parser always returns a CommonData.
     */
    private fun parse(json: String) = parser.parse(json.toByteArray()) as CommonData<*>

    @Test
    fun repliesKeepTheirBytesAndGiveParamsTheTypesThePluginsTest() {
        val bytes = """{"cmd":"cfset","msgId":5,"params":["T1","T2"]}""".toByteArray()
        val cfset = parser.parse(bytes) as CommonData<*>
        assertEquals("cfset", cfset.cmd)
        assertEquals(5, cfset.msgId)
        assertEquals(arrayListOf("T1", "T2"), cfset.params as ArrayList<*>)
        // The parsed frame keeps the exact bytes that were fed in.
        assertArrayEquals(bytes, cfset.rawData)

        assertEquals(hashMapOf("Gsm_Imei" to "86", "Socket" to "connecting"),
            parse("""{"cmd":"info","params":{"Gsm_Imei":"86","Socket":"connecting"}}""").params as HashMap<*, *>)
        assertEquals("NC", parse("""{"cmd":"uart","params":"NC"}""").params)
        // A reply with no params yields null params.
        assertNull(parse("""{"cmd":"ack","msgId":0}""").params)
    }

    @Test
    fun senderFramesNumberEachCommandFromTheConnect() {
        val sender = PassiveSender()
        sender.initUartData(hashMapOf("BAUD" to "9600"))
        sender.initCheckPointData(arrayListOf("T1"))
        sender.currentMsisdn = "1440000"
        sender.create_time = "2026-01-01"
        // Frames are built in the order syn, uart, cfset, set, so their numbers are expected to
        // run from 0 to 3.
        val frames = listOf("syn", "uart", "cfset", "set").map { parse(String(sender.getCmdInstance(it).parse())) }

        assertEquals(listOf(0, 1, 2, 3), frames.map { it.msgId })
        assertEquals(hashMapOf("BAUD" to "9600"), frames[1].params)
        assertEquals(arrayListOf("T1"), frames[2].params)
        // The set frame carries the msisdn and creation time assigned just before.
        assertEquals(hashMapOf("msisdn" to "1440000", "CREAT_TIME" to "2026-01-01"), frames[3].params)
        sender.resetMsgId()
        // After resetMsgId, the connect frame starts again at 0.
        assertEquals(0, parse(String(sender.sendConnectCmd().parse())).msgId)
    }
}
