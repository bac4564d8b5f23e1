package app.offline

/** Injector of a screen this app does not have; DaoFactory keeps implementing it. */
interface OfflineFragmentInjector
