package app.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import entity.EventEntity

@Dao
interface CleanupDao {
    @Insert
    suspend fun insertAll(events: List<EventEntity>)

    @Insert
    suspend fun insert(event: EventEntity): Long

    @Delete
    suspend fun delete(events: List<EventEntity>)

    /**
     * The oldest events tracked at or before [fromMs], at most [limit] of them.
     */
    @Query("SELECT * FROM events WHERE trackedAtMs <= :fromMs ORDER BY trackedAtMs, id LIMIT :limit")
    suspend fun load(fromMs: Long, limit: Int): List<EventEntity>

    @Query("DELETE FROM events")
    suspend fun cleanup()
}
