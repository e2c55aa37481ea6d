package com.syrafen.coldchainpad

import android.os.Looper
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

/** The pad's backend, played by MockWebServer on this machine; the app is pointed at it by its setting. */
class Server : ExternalResource() {
    val web = MockWebServer()

    /**
     * Started first, so web.url returns the port actually bound.
     */
    override fun before() {
        web.start()
        System.setProperty("coldchainpad.baseUrl", web.url("/").toString())
    }

    /**
     * Cleared so later tests do not pick up this server's address.
     */
    override fun after() {
        System.clearProperty("coldchainpad.baseUrl")
        web.shutdown()
    }

    /**
     * Replies are served in the order they were enqueued, one per request.
     */
    fun reply(json: String) = web.enqueue(MockResponse().setHeader("Content-Type", "application/json").setBody(json))
}

/** Runs the main looper until the condition holds (network replies land from OkHttp's threads). */
fun waitFor(what: String, condition: () -> Boolean) {
    // 15 s budget in all, polling every 25 ms.
    val end = System.currentTimeMillis() + 15_000
    while (System.currentTimeMillis() < end) {
        // Runs main-looper tasks posted from other threads in the meantime, so their effects are
        // visible before the check.
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(25)
    }
    throw AssertionError("timed out waiting for $what")
}
