package app.player

/** Injects the audio player; DaoFactory implements it. */
interface PlayerFragmentInjector
