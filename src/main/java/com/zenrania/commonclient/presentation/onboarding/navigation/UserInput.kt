package com.zenrania.commonclient.presentation.onboarding.navigation

/**
 * What the user chose on a screen: the button pressed, a screen to skip to, and named values.
 */
class UserInput {
    var button: String = ""
        private set
    var skipTo: String = ""
        private set
    val strings: MutableMap<String, String> = mutableMapOf()

    fun positiveButton(): UserInput = apply { button = "positive" }

    fun negativeButton(): UserInput = apply { button = "negative" }

    fun skipTo(tag: String): UserInput = apply { skipTo = tag }

    fun string(key: String, value: String): UserInput = apply { strings[key] = value }
}
