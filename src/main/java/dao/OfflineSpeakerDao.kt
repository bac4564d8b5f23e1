/*
 * Holds the speaker table's insert, delete, update and clear statements as late-set fields. insert
 * is a transactional insert or replace keyed by speaker_id.
 */
package dao

import androidx.room.RoomDatabase
import com.lanvetro.dhammapiya.data.model.OfflineDhammaSpeaker
import statement.InsertAdapter
import statement.ClearTableStatement

/** DAO of the offline speaker table (Offline_DhamaSpeaker); AppDatabase_Impl sets every field. */
class OfflineSpeakerDao {
    lateinit var database: RoomDatabase
    lateinit var insertAdapter: InsertAdapter
    lateinit var deletionAdapter: SpeakerDeleteOrUpdateAdapter
    lateinit var updateAdapter: SpeakerDeleteOrUpdateAdapter
    /** Empties the table (CallableTask kind 3). */
    lateinit var clearStatement: ClearTableStatement

    /**
     * Throws UninitializedPropertyAccessException if insertAdapter has not been set yet.
     */
    suspend fun insert(speaker: OfflineDhammaSpeaker) = insertAdapter.insertInTransaction(speaker)
}
