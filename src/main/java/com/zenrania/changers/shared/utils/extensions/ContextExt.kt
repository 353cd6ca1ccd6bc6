package com.zenrania.changers.shared.utils.extensions

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenrania.changers.view.shared.showCustomToast

/**
 * Copy text to clipboard, optionally displays feedback.
 * @param text Text to be copied
 * @param toastMessage Message to be shown as feedback. If null, no feedback will be shown.
 * @param label Optional label for clipboard item.
 */
fun Context.copyToClipboard(
    view: ConstraintLayout,
    text: String,
    toastMessage: String? = null,
    label: String? = null
) {
  // The clipboard service is looked up from this Context. The view argument is only used to place
  // the toast.
  val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
  // This replaces the current primary clip. The label may be null.
  clipboard.setPrimaryClip(ClipData.newPlainText(label, text))

  if (toastMessage != null) {
    // The toast is shown for 5000 ms, that is 5 seconds.
    showCustomToast(view, this, toastMessage, 5000L)
  }
}
