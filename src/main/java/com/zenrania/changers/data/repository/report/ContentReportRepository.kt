/*
 * Contract for reporting one piece of content by type and id.
 */
package com.zenrania.changers.data.repository.report

interface ContentReportRepository {
    fun reportContent(type: String, contentId: Long): Boolean
}
