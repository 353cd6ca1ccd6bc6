package app.database.migration

import app.data.DataSource
import app.data.DataSourceDefaults
import app.data.FileStore
import java.security.SecureRandom
import session.Session

/**
 * Keeps the passphrase of the encrypted event store in the file that the state store names.
 */
class SecretsManager(
    private val session: Session,
    private val fileStore: FileStore,
    private val stateStore: DataSource,
) {
    private val keyFile: String
        get() = stateStore[DataSourceDefaults.KEY_FILE] ?: error("No key file configured")

    fun getKey(): ByteArray? = fileStore.read(keyFile)

    /**
     * Replaces the stored passphrase with 32 new random bytes.
     */
    fun createKey() {
        val key = ByteArray(32).also { SecureRandom().nextBytes(it) }
        fileStore.write(keyFile, key)
    }
}
