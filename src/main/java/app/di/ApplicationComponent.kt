package app.di

import dagger.hilt.components.SingletonComponent

/** The application's singleton component, as DhammaApp resolves it. */
interface ApplicationComponent : SingletonComponent
