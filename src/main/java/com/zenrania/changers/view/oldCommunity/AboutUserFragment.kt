/*
 * Shows a community member's profile in a bottom sheet: name, avatar, teams, bio, a tree forest,
 * yearly CO2 and distance statistics, and a way to give kudos. The newInstance factories pack a
 * Competitor and optional preview data into the fragment arguments. onCreate reads those arguments
 * and builds an AboutUserPresenter, which then drives every part of the screen through the View
 * callbacks. The presenter is started in onStart and stopped in onStop. Most callbacks run inside
 * presentSafely, so they do nothing once the fragment is detached. Statistics take one of two
 * layouts: a distance-only view when isPsdVariant is true, and otherwise a CO2 balance with a bar
 * chart and an activity split.
 */
package com.zenrania.changers.view.oldCommunity

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import coil.Coil
import coil.request.ImageRequest
import coil.size.Scale
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.app.App
import com.zenrania.changers.data.repository.UnknownException
import com.zenrania.changers.domain.model.challenge.UserTeam
import com.zenrania.changers.domain.model.shared.Distance
import com.zenrania.changers.domain.model.shared.Weight
import com.zenrania.changers.domain.model.statistics.Competitor
import com.zenrania.changers.domain.model.statistics.Summary
import com.zenrania.changers.domain.model.statistics.UserStatistics
import com.zenrania.changers.domain.model.statistics.YearStatistics
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.service.error.ErrorReportService
import com.zenrania.changers.service.webapi.errorhandling.ErrorFactory
import com.zenrania.changers.view.customviews.StyleableTextView
import com.zenrania.changers.view.kudos.KudosActivity
import com.zenrania.changers.view.profile.ProfileActivity
import com.zenrania.changers.view.shared.AvatarView
import com.zenrania.changers.view.shared.FontCreatorImpl
import com.zenrania.changers.view.shared.ResourceResolver
import com.zenrania.changers.view.shared.ViewUtils
import com.zenrania.changers.view.stats.ActivitiesSplitViewImpl
import com.zenrania.commonclient.shared.Formatter
import com.zenrania.commonclient.shared.Logger
import com.zenrania.commonclient.shared.Utils
import com.zenrania.commonclient.view.BaseBottomSheetDialogFragment
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import retrofit2.Call
import kotlin.math.abs

/**
 * Acts as the passive view for AboutUserPresenter. It only turns presenter calls into widget
 * updates and forwards clicks back to the presenter.
 */
class AboutUserFragment : BaseBottomSheetDialogFragment(), AboutUserPresenter.View {
    companion object {
        /**
         * Argument keys read back in onCreate and loadPreview. The values written by newInstance
         * and the values read there must stay in sync.
         */
        const val USER = "user"
        const val IS_PREVIEW = "is_preview"

        /**
         * Builds a normal, non-preview sheet. IS_PREVIEW is false, so loadPreview hands the
         * presenter a null Preview.
         */
        fun newInstance(competitor: Competitor): AboutUserFragment {
            val fragment = AboutUserFragment()

            val args = Bundle()
            args.putSerializable(USER, competitor)
            args.putBoolean(IS_PREVIEW, false)
            fragment.arguments = args
            return fragment
        }

        /**
         * Builds a preview sheet. The background is stored as a string and only when it is
         * non-null. loadPreview then treats a missing key as "no background", so the URI survives
         * the trip as null instead of as a parsed empty string.
         */
        fun newInstance(competitor: Competitor, preview: Preview): AboutUserFragment {
            val fragment = AboutUserFragment()

            val args = Bundle()
            args.putSerializable(USER, competitor)
            args.putBoolean(IS_PREVIEW, true)
            preview.backgroundImage?.let { args.putString(PreviewFields.BACKGROUND, it.toString()) }
            args.putString(PreviewFields.ABOUT, preview.about)
            fragment.arguments = args
            return fragment
        }

        /**
         * Data shown in preview mode in place of the stored profile: an optional local background
         * image and the about text.
         */
        data class Preview(val backgroundImage: Uri?, val about: String)

        private object PreviewFields {
            const val BACKGROUND = "background"
            const val ABOUT = "about"
        }
    }

