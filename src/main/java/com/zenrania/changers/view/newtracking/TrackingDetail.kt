/*
 * Shows a dialog that offers to stop tracking a walking or cycling activity with its current
 * source and switch it to manual tracking. setupView picks the icons and translated texts from
 * source and activityType and wires the two buttons. The yes button runs DisconnectSource for the
 * activity type. Its callback then hides the progress indicator and either calls refresh and
 * closes the dialog, or reports the error.
 */
package com.zenrania.changers.view.newtracking

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenrania.changers.R
import com.zenrania.changers.app.App
import com.zenrania.changers.data.repository.settings.TrackingStatusesRepository
import com.zenrania.changers.data.web.settings.SourcesApiImpl
import com.zenrania.changers.databinding.TrackingDetailLayoutBinding
import com.zenrania.changers.domain.model.tracking.TrackingSource
import com.zenrania.changers.domain.model.tracking.TrackingStatus
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.domain.usecase.settings.DisconnectSource
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.changers.service.error.ErrorReportService
import com.zenrania.changers.service.webapi.WebClient
import com.zenrania.commonclient.service.translation.ITranslationService
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

@AndroidEntryPoint
class TrackingDetail(val source: TrackingSource,
                     val activityType: TransactionType,
                     val refresh: () -> Unit): Hilt_TrackingDetail() {

	/**
	 * For the system, which re-creates a shown dialog (a turned screen, a restored process) without
	 * its source and callback; onCreate closes such a dialog at once.
	 */
	constructor() : this(TrackingSource.MANUAL, TransactionType.ACTIVITY_WALKING, {})

	/**
	 * Hilt fills this when the fragment attaches, so it can be used from onCreateView on, but not
	 * in the constructor or init.
	 */
	@Inject
	lateinit var translation: ITranslationService

	companion object {

		const val TAG = "TrackingDetail"
	}

	private val sourcesApiImpl: SourcesApiImpl
	private val trackingStatusesRepository: TrackingStatusesRepository

	/**
	 * Runs for every construction, including the no-argument one. Both objects share
	 * AuthStorageService and WebClient.forActivity and are handed to DisconnectSource in
	 * switchToManual.
	 */
	init {
		val authStorage = AuthStorageService
		sourcesApiImpl = SourcesApiImpl(authStorage, WebClient.forActivity)
		trackingStatusesRepository = TrackingStatusesRepository(authStorage, App.room, WebClient.forActivity)
	}

	/**
	 * Set in onCreateView; the click listeners and disconnectCallback read it, so they depend on
	 * the view having been created.
	 */
	lateinit var binding: TrackingDetailLayoutBinding

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		if (savedInstanceState != null) dismiss()
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		binding = TrackingDetailLayoutBinding.inflate(inflater, container, false)

		setupView()

		return binding.root
	}

	private fun setupView() {
		ErrorReportService.setupFor(requireContext(), null)
		// Any type other than ACTIVITY_WALKING counts as cycling: ACTIVITY_CYCLING picks
		// ic_cycling and the bike copy, and switchToManual then passes ACTIVITY_CYCLING.
		val isWalking = activityType == TransactionType.ACTIVITY_WALKING
		binding.gpsControlIcon.setImageResource(if (isWalking) R.drawable.ic_walking else R.drawable.ic_cycling)
		// Same choice as the GPS icon, written with the condition negated and the branches
		// swapped: walking still gets ic_walking.
		binding.wearableControlIcon.setImageResource(if (!isWalking) R.drawable.ic_cycling else R.drawable.ic_walking)
		binding.wearableHeaderTxt.text = getSourceText()
		binding.gpsHeaderTxt.text = translation.tr(R.string.gps_tracking)
		binding.yesBtn.text = translation.tr(R.string.manual_tracking_detail_change_button)
		// Html.fromHtml renders any markup in the translated cancel label instead of showing it as
		// raw text.
		binding.noBtn.text = Html.fromHtml(translation.tr(R.string.action_cancel))
		binding.headerTxt.text = translation.tr(R.string.manual_tracking_detail_title)
		binding.msgTxt.text = translation.tr(if (isWalking) R.string.manual_tracking_detail_walk_copy else R.string.manual_tracking_detail_bike_copy)

		binding.noBtn.setOnClickListener { dismiss() }
		binding.yesBtn.setOnClickListener { switchToManual(isWalking) }
		val wearableIcon = binding.wearableIcon
		// MANUAL shows the start triangle. Sources without a branch here, such as FITBIT or
		// GARMIN, get the generic wearable icon.
		when (source) {
			TrackingSource.MANUAL -> wearableIcon.setImageResource(R.drawable.tracking_start_triangle)
			TrackingSource.GOOGLE_FIT -> wearableIcon.setImageResource(R.drawable.ic_google_fit)
			TrackingSource.MOTION_TAG -> wearableIcon.setImageResource(R.drawable.ic_robot)
			TrackingSource.RUNTASTIC -> wearableIcon.setImageResource(R.drawable.ic_adidas)
			else -> wearableIcon.setImageResource(R.drawable.ic_wearable)
		}
	}

	private fun switchToManual(isWalking: Boolean) {
		// Stays visible until one of the disconnectCallback methods hides it.
		binding.trackingProgress.visibility = View.VISIBLE
		DisconnectSource(
			disconnectCallback,
			if (isWalking) TransactionType.ACTIVITY_WALKING else TransactionType.ACTIVITY_CYCLING,
			CoroutineScope(Dispatchers.IO),
			CoroutineScope(Dispatchers.Main),
			sourcesApiImpl,
			trackingStatusesRepository).perform()
	}

	/**
	 * Both outcomes hide the progress indicator. Only success calls refresh and closes the dialog,
	 * so after an error the dialog stays open and the user can try again or cancel.
	 */
	private val disconnectCallback = object :
		DisconnectSource.Callback {
		override fun onSuccess(newSources: List<TrackingStatus>) {
			binding.trackingProgress.visibility = View.GONE
			refresh.invoke()
			dismiss()
		}

		override fun onError(throwable: Throwable) {
			binding.trackingProgress.visibility = View.GONE
			ErrorReportService.report(throwable)
		}
	}

	/**
	 * MOTION_TAG is labelled as automatic tracking. MANUAL and any source not listed fall back to
	 * the generic wearable label.
	 */
	private fun getSourceText(): String =
		when(source) {
			TrackingSource.GOOGLE_FIT -> { translation.tr(R.string.google_fit) }
			TrackingSource.FITBIT -> { translation.tr(R.string.fitbit) }
			TrackingSource.STEP_COUNTER -> { translation.tr(R.string.step_counter) }
			TrackingSource.MISFIT -> { translation.tr(R.string.misfit) }
			TrackingSource.GARMIN -> { translation.tr(R.string.garmin) }
			TrackingSource.MOTION_TAG -> { translation.tr(R.string.automatic_tracking) }
			TrackingSource.RUNTASTIC -> { translation.tr(R.string.runtastic) }
			else -> { translation.tr(R.string.manual_tracking_detail_wearable) }
		}
}
