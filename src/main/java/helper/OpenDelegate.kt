/*
 * Gives Room the schema of the three offline tables. createAllTables issues the CREATE statements
 * and writes the master table with its identity hash. dropAllTables drops the tables listed in
 * TABLES. onValidateSchema compares each entry of TABLES with what TableInfo reads from the opened
 * database. TABLES, the CREATE statements and the hash describe one schema and must change
 * together.
 */
package helper

import androidx.room.RoomOpenHelper
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import com.lanvetro.dhammapiya.data.AppDatabase_Impl

/**
 * Creates, drops and checks the schema of offline_data.db (version 1) and writes its identity hash.
 */
class OpenDelegate(private val database: AppDatabase_Impl) : RoomOpenHelper.Delegate(1) {
    override fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `OfflineDhammaMP3` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `speakerId` TEXT NOT NULL, `mp3Id` TEXT NOT NULL, `speakerName` TEXT NOT NULL, `mp3NameDesc` TEXT NOT NULL, `speakerImage` TEXT NOT NULL, `filePath` TEXT NOT NULL, `save_date` INTEGER NOT NULL)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `OfflineEbook` (`bookId` TEXT NOT NULL, `bookName` TEXT, `book` TEXT, `bookThumbnail` TEXT, `thumbnailPath` TEXT, `save_date` INTEGER NOT NULL, PRIMARY KEY(`bookId`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `Offline_DhamaSpeaker` (`speaker_id` TEXT NOT NULL, `name` TEXT NOT NULL, `thumbnail` TEXT NOT NULL, `description` TEXT NOT NULL, PRIMARY KEY(`speaker_id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps a single master row however often this runs.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, ?)", arrayOf<Any>("df94e8d1822aca3ee250b8ba85962c55"))
    }

    override fun dropAllTables(db: SupportSQLiteDatabase) {
        // Only the tables in TABLES are dropped; room_master_table stays.
        for (table in TABLES) db.execSQL("DROP TABLE IF EXISTS `${table.name}`")
    }

    override fun onCreate(db: SupportSQLiteDatabase) {}

    override fun onOpen(db: SupportSQLiteDatabase) = database.onDatabaseOpen(db)

    override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        for (expected in TABLES) {
            val found = TableInfo.read(db, expected.name)
            // TableInfo equality compares the name, the columns, the foreign keys and the indices.
            // A column that is missing, typed differently or differs in NOT NULL fails here.
            if (expected != found) {
                // Stops at the first mismatch. The message names the table and prints both
                // descriptions, for example an OfflineEbook whose bookName became NOT NULL.
                return RoomOpenHelper.ValidationResult(false, "${expected.name}.\n Expected:\n$expected\n Found:\n$found")
            }
        }
        return RoomOpenHelper.ValidationResult(true, null)
    }

    private companion object {
        /** One column: name, type, NOT NULL, position in the primary key (0 = not in it). */
        fun col(name: String, type: String, notNull: Boolean = true, pk: Int = 0) =
            name to TableInfo.Column(name, type, notNull, pk, null, TableInfo.CREATED_FROM_ENTITY)

        fun table(name: String, vararg columns: Pair<String, TableInfo.Column>) =
            TableInfo(name, mapOf(*columns), emptySet(), emptySet())

        /**
         * Nullable columns pass notNull false, as OfflineEbook's bookName, book and thumbnail
         * columns do. Each table's single-column key is pk 1.
         */
        val TABLES = listOf(
            table("OfflineDhammaMP3", col("id", "INTEGER", pk = 1), col("speakerId", "TEXT"), col("mp3Id", "TEXT"),
                col("speakerName", "TEXT"), col("mp3NameDesc", "TEXT"), col("speakerImage", "TEXT"),
                col("filePath", "TEXT"), col("save_date", "INTEGER")),
            table("OfflineEbook", col("bookId", "TEXT", pk = 1), col("bookName", "TEXT", false), col("book", "TEXT", false),
                col("bookThumbnail", "TEXT", false), col("thumbnailPath", "TEXT", false), col("save_date", "INTEGER")),
            table("Offline_DhamaSpeaker", col("speaker_id", "TEXT", pk = 1), col("name", "TEXT"), col("thumbnail", "TEXT"),
                col("description", "TEXT"))
        )
    }
}
