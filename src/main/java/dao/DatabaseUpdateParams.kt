package dao

import androidx.room.RoomDatabase
import com.lanvetro.dhammapiya.data.model.OfflineEBook
import statement.StatementFactory
import statement.StatementPool

/** DAO of the offline e-book table (OfflineEbook). */
class DatabaseUpdateParams(val database: RoomDatabase) {
    private val statementFactory = StatementFactory(database, 6)
    /** Empties the table (CallableTask kind 4). */
    val compiledStatement = StatementPool(database, 11)

    suspend fun insert(ebook: OfflineEBook) = statementFactory.insertInTransaction(ebook)
}
