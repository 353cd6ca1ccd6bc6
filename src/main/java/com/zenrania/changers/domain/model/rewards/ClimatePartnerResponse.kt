/*
 * Holds one page of climate partners in data, alongside paging fields such as current_page,
 * last_page, per_page, total and nullable neighbouring page URLs.
 */
package com.zenrania.changers.domain.model.rewards

data class ClimatePartnerResponse(
    val current_page: Int,
    val data: List<ClimatePartner>,
    val first_page_url: String?,
    val from: Int,
    val last_page: Int,
    val last_page_url: String?,
    val links: List<Link>,
    val next_page_url: String?,
    val path: String?,
    val per_page: Int,
    val prev_page_url: String?,
    val to: Int,
    val total: Int
)
