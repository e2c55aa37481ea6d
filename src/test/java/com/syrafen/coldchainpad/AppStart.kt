/*
 * Boots the application under Robolectric on a 1280 by 800 landscape screen, then starts the
 * activity that the package's launch intent names. It prints the app class, the screen class and
 * every visible text, then saves the window as a PNG under target.
 */
package com.syrafen.coldchainpad

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * The start (README): does the host's part and no more. Boots the application the manifest names,
 * launches the activity it marks as launcher, prints the texts on the screen and saves a picture of
 * the window to target/app-start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
class AppStart {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // The launch intent is the one the manifest marks as launcher.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // setup takes the activity through create, start, resume and becoming visible; asSubclass
        // makes a non-Activity class fail early.
        val activity = Robolectric.buildActivity(Class.forName(launch.component!!.className).asSubclass(android.app.Activity::class.java), Intent(launch))
            .setup().get()
        // Idling the main looper runs the work the launch posted, before the texts are read and
        // the window is drawn.
        ShadowLooper.idleMainLooper()
        println("app: " + app.javaClass.name + ", screen: " + activity.javaClass.name)
        texts(activity.window.decorView).forEach { println("  " + it) }
        val root = activity.window.decorView
        // The bitmap uses the decor view's laid-out size, which follows the screen qualifiers set
        // in the Config annotation.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/app-start.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("picture: " + file.absolutePath)
    }

    /**
     * The walk is depth first, and any view that is not VISIBLE is skipped together with its whole
     * subtree.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        // An empty TextView, which also covers buttons and edit fields, prints its hint in
        // brackets: hint "code" gives [code], and no hint gives [].
        view is TextView -> listOf(view.text.toString().ifEmpty { "[" + (view.hint ?: "") + "]" })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
