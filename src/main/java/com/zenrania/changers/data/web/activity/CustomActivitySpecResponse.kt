/*
 * Holds one custom activity as the custom-activities endpoint returns it, and is the element type
 * of CustomActivityWebApi.listCustomActivities. Fields declared nullable may be absent in the
 * response and must be null-checked. The non-null ones, such as id, name and completed, are always
 * set.
 */
package com.zenrania.changers.data.web.activity

import com.zenrania.changers.domain.model.activity.CustomActivityCategory
import com.zenrania.changers.domain.model.activity.CustomActivityTimeframe
import com.zenrania.changers.domain.model.activity.HabitBuilder
import com.zenrania.changers.domain.model.shared.Weight

/**
 * This is a plain class, not a data class, so it has no generated equals, hashCode, toString or
 * copy.
 */
class CustomActivitySpecResponse(
  val id: Long,
  val name: String,
  val categoryId: Long?,
  val categoryData: CustomActivityCategory?,
  val default: Boolean,
  val restricted: Boolean?,
  val enabled: Boolean,
  val featured: Boolean,
  val duration: Int,
  val maxQuantity: Int,
  // The time of the year that this is available.
  val timeframe: CustomActivityTimeframe?,
  val recoins: Double,
  val editorial: String?,
  val co2Avoided: Weight?,
  val co2Emissions: Weight?,
  val order: Int?,

  //QR code properties
  val usesQrCode: Boolean?,
  val qrCode: String?,

  val editable: Boolean?,

  val tags: List<String>?,

  val habitBuilder: HabitBuilder?,

  val completed: Boolean,

  val allowDuration: Boolean?,

  val icon: String?
)
