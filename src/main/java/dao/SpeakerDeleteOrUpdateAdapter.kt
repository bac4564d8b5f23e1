/*
 * Supplies Room with the SQL and bindings to delete or update Offline_DhamaSpeaker rows by
 * speaker_id. Any kind other than 1 updates.
 */
package dao

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.lanvetro.dhammapiya.data.model.OfflineDhammaSpeaker

/**
 * Deletes (kind 1) or updates (kind 2) a speaker row found by its speaker_id.
 */
class SpeakerDeleteOrUpdateAdapter(db: RoomDatabase, private val kind: Int) : EntityDeletionOrUpdateAdapter<OfflineDhammaSpeaker>(db) {
    override fun createQuery(): String =
        if (kind == 1) "DELETE FROM `Offline_DhamaSpeaker` WHERE `speaker_id` = ?"
        else "UPDATE OR ABORT `Offline_DhamaSpeaker` SET `speaker_id` = ?,`name` = ?,`thumbnail` = ?,`description` = ? WHERE `speaker_id` = ?"

    override fun bind(statement: SupportSQLiteStatement, entity: OfflineDhammaSpeaker) {
        // Placeholders are bound in order from index 1. Deleting binds speaker_id once. Updating
        // binds five values, with speaker_id used both as the new key and as the WHERE match.
        val values = if (kind == 1) listOf(entity.speaker_id)
            else entity.run { listOf(speaker_id, name, thumbnail, description, speaker_id) }
        values.forEachIndexed { i, v -> statement.bindString(i + 1, v) }
    }
}
