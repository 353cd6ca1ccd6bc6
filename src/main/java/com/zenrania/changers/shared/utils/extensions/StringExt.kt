package com.zenrania.changers.shared.utils.extensions

import android.text.util.Linkify
import android.util.Patterns

// Rejects matches directly preceded by '@', e.g. the domain part of e-mail addresses.
private val sUrlMatchFilter = Linkify.MatchFilter { s, start, _ ->
  if (start == 0) true else s[start - 1] != '@'
}

/**
 * Returns the first (if there are more in current String) valid url in current String.
 */
val String.firstUrl: String?
  get() {
    val matcher = Patterns.WEB_URL.matcher(this)

    while (matcher.find()) {
      val start = matcher.start()
      val end = matcher.end()

      // Skips matches preceded by '@', so an e-mail's domain is never returned as a URL.
      if (!sUrlMatchFilter.acceptMatch(this, start, end)) {
        continue
      }

      // Returns the first accepted match after normalizing its scheme. Returns null when nothing
      // matches.
      matcher.group(0)?.let { return it.makeUrl() }
    }

    return null
  }

@JvmName("firstUrlOf") fun getFirstUrl(text: String): String? = text.firstUrl

/**
 * Normalizes the scheme of the URL string the way [Linkify] does.
 */
private fun String.makeUrl(): String {
  var foundScheme = false

  for (i in schemes.indices) {
    if (regionMatches(0, schemes[i], 0, schemes[i].length, ignoreCase = true)) {
      foundScheme = true

      if (!regionMatches(0, schemes[i], 0, schemes[i].length, ignoreCase = false)) {
        return schemes[i] + substring(schemes[i].length)
      }

      break
    }
  }

  if (!foundScheme) {
    if (schemes.isNotEmpty()) {
      return schemes[0] + this
    }
  }

  return this
}

/**
 * Available URL schemes.
 */
private val schemes = arrayOf("http://", "https://", "rtsp://", "ftp://")
