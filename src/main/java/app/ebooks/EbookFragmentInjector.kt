package app.ebooks

/** Injects the e-book list; DaoFactory implements it. */
interface EbookFragmentInjector
