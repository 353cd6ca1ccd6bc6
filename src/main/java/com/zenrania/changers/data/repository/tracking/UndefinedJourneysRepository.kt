/*
 * Pages through undefined journeys from the server with a blocking Retrofit call, authenticated by
 * the token from authRepo. Nothing is cached, so every fresh() call goes to the network.
 */
package com.zenrania.changers.data.repository.tracking

import com.zenrania.changers.data.web.tracking.UndefinedWebApi
import com.zenrania.changers.domain.model.tracking.ReadUndefinedJourneys
import com.zenrania.changers.domain.model.tracking.UndefinedJourney
import com.zenrania.changers.domain.repository.Repository
import retrofit2.Retrofit

class UndefinedJourneysRepository(
    private val authRepo: Repository<String>,
    retrofit: Retrofit
) : ReadUndefinedJourneys.UndefinedRepository {

    private val webApi = UndefinedWebApi(retrofit)

    override fun fresh(offset: Int, limit: Int): List<UndefinedJourney> {

        val token = authRepo.load()!!

        // The web call takes limit before offset, the reverse of fresh()'s parameter order. The
        // result counts as successful only when both the HTTP status and the body flag report
        // success.
        val call = webApi.solvaRenJourneysList(token, limit, offset)
        val response = call.execute()

        response.body().let {
            if (response.isSuccessful && it?.isSuccessful == true) {
                return it.data
            } else {
                throw webApi.exceptionFrom(response, call)
            }
        }
    }
}
