package com.zenrania.changers.presentation.shared

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.app.AppLifecycle
import com.zenrania.changers.data.repository.statistics.ChallengeRepository
import com.zenrania.changers.data.repository.statistics.UserStatisticsRepository
import com.zenrania.changers.data.storage.sharedprefs.IPreferencesService
import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.domain.model.statistics.OrganisationStatistics
import com.zenrania.changers.domain.model.theming.Colour
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.view.shared.RepositoryFactory
import com.zenrania.commonclient.service.analytics.AnalyticsService
import com.zenrania.commonclient.service.translation.ITranslationService
import com.zenrania.commonclient.view.messaging.SnackBarData
import com.zenrania.commonclient.view.theming.Stylesheets
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Base of every activity: its injected services, the shared repositories, and the toolbar and
 * status bar colours read from the stylesheet named by statusBarClass.
 */
@AndroidEntryPoint
abstract class BaseActivity : Hilt_BaseActivity() {

    @Inject
    lateinit var analyticsService: AnalyticsService

    @Inject
    lateinit var prefs: IPreferencesService

    @Inject
    lateinit var translation: ITranslationService

    @Inject
    lateinit var lifecycleObserver: AppLifecycle

    /**
     * The stylesheet class whose background colours the status bar and the toolbar.
     */
    open val statusBarClass: String = ".topnav"

    val profileRepository: Repository<Profile> by lazy { RepositoryFactory.createProfileRepository() }
    val challengeRepository: ChallengeRepository by lazy { RepositoryFactory.createChallengeRepository() }
    val userStatisticsRepository: UserStatisticsRepository by lazy {
        RepositoryFactory.createUserStatisticsRepository()
    }
    val organisationStatisticsRepository: Repository<OrganisationStatistics> by lazy {
        RepositoryFactory.createOrganisationStatisticsRepository()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(lifecycleObserver)
        styleToolbarAndStatusBar()
    }

    private fun styleColour(key: String): Int? = Stylesheets[statusBarClass][key]?.let { Colour.fromHex(it).asInt }

    /**
     * Colours the status bar, and the toolbar with its title when the layout has them.
     */
    fun styleToolbarAndStatusBar() {
        styleColour("background-color")?.let { window.statusBarColor = it }
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        styleToolbarAndTitle(toolbar, toolbar?.findViewById(R.id.toolbar_title))
    }

    fun styleToolbarAndTitle(toolbar: Toolbar?, title: TextView?) {
        styleColour("background-color")?.let { toolbar?.setBackgroundColor(it) }
        styleColour("text-color")?.let { title?.setTextColor(it) }
    }

    fun setToolbarBackground(colorRes: Int) {
        findViewById<Toolbar>(R.id.toolbar)?.setBackgroundColor(ContextCompat.getColor(this, colorRes))
    }

    fun setToolbarTitle(title: String) {
        findViewById<TextView>(R.id.toolbar_title)?.let { Applanga.setText(it, title) }
    }

    fun setToolbarTitle(titleRes: Int) = setToolbarTitle(translation.tr(titleRes))

    /**
     * Runs the action only while the activity can still show something.
     */
    fun presentSafely(action: () -> Unit) {
        if (!isFinishing && !isDestroyed) action()
    }

    fun setStatusBarColor(color: Int) {
        window.statusBarColor = color
    }

    fun setStatusBarColor(colour: Colour) = setStatusBarColor(colour.asInt)

    /**
     * Shows the message in a snack bar over the screen's content.
     */
    open fun showMessage(data: SnackBarData) {
        val text = if (data.details.isBlank()) data.message else "${data.message}\n${data.details}"
        val snackbar = Snackbar.make(findViewById(android.R.id.content), text, Snackbar.LENGTH_LONG)
        data.actionListener?.let { listener -> snackbar.setAction(data.action) { listener(it) } }
        snackbar.show()
    }

    fun setSystemBarsColor(colorRes: Int) {
        val color = ContextCompat.getColor(this, colorRes)
        window.statusBarColor = color
        window.navigationBarColor = color
    }

    /**
     * Dark status bar icons, for light backgrounds.
     */
    fun setLightStatusBar() {
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
    }
}
