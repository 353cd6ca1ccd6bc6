/*
 * Shows the home wheel card: the current year's CO2 balance as an animated number, and a ring of
 * activity buttons that lead to tracking screens. Each onStart calls reload, which runs at most
 * once per 30 seconds and starts three reads. Custom categories flow into bindData and
 * recreateButtons, user statistics flow into bindStats and the savings or emissions layout, and
 * challenges are stored for clickOnBtn to check. All navigation goes through the Listener that the
 * host sets. The binding is created in onCreateView, so every view access assumes it has already
 * run.
 */
package com.zenrania.changers.view.wheel

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.applanga.android.Applanga
import com.zenrania.changers.BuildConfig
import com.zenrania.changers.R
import com.zenrania.changers.app.App
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.data.viewmodel.ProfileViewModel
import com.zenrania.changers.databinding.HomeWheelFragmentBinding
import com.zenrania.changers.domain.model.activity.CustomActivityCategory
import com.zenrania.changers.domain.model.shared.Weight
import com.zenrania.changers.domain.model.shared.WeightUnit
import com.zenrania.changers.domain.model.statistics.Challenge
import com.zenrania.changers.domain.model.statistics.UserStatistics
import com.zenrania.changers.domain.model.theming.Colour
import com.zenrania.changers.domain.model.tracking.TrackingSource
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.domain.usecase.ReadEntity
import com.zenrania.changers.domain.usecase.customactivity.ReadCustomCategories
import com.zenrania.changers.domain.usecase.statistics.ReadChallenges
import com.zenrania.changers.domain.usecase.statistics.ReadCurrentUserStatistics
import com.zenrania.changers.service.thirdpart.GoogleFitReader
import com.zenrania.changers.shared.BuildUtils
import com.zenrania.changers.shared.stockcallbacks.ReadEntityCallback
import com.zenrania.changers.shared.utils.AutoUtils
import com.zenrania.changers.view.settings.MoreScreenParentFragment
import com.zenrania.changers.view.shared.RepositoryFactory
import com.zenrania.changers.view.shared.ResourceResolver
import com.zenrania.changers.view.shared.TitleAndWebActivity
import com.zenrania.changers.view.shared.ViewUtils
import com.zenrania.commonclient.shared.Formatter
import com.zenrania.commonclient.shared.Logger
import com.zenrania.commonclient.shared.removeSelf
import com.zenrania.commonclient.view.shared.launchChromeTab
import com.zenrania.commonclient.view.theming.Stylesheets
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.LocalDate

@AndroidEntryPoint
class WheelFragment : Hilt_WheelFragment() {

    /**
     * Assigned in onCreateView. Every other method touches it, so none of them may run before the
     * view is inflated.
     */
    private lateinit var binding: HomeWheelFragmentBinding

    /**
     * Set by the host. While it is null, taps still send analytics but navigate nowhere.
     */
    var listener: Listener? = null

    /**
     * Wall-clock time of the last reload in milliseconds. Starting at 0 makes the first reload
     * always pass the throttle.
     */
    private var lastReload: Long = 0L
    /**
     * Null until ReadChallenges answers, and also when no challenge is marked current.
     * noActiveChallenge reads null as no challenge.
     */
    private var challenge: Challenge? = null
    /**
     * Scoped to the host activity, so this holds whatever profile the activity has loaded. It may
     * still be null.
     */
    private val profileViewModel: ProfileViewModel by activityViewModels()

    /**
     * Results can arrive after the fragment is detached. The isAdded check keeps bindStats from
     * touching views in that case.
     */
    private val userStatsCallback = ReadEntityCallback<UserStatistics> { userStatistics ->
        if (!isAdded) return@ReadEntityCallback
        bindStats(userStatistics)
    }

    /**
     * Every result replaces the stored value. A list with no entry whose current is true (null
     * counts as false) resets it to null, even if an earlier read had found one.
     */
    private val readCurrentChallengeCallback = ReadEntityCallback<List<Challenge>> { challenges ->
        challenge = challenges.firstOrNull { it.current == true }
    }

