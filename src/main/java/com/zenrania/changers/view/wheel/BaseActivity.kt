package com.zenrania.changers.view.wheel

/**
 * The activity base under the name the forced-upgrade screen extends: the app's BaseActivity.
 */
typealias BaseActivity = com.zenrania.changers.presentation.shared.BaseActivity
