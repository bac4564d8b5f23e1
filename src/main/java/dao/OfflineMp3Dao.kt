/*
 * Wraps the OfflineDhammaMP3 table. insert runs one transactional insert, where an id of 0 lets
 * the database assign the next autoincrement id. clearStatement empties the table.
 */
package dao

import androidx.room.RoomDatabase
import com.lanvetro.dhammapiya.data.model.OfflineDhammaMP3
import statement.InsertAdapter
import statement.ClearTableStatement

/** DAO of the offline MP3 table (OfflineDhammaMP3). */
class OfflineMp3Dao(val database: RoomDatabase) {
    private val insertAdapter = InsertAdapter(database, 5)
    /** Empties the table (CallableTask kind 2). */
    val clearStatement = ClearTableStatement(database, 10)

    suspend fun insert(mp3: OfflineDhammaMP3) = insertAdapter.insertInTransaction(mp3)
}
