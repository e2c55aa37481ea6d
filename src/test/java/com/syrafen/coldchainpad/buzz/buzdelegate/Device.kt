package com.syrafen.coldchainpad.buzz.buzdelegate

import com.bugull.okserial.SerialConnectionManager
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Plays the rig on a serial port of the okserial stand-in: reads each frame the app writes and
 * answers what [answer] gives for it (null: no answer).
 */
class Device(path: String, private val answer: (cmd: String, sent: Int) -> String?) : Thread() {
    /**
     * The app must already have opened this port, or building the Device throws.
     */
    private val port = SerialConnectionManager.port(path) ?: throw AssertionError("$path is not open")
    val frames = CopyOnWriteArrayList<JsonObject>()

    init {
        // A daemon, so a test that never interrupts it does not keep the JVM alive.
        isDaemon = true
        start()
    }

    fun sent(cmd: String) = frames.filter { it["cmd"].asString == cmd }

    override fun run() {
        while (!isInterrupted) {
            val bytes = try {
                // A null result just polls again, so the interrupt flag is rechecked between
                // waits.
                port.takeSent(50) ?: continue
            } catch (e: InterruptedException) {
                return
            }
            // Each write must be one whole JSON object. Anything else throws and ends this thread.
            val frame = JsonParser.parseString(String(bytes)).asJsonObject
            frames += frame
            val cmd = frame["cmd"].asString
            // The count includes the current frame, so the first "syn" passes 1.
            answer(cmd, sent(cmd).size)?.let { port.reply(it.toByteArray()) }
        }
    }
}
