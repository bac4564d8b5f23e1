/*
 * Builds the offline data layer and pushes it, with list adapters and a Firebase database, into
 * fragment fields. Every inject method calls createOfflineDaos, so each fragment gets its own
 * EbookViewModel around a new OfflineRepository. That repository gets three DAOs, each taken from
 * a separate get() on appComponent.appDatabaseProvider. It also gets three LiveData lists that
 * Room's invalidation tracker refreshes when their table changes. The ebook screen gets an
 * ebook-row adapter (id 1), while the people and sayardaw screens get speaker-row adapters (id 0).
 */
package app.di

import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import app.account.AccountFragmentInjector
import app.calendar.CalendarFragmentInjector
import app.data.Mp3QueryCallable
import app.data.OfflineQueryCallable
import app.data.OfflineRepository
import app.ebooks.EbookFragmentInjector
import app.offline.OfflineFragmentInjector
import app.player.PlayerFragmentInjector
import app.ui.list.Mp3Adapter
import app.ui.list.SpeakerEbookAdapter
import com.google.firebase.database.FirebaseDatabase
import com.lanvetro.dhammapiya.data.AppDatabase
import com.lanvetro.dhammapiya.data.AppDatabase_Impl
import com.lanvetro.dhammapiya.data.EbookViewModel
import com.lanvetro.dhammapiya.ui.audiolist.SpeakerListsFragment
import com.lanvetro.dhammapiya.ui.ebooks.EbookFragment
import com.lanvetro.dhammapiya.ui.people.PeopleFragment
import com.lanvetro.dhammapiya.ui.pdfview.PdfRemoteViewerFragment
import com.lanvetro.dhammapiya.ui.sayardaw.SayardawFragment
import com.lanvetro.dhammapiya.ui.audiolist.AudioListFragmentInjector
import com.lanvetro.dhammapiya.ui.pdfview.PdfViewFragmentInjector
import dagger.hilt.android.components.FragmentComponent

class DaoFactory(val appComponent: AppComponentImpl, val activityComponent: ActivityComponentImpl) :
    AudioListFragmentInjector, EbookFragmentInjector,
    PdfViewFragmentInjector,
    PlayerFragmentInjector, OfflineFragmentInjector, AccountFragmentInjector, CalendarFragmentInjector, FragmentComponent {
    /**
     * Each call returns a new repository with new LiveData, so two fragments never share one
     * instance through this method. A null DAO from AppDatabase throws NullPointerException at
     * once, before any field is set.
     */
    fun createOfflineDaos(): OfflineRepository {
        val database = appComponent.appDatabaseProvider.get() as AppDatabase
        val offlineMp3Dao = database.offlineMp3Dao()
            ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        val database1 = appComponent.appDatabaseProvider.get() as AppDatabase
        val offlineEbookDao = database1.offlineEbookDao()
            ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        val database2 = appComponent.appDatabaseProvider.get() as AppDatabase
        val offlineSpeakerDao = database2.offlineSpeakerDao()
            ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        return OfflineRepository().apply {
            mp3Dao = offlineMp3Dao
            ebookDao = offlineEbookDao
            speakerDao = offlineSpeakerDao
            // The count is 0 because the query has no bind arguments; a query with placeholders
            // would need the matching count.
            val mp3Query = RoomSQLiteQuery.acquire("SELECT * FROM OfflineDhammaMP3 ORDER BY save_date DESC", 0)
            val mp3Database: RoomDatabase = offlineMp3Dao.database as AppDatabase_Impl
            // The false argument means the callable does not run inside a transaction. The
            // LiveData reruns the callable when the listed table is invalidated while it has
            // active observers.
            mp3s = mp3Database.invalidationTracker.createLiveData(arrayOf("OfflineDhammaMP3"), false, Mp3QueryCallable(offlineMp3Dao, mp3Query))
            val ebookQuery = RoomSQLiteQuery.acquire("SELECT * FROM OfflineEbook ORDER BY save_date DESC", 0)
            val ebookDatabase: RoomDatabase = offlineEbookDao.database as AppDatabase_Impl
            // The table name passed to createLiveData matches the table in the query; rename both together.
            ebooks = ebookDatabase.invalidationTracker.createLiveData(arrayOf("OfflineEbook"), false, OfflineQueryCallable(1, offlineEbookDao, ebookQuery))
            // With no ORDER BY, speakers come back in whatever order SQLite returns the rows.
            val speakerQuery = RoomSQLiteQuery.acquire("SELECT * FROM Offline_DhamaSpeaker", 0)
            val speakerDatabase: RoomDatabase = offlineSpeakerDao.database as AppDatabase_Impl
            speakers = speakerDatabase.invalidationTracker.createLiveData(
                arrayOf("Offline_DhamaSpeaker"), false,
                OfflineQueryCallable(0, offlineSpeakerDao, speakerQuery)
            )
        }
    }

    /**
     * Adapter id 1 selects ebook rows and the ebook click handling in SpeakerEbookAdapter.
     */
    override fun injectEbookFragment(f: EbookFragment) {
        f.ebookAdapter = SpeakerEbookAdapter(1)
        f.mAppViewModel = EbookViewModel(createOfflineDaos())
    }

    /**
     * The Mp3Adapter's listener and speakerId are left unset here, so they must be assigned before
     * rows are bound or tapped.
     */
    override fun injectSpeakerListsFragment(f: SpeakerListsFragment) {
        f.mp3Adapter = Mp3Adapter()
        f.firebaseDatabase = appComponent.firebaseDatabaseProvider.get() as FirebaseDatabase
        f.mAppViewModel = EbookViewModel(createOfflineDaos())
    }

    override fun injectPdfRemoteViewerFragment(f: PdfRemoteViewerFragment) {
        f.mAppViewModel = EbookViewModel(createOfflineDaos())
    }

    /**
     * Adapter id 0 selects speaker rows. Unlike the methods above, this one and
     * injectSayardawFragment are not overrides, so a caller must reach them through this class
     * directly.
     */
    fun injectPeopleFragment(f: PeopleFragment) {
        f.dhammaSpeakerAdpater = SpeakerEbookAdapter(0)
        f.firebaseDatabase = appComponent.firebaseDatabaseProvider.get() as FirebaseDatabase
        f.mAppViewModel = EbookViewModel(createOfflineDaos())
    }

    fun injectSayardawFragment(f: SayardawFragment) {
        f.dhamaSpeakerAdapter = SpeakerEbookAdapter(0)
        f.firebaseDatabase = appComponent.firebaseDatabaseProvider.get() as FirebaseDatabase
        f.mAppViewModel = EbookViewModel(createOfflineDaos())
    }
}