    /**
     * Fresh or cached categories both go to bindData, so a failed refresh still shows the last
     * known buttons. A plain error only logs and leaves the wheel as it was.
     */
    private val readCustomCallback = object : ReadEntity.Callback<List<CustomActivityCategory>> {
        override fun onCachedResultReady(cachedVersion: List<CustomActivityCategory>) {
            super.onCachedResultReady(cachedVersion)
        }

        override fun onCannotRefresh(
            throwable: Throwable,
            cachedVersion: List<CustomActivityCategory>
        ) {
            Logger.e(WheelFragment::class.simpleName, throwable)
            handleCategories(cachedVersion)
        }

        override fun onSuccess(entity: List<CustomActivityCategory>) {
            handleCategories(entity)
        }

        override fun onError(throwable: Throwable) {
            Logger.e(WheelFragment::class.simpleName, throwable)
        }

        private fun handleCategories(categories: List<CustomActivityCategory>) {
            bindData(categories)
        }
    }

    /**
     * This card is what bindData shows or hides, so hiding it hides the whole wheel.
     */
    override fun rootView(): View {
        return binding.viewWheelCard
    }

    /**
     * Runs after onCreateView, so binding is ready for these view setups.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupWidgetBackground()
        setupEarthListener()
        setupSettingsListener()
        setupTitle()
    }

    private fun setupSettingsListener() {
        binding.wheelSettings.setOnClickListener {
            // Opens the settings screen only while the fragment has a context.
            context?.let { startActivity(MoreScreenParentFragment.newIntent(it, true)) }
        }
    }

    /**
     * Paints the layout with the stylesheet colour, or the fallback colour chosen by
     * backgroundColor.
     */
    private fun setupWidgetBackground() {
        context?.let { ctx ->
            val color = backgroundColor(ctx)
            binding.wheelLayout.setBackgroundColor(color)
        }
    }

    /**
     * Mirrors the touch state of the earth hotspot onto the circles image: pressed on ACTION_DOWN,
     * cleared on every other event such as ACTION_UP. Returning false leaves the event unconsumed.
     */
    private fun setupEarthListener() {
        binding.wheelEarthClicable.setOnTouchListener { v, e ->
            val isPressing = e.action == MotionEvent.ACTION_DOWN
            binding.wheelCircles.isPressed = isPressing
            v.performClick()
            false
        }
    }

    private fun setupTitle() {
        Applanga.setText(binding.wheelTitle, translation.tr(R.string.start_an_activity))
    }

    /**
     * The throttle skips all three reads together. For example, a load at t=0 s means an onStart
     * at t=20 s does nothing, and one at t=31 s reloads. Each read gets its own IO scope and
     * delivers to its callback through lifecycleScope.
     */
    private fun reload() {
        if (justReloaded()) return
        ReadCustomCategories(
            readCustomCallback,
            CoroutineScope(Dispatchers.IO),
            lifecycleScope,
            customActivityCategoriesRepo(),
            LastSynced,
            LastFailure,
            true
        ).perform()

        ReadCurrentUserStatistics(
            userStatsCallback,
            CoroutineScope(Dispatchers.IO),
            lifecycleScope,
            userStatisticsRepository,
            LastSynced,
            LastFailure,
            false,
            true
        ).perform()

        ReadChallenges(
            readCurrentChallengeCallback,
            CoroutineScope(Dispatchers.IO),
            lifecycleScope,
            RepositoryFactory.createChallengeRepository(),
            LastSynced,
            LastFailure,
            false,
            true,
            1,
            1
        ).perform()

        // The time is recorded once the reads are launched, not when results arrive. A failing
        // read therefore still blocks another attempt for 30 seconds.
        logReloadTime()
    }

    private fun logReloadTime() {
        lastReload = System.currentTimeMillis()
    }

    private fun justReloaded(): Boolean {
        // Example: a lastReload 29,999 ms ago gives true (skip), and one 30,000 ms ago gives false
        // (reload).
        return System.currentTimeMillis() - lastReload < TimeUnit.SECONDS.toMillis(30)
    }

    /**
     * The card shows only if at least one category has enabled == true; null counts as disabled.
     * An empty list hides the card and keeps the old buttons.
     */
    private fun bindData(categories: List<CustomActivityCategory>) {
        if (!isAdded) return

        if (categories.any { it.enabled == true }) {
            rootView().visibility = View.VISIBLE
            recreateButtons(categories)
        } else
            rootView().visibility = View.GONE
    }

