/*
 * Robolectric checks of the home screen's tiles. Each listed tile must navigate to its own
 * destination, and the third tile must open a text page that shows the first notice label, both at
 * first and after the activity is recreated. The first test reads navigation from the home
 * fragment's NavController and pops back after each tap, so every tap starts from home again.
 */
package com.lanvetro.dhammapiya.ui.home

import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.legal.TextFragment
import app.util.AppUtils
import com.lanvetro.dhammapiya.R
import com.lanvetro.dhammapiya.ui.MainActivity
import com.lanvetro.dhammapiya.ui.idle
import com.lanvetro.dhammapiya.ui.openScreen
import com.lanvetro.dhammapiya.ui.reader.ReaderFragment
import com.lanvetro.dhammapiya.ui.shownScreen
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    /**
     * Clicks a tile by view id, then lets queued work run through idle(), so the navigation the
     * click starts has finished before the caller asserts. The !! fails the test at once when the
     * tile is missing from the layout.
     */
    private fun HomeFragment.tap(tile: Int) = requireView().findViewById<TextView>(tile)!!.performClick().also { idle() }

    @Test
    fun eachTileOpensItsScreen() {
        val home: HomeFragment = openScreen()
        val nav = NavHostFragment.findNavController(home)
        for ((tile, screen) in listOf(R.id.home_item1 to R.id.readPaYateGyiFragment, R.id.home_item2 to R.id.readPaHtanFragment,
            R.id.home_item5 to R.id.readDaranaPayateFragment, R.id.home_item6 to R.id.readDhamaSetkyarFragment,
            R.id.home_item7 to R.id.textPagesFragment)) {
            home.tap(tile)
            assertEquals(screen, nav.currentDestination!!.id)
            // Going back to home before the next tap keeps every tap on the home screen's view,
            // not on the screen the previous tile opened.
            nav.popBackStack()
            idle()
        }
    }

    @Test
    fun aTextPageShowsTheRawTextOfItsLabelAlsoWhenRecreated() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup()
        shownScreen<HomeFragment>(activity.get()).tap(R.id.home_item3)
        // The same assertion runs before and after recreate(), so the text page that the recreated
        // activity shows must carry the label again, not only on first creation.
        for (recreated in listOf(false, true)) {
            if (recreated) activity.recreate().also { idle() }
            val pages: ReaderFragment = shownScreen(activity.get())
            // Assumes the reader's first child fragment is the text page; any other first child
            // fails the cast.
            val page = pages.childFragmentManager.fragments.first() as TextFragment
            assertEquals(AppUtils.noticeLabels[0], page.binding!!.stringValue.text.toString().trim())
        }
    }
}