    /**
     * These lateinit view references are assigned in findViews during onCreateView. Reading any of
     * them before that point throws UninitializedPropertyAccessException.
     */
    private lateinit var userName: TextView
    private lateinit var userAvatar: AvatarView
    private lateinit var userTeamNames: TextView
    private lateinit var teamPictures: LinearLayout
    private lateinit var treesLabel: TextView
    private lateinit var trees: TextView
    private lateinit var treesPicture: ImageView
    private lateinit var backgroundPicture: ImageView
    private lateinit var about: TextView
    private lateinit var youCanChange: TextView
    private lateinit var progressBar: View
    private lateinit var giveKudos: ConstraintLayout

    /**
     * Created in onCreate from the fragment arguments. It exists before the views do, but it is
     * only started in onStart, which runs after onCreateView.
     */
    private lateinit var presenter: AboutUserPresenter

    /**
     * findViews must run first, because loadTranslations and bindListeners both touch the lateinit
     * view fields it assigns.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_aboutuser, container, false)
        findViews(rootView)
        loadTranslations()
        bindListeners()
        return rootView
    }

    private fun bindListeners() {
        // Opens the user's own profile screen. If the fragment is no longer attached, activity is
        // null and the click is ignored.
        youCanChange.setOnClickListener {
            activity?.also {
                it.startActivity(ProfileActivity.newIntent(it))
            }
        }
    }

    /**
     * Sets placeholder content: the app name is used as the user name and as the avatar's fallback
     * text until the presenter calls presentUserName with the real name.
     */
    private fun loadTranslations() {
        Applanga.setText(youCanChange, Utils.fromHtml(translation.tr(R.string.about_info_you_can_change)))
        // The same text is used for both the name and the avatar fallback, so both show something
        // before data arrives.
        val fallbackName = translation.tr(R.string.app_name)
        Applanga.setText(userName, fallbackName)
        userAvatar.setFallbackText(fallbackName)
    }

    private fun findViews(rootView: View) {
        userName = rootView.findViewById(R.id.aboutUserFragment_userName)
        Applanga.setText(userName, translation.tr(R.string.app_name))
        backgroundPicture = rootView.findViewById(R.id.aboutUserFragment_backgroundImage)
        userAvatar = rootView.findViewById(R.id.aboutUserFragment_userPicture)
        progressBar = rootView.findViewById(R.id.fragment_aboutuser_progressBar)
        userTeamNames = rootView.findViewById(R.id.aboutUserFragment_userTeams)
        teamPictures = rootView.findViewById(R.id.aboutUserFragment_teamPictures)
        treesLabel = rootView.findViewById(R.id.aboutUserFragment_treesLabel)
        trees = rootView.findViewById(R.id.aboutUserFragment_trees)
        treesPicture = rootView.findViewById(R.id.aboutUserFragment_treesPicture)
        about = rootView.findViewById(R.id.aboutUserFragment_userBio)
        youCanChange = rootView.findViewById(R.id.aboutUserFragment_youCanChange)
        giveKudos = rootView.findViewById(R.id.aboutUserFragment_giveKudos)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The click does not open kudos directly. It asks the presenter, which answers through
        // giveKudo with the member to send.
        giveKudos.setOnClickListener {
            prepareUserToGiveKudo()
        }
    }

    /**
     * Callback from the presenter once it has resolved the kudos recipient. It is not wrapped in
     * presentSafely, so requireContext throws if the fragment is already detached when this runs.
     */
    override fun giveKudo(user: CommunityMember) {
        startActivity(KudosActivity.newIntent(requireContext(), user))
    }

    private fun prepareUserToGiveKudo() {
        presenter.getUserForKudos()
    }

    override fun onStart() {
        super.onStart()
        // Pairs with onUiHidden in onStop, so the presenter's active period follows the fragment's
        // visible lifetime.
        presenter.onUiShown()
    }

