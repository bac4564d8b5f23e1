package dao

import androidx.room.RoomDatabase
import com.lanvetro.dhammapiya.data.model.OfflineDhammaSpeaker
import statement.StatementFactory
import statement.StatementPool

/** DAO of the offline speaker table (Offline_DhamaSpeaker); AppDatabase_Impl sets every field. */
class AboutBinding {
    lateinit var database: RoomDatabase
    lateinit var statementFactory: StatementFactory
    lateinit var firstBindingFactory: BindingFactory
    lateinit var secondBindingFactory: BindingFactory
    /** Empties the table (CallableTask kind 3). */
    lateinit var compiledStatement: StatementPool

    suspend fun insert(speaker: OfflineDhammaSpeaker) = statementFactory.insertInTransaction(speaker)
}
