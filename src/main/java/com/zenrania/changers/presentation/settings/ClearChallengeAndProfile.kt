package com.zenrania.changers.presentation.settings

import com.zenrania.changers.app.App

/**
 * Not a suspend function, so both clears run on the calling thread, challenge data first.
 */
internal fun clearChallengeAndProfile() {
    // clear all challenge related data

    App.room.challengeDao().clear()

    // clear profile data
    App.room.profileDao().clear()
}
