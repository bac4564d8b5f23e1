/*
 * Builds MainActivity through Robolectric's lifecycle and checks the drawer and back handling, the
 * permission request at start and the banner container. It also checks the options-menu actions
 * and the in-app update flow driven by FakeAppUpdateManager. Every test starts with launch(),
 * which drains the main looper so work posted during start-up has already run.
 */
package com.lanvetro.dhammapiya.ui

import android.Manifest
import android.content.Intent
import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.findNavController
import com.google.android.material.navigation.NavigationView
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.lanvetro.dhammapiya.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowLooper
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * setup() runs the activity through create, start, resume and visible before the looper is
     * drained.
     */
    private fun launch(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java).setup().get().also { ShadowLooper.idleMainLooper() }

    /**
     * !! fails if the nav graph has no current destination.
     */
    private fun MainActivity.destination() = findNavController(R.id.nav_host_fragment_content_main).currentDestination!!.id

    @Test
    fun drawerOffersTheSixDestinationsAndBackClosesItFirst() {
        val activity = launch()
        val nav = activity.requireViewById<NavigationView>(R.id.nav_view)
        // The drawer menu must hold exactly six items, so adding a destination means changing this
        // number.
        assertEquals(6, nav.menu.size())
        assertEquals(R.id.nav_daily_calender, activity.destination())
        val drawer = activity.requireViewById<DrawerLayout>(R.id.drawer_layout)
        // Passing false skips the animation, so the drawer is open at once.
        drawer.openDrawer(GravityCompat.START, false)
        activity.onBackPressed()
        // With the drawer open, back must only close it and the activity keeps running.
        assertFalse(activity.isFinishing)
        drawer.closeDrawer(GravityCompat.START, false)
        activity.onBackPressed()
        // With the drawer closed at the start destination, back finishes the activity.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun missingPermissionsAreRequestedOnce() {
        val activity = launch()
        val request = shadowOf(activity).lastRequestedPermission
        // The request must use code 1 and include at least these two permissions; containsAll lets
        // others appear as well.
        assertEquals(1, request.requestCode)
        assertTrue(request.requestedPermissions.toSet().containsAll(listOf(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)))
    }

    @Test
    fun bannerShowsOnceItsAdLoads() {
        val activity = launch()
        val container = activity.requireViewById<View>(R.id.banner_container)
        assertEquals(View.VISIBLE, container.visibility)
        // A visible container with exactly one child means a single banner view was added.
        assertEquals(1, (container as android.view.ViewGroup).childCount)
    }

    @Test
    fun optionsMenuClearsCacheSharesAndNavigates() {
        val activity = launch()
        // A cache file that clear_cache must delete.
        val cached = File(activity.cacheDir, "book.pdf").apply { writeText("x") }
        activity.onOptionsItemSelected(RoboMenuItem(R.id.clear_cache))
        assertFalse(cached.exists())

        activity.onOptionsItemSelected(RoboMenuItem(R.id.send))
        // nextStartedActivity consumes the recorded intent, so a later check sees only intents
        // started afterwards.
        val share = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        // Only the ending of the shared text is checked: id= followed by the package name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("id=${activity.packageName}"))

        // true means the item was consumed; the looper must run before the destination changes.
        assertTrue(activity.onOptionsItemSelected(RoboMenuItem(R.id.nav_more)))
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.nav_more, activity.destination())
    }

    @Test
    fun anAvailableUpdateStartsTheImmediateFlow() {
        val activity = launch()
        val manager = FakeAppUpdateManager(activity)
        // Swapped in after launch, so only the listener attached below sees the fake.
        activity.appUpdateManager = manager
        // 2 is the version code the fake offers.
        manager.setUpdateAvailable(2, AppUpdateType.IMMEDIATE)
        // The listener under test is attached by hand to the fake's appUpdateInfo task.
        manager.appUpdateInfo.addOnSuccessListener(MainCallbackFunction(manager, activity)::invoke)
        ShadowLooper.idleMainLooper()
        assertTrue(manager.isImmediateFlowVisible)
    }
}
