/*
 * Lottery data holder whose fields are all nullable and default to null, so any subset can be set;
 * dates stay as unparsed strings.
 */
package com.zenrania.changers.domain.model.activity

data class Lottery(
    val id: Long? = null,
    val title: String? = null,
    val recoins: Double? = null,
    val image: String? = null,
    val description: String? = null,
    val howTo: String? = null,
    val terms: String? = null,
    val websiteName: String? = null,
    val websiteUrl: String? = null,
    val endDate: String? = null,
    val activatedAt: String? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null,
)
