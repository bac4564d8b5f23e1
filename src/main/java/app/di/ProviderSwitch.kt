/*
 * Serves FirebaseAuth, the Room database or FirebaseDatabase from one Provider, chosen by the id
 * given at construction.
 */
package app.di

import android.content.Context
import androidx.room.Room
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.lanvetro.dhammapiya.data.AppDatabase
import dagger.internal.Provider

/**
 * One Provider class serves several bindings: id 0 gives FirebaseAuth, 1 the Room database, 2
 * FirebaseDatabase.getInstance(), and any other id throws AssertionError.
 */
class ProviderSwitch(val component: AppComponentImpl, val id: Int) : Provider<Any> {
    override fun get(): Any {
        return when (id) {
            0 -> FirebaseAuth.getInstance()
            1 -> {
                // A null application context fails here with NullPointerException instead of
                // inside Room.
                val context = component.applicationContextModule.applicationContext as Context?
                    ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
                val builder = Room.databaseBuilder(context, AppDatabase::class.java, "offline_data.db")
                // If the schema version changes and no migration is supplied, Room drops and
                // recreates the tables, so saved offline rows are lost.
                builder.fallbackToDestructiveMigration()
                // Nothing is cached in this class, so every get() with id 1 builds a new database
                // object.
                builder.build() as AppDatabase
            }
            2 -> FirebaseDatabase.getInstance()
            else -> throw AssertionError(id)
        }
    }
}
