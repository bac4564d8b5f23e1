/*
 * Runs a Room query on the MP3 DAO's database and maps every row, in cursor order, to an
 * OfflineDhammaMP3, reading each column by name. The use block closes the cursor even when the
 * mapping throws.
 */
package app.data

import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query as runQuery
import com.lanvetro.dhammapiya.data.model.OfflineDhammaMP3
import dao.OfflineMp3Dao
import java.util.concurrent.Callable

/** Runs the offline MP3 LiveData query (all rows) and maps its rows. */
class Mp3QueryCallable(val dao: OfflineMp3Dao, val query: RoomSQLiteQuery) : Callable<List<OfflineDhammaMP3>?> {
    override fun call(): List<OfflineDhammaMP3> = runQuery(dao.database, query, false, null).use { c ->
        buildList {
            // A null in any text column fails at its !! and ends the whole call.
            while (c.moveToNext()) add(
                OfflineDhammaMP3(
                    c.getLong(c.getColumnIndexOrThrow("id")), c.text("speakerId")!!, c.text("mp3Id")!!,
                    c.text("speakerName")!!, c.text("mp3NameDesc")!!, c.text("speakerImage")!!, c.text("filePath")!!,
                    c.date("save_date")
                )
            )
        }
    }
}
