package com.zenrania.changers.shared.utils.extensions

import android.os.Build
import android.widget.ProgressBar

/**
 * Extension on ProgressBar allowing using same method for different API versions
 * @param progress Progress to be set
 * @param animated Animates change of [progress] value. Works since API 24. Not available with API < 24
 */
fun ProgressBar.setProgressAnimated(progress: Int, animated: Boolean = true) {
  // The two-argument setProgress exists only from API 24. Older devices jump to the value and
  // ignore animated.
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
    setProgress(progress, animated)
  } else {
    setProgress(progress)
  }
}
