/*
 * Declares a nullable Long id that model types expose through IEntity.
 */
package com.zenrania.changers.domain.model

interface IEntity {
    val id: Long?
}
