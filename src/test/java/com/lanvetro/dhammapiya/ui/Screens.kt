/*
 * Test helpers that start MainActivity, optionally navigate to a destination, and drain the main
 * looper. They then return the fragment the nav host shows. idle is the single looper-advance step
 * the other UI helpers and tests use.
 */
package com.lanvetro.dhammapiya.ui

import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.findNavController
import com.lanvetro.dhammapiya.R
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Starts MainActivity, navigates to [dest] (0: stays at the start screen) and returns the screen shown. */
@Suppress("UNCHECKED_CAST")
fun <T : Fragment> openScreen(dest: Int = 0, args: Bundle? = null): T {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    if (dest != 0) activity.findNavController(R.id.nav_host_fragment_content_main).navigate(dest, args)
    idle()
    // The cast is unchecked, so a wrong T fails at the caller's first use of the result, not here.
    return shownScreen(activity)
}

/**
 * The screen is the primary navigation fragment of the nav host's child fragment manager; !! fails
 * if the host is missing.
 */
fun <T : Fragment> shownScreen(activity: FragmentActivity): T =
    activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main)!!
        .childFragmentManager.primaryNavigationFragment as T

/**
 * idleFor runs the tasks that fall due within ms of paused looper time; 0 runs only those already
 * due.
 */
fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
