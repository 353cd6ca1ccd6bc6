/*
 * Reads and writes the custom_activity_category table. Lookups go by id or return all rows sorted
 * by id, saves overwrite a row with the same key, and clear removes every row.
 */
package com.zenrania.changers.data.storage.room.activity

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.zenrania.changers.domain.model.activity.CustomActivityCategory

@Dao
interface CustomActivityCategoryDao {

    @Query("SELECT * FROM custom_activity_category WHERE id == :id")
    fun getCustomActivityCategory(id: Long): CustomActivityCategory

    @Query("SELECT * FROM custom_activity_category ORDER BY id")
    fun getAllCustomActivityCategory(): List<CustomActivityCategory>

    /**
     * A batch insert runs as one statement set. A category already stored under the same key is
     * replaced whole rather than merged.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveAll(items: List<CustomActivityCategory>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(item: CustomActivityCategory)

    @Query("DELETE FROM custom_activity_category")
    fun clear()

}
