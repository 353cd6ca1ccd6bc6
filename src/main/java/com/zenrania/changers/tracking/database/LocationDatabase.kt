/*
 * Stores Android Location fixes in one SQLite table, one row per LocationAdapter keyed by its id.
 * Both save paths go through performSave, which flattens the Location into ContentValues and
 * writes it with replace. Both load paths read rows through loadFrom, which rebuilds a Location
 * from the same column constants. The companion's CREATE_SQL defines the table those constants
 * name, so the schema, performSave and loadFrom must change together. Each call gets its database
 * from the helper, and the class keeps no other state.
 */
package com.zenrania.changers.tracking.database

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.location.Location
import android.os.Build
import com.zenrania.changers.domain.model.IEntity
import com.zenrania.changers.domain.repository.IDatabase

class LocationDatabase(private val sqliteHelper: SQLiteOpenHelper) : IDatabase<IEntity> {

    /**
     * The interface type is cast to LocationAdapter, so passing any other IEntity throws
     * ClassCastException.
     */
    override fun save(entity: IEntity): Long {
        return save(entity as LocationAdapter)
    }

    fun save(entity: LocationAdapter): Long {
        val database = sqliteHelper.writableDatabase!!
        return performSave(database, entity)
    }

    /**
     * Looks up the row by primary key and returns null when no row matches.
     */
    override fun load(id: Long): LocationAdapter? {
        val cursor = sqliteHelper.readableDatabase!!.query(
                TABLE_LOCATIONS_DATABASE,
                null,
                "$COLUMN_ID=?",
                arrayOf(id.toString()),
                null,
                null,
                null
        )
        var result: LocationAdapter? = null
        if (cursor.moveToFirst()) {
            result = loadFrom(cursor)
        }
        cursor.close()
        return result
    }

    @Suppress("UNCHECKED_CAST")
    override fun saveAll(entities: Collection<IEntity>): List<Long> {
        val database = sqliteHelper.writableDatabase
        return (entities as Collection<LocationAdapter>)
                .map {
                    performSave(database, it)
                }
    }

    /**
     * The query has no ordering clause, so rows come back in whatever order SQLite returns them,
     * and an empty table gives an empty list.
     */
    override fun loadAll(): List<LocationAdapter> {
        val result = mutableListOf<LocationAdapter>()
        val cursor = sqliteHelper.readableDatabase!!.query(
                TABLE_LOCATIONS_DATABASE,
                null,
                null,
                null,
                null,
                null,
                null
        )
        // moveToFirst is false on an empty cursor, which skips the do-while so loadFrom is never
        // called without a current row.
        if (cursor.moveToFirst()) {
            do {
                result.add(loadFrom(cursor))
            } while (cursor.moveToNext())
        }
        cursor.close()
        return result
    }

    /**
     * Removes every row but leaves the table in place.
     */
    override fun clear() {
        val database = sqliteHelper.writableDatabase!!
        database.delete(TABLE_LOCATIONS_DATABASE, null, null)
    }

    /**
     * Has no effect when no row has this id.
     */
    override fun delete(id: Long) {
        val database = sqliteHelper.writableDatabase!!
        database.delete(TABLE_LOCATIONS_DATABASE, "$COLUMN_ID=?", arrayOf(id.toString()))
    }

