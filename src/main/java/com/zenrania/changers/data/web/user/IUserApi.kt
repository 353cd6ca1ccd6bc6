/*
 * Declares the user-account HTTP endpoints as a Retrofit interface, along with the Gson request
 * and response shapes they send and receive. Each method returns a `Call` wrapping `ResponseData`.
 * Account creation, login, forgot-password and the organisation logo lookup take no
 * `Authorization` header. Every other call needs the caller to pass one, and the token that
 * `createUser` and `logUserIn` return is the value the caller can supply. Retrofit builds the
 * implementation, and path, query and header values come straight from the method parameters.
 */
package com.zenrania.changers.data.web.user

import com.zenrania.changers.data.web.errorhandling.ApiError
import com.zenrania.changers.data.web.shared.ResponseData
import com.zenrania.changers.domain.model.profile.OrganisationEditorials
import com.zenrania.changers.domain.model.profile.Profile
import com.google.gson.annotations.SerializedName
import okhttp3.MultipartBody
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
import retrofit2.http.Query

/**
 * Retrofit generates the implementation at runtime, and nothing is sent until the returned `Call`
 * is executed or enqueued. Each `Call` can be run only once, so a retry needs `clone()`.
 */
interface IUserApi {

    // -----------------------------------------------------------------------
    // GET
    // -----------------------------------------------------------------------

    @GET("user/me/")
    @Headers("Content-Type: application/json")
    fun readProfile(
        @Header("Authorization") authorization: String
    ): Call<ResponseData<Profile>>

    /**
     * A null `orgaId` makes Retrofit leave out the `organisation_id` query parameter entirely, so
     * the request goes to the bare `organisation/logo` path.
     */
    @GET("organisation/logo")
    @Headers("Content-Type: application/json")
    fun organisationEditorials(
        @Query("organisation_id") orgaId: Long?
    ): Call<ResponseData<OrganisationEditorials>>

    // -----------------------------------------------------------------------
    // POST
    // -----------------------------------------------------------------------

    @POST("user/")
    @Headers("Content-Type: application/json")
    fun createUser(
        @Body data: CreateUserRequestData
    ): Call<ResponseData<CreateUserResponseData>>

    /**
     * Login is unauthenticated. The response carries the token plus the verification and
     * onboarding flags that the caller reads to decide the next step.
     */
    @POST("login/")
    @Headers("Content-Type: application/json")
    fun logUserIn(
        @Body data: LogUserInRequestData
    ): Call<ResponseData<LogUserInResponseData>>

    /**
     * This takes no `Authorization` header, because the user cannot sign in when they are asking
     * for a reset.
     */
    @POST("forgot-password")
    @Headers("Content-Type: application/json")
    fun requestResetUserPassword(
        @Body data: ForgotPasswordRequestData
    ): Call<ResponseData<Any>>

    /**
     * This reuses `ForgotPasswordRequestData`, so the body carries only an email. The header
     * identifies the signed-in account.
     */
    @POST("change-password")
    @Headers("Content-Type: application/json")
    fun requestChangeUserPassword(
        @Header("Authorization") authorization: String,
        @Body data: ForgotPasswordRequestData
    ): Call<ResponseData<Any>>

    /**
     * The token to end is taken only from the header, and no body is sent.
     */
    @POST("logout/")
    @Headers("Content-Type: application/json")
    fun logUserOut(
        @Header("Authorization") authorization: String
    ): Call<ResponseData<Any>>

    @POST("user/{user_id}/image/")
    @Multipart
    fun uploadProfilePicture(
        @Header("Authorization") authorization: String,
        @Path("user_id") userId: Long,
        @Part image: MultipartBody.Part
    ): Call<ResponseData<Profile.User>>

    /**
     * This works the same way as `uploadProfilePicture`, but the path targets the background
     * image.
     */
    @POST("user/{user_id}/background-image/")
    @Multipart
    fun uploadBackgroundImage(
        @Header("Authorization") authorization: String,
        @Path("user_id") userId: Long,
        @Part image: MultipartBody.Part
    ): Call<ResponseData<Profile.User>>

    /**
     * Only the header is sent. The onboarding flag that `LogUserInResponseData` reports is
     * presumably what this marks complete.
     */
    @POST("user/complete-onboarding/")
    @Headers("Content-Type: application/json")
    fun onboardingCompleted(
        @Header("Authorization") authorization: String
    ): Call<ResponseData<Any>>

    /**
     * The body type is fixed by `ResendEmailRequest`'s default unless the caller overrides it.
     */
    @POST("email/resend-verify/")
    @Headers("Content-Type: application/json")
    fun resendEmailVerificationLink(
        @Header("Authorization") authorization: String,
        @Body req: ResendEmailRequest
    ): Call<ResponseData<Any>>

    // -----------------------------------------------------------------------
    // PUT
    // -----------------------------------------------------------------------

    @PUT("user/{user_id}/")
    @Headers("Content-Type: application/json")
    fun updateProfile(
        @Header("Authorization") authorization: String,
        @Path("user_id") userId: Long,
        @Body data: UpdateProfileRequestData
    ): Call<ResponseData<Profile.User>>

    // -----------------------------------------------------------------------
    // DELETE
    // -----------------------------------------------------------------------

    @DELETE("user/{user_id}")
    @Headers("Content-Type: application/json")
    fun deleteUser(
        @Header("Authorization") authorization: String,
        @Path("user_id") userId: Long
    ): Call<ResponseData<Any>>

