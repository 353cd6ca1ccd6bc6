package com.zenrania.changers.view.login

import com.zenrania.changers.view.challenge.BaseFragment

/**
 * Base of the log-in and register screens; its Hilt base injects the shared services.
 */
abstract class AuthFragment : BaseFragment()
