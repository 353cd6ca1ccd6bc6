/*
 * Implements MarkPromptAsRead.Callback with empty handlers, so marking prompts read triggers no
 * follow-up on success or failure.
 */
package com.zenrania.changers.view.home

import com.zenrania.changers.domain.model.notification.UserPrompts
import com.zenrania.changers.domain.usecase.notification.MarkPromptAsRead

class CallSeenCallback : MarkPromptAsRead.Callback {
    override fun onSuccess(notifications: List<UserPrompts>) {
    }

    override fun onError(
        notifications: List<UserPrompts>,
        t: Throwable,
    ) {
    }
}
