/*
 * Retrofit interface for the social feed: paged post lists, likes, post deletion and content
 * reports. Each method is a suspend function that takes a ready-made Authorization header value
 * and sends JSON headers. The paths start with "/", so Retrofit resolves them against the base
 * URL's host and drops any base path.
 */
package com.zenrania.changers.data.web.community

import com.zenrania.changers.domain.model.community.ContentReportBody
import com.zenrania.changers.domain.model.community.GetPostsResponse
import com.zenrania.changers.domain.model.community.LikeResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface CommunityApi {

    @Headers(
        "Content-Type: application/json",
        "Accept: application/json",
    )
    @GET("/api/social/post/list/{limit}/{offset}")
    suspend fun getPosts(
        @Header("Authorization") authorization: String,
        @Path("offset") offset: Int,
        @Path("limit") limit: Int
    ): GetPostsResponse

    @Headers(
        "Content-Type: application/json",
        "Accept: application/json",
    )
    /**
     * Uses the same limit-then-offset path layout as getPosts, under user.
     */
    @GET("/api/social/user/post/list/{limit}/{offset}")
    suspend fun getUserPosts(
        @Header("Authorization") authorization: String,
        @Path("offset") offset: Int,
        @Path("limit") limit: Int
    ): GetPostsResponse

    @Headers(
        "Content-Type: application/json",
        "Accept: application/json",
    )
    /**
     * type and id are inserted into the path as given, so type must be a value the server accepts.
     */
    @POST("/api/social/like/{type}/{id}")
    suspend fun like(
        @Header("Authorization") authorization: String,
        @Path("type") type: String,
        @Path("id") id: Long
    ): LikeResponse

    @Headers(
        "Content-Type: application/json",
        "Accept: application/json",
    )
    /**
     * With a Unit return, success means no exception; a non-2xx response throws an HttpException.
     */
    @DELETE("/api/social/post/{id}")
    suspend fun deletePost(
        @Header("Authorization") authorization: String,
        @Path("id") id: Long
    )

    @Headers(
        "Content-Type: application/json",
        "Accept: application/json",
    )
    /**
     * The body is serialized by the Retrofit instance's converter.
     */
    @POST("/api/content-report")
    suspend fun reportContent(
        @Header("Authorization") authorization: String,
        @Body body: ContentReportBody
    )
}
