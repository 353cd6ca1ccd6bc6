/*
 * Two nullable visibility flags, Serializable so they can pass through Java serialization.
 */
package com.zenrania.changers.domain.model.statistics

import java.io.Serializable

data class PrivacySettings(
    val about: Boolean? = null,
    val results: Boolean? = null,
) : Serializable
