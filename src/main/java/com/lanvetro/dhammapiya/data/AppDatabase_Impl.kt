package com.lanvetro.dhammapiya.data

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import dao.AboutBinding
import dao.BindingFactory
import dao.DatabaseStatementParams
import dao.DatabaseUpdateParams
import helper.OpenDelegate
import statement.StatementFactory
import statement.StatementPool

/**
 * Each accessor wraps its own lazy value, so one instance per database object is built on first
 * use and then reused.
 */
class AppDatabase_Impl : AppDatabase() {
  private val _databaseStatementParams: Lazy<DatabaseStatementParams> = lazy {
    DatabaseStatementParams(this)
  }

  private val _databaseUpdateParams: Lazy<DatabaseUpdateParams> = lazy {
    DatabaseUpdateParams(this)
  }

  /**
   * All fields are assigned inside the initializer, so callers never receive a partly configured
   * binding.
   */
  private val _aboutBinding: Lazy<AboutBinding> = lazy {
    val binding = AboutBinding()
    binding.database = this
    binding.statementFactory = StatementFactory(this, 7)
    binding.firstBindingFactory = BindingFactory(this, 1)
    binding.secondBindingFactory = BindingFactory(this, 2)
    binding.compiledStatement = StatementPool(this, 12)
    binding
  }

  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // When the database opens, Room compares the schema hash stored in the file with these values.
    // A mismatch stops the open, so they must change whenever the schema does.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, OpenDelegate(this), "df94e8d1822aca3ee250b8ba85962c55", "4d5df23152e4136104b265dd2b2db5e4")
    val _supportSQLiteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_supportSQLiteConfig)
    return _helper
  }

  /**
   * These names must exactly match the entities' tableName values, including the "Dhama" spelling,
   * or observers of that table are never notified.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this, HashMap<String, String>(0), HashMap<String, Set<String>>(0), "OfflineDhammaMP3", "OfflineEbook", "Offline_DhamaSpeaker")

  protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
    _typeConvertersMap.put(DatabaseStatementParams::class.java, emptyList<Class<*>>())
    _typeConvertersMap.put(DatabaseUpdateParams::class.java, emptyList<Class<*>>())
    _typeConvertersMap.put(AboutBinding::class.java, emptyList<Class<*>>())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet()
    return _autoMigrationSpecsSet
  }

  public override fun getAutoMigrations(autoMigrationSpecsMap: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: List<Migration> = ArrayList()
    return _autoMigrations
  }

  public override fun offlineMp3Dao(): DatabaseStatementParams = _databaseStatementParams.value

  public override fun offlineEbookDao(): DatabaseUpdateParams = _databaseUpdateParams.value

  public override fun offlineSpeakerDao(): AboutBinding = _aboutBinding.value

  public override fun clearAllTables() {
    super.assertNotMainThread()
    try {
      super.beginTransaction()
      val _db = super.openHelper.writableDatabase
      _db.execSQL("DELETE FROM `OfflineDhammaMP3`")
      _db.execSQL("DELETE FROM `OfflineEbook`")
      _db.execSQL("DELETE FROM `Offline_DhamaSpeaker`")
      super.setTransactionSuccessful()
    } finally {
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
