/*
 * Carries a user id plus the type and id of a reportable item.
 */
package com.zenrania.changers.domain.model.community

data class ContentReportBody(
    val user_id: Long,
    val reportable_type: String,
    val reportable_id: Long
)
