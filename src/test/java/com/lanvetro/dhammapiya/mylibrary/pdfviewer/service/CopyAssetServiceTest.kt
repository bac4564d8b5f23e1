/*
 * Checks that the manifest declares CopyAssetService. It then runs onHandleIntent on the test
 * thread with the copy action, an asset path and a destination path. Finally it compares the
 * destination file with the asset byte for byte.
 */
package com.lanvetro.dhammapiya.mylibrary.pdfviewer.service

import android.content.Intent
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CopyAssetServiceTest {
    @Test
    fun copiesTheAssetToTheDestination() {
        val app = RuntimeEnvironment.getApplication()
        // resolveService returns non-null only if the manifest declares a service matching this
        // explicit intent.
        assertNotNull(app.packageManager.resolveService(Intent(app, CopyAssetService::class.java), 0))
        val destination = File(app.filesDir, "font.ttf")
        val intent = Intent("com.lanvetro.dhammapiya.copy_asset")
            .putExtra("com.lanvetro.dhammapiya.asset", "fonts/Padauk-Regular.ttf")
            .putExtra("com.lanvetro.dhammapiya.destination_path", destination.path)
        // create() builds the service, and calling onHandleIntent directly runs the copy on the
        // test thread, so it has finished before the comparison.
        Robolectric.buildIntentService(CopyAssetService::class.java, intent).create().get().onHandleIntent(intent)
        assertArrayEquals(app.assets.open("fonts/Padauk-Regular.ttf").readBytes(), destination.readBytes())
    }
}
