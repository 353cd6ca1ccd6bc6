/*
 * Declares the Retrofit contract for the community feed (posts, comments, likes, content reports,
 * activity counts and post images) together with the Gson-mapped bodies it sends and receives.
 * Every endpoint takes the Authorization header value as its first argument and returns a Call
 * wrapping ResponseData, which sends nothing until it is executed or enqueued. Paging puts limit
 * and offset into path segments rather than query parameters. JSON keys come from @SerializedName,
 * so Kotlin property names can differ from the wire names.
 */
package com.zenrania.changers.data.web.community.old

import com.zenrania.changers.data.web.shared.ResponseData
import com.zenrania.changers.domain.model.community.old.CommunityUser
import com.zenrania.changers.domain.model.community.old.Post
import com.zenrania.changers.domain.model.community.old.WallData
import com.google.gson.annotations.SerializedName

import java.io.Serializable

import okhttp3.MultipartBody

import org.joda.time.DateTime

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path

interface ICommunityApi {

    /**
     * Body of reportContent: userId, type and contentId are sent under the keys user_id,
     * reportable_type and reportable_id.
     */
    data class ContentReportRequest(
            @SerializedName("user_id")
            val userId: Long,

            @SerializedName("reportable_type")
            val type: String,

            @SerializedName("reportable_id")
            val contentId: Long
    )

    @Headers("Content-Type: application/json")
    @POST("content-report")
    fun reportContent(
            @Header("Authorization") authorization: String,
            @Body data: ContentReportRequest
    ): Call<ResponseData<Any>>

    /**
     * Comment as decoded from createComment, editComment and listComments; like is its only
     * mutable, nullable field, so it can be changed in place without copying the comment.
     */
    data class Comment(
            @SerializedName("id")
            val id: Long,

            @SerializedName("user")
            val user: CommunityUser,

            @SerializedName("comment")
            val text: String,

            @SerializedName("post_id")
            val postId: Long,

            @SerializedName("like_count")
            val likeCount: Int,

            @SerializedName("created_at")
            val createdAt: DateTime,

            @SerializedName("updated_at")
            val updatedAt: DateTime,

            @SerializedName("like")
            var like: Boolean?
    ) : Serializable {
        companion object {
            /**
             * A fixed serialVersionUID keeps Java-serialized Comment objects readable for as long
             * as this value stays the same.
             */
            private const val serialVersionUID: Long = -6499947629548308L
        }
    }

    /**
     * Response of listComments, with total sent as a separate value from the comments list
     * returned for the requested limit and offset.
     */
    data class ListCommentsResponse(
            @SerializedName("total")
            val total: Int,

            @SerializedName("comments")
            val comments: List<Comment>
    )

    /**
     * Only creation sends team_ids; editing sends the post text alone through EditPostData.
     */
    data class NewPostData(
            @SerializedName("post")
            val post: String,

            @SerializedName("team_ids")
            val teamIds: List<Long>
    )

    data class EditPostData(
            @SerializedName("post")
            val post: String
    )

    /**
     * Used by both createComment and editComment, whose bodies carry only the comment text.
     */
    data class EditCommentData(
            @SerializedName("comment")
            val text: String
    )

    /**
     * Payload returned by like, holding the like value the server reports after the call.
     */
    data class LikeData(
            @SerializedName("like")
            val like: Boolean
    )

    @Headers("Content-Type: application/json")
    @POST("social/post/")
    fun createPost(
            @Header("Authorization") authorization: String,
            @Body data: NewPostData
    ): Call<ResponseData<Post>>

    @GET("social/post/{id}")
    @Headers("Content-Type: application/json")
    fun getPost(
            @Header("Authorization") authorization: String,
            @Path("id") id: Long
    ): Call<ResponseData<Post>>

    @Headers("Content-Type: application/json")
    @PUT("social/post/{post_id}")
    fun editPost(
            @Header("Authorization") authorization: String,
            @Path("post_id") postId: Long,
            @Body data: EditPostData
    ): Call<ResponseData<Post>>

    @DELETE("social/post/{post_id}")
    @Headers("Content-Type: application/json")
    fun deletePost(
            @Header("Authorization") authorization: String,
            @Path("post_id") postId: Long
    ): Call<ResponseData<Unit>>

    /**
     * limit and offset are path segments, so limit 20 and offset 40 request
     * social/post/list/20/40.
     */
    @GET("social/post/list/{limit}/{offset}")
    @Headers("Content-Type: application/json")
    fun listPosts(
            @Header("Authorization") authorization: String,
            @Path("limit") limit: Int,
            @Path("offset") offset: Int
    ): Call<ResponseData<WallData>>

    /**
     * Same path paging as listPosts, but under social/user/, and decoded into the same WallData.
     */
    @GET("social/user/post/list/{limit}/{offset}")
    @Headers("Content-Type: application/json")
    fun listOwnPosts(
            @Header("Authorization") authorization: String,
            @Path("limit") limit: Int,
            @Path("offset") offset: Int
    ): Call<ResponseData<WallData>>

    /**
     * The target post comes from post_id in the path; the body holds only the text.
     */
    @Headers("Content-Type: application/json")
    @POST("social/comment/{post_id}")
    fun createComment(
            @Header("Authorization") authorization: String,
            @Path("post_id") postId: Long,
            @Body data: EditCommentData
    ): Call<ResponseData<Comment>>

    @Headers("Content-Type: application/json")
    @PUT("social/comment/{comment_id}")
    fun editComment(
            @Header("Authorization") authorization: String,
            @Path("comment_id") commentId: Long,
            @Body data: EditCommentData
    ): Call<ResponseData<Comment>>

    @DELETE("social/comment/{comment_id}")
    @Headers("Content-Type: application/json")
    fun deleteComment(
            @Header("Authorization") authorization: String,
            @Path("comment_id") comment_id: Long
    ): Call<ResponseData<Unit>>

    /**
     * type is inserted into the path as given, so one endpoint serves every kind of content; the
     * parameter named postId fills the id segment, and a type t with id 7 calls social/like/t/7.
     */
    @Headers("Content-Type: application/json")
    @POST("social/like/{type}/{id}")
    fun like(
            @Header("Authorization") authorization: String,
            @Path("type") type: String,
            @Path("id") postId: Long
    ): Call<ResponseData<LikeData>>

    /**
     * Post id and paging are all path segments: post 3, limit 10 and offset 0 call
     * social/comment/3/list/10/0.
     */
    @GET("social/comment/{post_id}/list/{limit}/{offset}")
    @Headers("Content-Type: application/json")
    fun listComments(
            @Header("Authorization") authorization: String,
            @Path("post_id") postId: Long,
            @Path("limit") limit: Int,
            @Path("offset") offset: Int
    ): Call<ResponseData<ListCommentsResponse>>

    /**
     * The payload is a bare Int rather than a model object.
     */
    @GET("social/activity/new")
    @Headers("Content-Type: application/json")
    fun countCommunityActivity(
            @Header("Authorization")
            authorization: String
    ): Call<ResponseData<Int>>

    /**
     * Like attachImage, this returns the updated Post.
     */
    @DELETE("social/post/{id}/image/")
    @Headers("Content-Type: application/json")
    fun deleteImage(
            @Header("Authorization")
            authorization: String,
            @Path("id")
            postId: Long
    ): Call<ResponseData<Post>>

    @Multipart
    @POST("social/post/{id}/image/")
    fun attachImage(
            @Header("Authorization")
            authorization: String,
            @Path("id")
            postId: Long,
            @Part
            image: MultipartBody.Part
    ): Call<ResponseData<Post>>
}
