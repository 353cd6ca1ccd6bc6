/*
 * Asks the server to resend the company-email verification message, implementing the use case's
 * web port. Each call loads the stored auth token and runs the request synchronously. A
 * non-success response becomes an exception through the inherited exceptionFrom.
 */
package com.zenrania.changers.data.web.kudos

import com.zenrania.changers.data.web.activity.WebApi
import com.zenrania.changers.data.web.shared.authHeaderFrom
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.usecase.kudos.ResendCompanyEmailVerify
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import java.io.IOException

class ConfirmEmailWebApi(
    sstClient: Retrofit,
    val authRepo: Repository<String>
) : WebApi<ConfirmEmailWebApi.IConfirmEmailWebApi>(sstClient), ResendCompanyEmailVerify.WebApi {
    override val service: IConfirmEmailWebApi = sstClient.create(IConfirmEmailWebApi::class.java)

    @Throws(IOException::class)
    override fun resendVerification(companyEmail: String) {
        // The !! throws if the repository holds no token, before any request is made.
        val authToken = authRepo.load()!!
        val call = service.resendVerificationEmail(
            authHeaderFrom(authToken),
            ResendConfirmationEmailRequest(companyEmail)
        )
        // Any successful status ends the call, and the response body is never read.
        val res = call.execute()
        if (res.isSuccessful) {
            return
        }

        throw res.exceptionFrom(call)
    }

    /**
     * Serialized as the JSON request body, where type keeps "company_email" unless a caller passes
     * another value.
     */
    data class ResendConfirmationEmailRequest(
        val email: String,
        val type: String = "company_email"
    )

    interface IConfirmEmailWebApi {

        @Headers("Content-Type: application/json")
        @POST("email/resend-verify")
        fun resendVerificationEmail(
            @Header("Authorization") authHeader: String,
            @Body body: ResendConfirmationEmailRequest
        ): Call<Any>
    }
}
