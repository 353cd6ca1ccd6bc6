/*
 * Room row in steps_table keyed by its date string, holding step counts, read and active times,
 * and a sync flag.
 */
package com.zenrania.changers.domain.model.steps

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "steps_table")
data class StepsData (
    val steps: Int,
    @PrimaryKey val date: String,
    val totalStepsSinceLastReboot: Int,
    val lastReadMilliseconds: Long,
    val activeMilliseconds: Long,
    @ColumnInfo(name = "sync") val isSynced: Boolean
)
