/*
 * Asks the web API to resend the verification email for one company address, running the call in
 * the background scope and reporting the outcome through the callback on the main scope.
 */
package com.zenrania.changers.domain.usecase.kudos

import com.zenrania.changers.domain.usecase.ReadEntity
import com.zenrania.changers.domain.usecase.UseCase
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ResendCompanyEmailVerify(
    private val callback: ReadEntity.Callback<Any?>,
    private val backgroundContext: CoroutineScope,
    private val mainContext: CoroutineScope,
    val webApi: WebApi,
    val companyEmail: String
) : UseCase {

    override fun perform() {
        backgroundContext.launch {
            // perform returns at once and the callback fires later. Success passes Unit because
            // resendVerification returns nothing, and any Throwable, not just IOException, goes to
            // onError.
            try {
                webApi.resendVerification(companyEmail)
                mainContext.launch {
                    callback.onSuccess(Unit)
                }
            } catch (error: Throwable) {
                mainContext.launch {
                    callback.onError(error)
                }
            }
        }
    }

    interface WebApi {
        @Throws(IOException::class)
        fun resendVerification(companyEmail: String)
    }
}
