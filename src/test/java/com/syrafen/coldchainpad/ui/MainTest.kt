/*
 * Checks MainActivity, the task list, on a wide landscape configuration with a stored login. It
 * reads this pad's tasks from the server with the stored token and fills a RecyclerView whose rows
 * show progress. It swaps in empty-list views when there are no tasks, asks again on
 * pull-to-refresh and toasts error replies. On a tap it opens the screen that matches the task's
 * communicationTypeDesc, passing the task id and a key map as extras. The task helper builds one
 * JSON task, so each test only varies the name, the type and the id.
 */
package com.syrafen.coldchainpad.ui

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.orhanobut.hawk.Hawk
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.syrafen.coldchainpad.R
import com.syrafen.coldchainpad.Server
import com.syrafen.coldchainpad.app.getPadCode
import com.syrafen.coldchainpad.model.po.LoginPo
import com.syrafen.coldchainpad.waitFor
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land")
class MainTest {
    @get:Rule
    val server = Server()

    @Before
    fun loggedIn() {
        // Without login_info the screen has no token for its header and no name for its title.
        Hawk.put("login_info", LoginPo("tk-1", "张三"))
    }

    /**
     * finishNumber 3 of productionNumber 8, buttonNumber 2 and the single taskAutoProp entry feed
     * the progress row and the key map checked below.
     */
    private fun task(name: String, type: String, id: String) = """{"fittingType":"$name","communicationTypeDesc":"$type",
        "id":"$id","finishNumber":"3","productionNumber":8,"bandRate":9600,"buttonNumber":"2",
        "taskAutoProp":[{"code":"Gsm_Imei","name":"IMEI"}],"stopBit":"1","parity":"0","dataBit":"8","baund":"9600"}"""

    private fun open() = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val MainActivity.list get() = findViewById<RecyclerView>(R.id.rcv_main)
    /**
     * Only valid once the row has been laid out, and the !! fails the test otherwise.
     */
    private fun MainActivity.row(pos: Int) = list.findViewHolderForAdapterPosition(pos)!!.itemView

    @Test
    fun showsTheUserTheVersionAndTheTasks() {
        server.reply("""{"code":1,"data":[${task("冷柜A", "智能工装协议", "t1")}]}""")
        val activity = open()
        // Waiting on both the count and the visibility makes sure the list has been shown, not
        // only filled.
        waitFor("the task list") { activity.list.adapter!!.itemCount == 1 && activity.list.visibility == View.VISIBLE }

        val request = server.web.takeRequest()
        assertEquals("/api/home/pad/task/part/details?id=${getPadCode()}", request.path)
        // The token travels in a header, not in the query.
        assertEquals("tk-1", request.getHeader("token"))
        assertEquals("张三", activity.findViewById<TextView>(R.id.tv_name_title).text.toString())
        assertEquals("V1.16", activity.findViewById<TextView>(R.id.tv_version).text.toString())
        waitFor("the row") { activity.list.findViewHolderForAdapterPosition(0) != null }
        val row = activity.row(0)
        assertEquals("冷柜A", row.findViewById<TextView>(R.id.tv_name_adapter_main).text.toString())
        assertEquals("进度:3/8", row.findViewById<TextView>(R.id.tv_progress_adapter_main).text.toString())
        // 3 of 8 is 37.5 percent, and the bar shows 37.
        assertEquals(37, row.findViewById<ProgressBar>(R.id.pb_adapter_main).progress)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tv_notask_main).visibility)
    }

    @Test
    fun anEmptyListShowsTheEmptyViewsAndPullToRefreshAsksAgain() {
        server.reply("""{"code":1,"data":[]}""")
        server.reply("""{"code":1,"data":[${task("冷柜A", "智能工装协议", "t1")}]}""")
        val activity = open()
        waitFor("the first reply") { server.web.requestCount == 1 }
        // The reply is handled off the main thread, so idling the main looper runs the posted UI
        // update before the visibility checks.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tv_notask_main).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tv_refreshhint_main).visibility)
        assertEquals(View.GONE, activity.list.visibility)

        val refresh = activity.findViewById<SmartRefreshLayout>(R.id.srl_main)
        // autoRefresh starts a pull-to-refresh as if done by hand, which must send the second
        // request and take the second queued reply.
        refresh.autoRefresh()
        waitFor("the refresh to end") {
            // Advancing the main looper clock lets the refresh layout finish its delayed end and
            // return to RefreshState.None.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            server.web.requestCount == 2 && activity.list.adapter!!.itemCount == 1 && refresh.state == RefreshState.None
        }
        assertEquals(View.VISIBLE, activity.list.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tv_notask_main).visibility)
    }

    @Test
    fun anErrorReplyIsToasted() {
        // code 0 is an error reply, and its errorMsg is shown exactly as sent.
        server.reply("""{"code":0,"errorMsg":"令牌失效"}""")
        open()
        waitFor("the toast") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("令牌失效", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aTapOpensTheScreenItsTypeNames() {
        // Insertion order matters, because row i is built from the i-th key, and the last,
        // unlisted type checks the fallback to DtuActivity.
        val types = linkedMapOf(
            "智能工装协议" to IntelligentToolingActivity::class.java,
            "扫码智能工装" to ScanIntelligentToolingActivity::class.java,
            "智能澳柯玛" to AcumaIntelligentToolingActivity::class.java,
            "KSFCAM" to SerialCameraActivity::class.java,
            "类型X" to DtuActivity::class.java
        )
        server.reply("""{"code":1,"data":[${types.keys.mapIndexed { i, t -> task("工装$i", t, "t$i") }.joinToString(",")}]}""")
        val activity = open()
        // Every row must be bound before it can be clicked.
        waitFor("the rows") { (0 until types.size).all { activity.list.findViewHolderForAdapterPosition(it) != null } }

        types.values.forEachIndexed { i, screen ->
            activity.row(i).performClick()
            // Each click starts one activity, taken off the shadow's queue so that the next
            // iteration sees its own.
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(screen.name, started.component!!.className)
            assertEquals(types.keys.elementAt(i), started.getStringExtra("DTU_TYPE"))
            assertEquals("t$i", started.getStringExtra("TASK_ID"))
            @Suppress("UNCHECKED_CAST")
            val keys = started.getSerializableExtra("DTU_KEY_VALUES") as HashMap<String, String>
            // The map holds the taskAutoProp code-to-name pair, plus KEY_COUNT from buttonNumber 2
            // and BAUNDRATE 9600.
            assertEquals(mapOf("Gsm_Imei" to "IMEI", "KEY_COUNT" to "2", "BAUNDRATE" to "9600"), keys)
        }
    }
}
