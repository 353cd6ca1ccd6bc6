package com.zenrania.changers.data.web.settings

/**
 * A tracker that the user connects through its own OAuth 2 page: authUrl is opened in the browser, website is the
 * tracker's home page.
 */
interface OAuth2ThirdParty {
    fun authUrl(): String
    fun website(): String
}
