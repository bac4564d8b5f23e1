/*
 * Called once per EbookFragment from BaseListFragment.onAttach, through the fragment's DaoFactory.
 */
package app.ebooks

import com.lanvetro.dhammapiya.ui.ebooks.EbookFragment

/** Injects the e-book list; DaoFactory implements it. */
interface EbookFragmentInjector {
    fun injectEbookFragment(f: EbookFragment)
}
