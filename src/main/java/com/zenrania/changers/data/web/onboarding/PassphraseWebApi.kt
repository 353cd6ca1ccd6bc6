/*
 * Checks a passphrase against the organisation match endpoint without an Authorization header. It
 * does not extend WebApi and builds its service directly from the given Retrofit. A successful
 * reply maps the match flags to an enum value, with the email match taking priority, and no match
 * yields Left(Unit). A failure is decoded by getStatusFromRegister: codes for a deprecated or
 * unsupported app become specific exceptions, and anything else becomes UnknownException keyed by
 * the HTTP status.
 */
package com.zenrania.changers.data.web.onboarding

import com.zenrania.changers.data.repository.AppDeprecatedException
import com.zenrania.changers.data.repository.AppVersionException
import com.zenrania.changers.data.repository.UnknownException
import com.zenrania.changers.data.web.errorhandling.ApiError
import com.zenrania.changers.data.web.shared.ResponseData
import com.zenrania.changers.domain.model.challenge.OrganisationMatchResponseData
import com.zenrania.changers.domain.model.shared.Either
import com.zenrania.changers.domain.model.shared.Left
import com.zenrania.changers.domain.model.shared.Right
import com.zenrania.changers.domain.usecase.onboarding.ValidatePassphrase
import kotlin.io.readText
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

class PassphraseWebApi(sstClient: Retrofit) : ValidatePassphrase.ValidatePassphraseApi {
    
    interface IPassphraseWebApi {
        @Headers(
            "Content-Type: application/json"
        )
        @GET("organisation/match/{match_handle}")
        fun matchOrganization(@Path("match_handle") matchHandle: String): Call<ResponseData<OrganisationMatchResponseData>>
    }
    
    private val service = sstClient.create(IPassphraseWebApi::class.java)
    override fun match(passphrase: String): Either<Unit, ValidatePassphrase.Match> {
        // The passphrase goes into a path segment, which Retrofit URL-encodes by default.
        val call = service.matchOrganization(passphrase)
        val response = call.execute()
        val data = response.body()
        return if (response.isSuccessful && data != null && data.isSuccessful()) {
            // If both flags are true, EMAIL wins.
            if (data.data.emailMatch) {
                Right(ValidatePassphrase.Match.EMAIL)
            } else if (data.data.passphraseMatch) {
                Right(ValidatePassphrase.Match.PASSPHRASE)
            } else {
                Left(Unit)
            }
            
        } else {
            // This branch is also reached on a 2xx reply whose envelope reports failure. There is
            // no error body then, so parsing fails and the default code comes back.
            val errorCode = getStatusFromRegister(response)
            if (errorCode == ApiError.APP_DEPRECATED.code) throw AppDeprecatedException()
            if (errorCode == ApiError.UNSUPPORTED_APP_VERSION.code) throw AppVersionException()
            // The HTTP status is used here, not the parsed errorCode.
            throw UnknownException(apiError = ApiError.fromCode(response.code()), call = call)
        }
    }
    
    // Reads the error code from "_details.email[0]", falling back to "status".
    fun getStatusFromRegister(response: Response<ResponseData<OrganisationMatchResponseData>>): Int {
        var errorCode = ApiError.UNKNOWN_ERROR.code
        // The error body stream can be read only once, so it is read into a string first.
        val errorBody = response.errorBody()?.charStream()?.readText()
        val jsonObject = try {
            JSONObject(errorBody)
        } catch (e: Exception) {
            e.printStackTrace()
            return errorCode
        }
        try {
            // For an error body of {"_details":{"email":["123"]}} this gives 123. A numeric array
            // element fails the String cast and falls through to the status lookup.
            errorCode = (jsonObject.getJSONObject("_details").getJSONArray("email").get(0) as String)
                .toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                // If status is also absent, errorCode keeps the UNKNOWN_ERROR default.
                errorCode = jsonObject.getInt("status")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return errorCode
    }
}
