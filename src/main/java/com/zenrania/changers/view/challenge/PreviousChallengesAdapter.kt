package com.zenrania.changers.view.challenge

import com.zenrania.changers.R
import com.zenrania.commonclient.service.translation.ITranslationService

/**
 * Only places 1 to 3 get a label; null, 0 or any other position yields null.
 */
internal fun medalFor(translation: ITranslationService, position: Int?): String? = when (position) {
    1 -> translation.tr(R.string.leaderboard_1st_place)
    2 -> translation.tr(R.string.leaderboard_2nd_place)
    3 -> translation.tr(R.string.leaderboard_3rd_place)
    else -> null
}