    /**
     * replace works as insert-or-replace, so saving id 5 twice leaves one row holding the second
     * values. It returns the row id, or -1 on error.
     */
    private fun performSave(database: SQLiteDatabase, entity: LocationAdapter): Long {
        val values = ContentValues()
        // _id is the integer primary key, so the entity's id becomes the SQLite rowid.
        values.put(COLUMN_ID, entity.id)
        with(entity.location) {
            values.put(COLUMN_ACCURACY, accuracy)
            values.put(COLUMN_ALTITUDE, altitude)
            values.put(COLUMN_BEARING, bearing)
            values.put(COLUMN_LATITUDE, latitude)
            values.put(COLUMN_LONGITUDE, longitude)
            values.put(COLUMN_PROVIDER, provider)
            values.put(COLUMN_SPEED, speed)
            values.put(COLUMN_TIME, time)
            // The three accuracy properties exist on Location only from API 26. Older devices
            // store 0.0f, so these columns are still filled on every save.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                values.put(COLUMN_BEARING_ACCURACY_DEGREES, bearingAccuracyDegrees)
                values.put(COLUMN_SPEED_ACCURACY_METER_PER_SECOND, speedAccuracyMetersPerSecond)
                values.put(COLUMN_VERTICAL_ACCURACY_METERS, verticalAccuracyMeters)
            } else {
                values.put(COLUMN_BEARING_ACCURACY_DEGREES, 0.0f)
                values.put(COLUMN_SPEED_ACCURACY_METER_PER_SECOND, 0.0f)
                values.put(COLUMN_VERTICAL_ACCURACY_METERS, 0.0f)
            }
        }
        return database.replace(TABLE_LOCATIONS_DATABASE, null, values)
    }

    /**
     * Expects the cursor to sit on a row that has every column this class defines.
     */
    private fun loadFrom(cursor: Cursor): LocationAdapter {
        val id = cursor.getLong(cursor.getColumnIndex(COLUMN_ID))
        // The provider read from the row is passed to the Location constructor. Every other field
        // is set afterwards.
        val location = Location(cursor.getString(cursor.getColumnIndex(COLUMN_PROVIDER)))
        location.accuracy = cursor.getFloat(cursor.getColumnIndex(COLUMN_ACCURACY))
        location.altitude = cursor.getDouble(cursor.getColumnIndex(COLUMN_ALTITUDE))
        location.bearing = cursor.getFloat(cursor.getColumnIndex(COLUMN_BEARING))
        location.latitude = cursor.getDouble(cursor.getColumnIndex(COLUMN_LATITUDE))
        location.longitude = cursor.getDouble(cursor.getColumnIndex(COLUMN_LONGITUDE))
        location.speed = cursor.getFloat(cursor.getColumnIndex(COLUMN_SPEED))
        location.time = cursor.getLong(cursor.getColumnIndex(COLUMN_TIME))
        // On devices below API 26 the stored accuracy values are not read, and the Location keeps
        // its defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            location.bearingAccuracyDegrees = cursor.getFloat(cursor.getColumnIndex(COLUMN_BEARING_ACCURACY_DEGREES))
            location.speedAccuracyMetersPerSecond = cursor.getFloat(cursor.getColumnIndex(COLUMN_SPEED_ACCURACY_METER_PER_SECOND))
            location.verticalAccuracyMeters = cursor.getFloat(cursor.getColumnIndex(COLUMN_VERTICAL_ACCURACY_METERS))
        }
        return LocationAdapter(
                id,
                location
        )
    }

    companion object {
        val TABLE_LOCATIONS_DATABASE = "locations_database"

        val COLUMN_ID = "_id"
        val COLUMN_ACCURACY = "accuracy"
        val COLUMN_ALTITUDE = "altitude"
        val COLUMN_BEARING = "bearing"
        val COLUMN_BEARING_ACCURACY_DEGREES = "bearing_accuracy"
        val COLUMN_LATITUDE = "latitude"
        val COLUMN_LONGITUDE = "longitude"
        val COLUMN_PROVIDER = "provider"
        val COLUMN_SPEED = "speed"
        val COLUMN_SPEED_ACCURACY_METER_PER_SECOND = "speed_accuracy"
        val COLUMN_TIME = "time"
        val COLUMN_VERTICAL_ACCURACY_METERS = "vertical_accuracy"

        /**
         * trimMargin strips everything up to each leading "|", leaving one column definition per
         * line. The time column holds Location.time, which is in milliseconds since the epoch.
         */
        val CREATE_SQL = """create table $TABLE_LOCATIONS_DATABASE(
            |$COLUMN_ID integer primary key,
            |$COLUMN_ACCURACY real,
            |$COLUMN_ALTITUDE real,
            |$COLUMN_BEARING real,
            |$COLUMN_BEARING_ACCURACY_DEGREES real,
            |$COLUMN_LATITUDE real,
            |$COLUMN_LONGITUDE real,
            |$COLUMN_PROVIDER text,
            |$COLUMN_SPEED real,
            |$COLUMN_SPEED_ACCURACY_METER_PER_SECOND real,
            |$COLUMN_TIME integer,
            |$COLUMN_VERTICAL_ACCURACY_METERS real
            |)""".trimMargin()
    }
}
