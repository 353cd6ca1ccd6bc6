/*
 * Holds a kudos theme's slug, title and background, all optional and serializable.
 */
package com.zenrania.changers.domain.model.kudos

import java.io.Serializable

data class KudosTheme(
    val slug: String? = null,
    val title: String? = null,
    val background: String? = null
) : Serializable
