/*
 * Turns the application into a component supplier by wrapping it in an ApplicationContextModule.
 */
package provider

import android.app.Application
import app.di.AppComponentImpl
import dagger.hilt.android.internal.managers.ComponentSupplier
import dagger.hilt.android.internal.modules.ApplicationContextModule

/** Supplies the application component the first time the app's component manager is asked. */
class ComponentProvider(val application: Application) : ComponentSupplier {
    /**
     * Builds a new component on every call.
     */
    override fun get(): Any = AppComponentImpl(ApplicationContextModule(application))
}
