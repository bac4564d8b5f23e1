/*
 * Maps Room query rows to offline speakers or e-books by kind, and defines the text and date
 * Cursor helpers that Mp3QueryCallable also uses. Columns are read by name, so a renamed column
 * fails at getColumnIndexOrThrow.
 */
package app.data

import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query as runQuery
import com.lanvetro.dhammapiya.data.model.OfflineDhammaSpeaker
import com.lanvetro.dhammapiya.data.model.OfflineEBook
import dao.OfflineSpeakerDao
import dao.OfflineEbookDao
import java.util.concurrent.Callable
import java.util.Date

/**
 * Runs a LiveData query and maps its rows: kind 0 speakers (dao is the speaker DAO), kind 1
 * e-books (dao is the e-book DAO).
 */
class OfflineQueryCallable<T>(val kind: Int, val dao: Any, val query: RoomSQLiteQuery) : Callable<List<T>?> {
    @Suppress("UNCHECKED_CAST")
    override fun call(): List<T> {
        // Any kind other than 0 is treated as e-books, so dao must then be an OfflineEbookDao or
        // the cast throws ClassCastException.
        val database = if (kind == 0) (dao as OfflineSpeakerDao).database else (dao as OfflineEbookDao).database
        return runQuery(database, query, false, null).use { c ->
            buildList {
                // Speaker rows require all four columns through !!, while e-book rows require only
                // bookId and allow the other text columns to be null.
                while (c.moveToNext()) add(
                    if (kind == 0) OfflineDhammaSpeaker(c.text("speaker_id")!!, c.text("name")!!, c.text("thumbnail")!!, c.text("description")!!)
                    else OfflineEBook(c.text("bookId")!!, c.text("bookName"), c.text("book"), c.text("bookThumbnail"), c.text("thumbnailPath"), c.date("save_date"))
                )
            } as List<T>
        }
    }
}

/**
 * Returns null for an SQL NULL instead of reading it, so each caller decides with !! which columns
 * are required.
 */
internal fun Cursor.text(column: String): String? = getColumnIndexOrThrow(column).let { if (isNull(it)) null else getString(it) }

/**
 * The column holds epoch milliseconds.
 */
internal fun Cursor.date(column: String): Date = Date(getLong(getColumnIndexOrThrow(column)))
