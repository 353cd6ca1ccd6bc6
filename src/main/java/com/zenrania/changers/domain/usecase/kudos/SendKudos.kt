/*
 * Sends one kudos to the web API with every value the constructor received, off the main scope,
 * then reports success or failure to the callback on the main scope. The use case keeps no state
 * beyond its constructor values, so each perform call starts a new, independent send with the same
 * data.
 */
package com.zenrania.changers.domain.usecase.kudos

import com.zenrania.changers.domain.usecase.ReadEntity
import com.zenrania.changers.domain.usecase.UseCase
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SendKudos(
    private val webApi: WebApi,
    private val callback: ReadEntity.Callback<Any?>,
    private val backgroundContext: CoroutineScope,
    private val mainContext: CoroutineScope,
    private val companyEmail: String,
    private val wallet: String,
    private val imageFile: File,
    private val receiverUserId: Long?,
    private val theme: String,
    private val recoins: Int,
    private val message: String,
    private val private: Boolean,
    private val organisationEntityId: Long?,
    private val organisationAreaId: Long?
) : UseCase {

    override fun perform() {
        // Nothing waits on this job, so perform returns before the request finishes.
        backgroundContext.launch {
            try {
                // The nullable ids are forwarded unchanged, null included, and this class applies
                // no checks to recoins, message or the image file.
                webApi.sendKudos(
                    companyEmail, wallet, imageFile, receiverUserId, theme, recoins, message,
                    private, organisationEntityId, organisationAreaId)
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
        fun sendKudos(
            companyEmail: String, wallet: String, imageFile: File, receiverUserId: Long?, theme: String, recoins: Int, message: String,
            private: Boolean, organisationEntityId: Long?, organisationAreaId: Long?
        )
    }
}
