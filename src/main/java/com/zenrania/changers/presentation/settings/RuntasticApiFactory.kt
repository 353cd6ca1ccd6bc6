/*
 * Lambda creating a new RuntasticApi client per call, fixed base URL.
 */
package com.zenrania.changers.presentation.settings

import com.zenrania.changers.data.web.settings.RuntasticApi

internal val runtasticApiFactory = { RuntasticApi("https://activity.tracker.example/api/") }
