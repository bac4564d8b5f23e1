/*
 * Root of the component tree: it holds the application context module and the app-wide providers,
 * and it builds the retained component each activity needs, which in turn builds activity and
 * fragment components. It also exposes the module's context to this package through an extension
 * property.
 */
package app.di

import android.content.Context
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.internal.DoubleCheck
import dagger.internal.Provider

/** The context the application module holds (its own provider method is package-private). */
val ApplicationContextModule.applicationContext: Context
    get() = ApplicationContextModule_ProvideContextFactory.provideContext(this)

/** Singleton component: one FirebaseAuth, one Room database and one FirebaseDatabase for the app. */
class AppComponentImpl(val applicationContextModule: ApplicationContextModule) : ApplicationComponent,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint {
    // DoubleCheck.provider runs the wrapped provider at most once and caches its result, so every
    // consumer shares one instance. Each field gives ProviderSwitch a different number.
    @JvmField val firebaseAuthProvider: Provider<Any> = DoubleCheck.provider(ProviderSwitch(this, 0))
    @JvmField val appDatabaseProvider: Provider<Any> = DoubleCheck.provider(ProviderSwitch(this, 1))
    @JvmField val firebaseDatabaseProvider: Provider<Any> = DoubleCheck.provider(ProviderSwitch(this, 2))

    override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder =
        object : ActivityRetainedComponentBuilder {
            // The saved-state holder is not kept; build takes nothing from it.
            override fun savedStateHandleHolder(holder: SavedStateHandleHolder) = this
            override fun build(): ActivityRetainedComponent = ActivityRetainedComponentImpl(this@AppComponentImpl)
        }
}
