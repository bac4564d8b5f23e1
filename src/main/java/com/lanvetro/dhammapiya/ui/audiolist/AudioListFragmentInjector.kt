/*
 * Declares the single injection call that fills a SpeakerListsFragment's fields.
 */
package com.lanvetro.dhammapiya.ui.audiolist

/** Injects a speaker's MP3 list; DaoFactory implements it. */
interface AudioListFragmentInjector {
    fun injectSpeakerListsFragment(f: SpeakerListsFragment)
}
