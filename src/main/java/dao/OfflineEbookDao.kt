/*
 * Wraps the OfflineEbook table. insert adds or replaces a row by bookId in one transaction, and
 * clearStatement holds the shared statement that empties the table.
 */
package dao

import androidx.room.RoomDatabase
import com.lanvetro.dhammapiya.data.model.OfflineEBook
import statement.InsertAdapter
import statement.ClearTableStatement

/** DAO of the offline e-book table (OfflineEbook). */
class OfflineEbookDao(val database: RoomDatabase) {
    private val insertAdapter = InsertAdapter(database, 6)
    /** Empties the table (CallableTask kind 4). */
    val clearStatement = ClearTableStatement(database, 11)

    suspend fun insert(ebook: OfflineEBook) = insertAdapter.insertInTransaction(ebook)
}
