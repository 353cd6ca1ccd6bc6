package com.zenrania.changers.service.sync

import com.zenrania.changers.data.storage.couchbase.LastSynced

/**
 * One step of the background sync. Updates (data submissions) run before the reads; tasks are
 * told apart by name, so a set holds each task once.
 */
class SynchronizationTask(
    val name: String,
    private val task: () -> Boolean,
    val isUpdate: Boolean
) : Comparable<SynchronizationTask> {

    /**
     * When this task last succeeded, in milliseconds; 0 when never.
     */
    val lastExecuted: Long
        get() = LastSynced.get(name)

    fun execute(): Boolean = task()

    override fun compareTo(other: SynchronizationTask): Int =
        compareValuesBy(this, other, { !it.isUpdate }, { it.name })

    override fun equals(other: Any?): Boolean = other is SynchronizationTask && other.name == name

    override fun hashCode(): Int = name.hashCode()
}