    override fun onStop() {
        super.onStop()
        presenter.onUiHidden()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The Competitor must have been stored by one of the newInstance factories. Missing
        // arguments make requireArguments throw, and a missing USER entry fails the non-null cast.
        val user = requireArguments().getSerializable(USER) as Competitor
        presenter = AboutUserPresenter(this, translation, user, loadPreview(requireArguments()))
    }

    override fun setFallbackAvatar() {
        presentSafely {
            userAvatar.clear()
        }
    }

    override fun showLoading() {
        progressBar.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        progressBar.visibility = View.GONE
    }

    override fun setFallbackName() {
        // Used in place of presentUserName to show the generic string for members whose name is
        // hidden.
        Applanga.setText(userName, translation.tr(R.string.leaderboard_invisible_name))
    }

    override fun showTreesSection() {
        trees.visibility = View.VISIBLE
        treesLabel.visibility = (View.VISIBLE)
        treesPicture.visibility = View.VISIBLE
    }

    override fun hideTreesSection() {
        trees.visibility = View.GONE
        treesLabel.visibility = (View.GONE)
        treesPicture.visibility = View.GONE
    }

    /**
     * Fills the forest section. For example, with treeCount 3 the s_s template joins the formatted
     * number with the matching plural form of "tree". picture is a drawable resource id that Coil
     * loads into treesPicture.
     */
    override fun presentTrees(username: String, treeCount: Int, picture: Int) {
        presentSafely {
            Applanga.setText(trees, translation.tr(
                    R.string.s_s,
                    Formatter.getFormattedNoDecimal(treeCount),
                    translation.plural(R.plurals.plural_trees, treeCount)
            ))

            // The label names the owner of the forest, using the username passed in by the
            // presenter.
            Applanga.setText(treesLabel, translation.tr(R.string.user_s_forest, username))
            Coil.imageLoader(treesPicture.context).enqueue(
                    ImageRequest.Builder(treesPicture.context).data(picture).target(treesPicture).build())
        }
    }

    override fun presentUserAvatar(uri: Uri) {
        presentSafely {
            userAvatar.loadUri(uri)
        }
    }

    override fun presentBackgroundImage(url: String) {
        presentSafely {
            val imageLoader = Coil.imageLoader(backgroundPicture.context)
            val request = ImageRequest.Builder(backgroundPicture.context).data(url).target(backgroundPicture)
            // Scale.FILL makes Coil size the decoded image to cover the whole background view
            // rather than fit inside it.
            request.scale(Scale.FILL)
            imageLoader.enqueue(request.build())
        }
    }

    // Runs the block only while the fragment is attached
    private fun presentSafely(f: () -> Unit) {
        // isAdded is false before attachment and after removal. Late presenter callbacks, such as
        // ones that finish after the sheet is closed, are dropped here.
        if (isAdded) {
            f()
        }
    }

    override fun showTeams() {
        // Shows the team names as text and keeps the picture strip hidden.
        userTeamNames.visibility = View.VISIBLE
        teamPictures.visibility = View.GONE
        // Looks up the same id as userTeamNames, so teamButton refers to the same widget seen
        // through its StyleableTextView type.
        val teamButton: StyleableTextView? = requireView().findViewById(R.id.aboutUserFragment_userTeams)
        teamButton?.visibility = View.VISIBLE
    }

    override fun hideTeams() {
        presentSafely {
            userTeamNames.visibility = View.GONE
            teamPictures.visibility = View.GONE
            val teamButton: StyleableTextView? = requireView().findViewById(R.id.aboutUserFragment_userTeams)
            teamButton?.visibility = View.GONE
        }
    }

    override fun presentTeams(teams: String) {
        presentSafely {
            // The lookup is declared non-null, so the layout must contain this id as a
            // StyleableTextView.
            val teamButton: StyleableTextView = requireView().findViewById(R.id.aboutUserFragment_userTeams)
            Applanga.setText(teamButton, teams)
        }
    }

