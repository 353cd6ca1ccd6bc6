/*
 * Handles the server's reply to activating walking with the step counter source. On success it
 * stores the returned statuses through TrackingSourceService and then runs the optional
 * successCallback. On an HTTP or connection error it shows a translated error report whose retry
 * action fetches a fresh auth token and activates the same source again. Each retry passes a new
 * instance of this callback with the same context, translation and successCallback, so a failed
 * retry reports again and can be retried again.
 */
package com.zenrania.changers.service.thirdpart

import android.accounts.AccountManager
import android.content.Context
import com.zenrania.changers.R
import com.zenrania.changers.app.App
import com.zenrania.changers.data.web.errorhandling.AppError
import com.zenrania.changers.data.web.tracking.ITrackingApi
import com.zenrania.changers.domain.model.tracking.ActivitySource
import com.zenrania.changers.domain.model.tracking.TrackingSource
import com.zenrania.changers.domain.model.tracking.TrackingStatus
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.presentation.login.Authenticator
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.changers.service.error.ErrorReportService
import com.zenrania.changers.service.tracking.TrackingSourceService
import com.zenrania.changers.service.webapi.errorhandling.BaseCallback
import com.zenrania.changers.service.webapi.tracking.TrackingApi
import com.zenrania.commonclient.service.translation.ITranslationService
import com.zenrania.commonclient.shared.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

class StepCounterCallback(
	val context: Context,
	val translation: ITranslationService,
	private val successCallback: (() -> Unit) = {}
) : BaseCallback<ArrayList<TrackingStatus>>() {

	// The statuses are handed over before successCallback runs, but the save itself runs
	// asynchronously, so it may not have finished when the callback fires.
	override fun onSuccess(result: ArrayList<TrackingStatus>) {
		TrackingSourceService.updateThirdPartyStatuses(result)
		successCallback()
	}

	override fun onError(error: AppError?, httpStatusCode: Int): Boolean {
		Logger.logIfDebug(StepCounterCallback::class.simpleName, error)
		reportError()
		return true
	}

	override fun onConnectionError(): Boolean {
		reportError()
		return true
	}

	private fun reportError() {
		ErrorReportService.setupFor(context, null)
		ErrorReportService.report(AppError(
			translation.tr(R.string.error_cant_enable_s, translation.tr(R.string.use_step_counter)),
			translation.tr(R.string.may_be_a_connection_problem),
			translation.tr(R.string.action_retry),
			{
				// Retry: fetch a fresh auth token and activate the step counter source again
				val requestData = runBlocking(Dispatchers.IO) {
					// runBlocking holds the calling thread until the Room read on the IO
					// dispatcher returns the stored statuses.
					ITrackingApi.ActivateListDataBuilder
						.from(App.room.trackingStatusDao().getAllTrackingStatus())
						.with(TransactionType.ACTIVITY_WALKING, TrackingSource.STEP_COUNTER)
						.build()
				}

				Logger.logIfDebug((StepCounterCallback::class.simpleName + "#reportError"), "ACTIVATE LIST: $requestData")

				Authenticator.getAuthToken(context) { future ->
					val authToken = future.result.getString(AccountManager.KEY_AUTHTOKEN)
					// A null or blank token ends the retry here: nothing is saved, no request is
					// sent and no further error is reported.
					if (authToken != null && authToken.isNotBlank()) {
						AuthStorageService.save(authToken)
						TrackingApi(AuthStorageService)
							.activateSource(
								ActivitySource(TransactionType.ACTIVITY_WALKING, TrackingSource.STEP_COUNTER),
								StepCounterCallback(context, translation, successCallback)
							)
					}
				}
			},
			0
		))
	}
}
