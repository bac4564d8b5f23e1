/*
 * Holds a reusable DELETE statement for one offline table, with the query taken from the kind.
 */
package statement

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/**
 * The shared statement that empties one offline table. The kind picks the table: 10 MP3,
 * 11 e-book, 12 speaker.
 */
class ClearTableStatement(db: RoomDatabase, private val kind: Int) : SharedSQLiteStatement(db) {
    /**
     * Every kind other than 10 and 11 clears the speaker table.
     */
    override fun createQuery(): String = when (kind) {
        10 -> "DELETE FROM OfflineDhammaMP3"
        11 -> "DELETE FROM OfflineEbook"
        else -> "DELETE FROM Offline_DhamaSpeaker"
    }
}