    override fun showPrivateDataNotice() {
        presentSafely {
            // The notice is optional in the layout. If the id is absent, nothing is shown and no
            // error occurs.
            val view: StyleableTextView? = requireView().findViewById(R.id.aboutUserFragment_privateDataNotice)
            if (view != null) {
                Applanga.setText(view, translation.tr(R.string.about_info_is_private))
                view.visibility = View.VISIBLE
            }
        }
    }

    override fun hidePrivateDataNotice() {
        presentSafely {
            val view: StyleableTextView? = requireView().findViewById(R.id.aboutUserFragment_privateDataNotice)
            view?.visibility = View.GONE
        }
    }

    override fun hideStats() {
        presentSafely {
            // Hides the whole bottom statistics container. hideBottomView below does the same
            // thing to the same view.
            val bottomView: View? = requireView().findViewById(R.id.fragment_aboutuser_bottomView)
            bottomView?.visibility = View.GONE
        }
    }

    override fun showStats() {
        presentSafely {
            val bottomView: View? = requireView().findViewById(R.id.fragment_aboutuser_bottomView)
            bottomView?.visibility = View.VISIBLE
        }
    }

    override fun showGiveKudos() {
        giveKudos.visibility = View.VISIBLE
    }

    override fun hideBottomView() {
        presentSafely {
            val bottomView: View? = requireView().findViewById(R.id.fragment_aboutuser_bottomView)
            bottomView?.visibility = View.GONE
        }
    }

    override fun hideEditProfileLink() {
        presentSafely {
            youCanChange.visibility = View.GONE
        }
    }

    override fun showEditProfileLink() {
        presentSafely {
            youCanChange.visibility = View.VISIBLE
        }
    }

    override fun presentUserName(name: String) {
        presentSafely {
            Applanga.setText(userName, name)
            userAvatar.setFallbackText(name)
        }
    }

    override fun presentAboutText(about: String) {
        presentSafely {
            Applanga.setText(this.about, about)
        }
    }

    override fun showAbout() {
        presentSafely {
            this.about.visibility = View.VISIBLE
        }
    }

    override fun hideAbout() {
        presentSafely {
            this.about.visibility = View.GONE
        }
    }

    /**
     * Starts as true and is cleared after the first updateChart. The bar animation therefore plays
     * only once per fragment instance, and later data refreshes redraw without animating.
     */
    private var shouldAnimate = true

