/*
 * Gives SplashActivity its Hilt activity component, which the manager builds lazily on first use.
 * The listener added at construction runs ActivityCallback(this, 1) once the context is available
 * during onCreate, ahead of the subclass's own onCreate body.
 */
package com.lanvetro.dhammapiya.ui

import androidx.appcompat.app.AppCompatActivity
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

/** Hilt's base of SplashActivity: its activity component, injected once through ActivityCallback(this, 1). */
abstract class Hilt_SplashActivity : AppCompatActivity(), GeneratedComponentManagerHolder {
    @JvmField
    var injected = false
    private val componentManager by lazy { ActivityComponentManager(this) }

    init {
        addOnContextAvailableListener(ActivityCallback(this, 1))
    }

    override fun componentManager(): ActivityComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()
}
