/*
 * Maps entity names to Long timestamps through index syntax, forwarding each read and write to one
 * shared timetable store.
 */
package com.zenrania.changers.service.sync

import com.zenrania.changers.app.App
import com.zenrania.changers.data.storage.couchbase.customactivities.CustomActivityTimetable
import com.zenrania.changers.domain.repository.StringVersusTimestampTable

// Represents records about latest custom activities in the database
object LastAdded : StringVersusTimestampTable {

    /**
     * Built on first access, so App.couchbase must be ready by then.
     */
    val database by lazy { CustomActivityTimetable(App.couchbase) }


    override operator fun get(entityName: String) = database.load(entityName)

    override operator fun set(entityName: String, instant: Long) = database.save(entityName, instant)
}
