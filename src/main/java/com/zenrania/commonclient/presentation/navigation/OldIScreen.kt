package com.zenrania.commonclient.presentation.navigation

/**
 * A screen that tells which ScreenType it shows.
 */
interface OldIScreen {
    val screenType: ScreenType
}
