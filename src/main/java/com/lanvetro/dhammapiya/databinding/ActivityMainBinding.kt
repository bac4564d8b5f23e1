/*
 * Bindings for the main activity's layout: ActivityMainBinding inflates activity_main and binds
 * its included app bar through AppBarMainBinding.bind.
 */
package com.lanvetro.dhammapiya.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.navigation.NavigationView
import com.lanvetro.dhammapiya.R

/** View binding of app_bar_main, included in activity_main. */
class AppBarMainBinding(val root: View, val toolbar: Toolbar, val bannerContainer: FrameLayout) {
    companion object {
        /**
         * requireViewById throws IllegalArgumentException when an id is missing, so a layout
         * change fails here rather than later.
         */
        fun bind(root: View) = AppBarMainBinding(
            root, root.requireViewById<Toolbar>(R.id.toolbar), root.requireViewById<FrameLayout>(R.id.banner_container)
        )
    }
}

/** View binding of activity_main. */
class ActivityMainBinding(
    val root: DrawerLayout,
    val appBarMain: AppBarMainBinding,
    val drawerLayout: DrawerLayout,
    val navView: NavigationView
) {
    companion object {
        fun inflate(inflater: LayoutInflater): ActivityMainBinding {
            // Inflated with no parent, so the caller must set root as the content view itself.
            val root = inflater.inflate(R.layout.activity_main, null, false) as DrawerLayout
            // root is passed twice because the drawer layout is the root view itself.
            return ActivityMainBinding(
                root, AppBarMainBinding.bind(root.requireViewById<View>(R.id.app_bar_main)), root, root.requireViewById<NavigationView>(R.id.nav_view)
            )
        }
    }
}
