/*
 * Builds one activity component per activity instance and holds one retained lifecycle that
 * outlives configuration changes. Hilt reaches both through the entry-point interfaces it
 * implements. Each new builder must receive activity() before build().
 */
package app.di

import android.app.Activity
import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint
import dagger.hilt.internal.GeneratedComponent

/** Lives as long as an activity across configuration changes; builds its activity components. */
class ActivityRetainedComponentImpl(val singletonComponent: AppComponentImpl) : ActivityRetainedComponent, GeneratedComponent,
    ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
    /**
     * Created once per retained component, so every activity component built from it reports the
     * same lifecycle.
     */
    private val lifecycle = RetainedLifecycleImpl()

    override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle = lifecycle

    override fun activityComponentBuilder(): ActivityComponentBuilder = object : ActivityComponentBuilder {
        private lateinit var activity: Activity
        // Returns the builder itself so that the calls chain.
        override fun activity(activity: Activity) = apply { this.activity = activity }
        // Throws UninitializedPropertyAccessException if activity() was not called first, because
        // activity is lateinit.
        override fun build(): ActivityComponent = ActivityComponentImpl(singletonComponent, this@ActivityRetainedComponentImpl, activity)
    }
}
