/*
 * Builds the tracker's Room database and offers cleanup and size-gated vacuum operations on it.
 * When encryption is on, the database is keyed through SQLCipher. The passphrase is looked up
 * inside the lazy build, so a missing key produces a new key and deletes the existing database
 * file before Room opens it.
 */
package app.database

import android.app.Application
import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteDatabase
import app.dao.CleanupDao
import app.dao.RawQueryDao
import de.solvaren.tracker.internal.persistence.database.Database
import app.database.migration.SecretsManager
import app.geo2.getTrackerDatabasePath
import javax.inject.Inject
import javax.inject.Singleton
import net.sqlcipher.database.SupportFactory

/**
 * This class creates a Room instance, encrypted with SQLCipher when enabled, and provides its Cleanup Dao.
 *
 * The passphrase comes from the secrets manager; if none is stored, a new one is created and the old database is deleted.
 */
@Singleton
class DatabaseHolder @Inject constructor(
    private val application: Application,
    private val builder: RoomDatabase.Builder<Database>,
    private val secretsManager: SecretsManager,
    private val encrypted: Boolean,
) {
    companion object {
        private val DATABASE_NAMES = listOf("solvaren_tracker.db")
    }

    private val databaseFileName = application.getTrackerDatabasePath()

    /**
     * Although lazy, this is forced during construction because the DAO fields below read it, so
     * key creation or file deletion happens when the holder is injected.
     */
    private val database by lazy {
        val supportFactory = SupportFactory(getPassphrase())

        val builderWithCallback = builder.addCallback(object : RoomDatabase.Callback() {
            override fun onCreate(db: SupportSQLiteDatabase) {
                // Removing it if there are any other database exist
                deleteDatabases()
            }
        })

        // The factory is attached only when encrypted; otherwise Room keeps its default helper and
        // the null passphrase goes unused.
        if (getIsEncrypted()) {
            builderWithCallback.openHelperFactory(supportFactory)
        }

        // With destructive fallback, a schema change that has no migration drops and recreates the
        // tables instead of failing.
        builderWithCallback
            .fallbackToDestructiveMigration()
            .build()
    }

    private val rawQueryDao: RawQueryDao = database.rawQueryDao()
    val cleanupDao: CleanupDao = database.cleanupDao()

    fun getIsEncrypted(): Boolean = encrypted

    private fun getPassphrase(): ByteArray? =
        if (encrypted) {
            val passphrase = secretsManager.getKey()
            // With no stored key, one is created and the database file is deleted, then the key is
            // read again so the new value is returned.
            if (passphrase == null) {
                secretsManager.createKey()
                application.deleteDatabase(databaseFileName)
                secretsManager.getKey()
            } else {
                passphrase
            }
        } else null

    suspend fun cleanup() {
        database.cleanupDao().cleanup()
    }

    suspend fun vacuum() {
        // Files below the threshold return early; for example, a 40 MiB file skips VACUUM.
        if (!isDatabaseLarge()) return
        database.rawQueryDao()
            .rawQuery(SimpleSQLiteQuery("VACUUM"))

    }

    private fun deleteDatabases() {
        DATABASE_NAMES.forEach {
            application.deleteDatabase(it)
        }
    }

    private fun isDatabaseLarge(): Boolean {
        val databasePath = application.getDatabasePath(databaseFileName)
        // 100 MiB
        return databasePath.exists() && databasePath.length() >= 104857600L
    }

}
