/*
 * Gives the list fragments Hilt's component machinery by hand. The manager lazily builds the
 * fragment component, and getContext and the layout inflater are wrapped so that views see that
 * component. onAttach injects exactly once by casting the component to DaoFactory and dispatching
 * on the subclass type.
 */
package base

import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.di.DaoFactory
import com.lanvetro.dhammapiya.ui.audiolist.SpeakerListsFragment
import com.lanvetro.dhammapiya.ui.ebooks.EbookFragment
import com.lanvetro.dhammapiya.ui.people.PeopleFragment
import com.lanvetro.dhammapiya.ui.sayardaw.SayardawFragment
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * Hilt's base of the list fragments (e-books, speakers, a speaker's MP3s), written by hand: it
 * wraps the context and injects the fragment once, on attach, through its DaoFactory.
 */
abstract class BaseListFragment : Fragment(), GeneratedComponentManagerHolder {
    val TAG: String = javaClass.simpleName
    private var componentContext: ContextWrapper? = null
    private var injected = false
    private val componentManager by lazy { FragmentComponentManager(this) }

    override fun componentManager(): FragmentComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun getContext(): Context? {
        if (super.getContext() == null) return null
        // The wrapper is made on the first call and reused afterwards. Null is returned while the
        // fragment has no host context.
        if (componentContext == null) componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
        return componentContext
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // The clone keeps the inflater's settings but inflates views with a context wrapped for
        // this fragment.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The flag keeps a later attach, such as a reattach, from injecting a second time.
        if (injected) return
        injected = true
        // The cast throws ClassCastException if the fragment component is anything other than a
        // DaoFactory. A subclass not listed below attaches without being injected.
        val component = generatedComponent() as DaoFactory
        when (this) {
            is EbookFragment -> component.injectEbookFragment(this)
            is SpeakerListsFragment -> component.injectSpeakerListsFragment(this)
            is PeopleFragment -> component.injectPeopleFragment(this)
            is SayardawFragment -> component.injectSayardawFragment(this)
        }
    }

    fun showMessage(message: String) {
        // requireContext throws IllegalStateException when the fragment is not attached, so this
        // must be called only while it is.
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }
}
