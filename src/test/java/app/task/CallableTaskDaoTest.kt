/*
 * Builds the app's Room database, inserts one row into each of three offline tables, then runs
 * CallableTask with kinds 2, 3 and 4 against the matching DAO. After each run it checks that the
 * matching table is empty. Counts are read with raw SQL through the open helper, so the checks do
 * not rely on the DAOs under test.
 */
package app.task

import androidx.room.Room
import com.lanvetro.dhammapiya.data.AppDatabase
import com.lanvetro.dhammapiya.data.model.OfflineDhammaMP3
import com.lanvetro.dhammapiya.data.model.OfflineDhammaSpeaker
import com.lanvetro.dhammapiya.data.model.OfflineEBook
import java.util.Date
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CallableTaskDaoTest {
    @Test
    fun daoKindsEmptyTheirTablesThroughTheSharedStatement() {
        val db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java, "offline_data.db")
            .fallbackToDestructiveMigration().build()
        runBlocking {
            db.offlineMp3Dao().insert(OfflineDhammaMP3(0L, "s1", "m1", "U Ba", "Talk", "a.jpg", "/a/1.mp3", Date()))
            db.offlineEbookDao().insert(OfflineEBook("b1", "Book", null, null, null, Date()))
            db.offlineSpeakerDao().insert(OfflineDhammaSpeaker("s1", "U Ba", "a.jpg", "monk"))
        }
        fun count(table: String) = db.openHelper.readableDatabase.query("SELECT COUNT(*) FROM $table").use { it.moveToFirst(); it.getInt(0) }
        // Room refuses statements on the main thread, so each task runs on a worker as a DAO would.
        val worker = Executors.newSingleThreadExecutor()
        // Each triple pairs a DAO with its CallableTask kind and the table it owns. The table
        // names must match the entity table names exactly, or the raw count query fails.
        listOf(Triple(db.offlineMp3Dao(), 2, "OfflineDhammaMP3"), Triple(db.offlineSpeakerDao(), 3, "Offline_DhamaSpeaker"), Triple(db.offlineEbookDao(), 4, "OfflineEbook"))
            .forEach { (dao, kind, table) ->
                assertEquals(1, count(table))
                // get() blocks until the task finishes and rethrows any failure it hit, so the
                // next count sees the finished delete.
                worker.submit(CallableTask(dao, kind)).get()
                assertEquals(table, 0, count(table))
            }
        // Shutting down the worker and closing the database releases the thread and the file
        // handles before the test ends.
        worker.shutdown()
        db.close()
    }
}
