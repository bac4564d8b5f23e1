package dao

import androidx.room.RoomDatabase
import com.lanvetro.dhammapiya.data.model.OfflineDhammaMP3
import statement.StatementFactory
import statement.StatementPool

/** DAO of the offline MP3 table (OfflineDhammaMP3). */
class DatabaseStatementParams(val database: RoomDatabase) {
    private val statementFactory = StatementFactory(database, 5)
    /** Empties the table (CallableTask kind 2). */
    val compiledStatement = StatementPool(database, 10)

    suspend fun insert(mp3: OfflineDhammaMP3) = statementFactory.insertInTransaction(mp3)
}
