package app.di

import dagger.hilt.components.SingletonComponent
import dagger.hilt.internal.GeneratedComponent

/** The application's singleton component, as DhammaApp resolves it. */
interface ApplicationComponent : SingletonComponent, GeneratedComponent
