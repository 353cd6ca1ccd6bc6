/*
 * Exposes community post, comment, image, like and notification calls through a Retrofit-built
 * ICommunityApi held in service. Most methods hand a callback, their arguments and a service
 * method reference to withAuth; listComments and countNotifications instead build the auth header
 * from authToken themselves and return an unexecuted Call for the caller to run. The token comes
 * from authRepo on every use.
 */
package com.zenrania.changers.service.webapi.communication

import com.zenrania.changers.data.web.community.old.ICommunityApi
import com.zenrania.changers.data.web.shared.ResponseData
import com.zenrania.changers.data.web.shared.authHeaderFrom
import com.zenrania.changers.domain.model.community.old.Post
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.service.webapi.IWebApi
import com.zenrania.changers.service.webapi.errorhandling.BaseCallback
import okhttp3.MultipartBody
import retrofit2.Call

class CommunicationApi(
    private val authRepo: Repository<String>
) : IWebApi {
    override fun endpoint(): String = "https://community.example/api/"

    override fun authToken(): String {
        // The !! throws a NullPointerException if authRepo holds no token, so a token must be
        // stored before any request is made.
        return authRepo.load()!!
    }

    var service: ICommunityApi = newRetrofitClient().create(ICommunityApi::class.java)

    override fun reloadRetrofit() {
        // Each call method builds its bound reference such as service::getPost when it runs, so
        // after this swap later calls use the new client.
        service = newRetrofitClient().create(ICommunityApi::class.java)
    }

    fun getPost(id: Long, callback: BaseCallback<Post>) {
        withAuth(callback, id, service::getPost)
    }

    fun createPost(data: ICommunityApi.NewPostData, callback: BaseCallback<Post>) {
        withAuth(callback, data, service::createPost)
    }

    fun editPost(data: ICommunityApi.EditPostData, postId: Long, callback: BaseCallback<Post>) {
        withAuth(callback, postId, data, service::editPost)
    }

    fun deletePost(postId: Long, callback: BaseCallback<Unit>) {
        withAuth(callback, postId, service::deletePost)
    }

    fun deleteComment(commentId: Long, callback: BaseCallback<Unit>) {
        withAuth(callback, commentId, service::deleteComment)
    }

    fun createComment(postId: Long, data: ICommunityApi.EditCommentData, callback: BaseCallback<ICommunityApi.Comment>) {
        withAuth(callback, postId, data, service::createComment)
    }

    fun editComment(commentId: Long, data: ICommunityApi.EditCommentData, callback: BaseCallback<ICommunityApi.Comment>) {
        withAuth(callback, commentId, data, service::editComment)
    }

    fun attachImage(postId: Long, image: MultipartBody.Part, callback: BaseCallback<Post>) {
        withAuth(callback, postId, image, service::attachImage)
    }

    fun deleteImage(postId: Long, callback: BaseCallback<Post>) {
        withAuth(callback, postId, service::deleteImage)
    }

    fun likePost(postId: Long, callback: BaseCallback<ICommunityApi.LikeData>) {
        // Likes on posts and comments share one endpoint, told apart by the "post" or "comment"
        // string passed before the id.
        withAuth(callback, "post", postId, service::like)
    }

    fun likeComment(commentId: Long, callback: BaseCallback<ICommunityApi.LikeData>) {
        withAuth(callback, "comment", commentId, service::like)
    }

    /**
     * Because limit has a default but comes before the required offset, callers wanting the
     * default must name offset, as in listComments(7, offset = 100), which sends limit 50.
     */
    fun listComments(postId: Long, limit: Int = 50, offset: Int): Call<ResponseData<ICommunityApi.ListCommentsResponse>> {
        return service.listComments(authHeaderFrom(authToken()), postId, limit, offset)
    }

    fun countNotifications(): Call<ResponseData<Int>> {
        return service.countCommunityActivity(authHeaderFrom(authToken()))
    }
}
