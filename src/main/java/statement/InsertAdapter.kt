/*
 * Gives Room the INSERT OR REPLACE SQL for one offline table, chosen by kind, and binds an
 * entity's fields to its placeholders. insertInTransaction wraps a single insert in a transaction
 * run through CoroutinesRoom. The query comes from kind but the values come from the entity's
 * runtime type, so each adapter must only get entities of its own table.
 */
package statement

import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.lanvetro.dhammapiya.data.model.OfflineDhammaMP3
import com.lanvetro.dhammapiya.data.model.OfflineEBook
import com.lanvetro.dhammapiya.data.model.OfflineDhammaSpeaker
import java.util.concurrent.Callable

/**
 * Inserts one offline row, replacing a row with the same key. The kind picks the table: 5 MP3,
 * 6 e-book, 7 speaker.
 */
class InsertAdapter(private val db: RoomDatabase, private val kind: Int) : EntityInsertionAdapter<Any>(db) {
    override fun createQuery(): String = when (kind) {
        // nullif turns an id of 0 into NULL, so a new MP3 row gets the next autoincrement id,
        // while a non-zero id replaces the existing row.
        5 -> "INSERT OR REPLACE INTO `OfflineDhammaMP3` (`id`,`speakerId`,`mp3Id`,`speakerName`,`mp3NameDesc`,`speakerImage`,`filePath`,`save_date`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"
        6 -> "INSERT OR REPLACE INTO `OfflineEbook` (`bookId`,`bookName`,`book`,`bookThumbnail`,`thumbnailPath`,`save_date`) VALUES (?,?,?,?,?,?)"
        else -> "INSERT OR REPLACE INTO `Offline_DhamaSpeaker` (`speaker_id`,`name`,`thumbnail`,`description`) VALUES (?,?,?,?)"
    }

    override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        val values: List<Any?> = when (entity) {
            is OfflineDhammaMP3 -> entity.run { listOf(id, speakerId, mp3Id, speakerName, mp3NameDesc, speakerImage, filePath, save_date.time) }
            is OfflineEBook -> entity.run { listOf(bookId, bookName, book, bookThumbnail, thumbnailPath, save_date.time) }
            else -> (entity as OfflineDhammaSpeaker).run { listOf(speaker_id, name, thumbnail, description) }
        }
        // SQLite placeholders start at 1. null binds NULL, Long binds an integer, and any other
        // value is cast to String, so other types fail the cast.
        values.forEachIndexed { i, v ->
            when (v) {
                null -> statement.bindNull(i + 1)
                is Long -> statement.bindLong(i + 1, v)
                else -> statement.bindString(i + 1, v as String)
            }
        }
    }

    /** The body of a suspend insert: one transaction on Room's transaction dispatcher. */
    suspend fun insertInTransaction(entity: Any) {
        CoroutinesRoom.execute(db, true, Callable {
            db.beginTransaction()
            try {
                insert(entity)
                db.setTransactionSuccessful()
            } finally {
                // Ending in finally rolls the transaction back when insert throws, because
                // setTransactionSuccessful was never reached.
                db.endTransaction()
            }
        })
    }
}
