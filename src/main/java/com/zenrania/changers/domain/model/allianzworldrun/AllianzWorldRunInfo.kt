/*
 * Data record keyed by an id; each property defaults to null so callers can give any subset, and
 * it supports Java serialization.
 */
package com.zenrania.changers.domain.model.allianzworldrun

import com.zenrania.changers.domain.model.IEntity
import java.io.Serializable

data class AllianzWorldRunInfo(
    override val id : Long? = null,
    val name : String? = null,
    val slug : String? = null,
    val connected : Boolean? = null,
    val scopes : List<String>? = null,
    val url: String? = null
) : IEntity, Serializable
