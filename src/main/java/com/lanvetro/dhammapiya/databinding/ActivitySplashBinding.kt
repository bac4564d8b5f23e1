/*
 * Inflates activity_splash without a parent and binds its version text. requireViewById throws if
 * tv_version is missing from the layout.
 */
package com.lanvetro.dhammapiya.databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.lanvetro.dhammapiya.R

/** View binding of activity_splash. */
class ActivitySplashBinding(val root: FrameLayout, val tvVersion: TextView) {
    companion object {
        fun inflate(inflater: LayoutInflater): ActivitySplashBinding {
            // The root must be a FrameLayout or the cast throws.
            val root = inflater.inflate(R.layout.activity_splash, null, false) as FrameLayout
            return ActivitySplashBinding(root, root.requireViewById<TextView>(R.id.tv_version))
        }
    }
}
