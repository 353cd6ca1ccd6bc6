/*
 * Receives the result of a ReadEntity read of notification preferences and hands the fresh entity,
 * or the cached one when a refresh fails, to the fragment's bindNotificationPrefs; errors with no
 * cached value change nothing on screen.
 */
package com.zenrania.changers.view.morescreen

import androidx.lifecycle.lifecycleScope

import com.zenrania.changers.domain.model.notification.NotificationPrefsResponse
import com.zenrania.changers.domain.usecase.ReadEntity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NotificationPreferencesCallback(
  private val fragment: NotificationPreferencesFragment
) : ReadEntity.Callback<NotificationPrefsResponse> {

  override fun onSuccess(entity: NotificationPrefsResponse) {
    bindData(entity)
  }

  /**
   * Launches in the fragment's lifecycleScope, so the bind is cancelled if that lifecycle is
   * destroyed before it runs.
   */
  private fun bindData(entity: NotificationPrefsResponse) {
    fragment.lifecycleScope.launch(Dispatchers.IO) {
      fragment.bindNotificationPrefs(entity)
    }
  }

  override fun onCannotRefresh(throwable: Throwable, cachedVersion: NotificationPrefsResponse) {
    bindData(cachedVersion)
  }

  override fun onError(throwable: Throwable) {
    // Errors are ignored
  }
}
