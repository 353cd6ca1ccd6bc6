/*
 * Base fragment that gives challenge screens injected preference, translation and analytics
 * services, a set of repositories, a stopped flag, and dialog and toast helpers. Hilt injects the
 * services. The unit repositories are built lazily from the preferences service. The other
 * repositories come from RepositoryFactory, most of them lazily and two when the fragment is
 * constructed. The onStart and onStop callbacks keep isStopped in step with the lifecycle, and
 * showAlertDialog builds a themed, translated dialog on the host activity.
 */
package com.zenrania.changers.view.challenge

import android.os.Bundle
import android.view.ContextThemeWrapper
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.data.repository.settings.DistanceUnitRepositoryImpl
import com.zenrania.changers.data.repository.settings.WeightUnitRepositoryImpl
import com.zenrania.changers.data.repository.statistics.ChallengeRepository
import com.zenrania.changers.data.repository.statistics.UserStatisticsRepository
import com.zenrania.changers.data.storage.sharedprefs.IPreferencesService
import com.zenrania.changers.domain.model.kudos.KudosTheme
import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.domain.model.profile.UserReferral
import com.zenrania.changers.domain.model.statistics.OrganisationStatistics
import com.zenrania.changers.domain.model.tracking.TrackingStatus
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.usecase.kudos.ReadOrganisationEntities
import com.zenrania.changers.view.shared.RepositoryFactory
import com.zenrania.commonclient.service.analytics.AnalyticsService
import com.zenrania.commonclient.service.translation.ITranslationService

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
abstract class BaseFragment : Hilt_BaseFragment() {

    /**
     * The JVM getter is renamed to prefs() so that the explicit getPrefs() below does not clash
     * with the generated getter; translation and analytics follow the same pattern.
     */
    @Inject
    @get:JvmName("prefs")
    lateinit var prefs: IPreferencesService

    @Inject
    @get:JvmName("translation")
    lateinit var translation: ITranslationService

    @Inject
    @get:JvmName("analytics")
    lateinit var analytics: AnalyticsService

    /**
     * False before the first onStart and from each onStart until the next onStop, then true; it
     * reports only stops that have actually happened.
     */
    protected var isStopped = false

    /**
     * Built on first access from prefs, so it must not be read before Hilt has injected prefs, or
     * the lateinit access throws.
     */
    protected val distanceUnitRepository: DistanceUnitRepositoryImpl by lazy {
        DistanceUnitRepositoryImpl(prefs)
    }
    protected val weightUnitRepository: WeightUnitRepositoryImpl by lazy {
        WeightUnitRepositoryImpl(prefs)
    }

    val profileRepository: Repository<Profile> by lazy {
        RepositoryFactory.createProfileRepository()
    }
    val userReferralRepository: Repository<UserReferral> by lazy {
        RepositoryFactory.createUserReferralRepository()
    }
    protected val challengeRepository: ChallengeRepository by lazy {
        RepositoryFactory.createChallengeRepository()
    }
    val userStatisticsRepository: UserStatisticsRepository by lazy {
        RepositoryFactory.createUserStatisticsRepository()
    }
    protected val organisationStatisticsRepository: Repository<OrganisationStatistics> by lazy {
        RepositoryFactory.createOrganisationStatisticsRepository()
    }
    protected val trackingSourcesRepository: Repository<List<TrackingStatus>> by lazy {
        RepositoryFactory.createTrackingStatusesRepository()
    }
    /**
     * Unlike the lazy repositories above, this one and the kudos themes repository are created as
     * soon as the fragment is constructed.
     */
    val organisationEntitiesRepository: ReadOrganisationEntities.Repository =
        RepositoryFactory.createOrganisationEntitiesRepository()
    protected val kudosThemesRepository: Repository<List<KudosTheme>> = RepositoryFactory.createKudosThemesRepository()

    // The getter forms that callers written against a Java base use; each returns the property of the same name.
    fun getPrefs() = prefs
    fun getTranslation() = translation
    fun getAnalytics() = analytics

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        isStopped = false
    }

    override fun onStop() {
        super.onStop()
        isStopped = true
    }

    /**
     * Does nothing when the fragment has no activity. onDismiss is attached to the dismiss
     * listener, so it runs when OK is tapped and also when the dialog is dismissed any other way,
     * such as by back.
     */
    protected fun showAlertDialog(title: String, message: String, onDismiss: () -> Unit = {}) {
        val context = activity
        if (context != null) {
            val builder = Applanga.setMessage(
                Applanga.setTitle(
                    AlertDialog.Builder(
                        ContextThemeWrapper(context, R.style.AppTheme_AlertDialogStyle)
                    ),
                    title
                ),
                message
            )
            // The OK label comes from the translation service; tapping it dismisses the dialog,
            // which in turn fires the dismiss listener.
            val alertDialogBuilder = Applanga.setPositiveButton(
                builder,
                translation.tr(R.string.action_ok)
            ) { dialog, _ ->
                dialog?.dismiss()
            }
                .setOnDismissListener {
                    onDismiss()
                }
            val alert = alertDialogBuilder.create()
            alert.show()
        }
    }

    /**
     * All four toast helpers use the fragment's context and differ only in where the text comes
     * from and how long it shows.
     */
    fun showToast(resId: Int) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show()
    }

    fun showToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    fun showLongToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    fun showLongToast(resId: Int) {
        Toast.makeText(context, resId, Toast.LENGTH_LONG).show()
    }

}
