/*
 * Pairs a content id with a flag saying whether it is reported.
 */
package com.zenrania.changers.domain.model.community.old

data class ReportedContent(
    val id: Long,
    val reported: Boolean
)
