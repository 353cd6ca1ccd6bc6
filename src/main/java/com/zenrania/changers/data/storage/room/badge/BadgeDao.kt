/*
 * Reads and writes the badges table as a whole: list all rows, save with overwrite on key
 * conflict, or clear.
 */
package com.zenrania.changers.data.storage.room.badge

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.zenrania.changers.domain.model.badges.BadgeCategory

@Dao
interface BadgeDao {

    /**
     * There is no ORDER BY, so the order of the returned rows is not fixed by the query.
     */
    @Query("SELECT * FROM badges")
    fun getAll(): List<BadgeCategory>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveAll(items: List<BadgeCategory>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(item: BadgeCategory)

    @Query("DELETE FROM badges")
    fun clear()

}
