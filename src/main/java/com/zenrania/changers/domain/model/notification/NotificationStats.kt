package com.zenrania.changers.domain.model.notification

import com.zenrania.changers.domain.model.IEntity

/**
 * The id sits outside the constructor, so equality compares only unread and unseen.
 */
data class NotificationStats(
  val unread: Int,
  val unseen: Int,
) : IEntity {
  // Stats are stored as a single entity, so the id is fixed.
  override val id: Long = 1L
}
