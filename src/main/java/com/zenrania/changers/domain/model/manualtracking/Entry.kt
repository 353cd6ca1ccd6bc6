/*
 * Immutable manual-tracking entry whose natural ordering for sorting depends only on id.
 */
package com.zenrania.changers.domain.model.manualtracking

data class Entry(
    val id: Int,
    val category: Int,
    val duration: Int,
    val quantity: Int,
    val recoins: Int,
    val title: String,
    internal val has_editorial: Boolean = false,
    val date: String
) : Comparable<Entry> {
    override fun compareTo(other: Entry) = id.compareTo(other.id)

    /**
     * Exposes the internal flag outside this module; it is false unless set.
     */
    fun hasEditorial() = has_editorial
}