    /**
     * Rebuilds the ring from scratch on every bind. Clearing first keeps repeated binds from
     * stacking duplicate buttons.
     */
    private fun recreateButtons(categories: List<CustomActivityCategory>) {
        binding.wheelCircleLayout.removeAllViews()

        // Categories are looked up by their slug
        val categoriesBySlug = categories.associate { c ->
            c.slug to CustomActivityCategory(
                id = c.id,
                slug = c.slug
            )
        }

        fun custom(): CustomActivityCategory? {
            return categoriesBySlug[""]
        }

        fun consciousLiving(): CustomActivityCategory? {
            return categoriesBySlug["conscious_living"]
        }

        fun safety(): CustomActivityCategory? {
            return categoriesBySlug["safety"]
        }

        fun nutrition(): CustomActivityCategory? {
            return categoriesBySlug["nutrition"]
        }

        fun sport(): CustomActivityCategory? {
            return categoriesBySlug["sport"]
        }

        fun medical(): CustomActivityCategory? {
            return categoriesBySlug["medical"]
        }

        // One listener is shared by every button and dispatches by view id. Ids not listed do
        // nothing.
        val buttonClickListener = View.OnClickListener {
            when (it.id) {
                R.id.wheel_button_walk -> walkClicked()
                R.id.wheel_button_cycling -> bikeClicked()
                R.id.wheel_button_publicTrasport -> busClicked()
                R.id.wheel_button_custom_a -> customClicked(custom())
                R.id.wheel_button_custom_b -> customClicked(custom())
                R.id.wheel_button_custom_c -> customClicked(custom())
                R.id.wheel_button_badkreuznachLink -> showBadKreuznachLink()
                R.id.wheel_button_custom_d -> customClicked(custom())
                R.id.wheel_button_custom_e -> customClicked(custom())
                R.id.wheel_button_custom_f -> customClicked(custom())
                R.id.wheel_button_safety -> customClicked(safety())
                R.id.wheel_button_consciousLiving -> customClicked(consciousLiving())
                R.id.wheel_button_beahero -> showBielefeldEditorial()
                R.id.wheel_button_qrcode -> scanBarcodeClicked()
                R.id.wheel_button_nutrition -> customClicked(nutrition())
                R.id.wheel_button_sport -> customClicked(sport())
                R.id.wheel_button_seminar -> customClicked(medical())
                R.id.wheel_earth_clicable -> earthClicked()
            }
        }

        // Buttons go into this list in wheel order, which is also the order in which they fade in.
        // If the context is null, the list stays empty.
        val buttons = ArrayList<HomeButtonView>()
        context?.let { ctx ->
            fun hasCategory(slug: String): Boolean {
                // A slug matches only if it is non-blank and belongs to a category with enabled ==
                // true. Slugs that are present but disabled do not add a button.
                return slug.isNotBlank() && categories.any { it.slug == slug && it.enabled == true }
            }

            // If creating one button throws, the error is logged and only that button is missing.
            // The remaining buttons are still added.
            fun addButton(@IdRes id: Int, @DrawableRes drawable: Int) {
                try {
                    val b = HomeButtonView(ctx)
                    b.id = id
                    b.imageDrawable = ContextCompat.getDrawable(ctx, drawable)
                    b.setOnClickListener(buttonClickListener)
                    buttons.add(b)
                } catch (e: Throwable) {
                    Logger.e(WheelFragment::class.simpleName, "Cannot add wheel button $id.", e)
                }
            }

            // basic set
            addButton(R.id.wheel_button_walk, R.drawable.wheel_walking)
            // Walking and cycling are added on every rebuild that has a context, whatever the
            // categories.
            addButton(R.id.wheel_button_cycling, R.drawable.wheel_cycling)

            // custom order
            if (BuildConfig.ENABLE_HEALTHY_NUTRITION && hasCategory("nutrition")) {
                addButton(R.id.wheel_button_nutrition, R.drawable.wheel_nutrition)
            }

            if (!BuildUtils.isBielefeld() && !BuildUtils.isAllianz() && hasCategory(""))
                addButton(R.id.wheel_button_custom_a, R.drawable.custom_activity_a_wheelbutton)

            if (hasCategory(""))
                addButton(R.id.wheel_button_custom_b, R.drawable.custom_activity_b_wheelbutton)

            if (hasCategory(""))
                addButton(R.id.wheel_button_custom_c, R.drawable.custom_activity_c_wheelbutton)

            if (BuildUtils.isBadKreuznach()) {
                addButton(R.id.wheel_button_badkreuznachLink, R.drawable.custom_activity_c_wheelbutton)
            }

            if (hasCategory(""))
                addButton(R.id.wheel_button_custom_d, R.drawable.custom_activity_d_wheelbutton)

            if (hasCategory(""))
                addButton(R.id.wheel_button_custom_e, R.drawable.custom_activity_e_wheelbutton)

            if (hasCategory(""))
                addButton(R.id.wheel_button_custom_f, R.drawable.custom_activity_f_wheelbutton)

            // custom order
            if (BuildConfig.ENABLE_WORK_SAFETY && hasCategory("safety")) {
                addButton(R.id.wheel_button_safety, R.drawable.wheel_safety)
            }
            if (BuildConfig.ENABLE_CONSCIOUS_LIVING && hasCategory("conscious_living")) {
                addButton(R.id.wheel_button_consciousLiving, R.drawable.wheel_consciousliving)
            }
            if (BuildUtils.isBielefeld()) {
                addButton(R.id.wheel_button_beahero, R.drawable.ic_wheel_beahero_xml)
            }
            if (BuildConfig.ENABLE_QRCODE_SCANNER && BuildUtils.isBielefeld()) {
                addButton(R.id.wheel_button_qrcode, R.drawable.ic_qrcode_xml)
            }
            if (BuildConfig.ENABLE_SPORT && hasCategory("sport")) {
                addButton(R.id.wheel_button_sport, R.drawable.wheel_sport)
            }
            if (BuildConfig.ENABLE_MEDICAL_PREVENTION && hasCategory("medical")) {
                addButton(R.id.wheel_button_seminar, R.drawable.wheel_medical)
            }
            // custom order
            if ((BuildUtils.isAllianz() || BuildUtils.isBielefeld()) && hasCategory("")) // reuse button A
                addButton(R.id.wheel_button_custom_a, R.drawable.custom_activity_a_wheelbutton)
            // Public transport goes last in the ring and is left out only when
            // BuildUtils.isAllianz() is true.
            if (!BuildUtils.isAllianz()) {
                addButton(R.id.wheel_button_publicTrasport, R.drawable.wheel_publictransport)
            }

        }

        // Staggers the fade-ins across about one second using integer division. For example, 5
        // buttons give 200 ms, so they start at 0, 200, 400, 600 and 800 ms, and 3 buttons give
        // 333 ms.
        val delayMillis = 1000 / buttons.size
        val duration = 1000L

        buttons.forEachIndexed { index, b ->
            // remove from previous parent if any, esp rec creation
            b.removeSelf()
            binding.wheelCircleLayout.addView(b) // must add first for positioning

            // Resetting alpha lets each rebuild replay the fade from invisible.
            b.alpha = 0F // set again for rec creation
            b.animate().alpha(1F).setDuration(duration)
                .setStartDelay(delayMillis * index.toLong()).start() // delay buttons appearing
        }

        // Show progress on the public transport button while it is being tracked manually
        GlobalScope.launch(Dispatchers.IO) {
            val manualTrackingOn = prefs.isManualTracking
            var transactionType: TransactionType? = null
            try {
                val storedCode = prefs.manualTrackingActivity
                transactionType = TransactionType.fromCode(storedCode)
            } catch (ignored: Exception) {}
            // Applied only once the fragment is resumed and still added, so the buttons are in
            // place before progress is toggled.
            lifecycleScope.launchWhenResumed {
                if (!isAdded) return@launchWhenResumed
                buttons.find { it.id == R.id.wheel_button_publicTrasport }?.apply {
                    // Progress shows only while manual tracking is on and the stored activity is
                    // public transport. In every other case it is set to false.
                    val isTrackingPublicTransport = manualTrackingOn && transactionType == TransactionType.ACTIVITY_PUBLIC_TRANSPORT
                    progressVisible = isTrackingPublicTransport
                }
            }
        }
    }

