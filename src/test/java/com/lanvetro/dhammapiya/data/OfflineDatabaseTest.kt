/*
 * Tests the offline Room database in two ways. First it goes through EbookViewModel on a
 * repository built from the app's own generated components. Then it opens the database file
 * directly to tamper with room_master_table and with a table column. LiveData results come back
 * through await, which pumps the main looper while Room's executors work. Every reopen uses
 * open(), so the file name and the destructive-migration fallback there must match the app's
 * builder.
 */
package com.lanvetro.dhammapiya.data

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.room.Room
import android.app.Activity
import app.data.OfflineRepository
import app.di.ActivityComponentImpl
import app.di.ActivityRetainedComponentImpl
import app.di.AppComponentImpl
import app.di.DaoFactory
import com.lanvetro.dhammapiya.DhammaApp
import com.lanvetro.dhammapiya.data.model.OfflineDhammaMP3
import com.lanvetro.dhammapiya.data.model.OfflineDhammaSpeaker
import com.lanvetro.dhammapiya.data.model.OfflineEBook
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OfflineDatabaseTest {
    /** As ProviderSwitch id 1 builds it. */
    private fun open() = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java, "offline_data.db")
        .fallbackToDestructiveMigration().build()

    /** The app's own database and repository, as its components hand them to a fragment. */
    private fun repository(): OfflineRepository {
        // The cast holds only while the test application is DhammaApp.
        val app = RuntimeEnvironment.getApplication() as DhammaApp
        val component = app.generatedComponent() as AppComponentImpl
        // A bare Activity(), never started, that only fills the component's constructor argument.
        val activity = ActivityComponentImpl(component, ActivityRetainedComponentImpl(component), Activity())
        // Gives the test the same DAOs a screen receives, so inserts go to the real offline
        // database file.
        return DaoFactory(component, activity).createOfflineDaos()
    }

    /** Observes until the list has [size] rows (inserts and queries run on Room's executors). */
    private fun <T> LiveData<List<T>>.await(size: Int): List<T>? {
        // Written by the observer, which runs on the main looper; the loop below runs the same
        // looper, so no locking is needed.
        var value: List<T>? = null
        val observer = Observer<List<T>> { value = it }
        observeForever(observer)
        // Ten-second limit; on timeout the last value is returned, which may be null or a shorter
        // list, and the caller's assertion then fails.
        val end = System.currentTimeMillis() + 10_000
        while (value?.size != size && System.currentTimeMillis() < end) {
            // Idling lets LiveData deliver on the main looper, and the sleep gives Room's
            // background executors time to finish.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Removing the observer keeps the LiveData from staying active after the call.
        removeObserver(observer)
        return value
    }

    @Test
    fun viewModelInsertsAreReadBackNewestFirst() {
        val vm = EbookViewModel(repository())
        vm.insertEbooks(OfflineEBook("b1", "Old", null, "t1", "/e/1.pdf", Date(1000)))
        vm.insertEbooks(OfflineEBook("b2", "New", null, "t2", "/e/2.pdf", Date(2000)))
        // Every MP3 download saves its speaker again: the second row replaces the first.
        vm.insertDhammaSpeaker(OfflineDhammaSpeaker("p1", "U Ba", "a.jpg", "lay"))
        vm.insertDhammaSpeaker(OfflineDhammaSpeaker("p1", "U Ba", "b.jpg", "lay"))
        // An id of 0L lets Room generate the key, so the second MP3 row gets 2, as the assertion
        // further down expects.
        vm.insertDhammaMp3(OfflineDhammaMP3(0L, "p1", "m1", "U Ba", "Talk 1", "b.jpg", "/a/1.mp3", Date(1000)))
        vm.insertDhammaMp3(OfflineDhammaMP3(0L, "p1", "m2", "U Ba", "Talk 2", "b.jpg", "/a/2.mp3", Date(3000)))

        // Newest first: the book dated 2000 must come before the one dated 1000.
        assertEquals(listOf(OfflineEBook("b2", "New", null, "t2", "/e/2.pdf", Date(2000)), OfflineEBook("b1", "Old", null, "t1", "/e/1.pdf", Date(1000))), vm.allEbooks.await(2))
        // Only the first row is checked: the one dated 3000, with the generated id 2.
        assertEquals(OfflineDhammaMP3(2L, "p1", "m2", "U Ba", "Talk 2", "b.jpg", "/a/2.mp3", Date(3000)), vm.allMp3s.await(2)!![0])
        assertEquals(listOf(OfflineDhammaSpeaker("p1", "U Ba", "b.jpg", "lay")), vm.eventShowInternetWarning.await(1))
    }

    @Test
    fun reopenValidatesSchemaAndIdentityHash() {
        // Without room_master_table the stored identity hash is gone.
        open().apply { openHelper.writableDatabase.execSQL("DROP TABLE room_master_table"); close() }
        // Without the hash the reopen checks the tables against the schema, then writes the hash.
        open().apply {
            openHelper.writableDatabase.query("SELECT identity_hash FROM room_master_table").use {
                it.moveToFirst()
                // The hash must be rewritten exactly; a schema change gives a different value and
                // fails here.
                assertEquals("df94e8d1822aca3ee250b8ba85962c55", it.getString(0))
            }
            // A wrong stored hash must make the next open fail its identity check.
            openHelper.writableDatabase.execSQL("UPDATE room_master_table SET identity_hash = ?", arrayOf("other"))
            close()
        }
        // Room opens and validates only when writableDatabase is first requested, so that access
        // has to sit inside assertThrows.
        val wrongHash = assertThrows(IllegalStateException::class.java) { open().openHelper.writableDatabase }
        assertTrue(wrongHash.message!!.contains("verify the data integrity"))

        // Opened with the platform API rather than Room, so no validation runs while the tables
        // are changed.
        RuntimeEnvironment.getApplication().openOrCreateDatabase("offline_data.db", 0, null).apply {
            execSQL("DROP TABLE room_master_table")
            // With the hash gone again, the reopen falls back to comparing tables, and the dropped
            // column must make it throw with the table name in the message.
            execSQL("ALTER TABLE Offline_DhamaSpeaker DROP COLUMN description")
            close()
        }
        val wrongSchema = assertThrows(IllegalStateException::class.java) { open().openHelper.writableDatabase }
        assertTrue(wrongSchema.message!!.contains("Offline_DhamaSpeaker"))
    }
}
