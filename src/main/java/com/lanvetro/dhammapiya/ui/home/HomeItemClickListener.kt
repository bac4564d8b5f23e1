/*
 * Turns a Home tile's index into a navigation. Tiles with their own reader destination go to it,
 * and the rest go to the text pages destination with the index as argument.
 */
package com.lanvetro.dhammapiya.ui.home

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.lanvetro.dhammapiya.R

/**
 * Tile `index` shows label group `index` of AppUtils (ReaderFragment.groups): the four groups with
 * audio open their reader, the others their text pages (argument "group").
 */
class HomeItemClickListener(val fragment: HomeFragment, val index: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val navController = NavHostFragment.findNavController(fragment)
        // Indices 0, 1, 4 and 5 are the groups the four reader subclasses fix for themselves.
        // Index 3, for example, opens the text pages with group 3. The key "group" must stay equal
        // to ReaderFragment.GROUP.
        when (index) {
            0 -> navController.navigate(R.id.readPaYateGyiFragment)
            1 -> navController.navigate(R.id.readPaHtanFragment)
            4 -> navController.navigate(R.id.readDaranaPayateFragment)
            5 -> navController.navigate(R.id.readDhamaSetkyarFragment)
            else -> navController.navigate(R.id.textPagesFragment,
                Bundle().apply { putInt("group", index) })
        }
    }
}
