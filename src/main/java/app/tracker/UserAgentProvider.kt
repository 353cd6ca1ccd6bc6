/*
 * Builds the UserAgent from device data, serialises it to JSON and derives a bearer header from
 * the session ID.
 */
package app.tracker

import app.serialization.EventJson
import session.Session
import de.solvaren.tracker.internal.identity.UserAgent
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.encodeToString

@Singleton
class UserAgentProvider @Inject constructor(
  private val jsonConverter: EventJson,
  private val device: DeviceInfo,
  private val session: Session
) {

  var sessionId: String?
    get() = session.sessionId()
    set(sessionId) {
      // Only a changed value calls device.reset and stores the new ID; assigning the current
      // value, including null over null, does nothing.
      if (session.sessionId() != sessionId) {
        device.reset()
        session.setSessionId(sessionId)
      }
    }

  fun buildUserAgent(): UserAgent = UserAgent(
    sanitize(device.appName),
    device.sdkVersionCode,
    sanitize(device.sdkVersion),
    sanitize(device.deviceModel),
    device.appVersionCode,
    sanitize(device.osVersion),
    sanitize(device.platform),
    sanitize(device.appVersion),
    sanitize(device.deviceId)
  )

  fun toJson(): String = jsonConverter.json.encodeToString(buildUserAgent())

  // Replaces every non-ASCII character with '?'
  private fun sanitize(value: String): String {
    // Empty strings skip the regex; for example "Café" becomes "Caf?".
    return if (value.isEmpty()) value else "[^\\p{ASCII}]".toRegex().replace(value, "?")
  }

  /**
   * Null when no session ID is stored, otherwise "Bearer " followed by the ID.
   */
  val authorizationHeader: String?
    get() = sessionId?.toBearerToken()

  private fun String.toBearerToken() = "Bearer $this"
}