    /**
     * A null category, whose slug was not in the last list, makes the tap a no-op.
     */
    private fun customClicked(category: CustomActivityCategory?) {
        category?.let { listener?.goToCustomActivities(category) }
    }

    private fun showBadKreuznachLink() {
        launchChromeTab(requireActivity(), "https://www.utility-partner.example/wheel-link")
    }

    /**
     * Does nothing until a profile is loaded. A null organisation description is passed on as
     * empty HTML to completeHtmlFrom.
     */
    private fun showBielefeldEditorial() {
        context?.let { ctx ->
            profileViewModel.profile.value?.let { u ->
                val description = u.organisation.description
                val html = description ?: ""
                ctx.startActivity(
                    TitleAndWebActivity.forRawContent(ctx, "", ViewUtils.completeHtmlFrom(html))
                )
            }
        }
    }

    /**
     * Picks the statistics entry whose year string equals the current calendar year, working on
     * IO. If none matches, the balance counts as 0 kg and 0 is stored as latestKnownCo2Balance. A
     * balance that is found is not stored here.
     */
    private fun bindStats(userStatistics: UserStatistics) {
        Logger.logIfDebug(WheelFragment::class.simpleName, "UPDATE WHEEL")
        GlobalScope.launch(Dispatchers.IO) {
            val now = LocalDate.now()
            val year = now.year.toString()
            val stat = userStatistics.years?.firstOrNull { it.year == year }
            val lastBalance = stat?.balance() ?: run {
                val w = Weight(0.0)
                prefs.latestKnownCo2Balance = w.kg.toFloat()
                w
            }
            // View updates wait until the fragment is resumed and still added.
            lifecycleScope.launchWhenResumed {
                if (!isAdded) return@launchWhenResumed

                Applanga.setText(
                    binding.wheelYear, translation.tr(R.string.wheel_balance_year, year)
                )
                when {
                    // Zero counts as savings. For example, -12.5 kg picks the emissions layout,
                    // and the number then shows 12.5 because only the absolute value is displayed.
                    lastBalance.kg >= 0 -> setupForSavings()
                    else -> setupForEmissions()
                }
                // For pounds, showCo2Pounds also replaces the label set by the layout method. For
                // kilograms, the label from that method stays.
                if (App.weightUnit == WeightUnit.LB)
                    showCo2Pounds(abs(lastBalance.pounds))
                else
                    showCo2Kilograms(abs(lastBalance.kg))
            }
        }
    }

