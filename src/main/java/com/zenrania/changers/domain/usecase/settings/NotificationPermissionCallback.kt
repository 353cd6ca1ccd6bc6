/*
 * Accepts a Boolean activity result and discards it, doing nothing either way.
 */
package com.zenrania.changers.domain.usecase.settings

import androidx.activity.result.ActivityResultCallback

private object NotificationPermissionCallback : ActivityResultCallback<Boolean> {
    override fun onActivityResult(result: Boolean) = Unit
}
