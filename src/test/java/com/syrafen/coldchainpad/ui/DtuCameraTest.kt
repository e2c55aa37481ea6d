/*
 * Drives the DTU and serial camera screens end to end under Robolectric. dtu opens DtuActivity for
 * a given type the way the app does. Device answers the frames that slot 3 writes, and waitFor
 * idles the main looper until replies from other threads reach the UI. The camera test works the
 * other way round: it sends the local broadcasts the screen reacts to and sets the view model's
 * status stream directly.
 */
package com.syrafen.coldchainpad.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.syrafen.coldchainpad.R
import com.syrafen.coldchainpad.adapter.CmdViewAdapter
import com.syrafen.coldchainpad.app.DtuUiStatus
import com.syrafen.coldchainpad.base.Event
import com.syrafen.coldchainpad.buzz.buzdelegate.Device
import com.syrafen.coldchainpad.ui.vm.SerialCameraVM
import com.syrafen.coldchainpad.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The DTU and serial camera screens host whatever plug-in the assets hold for their type. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land")
class DtuCameraTest {
    /**
     * A plain activity calls DtuActivity.open, and Robolectric's record of the started intent is
     * used to build the real screen.
     */
    private fun dtu(type: String): DtuActivity {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The key map sets KEY_COUNT to "2", which valuesOf-style key maps pass straight through
        // to the view model.
        DtuActivity.open(from, type, "t1", hashMapOf("KEY_COUNT" to "2"))
        return Robolectric.buildActivity(DtuActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
    }

    @Test
    fun aDtuTypeWithoutPluginIsToasted() {
        dtu("类型X")
        // The expected toast text is the exact message shown when no plug-in matches the type.
        assertEquals("serialDexDelegate is null", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aSlotButtonStartsThatSlotAndItsLinesAndColourFollow() {
        val activity = dtu("智能工装协议")
        // Device must start after the screen opened /dev/ttyS4, because its constructor throws
        // when the port is not open. It answers syn with an ack numbered 0, cfset with one
        // checkpoint and any other command with a bare echo.
        val device = Device("/dev/ttyS4") { cmd, _ ->
            when (cmd) {
                "syn" -> """{"cmd":"ack","msgId":0}"""
                "cfset" -> """{"cmd":"cfset","params":["X"]}"""
                else -> """{"cmd":"$cmd"}"""
            }
        }
        // Clicking slot 3's button sends the start action, because its label still reads
        // start_flow.
        activity.findViewById<View>(R.id.btn_confirm3).performClick()
        val slot = activity.findViewById<View>(R.id.rcv_dtu_3).findViewById<RecyclerView>(R.id.rcv_cmd)
        // The slot counts as done once its list background has the red colour resource.
        waitFor("slot 3 to turn red") { (slot.background as? ColorDrawable)?.color == ContextCompat.getColor(activity, R.color.red1c23) }

        // The run opens with syn before any other command.
        assertEquals("syn", device.frames.first()["cmd"].asString)
        // The slot's list must contain the 串口通信正常 line.
        assertTrue((slot.adapter as CmdViewAdapter).data.any { it.content == "串口通信正常" })
        assertEquals(View.GONE, activity.findViewById<View>(R.id.iv3_dtu).visibility)
        // Only slot 3 lost its idle icon; slot 0 keeps its icon because it was never driven.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.iv0_dtu).visibility)
    }

    @Test
    fun theCameraScreenShowsThePictureTheLinkAndTheResult() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        SerialCameraActivity.open(from, "KSFCAM", "t1", null, "115200")
        val activity = Robolectric.buildActivity(SerialCameraActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        // A real 4 by 4 PNG is written at the path the screen loads, so the PicShow broadcast has
        // a picture to show.
        val picture = File(activity.getImgPath(activity, "a.png"))
        picture.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val img = activity.findViewById<ImageView>(R.id.img)
        val link = activity.findViewById<TextView>(R.id.isConnect)
        // Every broadcast uses the same action and goes through LocalBroadcastManager on the
        // screen's context.
        fun send(intent: Intent) = LocalBroadcastManager.getInstance(activity).sendBroadcast(intent.setAction("com.syrafen.serialcamera"))

        // One broadcast both shows the picture and reports the link as up.
        send(Intent().putExtra("PicShow", true).putExtra("HeartBeat", true))
        waitFor("the picture") { (img.drawable as? BitmapDrawable)?.bitmap != null }
        assertEquals("已连接", link.text.toString())
        assertEquals(ContextCompat.getColor(activity, R.color.green), link.currentTextColor)
        send(Intent().putExtra("HeartBeat", false))
        // A false heartbeat must turn the label to 未连接 in red.
        waitFor("the link to drop") { link.text.toString() == "未连接" }
        assertEquals(ContextCompat.getColor(activity, R.color.red), link.currentTextColor)

        // ViewModelProvider on the activity returns the same view model instance the screen
        // observes.
        val vm = ViewModelProvider(activity)[SerialCameraVM::class.java]
        // The value is set on the main thread and the screen is resumed, so LiveData delivers it
        // at once and no waiting is needed.
        vm.statusLiveData.value = Event(DtuUiStatus.BLUE)
        assertEquals("成功", activity.findViewById<TextView>(R.id.tv_ispass).text.toString())
        vm.statusLiveData.value = Event(DtuUiStatus.RED)
        assertEquals("失败", activity.findViewById<TextView>(R.id.tv_ispass).text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.iv_ispass).visibility)
        // CLEAR empties the picture and hides the result text again.
        vm.statusLiveData.value = Event(DtuUiStatus.CLEAR)
        assertNull((img.drawable as BitmapDrawable).bitmap)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tv_ispass).visibility)
    }
}
