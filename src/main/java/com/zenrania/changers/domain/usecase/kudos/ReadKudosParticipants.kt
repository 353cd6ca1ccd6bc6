/*
 * Fetches one page of kudos participants through WebApi on the background scope and hands the list
 * or the failure to Callback on the main scope. The search query is optional. Each perform call
 * launches exactly one fetch and returns without waiting.
 */
package com.zenrania.changers.domain.usecase.kudos

import com.zenrania.changers.domain.model.kudos.KudosParticipant
import com.zenrania.changers.domain.usecase.UseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.IOException

class ReadKudosParticipants(
        val callback: Callback,
        val backgroundContext: CoroutineScope,
        val mainContext: CoroutineScope,
        val page: Int,
        val searchQuery: String?,
        val webApi: WebApi
) : UseCase {

    override fun perform() {
        backgroundContext.launch {
            try {
                // page and searchQuery are passed through unchanged, and searchQuery may be null.
                val users = webApi.fetchParticipants(page, searchQuery)
                mainContext.launch {
                    callback.onSuccess(users)
                }
            } catch (t: Throwable) {
                mainContext.launch {
                    callback.onError(t)
                }
            }
        }
    }

    interface Callback {
        fun onSuccess(users: List<KudosParticipant>)
        fun onError(t: Throwable)
    }

    interface WebApi {
        @Throws(IOException::class)
        fun fetchParticipants(page: Int, searchQuery: String?): List<KudosParticipant>
    }

    companion object {
        const val PAGE_LIMIT = 50
    }
}