    /**
     * Lays out the yearly statistics. In the PSD branch, every descendant of the bottom view is
     * hidden and then a fixed set of views is shown again. The other branch computes the balance
     * and fills in the savings, emissions, distance, chart and activity split.
     */
    override fun presentStats(userStatistics: UserStatistics, thisYearStats: YearStatistics, userTeams: List<UserTeam>, isPsdVariant: Boolean) {
        presentSafely {
            // Returns only from the lambda, which skips rendering when no context is available.
            context ?: return@presentSafely
            val distance = thisYearStats.distance()

            if (isPsdVariant) {
                val bottomView = requireView().findViewById<View>(R.id.fragment_aboutuser_bottomView) as ViewGroup
                // hideChildren goes down recursively, so nested groups are cleared too. Only the
                // views shown again below become visible, and they do so only if their own parents
                // are visible.
                bottomView.hideChildren()
                requireView().findViewById<StyleableTextView>(R.id.aboutUserFragment_userName).visibility = View.VISIBLE
                requireView().findViewById<StyleableTextView>(R.id.aboutUserFragment_userTeams).visibility = View.VISIBLE
                // The bio stays hidden when its text is null or empty. The result therefore
                // depends on presentAboutText having run before this call.
                requireView().findViewById<StyleableTextView>(R.id.aboutUserFragment_userBio).visibility =
                        if (requireView().findViewById<StyleableTextView>(R.id.aboutUserFragment_userBio).text.isNullOrEmpty())
                            View.GONE else View.VISIBLE
                requireView().findViewById<View>(R.id.aboutUserFragment_stats).visibility = View.VISIBLE
                requireView().findViewById<StyleableTextView>(R.id.page_fragmentstatistics_distance_label).visibility = View.VISIBLE
                requireView().findViewById<StyleableTextView>(R.id.page_fragmentstatistics_distance).visibility = View.VISIBLE

                // Label text reads like "how <firstname> travels <year>". A missing first name
                // becomes an empty string instead of the text "null".
                presentDistanceLabel(translation.tr(
                        R.string.how_s_travels_s,
                        userStatistics.firstname.orEmpty(),
                        thisYearStats.year.toString()))
                presentDistance(distance)
            } else {
                setupChartAppearance()
                val balance = thisYearStats.balance()
                // Missing CO2 figures count as zero, so the savings and emissions rows always get
                // a value.
                val savings = thisYearStats.co2Avoided ?: Weight(0.0)
                val emissions = thisYearStats.co2Emissions ?: Weight(0.0)
                // A year with exactly zero kilometres switches the balance line to the "no
                // activity yet" message.
                val isEmpty = distance.kilometers == 0.0

                // Add empty summaries for displayed transaction types missing from the statistics
                val allValues = thisYearStats.summary ?: emptyList()
                // Example: if the displayed types are walk, bike and bus, and the summary only
                // holds walk, then bike and bus are added as all-zero summaries. The split then
                // lists all three types.
                val allTransactionTypes = TransactionType.displayed()
                val extraTypes = allTransactionTypes.filterNot { value ->
                    allValues.any { it.transactionTypeId == value }
                }
                val filledUpValues = allValues.toMutableList()
                for (type in extraTypes) {
                    filledUpValues.add(Summary(type, Weight(0.0), Weight(0.0), 0.0, quantity = 0.0))
                }

                // A balance of exactly zero counts as positive and is shown as savings. With a
                // balance of -12.5 kg, the emissions template is used with Weight(12.5) and the
                // emissions colour.
                val positiveResult = balance.kg >= 0.0
                presentCo2BalanceLabel(translation.tr(
                        R.string.user_s_co2_balance_s,
                        userStatistics.firstname.orEmpty(),
                        thisYearStats.year.toString()))
                presentCo2Balance(if (positiveResult) R.string.s_co2_savings else R.string.s_co2_emissions,
                        Weight(abs(balance.kg)),
                        when {
                            // Empty years use the primary text colour no matter what the sign is,
                            // so the "no activity" message is not tinted as savings.
                            isEmpty -> ViewUtils.primaryText()
                            positiveResult -> ResourceResolver.savingsColor
                            else -> ResourceResolver.emissionsColor
                        },
                        isEmpty)
                presentCo2Savings(savings)
                presentCo2Emissions(emissions)
                presentDistanceLabel(translation.tr(
                        R.string.how_s_travels_s,
                        userStatistics.firstname.orEmpty(),
                        thisYearStats.year.toString()))
                presentDistance(distance)
                // Only the activity split gets the filled-up summaries. The chart and empty-state
                // check in presentActivitySplit read the distance and CO2 fields, which copy
                // leaves unchanged.
                presentActivitySplit(thisYearStats.copy(summary = filledUpValues))
            }
        }
    }

    /**
     * Sets every descendant to GONE in depth-first order. The receiver view's own visibility is
     * left unchanged.
     */
    private fun ViewGroup.hideChildren() {
        for (child in children) {
            child.visibility = View.GONE
            if (child is ViewGroup) {
                child.hideChildren()
            }
        }
    }

