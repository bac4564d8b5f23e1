/*
 * Hosts the app's main screen, with a toolbar and navigation drawer tied to one Navigation host,
 * an options menu, and a banner ad. onCreate builds the views and navigation, asks for any runtime
 * permissions not yet granted, starts ad SDK initialization, logs an analytics event and queries
 * for app updates. The banner is driven by callbacks: onInitSuccess creates and loads it,
 * onAdLoaded shows its container, and onDestroy releases it. onResume and onPause forward the
 * lifecycle to the ad SDK, and onResume also requests an in-app review flow.
 */
package com.lanvetro.dhammapiya.ui

import app.util.AppUtils

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout

import androidx.activity.enableEdgeToEdge
import androidx.core.app.ActivityCompat
import androidx.core.view.GravityCompat
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.onNavDestinationSelected
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController

import com.facebook.appevents.AppEventsLogger
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.review.ReviewManagerFactory
import com.lanvetro.dhammapiya.R
import com.lanvetro.dhammapiya.databinding.ActivityMainBinding
import com.ironsource.mediationsdk.IronSource
import com.unity3d.mediation.LevelPlay
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.LevelPlayAdSize
import com.unity3d.mediation.LevelPlayConfiguration
import com.unity3d.mediation.LevelPlayInitError
import com.unity3d.mediation.LevelPlayInitListener
import com.unity3d.mediation.LevelPlayInitRequest
import com.unity3d.mediation.banner.LevelPlayBannerAdView
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener

/**
 * The activity implements both ad listener interfaces itself, so LevelPlay.init and
 * setBannerListener receive `this` as their callback.
 */
class MainActivity : Hilt_MainActivity(), LevelPlayInitListener, LevelPlayBannerAdViewListener {

    private lateinit var appBarConfiguration: AppBarConfiguration
    private lateinit var binding: ActivityMainBinding
    /**
     * Stays null until ad init succeeds and an adaptive size can be built, so every use goes
     * through a safe call.
     */
    private var bannerAdView: LevelPlayBannerAdView? = null
    private val tag: String = MainActivity::class.java.simpleName
    /**
     * Assigned in onCreate; reading it before that throws UninitializedPropertyAccessException.
     */
    internal lateinit var appUpdateManager: AppUpdateManager

    companion object {
        /**
         * Child index passed to addView, so the banner is inserted as the first child of its
         * container.
         */
        const val ZERO = 0
    }

