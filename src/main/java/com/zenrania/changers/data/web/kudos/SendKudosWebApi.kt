/*
 * Sends a kudos in two requests: the image file is first uploaded as multipart form data, and the
 * URL the server returns is then placed in the JSON body of the recognition request. Both calls
 * reuse one token loaded from authRepo and run synchronously on the calling thread. If the upload
 * fails, the kudos is never sent, and a failure of either request is raised through exceptionFrom.
 */
package com.zenrania.changers.data.web.kudos

import com.zenrania.changers.data.web.activity.WebApi
import com.zenrania.changers.data.web.shared.ResponseData
import com.zenrania.changers.data.web.shared.authHeaderFrom
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.usecase.kudos.SendKudos
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import java.io.File
import java.io.IOException

class SendKudosWebApi(
    sstClient: Retrofit,
    val authRepo: Repository<String>
) : WebApi<SendKudosWebApi.ISendKudosWebApi>(sstClient), SendKudos.WebApi {
    override val service = sstClient.create(ISendKudosWebApi::class.java)

    @Throws(IOException::class)
    override fun sendKudos(
        companyEmail: String,
        wallet: String,
        imageFile: File,
        receiverUserId: Long?,
        theme: String,
        recoins: Int,
        message: String,
        private: Boolean,
        organisationEntityId: Long?,
        organisationAreaId: Long?
    ) {
        val authToken = authRepo.load()!!
        // The file becomes a form part named "image" that keeps the file's own name as its
        // filename.
        val part = RequestBody.create("image/*".toMediaTypeOrNull(), imageFile)
            .let { body -> MultipartBody.Part.createFormData("image", imageFile.name, body) }
        val uploadImageCall = service.uploadImage(authHeaderFrom(authToken), part)
        val uploadImageResponse = uploadImageCall.execute()
        // The body is read before the status check but only dereferenced after it, since Retrofit
        // gives no parsed body for an unsuccessful response.
        val uploadBody = uploadImageResponse.body()
        if (!uploadImageResponse.isSuccessful) {
            throw uploadImageResponse.exceptionFrom(uploadImageCall)
        }
        // A successful upload whose body is null makes the !! throw here, so the kudos request is
        // never sent.
        val imageURL = uploadBody!!.data.url

        // The value "n/a" in companyEmail is sent as null, and every other field passes through
        // unchanged, with image set to the uploaded URL.
        val body = SendKudosBody(
            companyEmail = if (companyEmail == "n/a") null else companyEmail,
            wallet,
            image = imageURL,
            receiverUserId,
            theme,
            recoins,
            message,
            private,
            organisationEntityId,
            organisationAreaId
        )
        val call = service.sendKudos(authHeaderFrom(authToken), body)
        val res = call.execute()

        if (res.isSuccessful) return
        throw res.exceptionFrom(call)
    }

    data class SendKudosBody(
        val companyEmail: String?,
        val wallet: String,
        val image: String,
        val receiverUserId: Long?,
        val theme: String,
        val recoins: Int,
        val message: String,
        val private: Boolean,
        val organisationEntityId: Long?,
        val organisationAreaId: Long?
    )
    /**
     * Shape of the data field returned by the upload endpoint, whose url feeds the kudos body.
     */
    data class UploadImageResponseBody(
        val url: String
    )

    interface ISendKudosWebApi {
        @POST("recognition")
        fun sendKudos(
            @Header("Authorization") authHeader: String,
            @Body body: SendKudosBody
        ): Call<ResponseData<Any>>

        @Multipart
        @POST("image")
        fun uploadImage(
            @Header("Authorization") authHeader: String,
            @Part file: MultipartBody.Part
        ): Call<ResponseData<UploadImageResponseBody>>
    }
}