    /**
     * The server returns the user after the image is removed, so the caller can refresh its cached
     * profile from the response.
     */
    @DELETE("user/{user_id}/image/")
    @Headers("Content-Type: application/json")
    fun removeProfilePicture(
        @Header("Authorization") authorization: String,
        @Path("user_id") userId: Long
    ): Call<ResponseData<Profile.User>>

    /**
     * This mirrors `removeProfilePicture` for the background image.
     */
    @DELETE("user/{user_id}/background-image/")
    @Headers("Content-Type: application/json")
    fun removeBackgroundImage(
        @Header("Authorization") authorization: String,
        @Path("user_id") userId: Long
    ): Call<ResponseData<Profile.User>>

    // -----------------------------------------------------------------------
    // DATA
    // -----------------------------------------------------------------------

    data class CreateUserRequestData @JvmOverloads constructor(
        @SerializedName("firstname")
        val firstName: String,

        @SerializedName("lastname")
        val lastName: String,

        @SerializedName("email")
        val email: String,

        @SerializedName("password")
        val password: String,

        @SerializedName("passphrase")
        val passphrase: String? = null,

        @SerializedName("organisation_email")
        val organisationEmail: String? = null,

        @SerializedName("email_opt_in")
        val marketingEmailOptIn: Boolean = false,

        @SerializedName("referee_id")
        val refereeId: String = "",

        val referral_params: ReferralData?
    )

    data class ReferralData(
        val referral_action: String,
        val team_id: String
    )

    /**
     * `referral_action` is typed as the notification-model `ReferralData`, not the nested
     * `ReferralData` used in the request.
     */
    data class CreateUserResponseData(
        @SerializedName("user")
        val user: UserData,

        @SerializedName("organisation")
        val organisation: OrganisationData,

        @SerializedName("token")
        val token: String,

        val referral_action: com.zenrania.changers.domain.model.notification.ReferralData?
    )

    /**
     * `passphrase` and `organisationEmail` have no defaults, so callers must pass them explicitly,
     * even as null.
     */
    data class LogUserInRequestData(
        @SerializedName("email")
        val email: String,

        @SerializedName("password")
        val password: String,

        @SerializedName("passphrase")
        val passphrase: String?,

        @SerializedName("organisation_email")
        val organisationEmail: String?
    )

    /**
     * `account_verified` and `completed_onboarding` use their property names as keys. Gson fills
     * this class without calling its constructor, so a key that is missing leaves the boolean
     * false.
     */
    data class LogUserInResponseData(
        @SerializedName("token")
        val token: String,

        @SerializedName("user")
        val user: UserData,

        @SerializedName("organisation")
        val organisation: OrganisationData,

        val account_verified: Boolean,
        val completed_onboarding: Boolean
    )

    /**
     * Every field defaults to null, so a caller builds a partial update by naming only the fields
     * it changes. For example, `UpdateProfileRequestData(about = "Hi")` sets only `about`.
     */
    data class UpdateProfileRequestData(
        @SerializedName("firstname")
        val firstName: String? = null,

        @SerializedName("lastname")
        val lastName: String? = null,

        @SerializedName("email")
        val email: String? = null,

        @SerializedName("password")
        val password: String? = null,

        @SerializedName("password_confirmation")
        val passwordConfirmation: String? = null,

        @SerializedName("visible")
        val visible: Boolean? = null,

        @SerializedName("public_profile_visible")
        val publicProfileVisible: Boolean? = null,

        @SerializedName("about")
        val about: String? = null,

        @SerializedName("organisation_entity_id")
        val organisationEntityId: Long? = null,

        @SerializedName("organisation_area_id")
        val organisationAreaId: Long? = null,

        @SerializedName("company_email")
        val companyEmail: String? = null
    )

    /**
     * This shape is shared by both the forgot-password and change-password requests.
     */
    data class ForgotPasswordRequestData(
        @SerializedName("email")
        val email: String
    )

    /**
     * This is the minimal user echoed by signup and login. The full profile comes from
     * `readProfile` instead.
     */
    data class UserData(
        @SerializedName("id")
        val id: Long,

        @SerializedName("firstname")
        val firstName: String,

        @SerializedName("lastname")
        val lastName: String,

        @SerializedName("email")
        val email: String,
    )

    /**
     * The JSON key `logo` maps to `logoUrl`, which may be absent and then stays null.
     */
    data class OrganisationData(
        @SerializedName("id")
        val id: Long,

        @SerializedName("name")
        val name: String,

        @SerializedName("logo")
        val logoUrl: String? = null
    )

    /**
     * Every parameter has a default, so Kotlin generates a no-arg constructor. Gson uses that
     * constructor, so a missing `status` or `_details` key leaves `UNKNOWN_ERROR` in place.
     */
    data class LoginErrorResponse(
        @SerializedName("status")
        val status: ApiError = ApiError.UNKNOWN_ERROR,

        @SerializedName("_details")
        val details: ApiError = ApiError.UNKNOWN_ERROR
    )

    /**
     * Here `_details` is parsed as `Details` rather than `ApiError`, and it has no default.
     */
    data class RegisterErrorResponse(
        @SerializedName("status")
        val status: ApiError = ApiError.UNKNOWN_ERROR,

        @SerializedName("_details")
        val details: Details
    )

    /**
     * `type` defaults to `"user_account"`. Because `email` comes after that defaulted parameter,
     * callers write `ResendEmailRequest(email = ...)` to keep the default.
     */
    data class ResendEmailRequest(
        val type: String = "user_account",
        val email: String,
    )
}
