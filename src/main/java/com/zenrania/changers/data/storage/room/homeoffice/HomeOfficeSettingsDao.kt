/*
 * Reads and writes the home_office_settings table. Rows are fetched by id or all in id order,
 * saved with overwrite on key conflict, and removed together by clear.
 */
package com.zenrania.changers.data.storage.room.homeoffice

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.zenrania.changers.domain.model.homeOffice.HomeOfficeSettingsLocalEntity

@Dao
interface HomeOfficeSettingsDao {

    /**
     * Returns null when no settings row has this id, so callers must handle a missing row.
     */
    @Query("SELECT * FROM home_office_settings WHERE id == :id")
    fun getSetting(id: Long): HomeOfficeSettingsLocalEntity?

    @Query("SELECT * FROM home_office_settings ORDER BY id")
    fun getAllSettings(): List<HomeOfficeSettingsLocalEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveAll(items: List<HomeOfficeSettingsLocalEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(item: HomeOfficeSettingsLocalEntity)

    @Query("DELETE FROM home_office_settings")
    fun clear()

}
