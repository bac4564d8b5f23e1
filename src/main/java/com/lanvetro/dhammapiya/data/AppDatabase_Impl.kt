/*
 * Implements the Room database over three offline tables, for MP3 entries, ebooks and speakers.
 * Each DAO is built on its first request and then reused for the life of this instance.
 * createOpenHelper wires OpenDelegate in as the open callback, and OpenDelegate calls
 * onDatabaseOpen once the file is open. That call starts the invalidation tracker that watches the
 * three tables. clearAllTables empties all three tables in one transaction.
 */
package com.lanvetro.dhammapiya.data

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import dao.OfflineSpeakerDao
import dao.SpeakerDeleteOrUpdateAdapter
import dao.OfflineMp3Dao
import dao.OfflineEbookDao
import helper.OpenDelegate
import statement.InsertAdapter
import statement.ClearTableStatement

class AppDatabase_Impl : AppDatabase() {
  /**
   * Kotlin's lazy is synchronized by default, so concurrent first calls to offlineMp3Dao still
   * share one instance.
   */
  private val _offlineMp3Dao: Lazy<OfflineMp3Dao> = lazy {
    OfflineMp3Dao(this)
  }

  private val _offlineEbookDao: Lazy<OfflineEbookDao> = lazy {
    OfflineEbookDao(this)
  }

  /**
   * All fields are assigned inside the initializer, so callers never receive a partly configured
   * DAO.
   */
  private val _offlineSpeakerDao: Lazy<OfflineSpeakerDao> = lazy {
    val dao = OfflineSpeakerDao()
    dao.database = this
    dao.insertAdapter = InsertAdapter(this, 7)
    dao.deletionAdapter = SpeakerDeleteOrUpdateAdapter(this, 1)
    dao.updateAdapter = SpeakerDeleteOrUpdateAdapter(this, 2)
    dao.clearStatement = ClearTableStatement(this, 12)
    dao
  }

  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // RoomOpenHelper compares the two hash strings with the schema identity recorded in the file
    // when it opens it.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, OpenDelegate(this), "df94e8d1822aca3ee250b8ba85962c55", "4d5df23152e4136104b265dd2b2db5e4")
    val _supportSQLiteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    // The factory carried in config picks the concrete helper, and config.name is passed through
    // unchanged, so a null name yields an in-memory database.
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_supportSQLiteConfig)
    return _helper
  }

  /**
   * Only these three tables are watched for changes, and the two empty maps declare no shadow
   * tables and no views.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this, HashMap<String, String>(0), HashMap<String, Set<String>>(0), "OfflineDhammaMP3", "OfflineEbook", "Offline_DhamaSpeaker")

  /**
   * Each DAO maps to an empty list, so none of them requires a type converter.
   */
  protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
    _typeConvertersMap.put(OfflineMp3Dao::class.java, emptyList<Class<*>>())
    _typeConvertersMap.put(OfflineEbookDao::class.java, emptyList<Class<*>>())
    _typeConvertersMap.put(OfflineSpeakerDao::class.java, emptyList<Class<*>>())
    return _typeConvertersMap
  }

  /**
   * This empty set and the empty list below mean the schema declares no auto migrations.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet()
    return _autoMigrationSpecsSet
  }

  public override fun getAutoMigrations(autoMigrationSpecsMap: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: List<Migration> = ArrayList()
    return _autoMigrations
  }

  public override fun offlineMp3Dao(): OfflineMp3Dao = _offlineMp3Dao.value

  public override fun offlineEbookDao(): OfflineEbookDao = _offlineEbookDao.value

  public override fun offlineSpeakerDao(): OfflineSpeakerDao = _offlineSpeakerDao.value

  public override fun clearAllTables() {
    // Throws on the main thread, because the deletes below block until they finish.
    super.assertNotMainThread()
    try {
      super.beginTransaction()
      val _db = super.openHelper.writableDatabase
      // All three deletes share one transaction, so the tables are cleared together or not at all.
      _db.execSQL("DELETE FROM `OfflineDhammaMP3`")
      _db.execSQL("DELETE FROM `OfflineEbook`")
      _db.execSQL("DELETE FROM `Offline_DhamaSpeaker`")
      super.setTransactionSuccessful()
    } finally {
      // Runs even when a delete throws, and a transaction ended without setTransactionSuccessful
      // is rolled back.
      super.endTransaction()
    }
  }

  /**
   * Called by OpenDelegate when the file opens: keeps the open database and starts the invalidation
   * tracker, whose LiveData would otherwise never refresh.
   */
  fun onDatabaseOpen(db: SupportSQLiteDatabase) {
    mDatabase = db
    internalInitInvalidationTracker(db)
  }
}
