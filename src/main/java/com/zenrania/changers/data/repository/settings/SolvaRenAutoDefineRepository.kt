/*
 * Reads and writes the server-side automatic journey definition setting through the tracking API,
 * and mirrors the value in preferences. Load returns the cached preference when one is present and
 * otherwise calls fresh, which fetches the setting, caches it and returns it. Save sends the new
 * value and caches the value the server echoes back. Failures surface as
 * CannotReadSettingsException or CannotWriteSettingsException, with the original throwable as the
 * cause when there is one.
 */
package com.zenrania.changers.data.repository.settings

import com.zenrania.changers.data.storage.sharedprefs.IPreferencesService
import com.zenrania.changers.data.web.errorhandling.ApiError
import com.zenrania.changers.data.web.shared.RequestData
import com.zenrania.changers.data.web.shared.ResponseData
import com.zenrania.changers.data.web.shared.authHeaderFrom
import com.zenrania.changers.data.web.tracking.ITrackingApi
import com.zenrania.changers.domain.repository.Repository
import okhttp3.ResponseBody
import retrofit2.Retrofit
import java.util.logging.Level
import java.util.logging.Logger

class SolvaRenAutoDefineRepository(
    private val authRepo: Repository<String>,
    private val prefs: IPreferencesService,
    private val retrofit: Retrofit,
) : Repository<Boolean> {

    /**
     * Retrofit proxy for the tracking endpoints, created once per repository instance.
     */
    private val service = retrofit.create(ITrackingApi::class.java)

    override fun save(entity: Boolean) {
        // Any throwable raised in this block, including DefineJourneysFirstException, reaches the
        // caller wrapped as the cause of a CannotWriteSettingsException.
        try {
            authRepo.load()!!.let { authToken ->
                service.solvaRenSaveSettings(
                    authorization = authHeaderFrom(authToken),
                    data = RequestData(
                        ITrackingApi.SolvaRenSettings(
                            entity
                        )
                    )
                ).execute().let { response ->

                    response.body().let { settings ->
                        if (response.isSuccessful && settings != null && settings.isSuccessful) {
                            // The cached value is the one returned by the server, which is not
                            // necessarily the entity that was sent.
                            prefs.autoDefineJourneys = settings.data.define
                            return
                        }
                    }

                    // Reached when either the HTTP status or the body's success flag is false. The
                    // error body is parsed to look for the status that asks the user to define
                    // journeys first.
                    response.errorBody()!!.let { errorBody ->
                        errorBody.convert().let { error ->
                            Logger.getGlobal().log(Level.SEVERE, error.toString())
                            if (error?.status == ApiError.DEFINE_JOURNEYS_FIRST) {
                                Logger.getGlobal().log(Level.SEVERE, error.status.toString())
                                throw DefineJourneysFirstException()
                            }
                        }
                    }
                }
            }
        } catch (exception: Throwable) {
            throw CannotWriteSettingsException(exception)
        }

        // Reached when the error body parses to a status other than DEFINE_JOURNEYS_FIRST, or to
        // null.
        throw CannotWriteSettingsException()
    }

    /**
     * Uses the converter registered with this Retrofit instance for ResponseData, passing no
     * annotations. The result is null whenever that converter returns null.
     */
    private fun ResponseBody.convert(): ResponseData<Any>? {
        return retrofit
            .responseBodyConverter<ResponseData<Any>>(
                ResponseData::class.java,
                arrayOf()
            )
            .convert(this)
    }

    /**
     * A cached value, whether true or false, is returned directly. Only a null preference triggers
     * the network read.
     */
    override fun load() = autoDefineFromPrefs() ?: fresh()

    override fun fresh(): Boolean {
        try {
            authRepo.load()!!.let { authToken ->
                service.solvaRenListSettings(
                    authorization = authHeaderFrom(authToken),
                ).execute().let { response ->
                    response.body().let { settings ->
                        if (response.isSuccessful && settings != null && settings.isSuccessful) {
                            prefs.autoDefineJourneys = settings.data.define
                            // Preferences are updated before returning, so the next load is served
                            // from the cache.
                            return settings.data.define
                        }
                    }
                }
            }
        } catch (exception: Throwable) {
            throw CannotReadSettingsException(exception)
        }
        // Reached when the call completed but the HTTP status or the body's success flag was
        // false.
        throw CannotReadSettingsException()
    }

    private fun autoDefineFromPrefs(): Boolean? =
        prefs.autoDefineJourneys

    class DefineJourneysFirstException(cause: Throwable? = null) :
        Exception("You have to define your journeys first", cause)

    class CannotReadSettingsException(cause: Throwable? = null) :
        Exception("Cannot read auto define", cause)

    class CannotWriteSettingsException(cause: Throwable? = null) :
        Exception("Cannot write auto define", cause)
}
