/*
 * Fetches the list of fuel types from the mobility settings web API, authorizing with the token
 * from the auth repository. Load delegates to fresh, so every read makes a blocking network call
 * on the calling thread and nothing is cached.
 */
package com.zenrania.changers.data.repository.settings

import com.zenrania.changers.data.web.settings.MobilitySettingApiImpl
import com.zenrania.changers.domain.model.carsettings.FuelType
import com.zenrania.changers.domain.repository.Repository
import retrofit2.Retrofit

class CarTypeRepository(
    private val authStorageService: Repository<String>,
    private val activityClient: Retrofit,
) : Repository<List<FuelType>>{

    private val webApi = MobilitySettingApiImpl(activityClient)

    override fun load(): List<FuelType>? = fresh()

    override fun save(entity: List<FuelType>) {
        TODO("not implemented")
    }

    override fun fresh(): List<FuelType>? {
        val token = authStorageService.load()!!
        val call = webApi.listCarTypes(token)
        (call.execute()).let { response ->
            response.body().let { dataResponse ->
                if(response.isSuccessful){
                    // A successful response may still carry a null body, which is returned as is.
                    // A failed response is turned into an exception by the API wrapper.
                    return dataResponse
                } else {
                    throw webApi.exceptionFrom(response, call)
                }
            }
        }
    }
}