    /**
     * Only swaps texts and images. The card background is not touched here.
     */
    internal fun setupForEmissions() {
        val context = context ?: return
        backgroundColor(context)
        Applanga.setText(binding.wheelKgCo2Savings, translation.tr(R.string.wheel_balance_label))
        Applanga.setText(binding.wheelKgCo2Label, translation.tr(R.string.wheel_balance_emitted_label))
        binding.wheelCircles.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.home_wheel_circles))
        binding.wheelEarth.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.home_wheel_earth))
    }

    /**
     * Tints the card background by multiplying it with the wheel colour. mutate() gives this card
     * its own drawable state, so the filter does not reach other uses of card_background.
     */
    internal fun setupForSavings() {
        val context = context ?: return
        val color = backgroundColor(context)
        binding.wheelCircles.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.home_wheel_circles))
        Applanga.setText(binding.wheelKgCo2Savings, translation.tr(R.string.wheel_balance_label))
        Applanga.setText(binding.wheelKgCo2Label, translation.tr(R.string.wheel_balance_saved_label))
        binding.wheelEarth.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.home_wheel_earth))
        val card = binding.viewWheelCard
        val drawable = ContextCompat.getDrawable(card.context, R.drawable.card_background)?.mutate()?.apply {
            colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY)
        }
        card.background = drawable
    }

    /**
     * Takes the background-color of the stylesheet ".wheel" selector as a hex string. When that
     * key is missing, it falls back to the blue_sky_light resource colour.
     */
    private fun backgroundColor(context: Context): Int {
        return Stylesheets.get(".wheel").let { selector ->
            selector.get("background-color")?.let {
                Colour.fromHex(it).asInt
            } ?: ContextCompat.getColor(context, R.color.blue_sky_light)
        }
    }

    /**
     * Counts up from 0 to the value over one second and formats every frame. After detach the
     * animator keeps running, but the isAdded check stops the text updates.
     */
    internal fun showCo2Kilograms(kg: Double) {
        val animator = ValueAnimator.ofFloat(0f, kg.toFloat())
        animator.addUpdateListener {
            if (!isAdded) return@addUpdateListener
            Applanga.setText(binding.wheelKgCo2, Formatter.getFormattedDecimal(animator.animatedValue as Float))
        }
        animator.duration = 1000
        animator.start()
    }

    /**
     * Same count-up as for kilograms. The pound label is set right away, not when the animation
     * ends.
     */
    internal fun showCo2Pounds(lbs: Double) {
        val animator = ValueAnimator.ofFloat(0f, lbs.toFloat())
        animator.addUpdateListener {
            if (!isAdded) return@addUpdateListener
            Applanga.setText(binding.wheelKgCo2, Formatter.getFormattedDecimal(animator.animatedValue as Float))
        }
        animator.duration = 1000
        animator.start()
        Applanga.setText(binding.wheelKgCo2Label, translation.tr(R.string.detailed_pound_co2_label))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching, because the container attaches the returned root itself.
        binding = HomeWheelFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Every start asks for a reload, and the 30 second throttle decides whether it runs.
        reload()
    }

    private fun busClicked() {
        // Each mode button sends an analytics event with its own label first, then shares the
        // routing in clickOnBtn.
        analytics.sendEventWithLabel("ui", "home.tap.add", "pt")
        clickOnBtn(TransactionType.ACTIVITY_PUBLIC_TRANSPORT)
    }

    private fun scanBarcodeClicked() {
        listener?.goToQrcodeScanner()
    }

    private fun bikeClicked() {
        analytics.sendEventWithLabel("ui", "home.tap.add", "cycling")
        clickOnBtn(TransactionType.ACTIVITY_CYCLING)
    }

    private fun earthClicked() {
        // The analytics label is the translated name of the conscious_living resource, or the raw
        // slug if that resource or name is missing.
        val resources = ResourceResolver.resourcesFor("conscious_living")
        val name = resources?.name?.let { translation.tr(it) } ?: "conscious_living"
        analytics.sendEventWithLabel("ui", "home.tap.add", name)
        listener?.goToStatistics()
    }

    private fun walkClicked() {
        analytics.sendEventWithLabel("ui", "home.tap.add", "walking")
        clickOnBtn(TransactionType.ACTIVITY_WALKING)
    }

    /**
     * Reads the tracking status from Room on IO, then decides on Main. The challenge check comes
     * first, so without a required challenge the user never reaches tracking screens. A missing
     * status row gives a null source, which sourceBeingTracked treats as tracked and routes to
     * filtered activities. Runs in lifecycleScope, so it is cancelled with the lifecycle.
     */
    private fun clickOnBtn(activityType: TransactionType) {
        lifecycleScope.launch(Dispatchers.IO) {
            val tracking = App.room.trackingStatusDao().getTrackingStatus(activityType.code)
            val trackingSource = tracking?.sourceId
            withContext(Dispatchers.Main) {
                when {
                    noActiveChallenge() ->
                        listener?.showNoActiveChallengeError()
                    sourceBeingTracked(trackingSource) ->
                        listener?.goToFilteredActivities(activityType)
                    else -> listener?.goToManualTrackScreen(activityType)
                }
            }
        }
    }

    private fun shouldShowGoogleFitPrompt(
        activityType: TransactionType,
        trackingSource: TrackingSource
    ): Boolean {
        return TransactionType.ACTIVITY_WALKING == activityType &&
                trackingSource == TrackingSource.MANUAL &&
                !prefs.switchTrackingSourceShown
                && BuildConfig.ENABLE_GOOGLE_FIT
                && GoogleFitReader.isGoogleFitInstalled(requireContext())
    }

    private fun shouldShowPedometerPrompt(
        activityType: TransactionType,
        trackingSource: TrackingSource
    ): Boolean {
        return TransactionType.ACTIVITY_WALKING == activityType &&
                trackingSource == TrackingSource.MANUAL &&
                !prefs.switchTrackingSourceShown
                && AutoUtils.isKitkatWithStepSensor(requireContext())
    }

    /**
     * Every source other than MANUAL counts as tracked, null included.
     */
    internal fun sourceBeingTracked(trackingSource: TrackingSource?): Boolean {
        return trackingSource != TrackingSource.MANUAL
    }

    /**
     * True only when the profile is loaded, its organisation is explicitly not global, and no
     * current challenge is stored. An unloaded profile yields false, so taps go ahead.
     */
    internal fun noActiveChallenge(): Boolean {
        val isGlobal = profileViewModel.profile.value?.organisation?.isGlobal
        return isGlobal == false && challenge == null
    }

    /**
     * Navigation the host must provide. The fragment only decides which of these targets a tap
     * reaches.
     */
    interface Listener {
        fun goToFilteredActivities(activityType: TransactionType)
        fun goToManualTrackScreen(activityType: TransactionType)
        fun goToStatistics()
        fun showNoActiveChallengeError()
        fun goToGoogleFitPrompt()
        fun goToStepCounterPrompt()
        fun goToQrcodeScanner()
        fun goToCustomActivities(category: CustomActivityCategory)
        fun showCategoryNotAvailableMessage()
    }
}
