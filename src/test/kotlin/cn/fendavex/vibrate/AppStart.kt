/*
 * Boots the application under Robolectric and launches whatever activity the package manager
 * reports as the launcher, running its full setup cycle. It then prints the application class, the
 * server base URL, the screen class and every text on the activity window and on any showing
 * dialog. Finally it draws whichever of the two windows is on top into a PNG file.
 */
package cn.fendavex.vibrate

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command (`mvn -q test -Dtest=AppStart`): starts the backend stand-in,
 * launches the manifest's launcher activity and prints what the first screen shows.
 * Surefire's default includes skip it in `mvn test`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        // Reset comes before the application is read, so the launch sees a fresh test environment.
        TestEnv.reset()
        val app = RuntimeEnvironment.getApplication() as MyApplication
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(cls, launch).setup().get()
        TestEnv.waitFor(2000) { true }
        println("application: ${app.javaClass.name}, backend stand-in: ${TestEnv.server.baseUrl()}")
        println("screen: ${cls.name}")
        TestEnv.texts(activity.window.decorView).forEach { println("  text: $it") }
        val dialog = TestEnv.latestDialog()
        if (dialog != null && dialog.isShowing) {
            println("dialog:")
            TestEnv.texts(dialog.window!!.decorView).forEach { println("  text: $it") }
        }
        // The screenshot system property overrides the default path, and mkdirs creates the folder
        // on a first run.
        val file = File(System.getProperty("screenshot") ?: "target/screenshots/start.png")
        file.parentFile.mkdirs()
        // A showing dialog has its own window above the activity, so the screenshot takes the
        // dialog's decor view when there is one.
        val root: View = if (dialog != null && dialog.isShowing) dialog.window!!.decorView else activity.window.decorView
        // A view that was never laid out reports a width or height of 0, and createBitmap rejects
        // zero sizes, so both sides are raised to at least 1.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${file.absolutePath}")
    }
}