    /**
     * Strips the bar chart down to bare bars. There is no legend, description, markers, grid, axis
     * lines, labels or touch. Both y axes start at 0 so bars grow from a common baseline, and zero
     * offsets let the bars fill the view.
     */
    private fun setupChartAppearance() {
        presentSafely {
            val chart: BarChart? = requireView().findViewById(R.id.page_fragmentstatistics_barChart)
            chart?.also {
                val rightAxis = it.axisRight
                val leftAxis = it.axisLeft
                val xAxis = it.xAxis

                chart.setDrawValueAboveBar(true)
                it.legend.isEnabled = false
                it.setDrawMarkers(false)
                it.description.isEnabled = false
                it.setDrawBorders(false)
                it.setDrawGridBackground(false)
                it.setTouchEnabled(false)
                xAxis.setDrawGridLines(false)
                xAxis.setDrawAxisLine(false)
                xAxis.setDrawLabels(false)
                xAxis.valueFormatter = null
                leftAxis.axisMinimum = 0f
                rightAxis.axisMinimum = 0f
                rightAxis.setDrawGridLines(false)
                rightAxis.setDrawAxisLine(false)
                rightAxis.setDrawLabels(false)
                rightAxis.setDrawZeroLine(false)
                rightAxis.removeAllLimitLines()
                rightAxis.isEnabled = false
                leftAxis.isEnabled = false
                it.setViewPortOffsets(0f, 0f, 0f, 0f)
                it.setExtraOffsets(0f, 0f, 0f, 0f)
            }
        }
    }

    private fun presentCo2Balance(resId: Int, balance: Weight, color: Int, isEmpty: Boolean) {
        presentSafely {
            // The empty state shows the "no activity yet" text in the regular font. Real balances
            // use the medium font with the amount formatted in the app's weight unit. The colour
            // below is applied in both cases.
            if (isEmpty) {
                val text: StyleableTextView = requireView().findViewById<StyleableTextView>(R.id.page_fragmentstatistics_co2Balance)
                Applanga.setText(text, translation.tr(R.string.no_activity_yet))
                requireView().findViewById<StyleableTextView>(R.id.page_fragmentstatistics_co2Balance)
                        .setTypeface(FontCreatorImpl.regular)
            } else {
                val text: StyleableTextView = requireView().findViewById<StyleableTextView>(R.id.page_fragmentstatistics_co2Balance)
                Applanga.setText(text, translation.tr(resId, Utils.formattedWeight(translation, balance, App.weightUnit)))
                requireView().findViewById<StyleableTextView>(R.id.page_fragmentstatistics_co2Balance)
                        .setTypeface(FontCreatorImpl.medium)
            }
            requireView().findViewById<StyleableTextView>(R.id.page_fragmentstatistics_co2Balance).setTextColor(color)
        }
    }

    private fun presentDistanceLabel(label: String) {
        presentSafely {
            val distanceText: StyleableTextView = requireView().findViewById<StyleableTextView>(R.id.page_fragmentstatistics_distance_label)
            Applanga.setText(distanceText, label)
        }
    }

    private fun presentDistance(distance: Distance) {
        presentSafely {
            val distanceText: StyleableTextView = requireView().findViewById<StyleableTextView>(R.id.page_fragmentstatistics_distance)
            // Formats the distance in App.distanceUnit and wraps it in the total_s template.
            Applanga.setText(distanceText, translation.tr(R.string.total_s, Utils.formattedDistance(translation, distance, App.distanceUnit)))
        }
    }

    private fun presentCo2Savings(savings: Weight) {
        presentSafely {
            val savingsLabel: StyleableTextView = requireView().findViewById<StyleableTextView>(R.id.page_fragmentstatistics_co2SavingsLabel)
            // Both the label and the amount are written on every call, so the row can be filled
            // even when the layout starts empty.
            Applanga.setText(savingsLabel, translation.tr(R.string.prompt_manualEntrySaved_savings))
            val textView: StyleableTextView = requireView().findViewById<StyleableTextView>(R.id.page_fragmentstatistics_co2Savings)
            Applanga.setText(textView, Utils.formattedWeight(translation, savings, App.weightUnit))
        }
    }

    private fun presentCo2Emissions(emissions: Weight) {
        presentSafely {
            val emissionsLabel: StyleableTextView = requireView().findViewById<StyleableTextView>(R.id.page_fragmentstatistics_co2EmissionsLabel)
            Applanga.setText(emissionsLabel, translation.tr(R.string.prompt_manualEntrySaved_emissions))
            val textView: StyleableTextView = requireView().findViewById<StyleableTextView>(R.id.page_fragmentstatistics_co2Emissions)
            Applanga.setText(textView, Utils.formattedWeight(translation, emissions, App.weightUnit))
        }
    }

