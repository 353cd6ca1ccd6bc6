/*
 * Calls the prompt and contact endpoints through the nested IPromptApi Retrofit interface and
 * serves as the web layer for the MarkPromptAsRead and SubmitContactUsInfo use cases.
 * readUserPrompts takes the caller's token and returns an unexecuted Call. submit and
 * markPromptAsRead load the token from authRepo and block on execute(). They turn failures into
 * exceptions via exceptionFrom.
 */
package com.zenrania.changers.data.web.prompts

import com.zenrania.changers.data.web.activity.WebApi
import com.zenrania.changers.data.web.shared.ResponseData
import com.zenrania.changers.data.web.shared.authHeaderFrom
import com.zenrania.changers.domain.model.notification.UserPrompts
import com.zenrania.changers.domain.model.profile.ContactUs
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.usecase.notification.MarkPromptAsRead
import com.zenrania.changers.domain.usecase.notification.SubmitContactUsInfo
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import java.io.IOException

class PromptsWebApi(
    sstClient: Retrofit,
    val authRepo: Repository<String>
) : WebApi<PromptsWebApi.IPromptApi>(sstClient), MarkPromptAsRead.WebApi, SubmitContactUsInfo.WebApi {

    override val service: IPromptApi = retrofit.create(IPromptApi::class.java)

    fun readUserPrompts(authToken: String): Call<ResponseData<List<UserPrompts>>> {
        return service.getPrompts(authHeaderFrom(authToken))
    }

    @Throws(IOException::class)
    override fun submit(info: ContactUs) {
        // A null token from authRepo.load() throws NullPointerException before any request is
        // sent.
        val call = service.contactUs(authHeaderFrom(authRepo.load()!!), info)
        val response = call.execute()
        // Only the HTTP status is checked, and the body is ignored.
        if (!response.isSuccessful) throw exceptionFrom(response, call)
    }

    @Throws(IOException::class)
    override fun markPromptAsRead(prompts: List<UserPrompts>) {
        // Prompts are marked one request at a time, reloading the token for each. The first
        // failure throws, so earlier prompts stay marked and later ones are never sent.
        prompts.forEach {
            val call = service.markPromptAsSeen(authHeaderFrom(authRepo.load()!!), it.id, MarkPromptAsSeen())
            val response = call.execute()

            val result = response.body()
            // Unlike submit, success depends on the body's isSuccessful flag, so a missing body or
            // an unsuccessful ResponseData fails even with a 2xx status.
            if (result == null || !result.isSuccessful) throw exceptionFrom(response, call)
        }
    }

    interface IPromptApi {
        @GET("prompt")
        @Headers("Content-Type: application/json")
        fun getPrompts(
            @Header("Authorization") authToken: String
        ): Call<ResponseData<List<UserPrompts>>>

        @POST("prompt/{id}/seen")
        @Headers("Content-Type: application/json")
        fun markPromptAsSeen(
            @Header("Authorization") authToken: String,
            @Path("id") promptId: Int,
            @Body data: MarkPromptAsSeen
        ): Call<ResponseData<Any>>

        @POST("contact")
        @Headers("Content-Type: application/json")
        fun contactUs(
            @Header("Authorization") authToken: String,
            @Body data: ContactUs
        ): Call<Any>
    }

    /**
     * Empty class used as the request body of markPromptAsSeen.
     */
    class MarkPromptAsSeen
}
