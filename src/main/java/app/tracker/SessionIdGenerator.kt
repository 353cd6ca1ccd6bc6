/*
 * Creates random UUID strings and keeps the session ID and a counter in Session. getOrCreateId
 * returns the stored ID, or creates and stores one when none exists.
 */
package app.tracker

import session.Session
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SessionIdGenerator @Inject constructor(private val session: Session) {

  fun getOrCreateId(): String = session.storedId() ?: createId()

  /**
   * Reads the stored counter, adds one and writes it back, e.g. 4 becomes 5.
   */
  fun incrementCounter(): Long {
    val nextCounter = counter + 1
    session.setCounter(nextCounter)
    return nextCounter
  }

  val counter: Long
    get() = session.counter()

  fun createId(): String {
    val sessionId = generateId()
    session.storeId(sessionId)
    return sessionId
  }

  fun generateId(): String = UUID.randomUUID().toString()
}
