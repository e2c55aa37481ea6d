/*
 * Checks the update path from MainActivity's more menu. The app asks the server for a version
 * newer than its own 16 for this pad and offers a confirm dialog. It then downloads the file with
 * the token, saves it under the external Download files dir and starts the installer through the
 * file provider. Each test queues replies in request order: the empty task list from the setup,
 * then the version query, then the download.
 */
package com.syrafen.coldchainpad.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.orhanobut.hawk.Hawk
import com.syrafen.coldchainpad.R
import com.syrafen.coldchainpad.Server
import com.syrafen.coldchainpad.app.getPadCode
import com.syrafen.coldchainpad.model.po.LoginPo
import com.syrafen.coldchainpad.waitFor
import okhttp3.mockwebserver.MockResponse
import okio.Buffer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land")
class UpdateTest {
    @get:Rule
    val server = Server()

    @Before
    fun loggedIn() {
        Hawk.put("login_info", LoginPo("tk-1", "张三"))
        // The main screen's first request takes this empty list, so the replies queued after it
        // reach the version query.
        server.reply("""{"code":1,"data":[]}""")
    }

    /** The "more" icon, then the menu's one entry. */
    private fun askForUpdate(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waiting for the first request keeps the clicks from racing the task list reply.
        waitFor("the task list") { server.web.requestCount == 1 }
        activity.findViewById<View>(R.id.iv_more_main).performClick()
        // The menu is a dialog whose single entry asks for the update.
        val menu = ShadowDialog.getLatestDialog()
        val entries = menu.findViewById<RecyclerView>(R.id.rcv_listshow)
        waitFor("the menu") { entries.findViewHolderForAdapterPosition(0) != null }
        assertEquals(1, entries.adapter!!.itemCount)
        entries.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        return activity
    }

    @Test
    fun aNewerVersionIsDownloadedAndHandedToTheInstaller() {
        // A 5000-byte body that the saved file must match byte for byte.
        val apk = ByteArray(5000) { (it % 251).toByte() }
        // versionCode 17 is above the 16 the app sends, so a download is offered, and the url
        // points back at the mock server.
        server.reply("""{"code":1,"data":{"versionCode":17,"url":"${server.web.url("/files/app.apk")}"}}""")
        server.web.enqueue(MockResponse().setBody(Buffer().write(apk)))
        val activity = askForUpdate()
        waitFor("the confirm dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tv_right_confirmdialog) != null }
        // Drops the task list request, so the next one taken is the version query.
        server.web.takeRequest()
        val query = server.web.takeRequest()
        assertEquals("/api/home/web/good/terminal/apk/pad?oldVersion=16&mac=${getPadCode()}", query.path)

        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_right_confirmdialog).performClick()
        var installer: Intent? = null
        // The installer starts once the download completes off the main thread, so the test polls
        // for it.
        waitFor("the installer") { installer = shadowOf(activity).nextStartedActivity; installer != null }

        val download = server.web.takeRequest()
        assertEquals("/files/app.apk", download.path)
        assertEquals("tk-1", download.getHeader("token"))
        assertEquals(Intent.ACTION_VIEW, installer!!.action)
        assertEquals("application/vnd.android.package-archive", installer!!.type)
        // The file is shared through the app's file provider, not as a file path.
        assertEquals(Uri.parse("content://com.syrafen.coldchainpad.fileprovider/download/app.apk"), installer!!.data)
        val file = File(activity.getExternalFilesDir("Download"), "app.apk")
        assertArrayEquals(apk, file.readBytes())
    }

    @Test
    fun aFailedDownloadIsToastedAndEndsTheLoading() {
        server.reply("""{"code":1,"data":{"versionCode":17,"url":"${server.web.url("/files/app.apk")}"}}""")
        // The download fails with 404.
        server.web.enqueue(MockResponse().setResponseCode(404))
        val activity = askForUpdate()
        waitFor("the confirm dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tv_right_confirmdialog) != null }
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_right_confirmdialog).performClick()
        // After the confirm click, the latest dialog is the loading one, kept to check that it is
        // dismissed.
        val loading = ShadowDialog.getLatestDialog()
        waitFor("the toast") { ShadowToast.getTextOfLatestToast() != null }

        // The toast shows the url of the download that failed.
        assertEquals(server.web.url("/files/app.apk").toString(), ShadowToast.getTextOfLatestToast())
        assertEquals(false, loading.isShowing)
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun noNewerVersionIsToasted() {
        // 16 equals the version the app sends, so nothing newer is offered.
        server.reply("""{"code":1,"data":{"versionCode":16,"url":"http://127.0.0.1/app.apk"}}""")
        askForUpdate()
        waitFor("the toast") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("暂无最新版本", ShadowToast.getTextOfLatestToast())
    }
}
