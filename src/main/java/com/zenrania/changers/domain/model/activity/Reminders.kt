package com.zenrania.changers.domain.model.activity

/**
 * user is a var, so it can be reassigned; organisation cannot.
 */
data class Reminders(
    val organisation: ReminderSettings? = null,
    var user: ReminderSettings? = null,
)