    // In-app update launcher
    internal val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) {
        // Handle update result if needed
    }

    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.appBarMain.toolbar)

        // The six IDs are top-level destinations: on them the toolbar shows the drawer icon
        // instead of an Up arrow, and passing drawerLayout lets that icon open the drawer.
        val navController = findNavController(R.id.nav_host_fragment_content_main)
        appBarConfiguration = AppBarConfiguration(
            setOf(
                R.id.entireBookListFragment, R.id.nav_daily_calender,  R.id.nav_fav,
                R.id.nav_list, R.id.nav_group, R.id.nav_more
            ),
            binding.drawerLayout
        )
        setupActionBarWithNavController(navController, appBarConfiguration)
        binding.navView.setupWithNavController(navController)

        // Request necessary permissions
        val requiredPermissions = AppUtils.getRequestedPermissions(this)

        // The loop stops at the first permission that is not granted, rebuilds the full list of
        // missing permissions and requests them all in one call with request code 1. If every
        // permission is already granted, no request is made.
        for (permission in requiredPermissions) {
            if (permission != null) {
                if (!AppUtils.hasPermission(this, permission)) {
                    val missingPermissions =
                        AppUtils.getRequestedPermissions(this).filter {
                            it != null && !AppUtils.hasPermission(
                                this,
                                it
                            )
                        }.filterNotNull()

                    if (missingPermissions.isNotEmpty()) {
                        ActivityCompat.requestPermissions(
                            this,
                            missingPermissions.toTypedArray(),
                            1 // request code
                        )
                    }
                    break // Break  after requesting permissions for one missing permission
                }
            }
        }

        // Set up unity sdk
        // Initialize the SDK
        val initRequest = LevelPlayInitRequest.Builder("YOUR_LEVELPLAY_APP_KEY")
            .build()
        AppUtils.logCallerMethod(tag, "init ironSource SDK with appKey: YOUR_LEVELPLAY_APP_KEY")
        // Results come back through onInitFailed or onInitSuccess on this activity, so no banner
        // exists until init has succeeded.
        LevelPlay.init(
            this,
            initRequest,
            this
        )

        // facebook analytic
        AppEventsLogger.newLogger(this).logEvent("sentFriendRequest")

        // An available update starts the in-app update flow through resultLauncher
        appUpdateManager = AppUpdateManagerFactory.create(this)
        // The listener runs only when the update info query succeeds; a failed query calls nothing
        // in this activity.
        appUpdateManager.appUpdateInfo.addOnSuccessListener(MainCallbackFunction(appUpdateManager, this)::invoke)


    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        when (item.itemId) {
            // Both clear_cache and clear call the same AppUtils.clearCache, so the two menu items
            // behave the same.
            R.id.clear_cache -> {
                AppUtils.clearCache(this)
            }

            R.id.send -> {
                // The shared text is this fixed message, then a store link built from the running
                // package name; for package com.example.app the link ends in
                // details?id=com.example.app.
                var shareBody = "\u1013\u1019\u1039\u1019\u1010\u101b\u102c\u1038\u1010\u1031\u102c\u103a\u1021\u1000\u103a\u1015\u101c\u102e\u1000\u1031\u1038\u101b\u103e\u1004\u103a\u1038\u1000\u102d\u102f \u1012\u1031\u102b\u1004\u103a\u1038\u101c\u102f\u1012\u103a\u1006\u103d\u1032\u1015\u103c\u102e\u1038 \u1016\u102f\u1014\u103a\u1038\u1011\u1032\u1011\u100a\u103a\u1037\u1015\u1030\u1007\u1031\u102c\u103a\u1014\u102d\u102f\u1004\u103a\u1015\u102b\u1015\u103c\u102e \n"
                shareBody += "https://play.google.com/store/apps/details?id=${packageName}"
                val sharingIntent = Intent()
                sharingIntent.action = Intent.ACTION_SEND
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
                sharingIntent.type = "text/plain"
                startActivity(sharingIntent)
            }
            R.id.clear -> {
                // Handle the click event for this item
                AppUtils.clearCache(this)
            }
        }
        // Every item, including the three handled above, is still offered to navigation. If its ID
        // matches a destination in the graph, the app navigates there; otherwise the superclass
        // decides the return value.
        return item.onNavDestinationSelected(
            findNavController(
                R.id.nav_host_fragment_content_main
            )
        ) || super.onOptionsItemSelected(item)

    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(
            R.id.nav_host_fragment_content_main
        )
        // With this configuration, Up opens the drawer on a top-level destination and pops the
        // back stack elsewhere. The superclass is used only when navigation does not handle it.
        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }

    override fun onBackPressed() {
        // Back closes an open drawer first; default back handling runs only when the drawer is
        // already closed.
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawers()
        } else {
            super.onBackPressed()
        }
    }

    override fun onInitFailed(error: LevelPlayInitError) {
        AppUtils.logCallerMethod(tag, "error = $error")
    }

    override fun onInitSuccess(configuration: LevelPlayConfiguration) {
        AppUtils.logCallerMethod(tag, "On Init Success")
        // 1. Load banner
        val adaptiveAdSize = LevelPlayAdSize.createAdaptiveAdSize(this)
        // createAdaptiveAdSize can return null, in which case no banner view is created and only
        // the failure is logged.
        adaptiveAdSize?.let { size ->
            bannerAdView = LevelPlayBannerAdView(this, "YOUR_BANNER_AD_UNIT_ID")

            // 2. Set the listener and size and load ad
            bannerAdView?.apply {
                setAdSize(size)
                setBannerListener(this@MainActivity)

                // Add the banner to container
                val layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )

                binding.appBarMain.bannerContainer.addView(this, ZERO, layoutParams)
                // Inside apply, this call targets the same view just added to the container, and
                // loading starts only after the size and listener are set.
                bannerAdView?.loadAd()
            }
        } ?: run {
            AppUtils.logCallerMethod(tag, "Failed to create banner ad")
        }
    }

    override fun onAdLoadFailed(error: LevelPlayAdError) {
        // Log the error details
        AppUtils.logCallerMethod(tag, "error = $error")

    }

    override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
        AppUtils.logCallerMethod(tag, "On AdLoaded Success")
        // The container is made visible only after a successful load; a failed load changes
        // nothing but the log.
        binding.appBarMain.bannerContainer.visibility =
            View.VISIBLE // Make the ad view visible

    }

    /**
     * Destroying the banner releases the ad view created in onInitSuccess; if init never
     * succeeded, the safe call does nothing.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 6. Destroy the banner when finished
        bannerAdView?.destroy()
    }

    override fun onResume() {
        super.onResume()
        // Paired with IronSource.onPause in onPause, so the ad SDK sees each resume and pause of
        // this activity.
        IronSource.onResume(this)

        // Request the in-app review flow
        val reviewManager = ReviewManagerFactory.create(applicationContext)
        // The review request runs on every resume, and the flow is launched only when the request
        // succeeds, using the ReviewInfo it returns.
        reviewManager.requestReviewFlow().addOnSuccessListener { reviewInfo ->
            reviewManager.launchReviewFlow(this, reviewInfo)
        }
    }

    override fun onPause() {
        super.onPause()
        IronSource.onPause(this)
    }

}
