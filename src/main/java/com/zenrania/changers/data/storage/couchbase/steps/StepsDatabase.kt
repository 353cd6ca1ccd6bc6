/*
 * Maps StepsData to and from Couchbase Lite documents for the generic CouchBaseDatabase base,
 * which calls toEntity when reading and setEntity when writing. Each value is stored under the
 * lowercase name of a Field constant. The date is stored as UTC-midnight epoch milliseconds.
 */
package com.zenrania.changers.data.storage.couchbase.steps

import com.zenrania.changers.data.storage.couchbase.CouchBaseDatabase
import com.couchbase.lite.Database
import com.couchbase.lite.Document
import com.couchbase.lite.MutableDocument
import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class StepsDatabase(database: Database) :
    CouchBaseDatabase<StepsData>(database) {
    enum class Field {
        DATE, STEPS, SENSOR_READ, IS_DIRTY, LAST_READ_MS, ACTIVE_TIME_MS;

        /**
         * Gives the stored key, e.g. SENSOR_READ() gives sensor_read.
         */
        operator fun invoke(): String = name.toLowerCase(Locale.getDefault())
    }

    private val type: String = "StepsData"
    
    override fun getType(): String = type

    override fun Document.toEntity(): StepsData {
        // Reads the milliseconds back in UTC, matching setEntity, so the LocalDate comes back as
        // the same day; another zone could move it by one day.
        return StepsData(date = DateTime(getLong(Field.DATE()), DateTimeZone.UTC).toLocalDate(),
            steps = getFloat(Field.STEPS()),
            sensorRead = getFloat(Field.SENSOR_READ()),
            isDirty = getBoolean(Field.IS_DIRTY()),
            lastReadMilliseconds = optional(Field.LAST_READ_MS(), this::getLong) ?: 0,
            activeMilliseconds = optional(Field.ACTIVE_TIME_MS(), this::getLong) ?: 0
        )
    }

    override fun MutableDocument.setEntity(entity: StepsData): MutableDocument {
        setLong(Field.DATE(), entity.date.toDateTimeAtStartOfDay(DateTimeZone.UTC).millis)
            .setFloat(Field.STEPS(), entity.steps)
            .setFloat(Field.SENSOR_READ(), entity.sensorRead)
            .setBoolean(Field.IS_DIRTY(), entity.isDirty)
            .setLong(Field.LAST_READ_MS(), entity.lastReadMilliseconds)
            .setLong(Field.ACTIVE_TIME_MS(), entity.activeMilliseconds)
        return this
    }
}