    private fun presentCo2BalanceLabel(label: String) {
        presentSafely {
            val co2Balance: StyleableTextView = requireView().findViewById<StyleableTextView>(R.id.page_fragmentstatistics_co2Balance_label)
            Applanga.setText(co2Balance, label)
        }
    }

    private fun presentActivitySplit(yearStats: YearStatistics) {
        presentSafely {
            // The empty state is set first so the chart's visibility is decided before its data is
            // replaced. The split is then added to the distances layout.
            updateEmptyView(yearStats)
            updateChart(yearStats)

            val splitViewImpl = ActivitiesSplitViewImpl(yearStats, translation)
            val layout: LinearLayout = requireView().findViewById(R.id.page_fragmentstatistics_distancesLayout)
            splitViewImpl.addSplitTo(layout)
        }
    }


    private fun updateEmptyView(stats: YearStatistics) {
        presentSafely {
            // Empty means exactly zero metres. The empty view is then shown, and the chart is made
            // INVISIBLE rather than GONE so it still takes up its layout space.
            val isEmpty = stats.distance().meters == 0.0
            val emptyView: View = requireView().findViewById(R.id.page_fragmentstatistics_emptyView)
            emptyView.visibility = if (isEmpty) View.VISIBLE else View.GONE
            val chart: BarChart = requireView().findViewById(R.id.page_fragmentstatistics_barChart)
            chart.visibility = if (isEmpty) View.INVISIBLE else View.VISIBLE
            val textView: AppCompatTextView = requireView().findViewById<View>(R.id.page_fragmentstatistics_emptyView)
                    .findViewById(R.id.stats_emptyview_text)
            Applanga.setText(textView, translation.tr(R.string.go_out_for_a_walk))
        }
    }

    private fun updateChart(stats: YearStatistics) {
        presentSafely {
            // Savings sit at x = 0 and emissions at x = 1. Null weights become zero-height bars,
            // and the colour list below follows the same order.
            val savingsBar = BarEntry(0f, stats.co2Avoided?.kg?.toFloat() ?: 0f)
            val emissionsBar = BarEntry(1f, stats.co2Emissions?.kg?.toFloat() ?: 0f)
            val set = BarDataSet(listOf(savingsBar, emissionsBar), "")
            set.colors = listOf(ResourceResolver.savingsColor, ResourceResolver.emissionsColor)

            // Value labels are turned off on the data set, so the bars appear without numbers.
            set.setDrawValues(false)
            val data = BarData(set)

            val chart: BarChart = requireView().findViewById(R.id.page_fragmentstatistics_barChart)
            chart.data = data
            chart.invalidate()
            if (shouldAnimate) {
                chart.animateY(150)
            }
            // Cleared whether or not the animation ran, so only the first chart fill animates.
            shouldAnimate = false
        }
    }

    /**
     * Logs the throwable in debug builds. An UnknownException is reported unchanged, and any other
     * throwable is reported as a connection error that carries retryFunction, so the user can
     * retry the failed request.
     */
    override fun reportError(throwable: Throwable, call: Call<*>, retryFunction: () -> Unit) {
        presentSafely {
            Logger.logIfDebug(AboutUserFragment::class.simpleName, throwable.toString())
            when (throwable) {
                is UnknownException -> ErrorReportService.report(throwable)
                else -> ErrorReportService.report(ErrorFactory.connectionError(retryFunction))
            }
        }
    }

    private fun loadPreview(args: Bundle): Preview? {
        // A missing IS_PREVIEW flag counts as false, which gives a null Preview.
        val isPreview = args.getBoolean(IS_PREVIEW, false)
        return if (!isPreview) {
            null
        } else {
            val background =
                    if (args.containsKey(PreviewFields.BACKGROUND)) Uri.parse(args.getString(PreviewFields.BACKGROUND)) else null
            // A missing about entry becomes an empty string, so Preview always holds non-null
            // text.
            val about = args.getString(PreviewFields.ABOUT).orEmpty()
            Preview(backgroundImage = background, about = about)
        }
    }
}
