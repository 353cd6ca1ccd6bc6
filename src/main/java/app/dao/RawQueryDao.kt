/*
 * Room DAO running a caller-built SQLite query whose result Room maps to an Int.
 */
package app.dao

import androidx.room.Dao
import androidx.room.RawQuery
import androidx.sqlite.db.SupportSQLiteQuery

@Dao
interface RawQueryDao {
    @RawQuery
    suspend fun rawQuery(query: SupportSQLiteQuery): Int
}
