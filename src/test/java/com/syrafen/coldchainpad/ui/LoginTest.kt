/*
 * Drives LoginActivity under Robolectric against replies queued on the Server rule, and checks
 * three paths. A successful login stores the token and credentials in Hawk and starts
 * MainActivity. A refused login clears all that Hawk held. An empty field is refused with no
 * request at all. Each test queues its reply before opening the screen, because the screen only
 * talks to the server after a click.
 */
package com.syrafen.coldchainpad.ui

import android.widget.EditText
import android.widget.TextView
import com.orhanobut.hawk.Hawk
import com.syrafen.coldchainpad.R
import com.syrafen.coldchainpad.Server
import com.syrafen.coldchainpad.app.getPadCode
import com.syrafen.coldchainpad.model.po.LoginPo
import com.syrafen.coldchainpad.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.URLDecoder

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @get:Rule
    val server = Server()

    /**
     * Runs the activity through create, start and resume, so the fields are already filled from
     * Hawk before any assertion.
     */
    private fun open() = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    private val LoginActivity.name get() = findViewById<EditText>(R.id.et_username_login)
    private val LoginActivity.pwd get() = findViewById<EditText>(R.id.et_pwd_login)
    private val LoginActivity.button get() = findViewById<TextView>(R.id.tv_login_login)

    @Test
    fun loginStoresTheUserAndOpensTheTaskList() {
        // code 1 marks success, and the token in data is what is read back later from the stored
        // login_info.
        server.reply("""{"code":1,"data":{"token":"tk-1","userName":"张三"}}""")
        val activity = open()
        // The button stays disabled until both fields hold text.
        assertFalse(activity.button.isEnabled)
        activity.name.setText("zhang")
        assertFalse(activity.button.isEnabled)
        activity.pwd.setText("secret")
        assertTrue(activity.button.isEnabled)

        activity.button.performClick()
        // The login request is answered off the main thread, so the test polls until the activity
        // finishes itself after the reply.
        waitFor("the main screen") { activity.isFinishing }

        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        val request = server.web.takeRequest()
        assertEquals("/api/home/pad/sys/user/login", request.path)
        // The body is form-encoded, so it is decoded before the compare, and the pad code comes
        // from the same getPadCode the app sends.
        assertEquals(
            "username=zhang&password=secret&padCode=${getPadCode()}",
            URLDecoder.decode(request.body.readUtf8(), "UTF-8")
        )
        assertEquals("tk-1", Hawk.get<LoginPo>("login_info").token)
        assertEquals("zhang", Hawk.get<String>("login_username"))
        assertEquals("secret", Hawk.get<String>("login_pwd"))
    }

    @Test
    fun savedLoginIsFilledInAndARefusalForgetsIt() {
        // Credentials saved by an earlier login, which the screen must put back into the fields.
        Hawk.put("login_username", "zhang")
        Hawk.put("login_pwd", "old")
        server.reply("""{"code":0,"errorMsg":"密码错误"}""")
        val activity = open()
        assertEquals("zhang", activity.name.text.toString())
        assertEquals("old", activity.pwd.text.toString())
        assertTrue(activity.button.isEnabled)

        activity.button.performClick()
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() != null }

        assertEquals("密码错误", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        assertNull(shadowOf(activity).nextStartedActivity)
        // A refusal removes the saved name, the password and the login info alike, so the next
        // start shows empty fields.
        assertFalse(Hawk.contains("login_username"))
        assertFalse(Hawk.contains("login_pwd"))
        assertFalse(Hawk.contains("login_info"))
    }

    @Test
    fun anEmptyFieldIsRefusedWithoutAskingTheServer() {
        val activity = open()
        activity.name.setText("zhang")
        // performClick runs the listener even though the button is disabled with only a name
        // typed, so the refusal comes from the activity's own check.
        activity.button.performClick()
        waitFor("the hint") { ShadowToast.getTextOfLatestToast() != null }

        assertEquals(activity.getString(R.string.login_error_hint), ShadowToast.getTextOfLatestToast())
        // A request count of zero shows that the check happens before anything is sent.
        assertEquals(0, server.web.requestCount)
    }
}
