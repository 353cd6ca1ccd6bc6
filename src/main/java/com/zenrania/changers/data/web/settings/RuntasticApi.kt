package com.zenrania.changers.data.web.settings

/**
 * Runtastic is connected through the activity backend: its page at authUrl leads the user through Runtastic's
 * sign-in and hands the code back to the app, which sends it with SourcesApiImpl.authenticateRuntastic.
 */
class RuntasticApi(private val endpoint: String) : OAuth2ThirdParty {
    override fun authUrl() = "${endpoint}runtastic/authorize"

    override fun website() = "https://www.runtastic.example"
}
