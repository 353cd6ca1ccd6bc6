package app.data

import android.app.Application
import java.io.File

/**
 * File store of the tracker: small files in the app's no-backup directory.
 */
class FileStore(private val application: Application) {
    private fun file(name: String) = File(application.noBackupFilesDir, name)

    fun read(name: String): ByteArray? = file(name).takeIf { it.exists() }?.readBytes()

    fun write(name: String, bytes: ByteArray) = file(name).writeBytes(bytes)
}
