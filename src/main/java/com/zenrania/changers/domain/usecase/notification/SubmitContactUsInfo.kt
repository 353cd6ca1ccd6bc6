/*
 * Sends contact-us details to a web API and reports the outcome through a callback. perform()
 * launches on backgroundScope and calls WebApi.submit once. It then launches either onSuccess or
 * onError on foregroundScope. Nothing is returned and nothing is retried.
 */
package com.zenrania.changers.domain.usecase.notification

import com.zenrania.changers.domain.model.profile.ContactUs
import com.zenrania.changers.domain.usecase.UseCase
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SubmitContactUsInfo(
    private val callback: Callback,
    private val backgroundScope: CoroutineScope,
    private val foregroundScope: CoroutineScope,
    private val info: ContactUs,
    private val webApi: WebApi
) : UseCase {
    override fun perform() {
        backgroundScope.launch {
            try {
                webApi.submit(info)

                foregroundScope.launch {
                    callback.onSuccess()
                }

            } catch (t: Throwable) {
                foregroundScope.launch {
                    callback.onError(t)
                }
            }
        }
    }

    interface Callback {
        fun onSuccess()
        fun onError(e: Throwable)
    }

    /**
     * The IOException declaration lets Java implementers throw it as a checked exception.
     */
    interface WebApi {
        @Throws(IOException::class)
        fun submit(info: ContactUs)
    }
}
