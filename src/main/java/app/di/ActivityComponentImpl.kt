/*
 * Acts as Hilt's activity component. FragmentComponentManager asks it, through the builder entry
 * point, for a fragment component, and it answers with a DaoFactory tied to both the app's
 * singleton component and this activity component.
 */
package app.di

import android.app.Activity
import androidx.fragment.app.Fragment
import com.lanvetro.dhammapiya.ui.MainActivityComponent
import com.lanvetro.dhammapiya.ui.SplashActivityComponent
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponent

/** One activity's component; each fragment of it gets a DaoFactory, which injects it. */
class ActivityComponentImpl(
    @JvmField val singletonComponent: AppComponentImpl,
    val retainedComponent: ActivityRetainedComponentImpl,
    val activity: Activity
) : ActivityComponent, GeneratedComponent, MainActivityComponent, SplashActivityComponent,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint {
    override fun fragmentComponentBuilder(): FragmentComponentBuilder = object : FragmentComponentBuilder {
        // The fragment is ignored, so every fragment of the activity gets an equal DaoFactory.
        // BaseListFragment.onAttach then picks the inject method by the fragment's type.
        override fun fragment(fragment: Fragment) = this
        override fun build(): FragmentComponent = DaoFactory(singletonComponent, this@ActivityComponentImpl)
    }
}
