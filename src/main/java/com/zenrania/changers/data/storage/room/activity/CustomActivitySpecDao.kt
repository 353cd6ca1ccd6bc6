/*
 * Reads and writes the custom_activity_spec table. Specs are looked up singly by id, listed per
 * category or all at once, saved with overwrite on key conflict, and cleared in one delete.
 */
package com.zenrania.changers.data.storage.room.activity

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.zenrania.changers.domain.model.activity.CustomActivitySpec

@Dao
interface CustomActivitySpecDao {

    @Query("SELECT * FROM custom_activity_spec WHERE id == :id")
    fun getCustomActivitySpec(id: Long): CustomActivitySpec

    /**
     * Matches rows on the categoryId column and sorts them by id. A category with no specs yields
     * an empty list, not null.
     */
    @Query("SELECT * FROM custom_activity_spec WHERE categoryId == :id ORDER BY id")
    fun getCustomActivitySpecsForCategory(id: Long): List<CustomActivitySpec>

    @Query("SELECT * FROM custom_activity_spec ORDER BY id")
    fun getAllCustomActivitySpecs(): List<CustomActivitySpec>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveAll(items: List<CustomActivitySpec>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(item: CustomActivitySpec)

    @Query("DELETE FROM custom_activity_spec")
    fun clear()

}
