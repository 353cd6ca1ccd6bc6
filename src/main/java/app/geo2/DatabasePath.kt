/*
 * Builds the tracker database path inside the app's no-backup files directory.
 */
package app.geo2

import android.app.Application
import java.io.File

fun Application.getTrackerDatabasePath(): String {
    val dir = noBackupFilesDir
    return "${dir.absolutePath}${File.separator}de.solvaren.tracker.db"
}
