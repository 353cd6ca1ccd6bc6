/*
 * Keeps the locally stored third-party tracking statuses in line with the server and turns off
 * sources this app cannot use. Status lists are written to Room in the background.
 * checkUnsupportedTrackingSources reads that store, or the server when the store is empty, and
 * asks the server to deactivate each activity whose source is unsupported. Each deactivation's
 * result is saved again the same way.
 */
package com.zenrania.changers.service.tracking

import com.zenrania.changers.app.App
import com.zenrania.changers.domain.model.tracking.ActivitySource
import com.zenrania.changers.domain.model.tracking.TrackingSource
import com.zenrania.changers.domain.model.tracking.TrackingStatus
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.changers.service.webapi.errorhandling.BaseCallback
import com.zenrania.changers.service.webapi.tracking.TrackingApi
import com.zenrania.changers.shared.utils.AutoUtils
import com.zenrania.commonclient.shared.Logger
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object TrackingSourceService {

	private val trackingApi = TrackingApi(AuthStorageService)

	fun updateThirdPartyStatuses(statuses: List<TrackingStatus>) {
		// The method returns, and the logs below run, before the save has necessarily finished.
		GlobalScope.launch(Dispatchers.IO) {
			App.room.trackingStatusDao().saveAll(statuses)
		}
		Logger.logIfDebug(TrackingSourceService::class.simpleName, "SAVED $statuses")
		Logger.logIfDebug(TrackingSourceService::class.simpleName, "Tracking sources created at ${statuses.firstOrNull()?.createdAt}")
	}

	/**
	 * Because && binds tighter than ||, the sensor check only affects STEP_COUNTER, while the
	 * other three sources are unsupported on any device.
	 */
	private fun isNotSupported(source: TrackingSource) =
		source == TrackingSource.APPLE_HEALTH
			|| source == TrackingSource.JAWBONE
			|| source == TrackingSource.MOVES
			|| !AutoUtils.isKitkatWithStepSensor(App.context()) && source == TrackingSource.STEP_COUNTER

	fun checkUnsupportedTrackingSources() {
		GlobalScope.launch(Dispatchers.IO) {
			val allTrackingStatus = App.room.trackingStatusDao().getAllTrackingStatus()
			if (allTrackingStatus.isEmpty()) {
				val call = trackingApi.listTrackingSources()
				// A network failure quietly abandons the whole check. The result is only used when
				// both the HTTP call and the body's own flag report success.
				val response = try { call.execute() } catch (e: IOException) { return@launch }
				val data = response.body()
				if (response.isSuccessful && data != null && data.isSuccessful) {
					overrideUnsupportedSources(data.data)
				}
			} else {
				overrideUnsupportedSources(allTrackingStatus)
			}
		}
	}

	private fun overrideUnsupportedSources(trackingStatus: List<TrackingStatus>) {
		val unsupportedSources =
			trackingStatus
				.filter { status -> isNotSupported(status.sourceId) }
				.map { it.activityId }
		// Each activity gets its own coroutine and request, and a list with no unsupported entries
		// sends nothing.
		unsupportedSources.forEach { source ->
			GlobalScope.launch(Dispatchers.IO) {
				trackingApi.deactivateSource(
					ActivitySource(source),
					object : BaseCallback<ArrayList<TrackingStatus>>() {
						override fun onSuccess(result: ArrayList<TrackingStatus>) {
							updateThirdPartyStatuses(result)
						}
					}
				)
			}
		}
	}
}
