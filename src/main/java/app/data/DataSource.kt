package app.data

/**
 * State store of the tracker: named values held in memory, starting from the given defaults.
 */
class DataSource(defaults: Map<String, String>) {
    private val values = defaults.toMutableMap()

    @Synchronized
    operator fun get(key: String): String? = values[key]

    @Synchronized
    operator fun set(key: String, value: String) {
        values[key] = value
    }
}
