/*
 * Exposes three of the community endpoints with a plain token instead of a header value: each
 * method passes the token through authHeaderFrom and forwards it with its other arguments to the
 * matching ICommunityApi method, returning that unexecuted Retrofit Call.
 */
package com.zenrania.changers.data.web.community.old

import com.zenrania.changers.data.web.activity.WebApi
import com.zenrania.changers.data.web.shared.authHeaderFrom

import retrofit2.Call
import retrofit2.Retrofit

class CommunityWebApi(sstClient: Retrofit) : WebApi<ICommunityApi>(sstClient) {

    override val service: ICommunityApi = sstClient.create(ICommunityApi::class.java)

    fun listPosts(authToken: String, limit: Int, offset: Int)
            = service.listPosts(
        authHeaderFrom(authToken), limit, offset
    )

    fun listOwnPosts(authToken: String, limit: Int, offset: Int)
            = service.listOwnPosts(
        authHeaderFrom(authToken), limit, offset
    )

    /**
     * Flat arguments are packed into a ContentReportRequest here, so callers never build the
     * request body themselves.
     */
    fun reportContent(
            authToken: String,
            userId: Long,
            type: String,
            contentId: Long
    ) = service.reportContent(
            authHeaderFrom(authToken),
            ICommunityApi.ContentReportRequest(
                    userId = userId,
                    type = type,
                    contentId = contentId
            ))
}
