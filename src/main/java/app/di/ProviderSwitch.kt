package app.di

import android.content.Context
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
                val context = component.applicationContextModule.applicationContext as Context?
                    ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
                // Every get() with id 1 runs the builder again on "offline_data.db".
                val builder = androidx.room.f.a(context, AppDatabase::class.java, "offline_data.db")
                builder.l_3 = false
                builder.m = true
                builder.b() as AppDatabase
            }
            2 -> FirebaseDatabase.getInstance()
            else -> throw AssertionError(id)
        }
    }
}
