/*
 * Reminder schedule with one nullable flag per weekday, a time string, an enabled flag and links
 * to a habit builder by id and icon.
 */
package com.zenrania.changers.domain.model.activity

data class ReminderSettings(
    val id: Long? = null,
    val sun: Boolean? = null,
    val mon: Boolean? = null,
    val tue: Boolean? = null,
    val wed: Boolean? = null,
    val thu: Boolean? = null,
    val fri: Boolean? = null,
    val sat: Boolean? = null,
    val time: String? = null,
    val enabled: Boolean? = null,
    val habitBuilderId: Long? = null,
    val completed: Boolean? = null,
    val habitBuilderIcon: String? = null,
    val edit: Boolean? = null,
)
