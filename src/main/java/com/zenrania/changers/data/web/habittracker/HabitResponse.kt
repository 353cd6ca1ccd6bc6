/*
 * Holds one habit entry as returned by the habit list endpoint; only id, actionId and action are
 * non-nullable, and every other field defaults to null.
 */
package com.zenrania.changers.data.web.habittracker

import com.zenrania.changers.domain.model.activity.CustomActivitySpec
import com.zenrania.changers.domain.model.activity.Reminders

data class HabitResponse(
    val id: Long,
    val enabled: Boolean? = null,
    val reminderTitle: String? = null,
    val reminderBody: String? = null,
    val actionId: Long,
    val actionType: String? = null,
    val icon: String? = null,
    val defaultIcon: String? = null,
    val reminder: Reminders? = null,
    val action: CustomActivitySpec)
