/*
 * Runs the tooling screens end to end under Robolectric. Each screen loads its plug-in through
 * SerialDexManager, and the plug-in talks over slot 3's port to a Device that plays the rig while
 * a Dispatcher plays the server. serve installs the replies and records every request, rig builds
 * an answer for each command, and launch opens a screen through its static open() from a plain
 * activity. A run must not start before the check points reach the plug-in, so the ready helpers
 * first wait for the plug-in's log line. The slot's background colour then shows how the run
 * ended: blue when it succeeded and red when it failed.
 */
package com.syrafen.coldchainpad.ui

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.syrafen.coldchainpad.R
import com.syrafen.coldchainpad.Server
import com.syrafen.coldchainpad.adapter.CmdViewAdapter
import com.syrafen.coldchainpad.buzz.buzdelegate.AbsSerialDexDelegate
import com.syrafen.coldchainpad.buzz.buzdelegate.Device
import com.syrafen.coldchainpad.buzz.buzdelegate.SerialDexManager
import com.syrafen.coldchainpad.waitFor
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.CopyOnWriteArrayList

/** The tooling screens load their plug-in, which runs the rig on slot 3 (/dev/ttyS4). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land")
class ToolingRunTest {
    /**
     * serve swaps this rule's dispatcher, so each request is answered by its path instead of from
     * a queue.
     */
    @get:Rule
    val server = Server()

    /**
     * Filled on the mock server's thread and read on the test thread, hence a copy-on-write list.
     */
    private val requests = CopyOnWriteArrayList<RecordedRequest>()
    private val sim = """{"code":1,"data":{"msisdn":"1440000","createTime":"2026-01-01"}}"""
    private val reported = """{"code":1,"data":{"mac":"m","result":true,"checkList":[]}}"""
    /**
     * A scan run uses these params: the IMEI must equal the scanned code, and the IMSI goes to the
     * SIM lookup.
     */
    private val info = """{"Gsm_Imei":"860000000000001","Gsm_Imsi":"460001234567890","Mcu_Ver":"V1.2"}"""

    /** The server: check points T1, T2, then the SIM card and the report replies given. */
    private fun serve(checkPoint: String = """{"code":1,"data":["T1","T2"]}""", simReply: String = sim, report: String = reported) {
        // A dispatcher answers by path however many requests come, so retries and repeated runs
        // need no queued reply each.
        server.web.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests += request
                val path = request.path!!
                // Any other path gets the report reply, which covers the dtu_result report.
                val body = when {
                    path.startsWith("/api/home/pad/task/get/checkPoint") -> checkPoint
                    path.startsWith("/api/home/web/simcard/code/getCardInfo") -> simReply
                    else -> report
                }
                return MockResponse().setBody(body)
            }
        }
    }

    /** A rig that answers every command as it should. */
    private fun rig(infoParams: String = info, cfset: String = """["T2","T1"]""") = { cmd: String, _: Int ->
        when (cmd) {
            "syn" -> """{"cmd":"ack","msgId":0}"""
            "cfset" -> """{"cmd":"cfset","params":$cfset}"""
            "info" -> """{"cmd":"info","params":$infoParams}"""
            "set" -> """{"cmd":"set","params":{"msisdn":"1440000"}}"""
            else -> """{"cmd":"$cmd"}"""
        }
    }

    /**
     * Kept so that a test can destroy the tooling screen it launched.
     */
    private lateinit var controller: ActivityController<out Activity>

    /** Opens a screen through its own open(), as the task list does. */
    private fun <T : Activity> launch(screen: Class<T>, type: String, open: (Activity) -> Unit): T {
        // A bare Activity is enough to call open(), and the intent that open() starts is then used
        // to build the real screen.
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        open(from)
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type, intent.getStringExtra("DTU_TYPE"))
        // Building from the captured intent keeps every extra that open() put in.
        return Robolectric.buildActivity(screen, intent).also { controller = it }.setup().get()
    }

    private fun keys() = hashMapOf("Gsm_Imei" to "IMEI", "KEY_COUNT" to "2", "BAUNDRATE" to "9600")

    private fun intelligent(type: String = "智能工装协议") = launch(IntelligentToolingActivity::class.java, type) {
        // The last four arguments are baud, stop bit, parity and data bit, and they come back in
        // the uart frame's params checked in the first run test.
        IntelligentToolingActivity.open(it, type, "t1", keys(), "9600", "1", "0", "8")
    }

    private fun scan() = launch(ScanIntelligentToolingActivity::class.java, "扫码智能工装") {
        ScanIntelligentToolingActivity.open(it, "扫码智能工装", "t1", keys(), "9600", "1", "0", "8")
    }

    /** A screen open, its check points handed to the plug-in, and the button at its start text. */
    private fun intelligentReady() = intelligent().also {
        // The start text shows only once the screen is ready to be clicked.
        it.awaitButton(R.string.start_flow)
        awaitCheckPoints()
    }

    private fun scanReady() = scan().also {
        // The scan screen has no start click: its prompt asks for a scan, and the scan starts the
        // run.
        waitFor("the scan prompt") { it.button.text == it.getString(R.string.scan_start_flow) }
        awaitCheckPoints()
    }

    /** The run waits after monitor: continue it, then wait for the slot's end colour. */
    private fun Activity.continueUntil(colour: Int) {
        // Enabled and showing continue, so the click below reaches the paused run.
        awaitButton(R.string.continue_flow)
        button.performClick()
        awaitEnd(colour)
    }

    private val Activity.button get() = findViewById<Button>(R.id.btn_confirm3)
    private val Activity.slot get() = findViewById<View>(R.id.rcv_dtu_3).findViewById<RecyclerView>(R.id.rcv_cmd)
    /**
     * The text of each line the slot's adapter holds, used to check the messages the run wrote.
     */
    private val Activity.lines get() = (slot.adapter as CmdViewAdapter).data.map { it.content }
    /**
     * null until the run sets a plain colour, so the wait below cannot match before the end.
     */
    private fun Activity.slotColour() = (slot.background as? ColorDrawable)?.color
    private fun Activity.colour(id: Int) = ContextCompat.getColor(this, id)

    private fun Activity.awaitButton(text: Int) = waitFor("the button to show ${getString(text)}") {
        // Visibility, text and enabled state must all hold, so a button still disabled from the
        // last step does not count.
        button.visibility == View.VISIBLE && button.text == getString(text) && button.isEnabled
    }

    private fun Activity.awaitEnd(colour: Int) = waitFor("slot 3 to turn ${getResources().getResourceEntryName(colour)}") {
        slotColour() == colour(colour)
    }

    /** The plug-in logs the check points the screen handed it; a run started before would send none. */
    private fun awaitCheckPoints() = waitFor("the check points to reach the plug-in") {
        // The plug-in prints the list under this tag, and it must read exactly T1, T2 as served.
        ShadowLog.getLogsForTag("PRETTY_LOGGER").any { it.msg == "[T1, T2]" }
    }

    private fun scanCode(activity: Activity, code: String) {
        // Each digit becomes its own key code, so '8' sends KEYCODE_0 + 8, which is KEYCODE_8;
        // only digits map this way, and ENTER ends the code as a scanner would.
        code.forEach { activity.onKeyDown(KeyEvent.KEYCODE_0 + (it - '0'), KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + (it - '0'))) }
        activity.onKeyDown(KeyEvent.KEYCODE_ENTER, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
    }

    /**
     * Only the dtu_result posts, the report that a finished run sends.
     */
    private fun reports() = requests.filter { it.path!!.startsWith("/api/home/pad/task/send/part/dtu_result") }

    @Test
    fun eachPackedTypeLoadsThePluginOfItsJar() {
        // Each call loads from the app's packed jars, here through the shadowed dex loader.
        val manager = SerialDexManager(RuntimeEnvironment.getApplication())
        val scanTypes = listOf("扫码智能工装", "扫码下发智能工装")
        val toolingTypes = listOf("智能工装协议", "智能工装协议蓝牙打印", "不联网智能工装", "智能澳柯玛")
        (scanTypes + toolingTypes).forEach { type ->
            val delegate = manager.provideSerialDexImpl(type)!!
            assertTrue(type, delegate is AbsSerialDexDelegate)
            // A different class loader shows that the delegate came from a jar and not from the
            // test's classpath.
            assertNotSame(javaClass.classLoader, delegate.javaClass.classLoader)
            // only the scan tooling plug-in keeps the scanned code
            assertEquals(type, type in scanTypes, delegate.javaClass.declaredFields.any { it.name == "scanValue" })
        }
        // KSFCAM has no plug-in, so no delegate is returned.
        assertNull(manager.provideSerialDexImpl("KSFCAM"))
    }

    @Test
    fun anIntelligentToolingRunReportsAndTurnsBlue() {
        serve()
        val activity = intelligentReady()
        // This rig's info carries a UID, which the report and the print broadcast use in place of
        // the IMEI.
        val device = Device("/dev/ttyS4", rig("""{"Gsm_Imei":"860000000000001","Mcu_Ver":"V1.2","UID":"U123"}"""))
        val adapter = activity.slot.adapter!!
        var rowsShown = 0
        // Counts the rows the adapter announced, so rows added to the data but never notified make
        // the count fall short.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { rowsShown = adapter.itemCount }
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { rowsShown += itemCount }
        })
        activity.button.performClick()
        // The run pauses after monitor, so the test continues it and then waits for blue.
        activity.continueUntil(R.color.blue_69ff)
        activity.awaitButton(R.string.start_flow)

        // A run with good answers sends each command once, in this order.
        assertEquals(listOf("syn", "uart", "cfset", "monitor", "info"), device.frames.map { it["cmd"].asString })
        assertEquals(JsonParser.parseString("""{"BAUD":"9600","PARITY":"0","DATA_BIT":"8","STOP_BIT":"1"}"""), device.sent("uart")[0]["params"])
        // The list is sent in the served order, and since the rig answers T2, T1 and the run still
        // goes on, order in the reply does not matter.
        assertEquals(JsonParser.parseString("""["T1","T2"]"""), device.sent("cfset")[0]["params"])
        // The first request of the run is the check point lookup for the task.
        assertEquals("/api/home/pad/task/get/checkPoint?taskId=t1", requests[0].path)
        val report = JsonParser.parseString(reports().single().body.readUtf8()).asJsonObject
        assertEquals("U123", report["mac"].asString)
        assertEquals("V1.2", report["version"].asString)
        assertEquals("t1", report["taskId"].asString)
        assertTrue(report["dtuCheckResult"].asBoolean)
        assertTrue(activity.lines.contains("上报成功"))
        // Every line the adapter holds was announced to it.
        assertEquals(activity.lines.size, rowsShown)
        // The screen also broadcasts a print request carrying the UID as imei.
        val print = shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents
            .single { it.action == "com.syrafen.coldchain.selfdevelopedtc.print" }
        assertEquals("U123", print.getStringExtra("imei"))
    }

    @Test
    fun aScanRunSetsTheMsisdnAndReportsWhenTheImeiMatches() {
        serve()
        val activity = scanReady()
        val device = Device("/dev/ttyS4", rig())
        // A scan that matches starts the run without any button click.
        scanCode(activity, "860000000000001")
        activity.continueUntil(R.color.blue_69ff)

        assertEquals(listOf("syn", "uart", "cfset", "monitor", "info", "set"), device.frames.map { it["cmd"].asString })
        // The set frame carries the looked-up msisdn, with the card's createTime as CREAT_TIME.
        assertEquals(JsonParser.parseString("""{"msisdn":"1440000","CREAT_TIME":"2026-01-01"}"""), device.sent("set")[0]["params"])
        val lookup = requests.single { it.path!!.startsWith("/api/home/web/simcard/code/getCardInfo") }
        // The lookup pairs the IMEI with the IMSI from the info reply.
        assertEquals("860000000000001", lookup.requestUrl!!.queryParameter("imei"))
        assertEquals("460001234567890", lookup.requestUrl!!.queryParameter("imsi"))
        // With no UID in info, the IMEI becomes the reported mac.
        assertEquals("860000000000001", JsonParser.parseString(reports().single().body.readUtf8()).asJsonObject["mac"].asString)
        assertTrue(activity.lines.contains("设置MSISDN成功"))
    }

    @Test
    fun aScanRunWhoseImeiDiffersEndsRedWithoutReporting() {
        serve()
        val activity = scanReady()
        val good = rig()
        // the first monitor goes unanswered: the reply to its resend still waits for the operator
        val device = Device("/dev/ttyS4") { cmd, n -> if (cmd == "monitor" && n == 1) null else good(cmd, n) }
        // The code 123 differs from the rig's IMEI, so the run ends red once it is continued.
        scanCode(activity, "123")
        activity.awaitButton(R.string.continue_flow)
        // a scan while the button offers to continue sends nothing and leaves it usable
        scanCode(activity, "5")
        assertTrue(activity.button.isEnabled)
        activity.continueUntil(R.color.red1c23)

        // One monitor went unanswered and one was its resend.
        assertEquals(2, device.sent("monitor").size)

        assertTrue(activity.lines.any { it.startsWith("扫码值与模块值不一致") })
        // A mismatch sends no report.
        assertTrue(reports().isEmpty())
    }

    @Test
    fun aSilentRigEndsRedAfterTheRetries() {
        serve()
        val activity = intelligentReady()
        // This rig never answers.
        val device = Device("/dev/ttyS4") { _, _ -> null }
        activity.button.performClick()
        activity.awaitEnd(R.color.red1c23)

        // The syn handshake is tried 20 times before the run gives up.
        assertEquals(20, device.sent("syn").size)
        assertTrue(activity.lines.contains("重试多次均失败,请检查装置和连线"))
    }

    @Test
    fun closingTheScreenStopsARunWaitingForTheRig() {
        serve()
        val activity = intelligentReady()
        val device = Device("/dev/ttyS4") { _, _ -> null }
        activity.button.performClick()
        waitFor("the second syn") { device.sent("syn").size >= 2 }
        // Destroying the screen must stop the retry loop.
        controller.pause().stop().destroy()
        // The pause lets any send already under way land before the count is taken.
        Thread.sleep(400)
        val sent = device.frames.size
        Thread.sleep(1000)
        // No frame was sent in the second after the count.
        assertEquals(sent, device.frames.size)
    }

    @Test
    fun notConnectedAndNotFinishedAreResentAndOtherCheckPointsEndRed() {
        serve()
        val activity = intelligentReady()
        val good = rig(cfset = """["T1","T3"]""")
        // The rig answers NC to the first uart send, NF to the second and a normal answer to the
        // third.
        val device = Device("/dev/ttyS4") { cmd, n ->
            when {
                cmd == "uart" && n == 1 -> """{"cmd":"uart","params":"NC"}"""
                cmd == "uart" && n == 2 -> """{"cmd":"uart","params":"NF"}"""
                else -> good(cmd, n)
            }
        }
        activity.button.performClick()
        activity.awaitEnd(R.color.red1c23)

        // The first uart send plus two resends makes three in all.
        assertEquals(3, device.sent("uart").size)
        assertTrue(activity.lines.contains("设备未连接,尝试重新发送指令"))
        assertTrue(activity.lines.contains("设备未完成指令,尝试重新发送指令"))
        // The rig reports T1, T3 against the served T1, T2, which fails the cfset check.
        assertTrue(activity.lines.any { it.startsWith("cfset检测点列表存在错误") })
        // The run stops before monitor.
        assertTrue(device.sent("monitor").isEmpty())
    }

    @Test
    fun serverErrorsOnTheSimLookupOrTheReportEndRed() {
        // Only the SIM lookup fails here, and the report reply stays good.
        serve(simReply = """{"code":0,"errorMsg":"无此卡"}""")
        val scanning = scanReady()
        val scanRig = Device("/dev/ttyS4", rig())
        scanCode(scanning, "860000000000001")
        scanning.continueUntil(R.color.red1c23)
        assertTrue(scanning.lines.contains("获取服务器sim卡信息失败"))
        // Without card data, no set frame is sent.
        assertTrue(scanRig.sent("set").isEmpty())
        // Stops the first rig, so that only the next Device answers on the same port.
        scanRig.interrupt()
        // Clears the first screen's check point log, or else awaitCheckPoints would pass at once
        // for the second screen.
        ShadowLog.clear()

        // A second serve replaces the dispatcher, this time with a failing report.
        serve(report = """{"code":0,"errorMsg":"重复上报"}""")
        val tooling = intelligentReady()
        Device("/dev/ttyS4", rig())
        tooling.button.performClick()
        tooling.continueUntil(R.color.red1c23)
        // The report failure line carries the server's errorMsg.
        assertTrue(tooling.lines.contains("上报失败 重复上报"))
    }

    @Test
    fun aFailingCheckPointRequestClosesTheScreen() {
        serve(checkPoint = """{"code":0,"errorMsg":"任务不存在"}""")
        val activity = intelligent("智能澳柯玛")
        // The screen finishes itself once the check point reply fails, before any run.
        waitFor("the screen to close") { activity.isFinishing }
        assertEquals("获取检测点数据出错,请重试", ShadowToast.getTextOfLatestToast())
    }
}
