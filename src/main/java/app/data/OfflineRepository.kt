/*
 * Pairs each offline DAO with a LiveData list of its rows for observers. All six fields are
 * lateinit, so reading any of them before it is assigned throws
 * UninitializedPropertyAccessException instead of returning null.
 */
package app.data

import androidx.lifecycle.LiveData
import com.lanvetro.dhammapiya.data.model.OfflineDhammaMP3
import com.lanvetro.dhammapiya.data.model.OfflineDhammaSpeaker
import com.lanvetro.dhammapiya.data.model.OfflineEBook
import dao.OfflineSpeakerDao
import dao.OfflineMp3Dao
import dao.OfflineEbookDao

/** The three offline DAOs and their live lists; DaoFactory.createOfflineDaos() sets every field. */
class OfflineRepository {
    lateinit var mp3Dao: OfflineMp3Dao
    lateinit var ebookDao: OfflineEbookDao
    lateinit var speakerDao: OfflineSpeakerDao
    lateinit var mp3s: LiveData<List<OfflineDhammaMP3>>
    lateinit var ebooks: LiveData<List<OfflineEBook>>
    lateinit var speakers: LiveData<List<OfflineDhammaSpeaker>>
}
