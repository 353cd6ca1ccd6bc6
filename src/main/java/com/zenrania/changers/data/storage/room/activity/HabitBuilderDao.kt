/*
 * Reads and writes the habit_builders table through id lookups, a full list in id order,
 * overwriting saves and a full clear.
 */
package com.zenrania.changers.data.storage.room.activity

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.zenrania.changers.domain.model.activity.HabitBuilder

@Dao
interface HabitBuilderDao {

    /**
     * The nullable return type lets Room give back null when no row has this id.
     */
    @Query("SELECT * FROM habit_builders WHERE id == :id")
    fun getHabit(id: Long): HabitBuilder?

    @Query("SELECT * FROM habit_builders ORDER BY id")
    fun getAllHabit(): List<HabitBuilder>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveAll(items: List<HabitBuilder>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(habit: HabitBuilder)

    @Query("DELETE FROM habit_builders")
    fun clear()

}
