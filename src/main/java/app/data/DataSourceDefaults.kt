/*
 * Seeds the state store with the passphrase file name that SecretsManager reads.
 */
package app.data

object DataSourceDefaults {
    const val KEY_FILE = "key_file"

    val defaults: Map<String, String> = mapOf(KEY_FILE to "solvaren_tracker.key")
}
