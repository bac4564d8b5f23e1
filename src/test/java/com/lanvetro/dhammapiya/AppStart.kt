/*
 * Drives a cold start under Robolectric with native graphics. It checks the launcher intent's
 * target, runs the splash's delayed hand-off on the paused main looper, and builds MainActivity
 * from the intent the splash actually started. It then renders the decor view to a PNG for
 * inspection.
 */
package com.lanvetro.dhammapiya

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import com.lanvetro.dhammapiya.ui.MainActivity
import com.lanvetro.dhammapiya.ui.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * Starts the app as a launcher does: the manifest's launcher intent opens the splash, which opens
 * MainActivity after 1.5 s; the main screen is written to target/screen.png.
 * Also the start command: mvn -B test -Dtest=AppStart -Dfirebase.database.file=stubs/firebase-sample.json
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun launcherIntentReachesMainScreen() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launch.component!!.className)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        // The main looper is paused, so only advancing it by the full 1500 ms runs the splash's
        // delayed start; with less time, nextStartedActivity would still be null.
        ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS)
        val next: Intent = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)

        // visible() attaches the window so the decor view is laid out with a nonzero size;
        // Bitmap.createBitmap throws on a width or height of 0.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().visible().get()
        ShadowLooper.idleMainLooper()
        val root = main.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        // Real pixels are drawn only because the class runs in NATIVE graphics mode.
        root.draw(Canvas(bitmap))
        // The path is relative to the directory the test run starts in.
        val png = File("target/screen.png").absoluteFile
        // PNG is lossless, so the quality argument of 100 has no effect.
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen written to $png")
    }
}
