/*
 * Shows a home-screen card with the user's progress toward a charity goal, either a cash donation
 * or tree planting. When the view is created, the card looks up its views, sets the icon that the
 * subclass supplies and shows the loading view. Each emission of the activity-scoped profile
 * starts a forced ReadCharity fetch, and its callback feeds bindData. bindData stores the charity,
 * fills the texts through the abstract Spanned builders, animates the tree amount and rebuilds a
 * ten-segment progress bar. It enables the info icon last.
 */
package com.zenrania.changers.view.home

import android.animation.ValueAnimator
import android.os.Bundle
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope

import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.data.viewmodel.ProfileViewModel
import com.zenrania.changers.domain.model.statistics.Charity
import com.zenrania.changers.domain.model.theming.Colour
import com.zenrania.changers.domain.usecase.ReadEntity
import com.zenrania.changers.domain.usecase.statistics.ReadCharity
import com.zenrania.changers.presentation.HomeFragment
import com.zenrania.changers.shared.utils.TextUtils
import com.zenrania.changers.view.customviews.StyleableFrameLayout
import com.zenrania.changers.view.tree.TreeWidget
import com.zenrania.commonclient.shared.Formatter
import com.zenrania.commonclient.shared.Logger
import com.zenrania.commonclient.shared.removeSelf
import com.zenrania.commonclient.view.theming.Stylesheets

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * Subclasses provide the icon and the four text builders. Shared state lives in charity and
 * isRefreshing, which bindData and the read callback update.
 */
abstract class DonationWidget : HomeFragment() {
    protected lateinit var loadingView: View
    protected lateinit var donationTextView: TextView
    protected lateinit var toNextUnitTextView: TextView
    protected lateinit var progressLayout: LinearLayout
    protected lateinit var donationTypeIcon: ImageView
    protected lateinit var infoIcon: View

    /**
     * Holds the last value passed to bindData, including null. setInfoButton reads it.
     */
    private var charity: Charity? = null
    private val isRefreshing = AtomicBoolean(false)

    /**
     * Success and cannot-refresh both bind; the latter binds the cached copy after logging. An
     * error only logs and clears the flag, so the loading view stays visible.
     */
    private val readCharityCallback = object : ReadEntity.Callback<Charity?> {
        override fun onSuccess(entity: Charity?) = bindData(entity)
        override fun onCannotRefresh(throwable: Throwable, cachedVersion: Charity?) {
            Logger.e(TreeWidget::class.simpleName, throwable)
            bindData(cachedVersion)
        }

        override fun onError(throwable: Throwable) {
            Logger.e(TreeWidget::class.simpleName, throwable)
            isRefreshing.set(false)
        }
    }

    private val profileViewModel: ProfileViewModel by activityViewModels()

    interface Listener {
        fun onDonationInfoClicked(charity: Charity)
    }

    var listener: Listener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        findViews(view)
        loadIcons()
        observeViewModels()
        // Stays visible until bindData receives a non-null entity while the fragment is added.
        loadingView.visibility = View.VISIBLE
    }

    private fun observeViewModels() {
        // A new ReadCharity, with its own IO scope, is built on every profile emission, so any
        // profile change triggers a forced re-read of the charity.
        profileViewModel.profile.observe(viewLifecycleOwner) {
            ReadCharity(
                callback = readCharityCallback,
                executor = CoroutineScope(Dispatchers.IO),
                mainThread = lifecycleScope,
                repo = charityRepo(),
                lastUpdateTable = LastSynced,
                lastFailureTable = LastFailure,
                forceRefresh = true
            ).perform()
        }
    }

    private fun setInfoButton() {
        // The icon shows only when the charity has a donation or tree project. INVISIBLE keeps its
        // space in the layout, and the click handler captures this exact charity instance.
        charity?.let { current ->
            infoIcon.visibility =
                if (current.donation?.project != null || current.treePlanting?.project != null) View.VISIBLE
                else View.INVISIBLE
            infoIcon.setOnClickListener { listener?.onDonationInfoClicked(current) }
        } ?: run {
            infoIcon.visibility = View.INVISIBLE
        }
    }

    @DrawableRes
    abstract fun icon(): Int

    private fun loadIcons() {
        donationTypeIcon.setImageDrawable(ContextCompat.getDrawable(donationTypeIcon.context, icon()))
    }

    private fun findViews(view: View) {
        loadingView = view.findViewById(R.id.tree_widget_loading)
        donationTextView = view.findViewById(R.id.tree_widget_trees)
        toNextUnitTextView = view.findViewById(R.id.tree_widget_to_next_tree)
        progressLayout = view.findViewById(R.id.tree_widget_progress)
        donationTypeIcon = view.findViewById(R.id.tree_widget_tree)
        infoIcon = view.findViewById(R.id.home_donationFragment_info)
    }

    /**
     * The delay grows with the index so segments fade in one after another. With segments 4 and
     * index 2, the delay is (1000 / 4) * 2 = 500 ms. Segments of 0 or less are treated as 1 to
     * avoid dividing by zero.
     */
    protected fun animateAlpha(view: View, currentIndex: Int, segments: Int) {
        val duration = 1000L
        view.apply {
            val divide = if (segments <= 0) 1 else segments
            alpha = 0f
            animate().alpha(1f).setDuration(duration)
                .setStartDelay((duration / divide) * currentIndex)
                .start()
        }
    }

    protected companion object {
        const val N_SEGMENTS = 10
    }

    // Number of filled segments, from the share of the current unit already paid for
    protected open fun currentSegments(entity: Charity): Int {
        val costPerUnit = costPerUnitFrom(entity)
        val nextUserUnit = nextUserUnitFrom(entity)
        // A zero cost returns 0 instead of dividing. With cost 10 and unitsLeft 3, this gives 10 *
        // 7 / 10 = 7 segments. toInt truncates the result toward zero.
        return if (costPerUnit == 0.0) 0 else
            (N_SEGMENTS * (costPerUnit - nextUserUnit) / costPerUnit).toInt()
    }

    /**
     * The tree project is used when isTree is true, otherwise the donation project. Any missing
     * link gives 0.0.
     */
    private fun costPerUnitFrom(entity: Charity): Double = when {
        entity.isTree -> entity.treePlanting?.project?.costPerUnit
        else -> entity.donation?.project?.costPerUnit
    } ?: 0.0

    private fun nextUserUnitFrom(entity: Charity): Double = when {
        entity.isTree -> entity.treePlanting?.project?.user?.unitsLeft
        else -> entity.donation?.project?.user?.unitsLeft
    } ?: 0.0

    abstract fun toNextUnitText(entity: Charity): Spanned

    abstract fun toNextUnitGoalReachedText(): Spanned

    abstract fun donationProgressText(donation: String, donationCurrency: String? = null): Spanned

    abstract fun treeProgressText(companyDonation: Float, maxDonation: Float, donationCurrency: String? = null): Spanned

    protected fun bindData(entity: Charity?) {
        // The charity is stored before the early returns, so it keeps the latest value even when
        // nothing is drawn.
        charity = entity

        if (!isAdded) {
            isRefreshing.set(false)
            return
        }

        // A null entity leaves the loading view showing.
        if (entity == null) {
            isRefreshing.set(false)
            return
        }

        loadingView.visibility = View.GONE
        val actualGoalDonation = TextUtils.orgUnitFrom(entity).toFloat()
        val treeColors = loadColors()
        val nSegments = currentSegments(entity)
        val treeMaxDonation = maxAmountFrom(entity).toFloat()

        // A missing project yields a goal of 0, which is never reached.
        val goalReached = treeMaxDonation > 0f && actualGoalDonation >= treeMaxDonation

        val currency = TextUtils.currencyFrom(entity)
        // The cash and tree checks are independent. The cash text shows the user's amount with no
        // decimals, plus the currency symbol.
        if (entity.isCash) {
            val donation = entity.donation?.project?.user?.amount ?: 0.0

            val formatted = Formatter.getFormattedNoDecimal(donation)
            Applanga.setText(
                donationTextView,
                donationProgressText(
                    formatted,
                    TextUtils.currencySymbolFrom(entity)
                )
            )
        }

        if (entity.isTree) {
            // Counts from 0 to the current amount, or to the goal once it is reached. The update
            // listener re-checks isAdded because the one-second animation can outlive the
            // fragment.
            val animator = ValueAnimator.ofFloat(0f, if (goalReached) treeMaxDonation else actualGoalDonation)
            animator.addUpdateListener {
                if (!isAdded) return@addUpdateListener

                Applanga.setText(donationTextView, treeProgressText(it.animatedValue as Float, treeMaxDonation, currency))
            }
            animator.duration = 1000
            animator.interpolator = AccelerateDecelerateInterpolator()
            animator.start()
        }

        // Once the goal is reached, the amount is hidden and the next-unit line shows the
        // goal-reached text instead.
        donationTextView.visibility = if (goalReached) View.GONE else View.VISIBLE

        if (goalReached) {
            Applanga.setText(toNextUnitTextView, toNextUnitGoalReachedText())
        } else {
            Applanga.setText(toNextUnitTextView, toNextUnitText(entity))
        }

        // Clears the previous segments so that repeated binds do not stack bars. This call does
        // not request a layout pass itself, which is why requestLayout follows the loop.
        progressLayout.removeAllViewsInLayout()
        repeat(N_SEGMENTS) { index ->
            val params = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)

            // With nSegments 3, indices 0 to 2 take stylesheet colours. The remaining segments
            // alternate: gray_235 at even indices and gray_iron at odd ones.
            val colorReached = goalReached || (index + 1 <= nSegments && nSegments <= treeColors.size)
            val treeView = View(requireContext()).apply {
                setBackgroundColor(
                    when {
                        colorReached -> treeColors[index]
                        (index + 1) % 2 == 0 -> ContextCompat.getColor(context, R.color.gray_iron)
                        else -> ContextCompat.getColor(context, R.color.gray_235)
                    }
                )

                if (colorReached) {
                    // When the goal is reached with nSegments 0, the divisor becomes 1, so each
                    // coloured segment waits 1000 ms times its index.
                    animateAlpha(this, index, nSegments)
                }
                removeSelf()
            }
            progressLayout.addView(treeView, params)
        }

        progressLayout.requestLayout()
        isRefreshing.set(false)
        // Runs last so the info icon reflects the charity that was just bound.
        setInfoButton()
    }

    /**
     * Reads the ten colours progress-bar-color-1 through progress-bar-color-10. Any failure,
     * including a missing key hitting !!, falls back to the resource array, or to an empty array
     * when there is no context.
     */
    private fun loadColors() = try {
        val stylesheet = Stylesheets[".donation-progression"]
        (1..N_SEGMENTS).map {
            Colour.fromHex(stylesheet["progress-bar-color-$it"]!!).asInt
        }.toIntArray()
    } catch (t: Throwable) {
        context?.resources?.getIntArray(R.array.tree_widget_colors) ?: intArrayOf()
    }

    /**
     * Uses the same project choice as the cost lookup. A missing goal gives 0.0, and goalReached
     * then stays false.
     */
    private fun maxAmountFrom(entity: Charity): Double = when {
        entity.isTree -> entity.treePlanting?.project?.goal
        else -> entity.donation?.project?.goal
    } ?: 0.0

    /**
     * Final, so every subclass shares this layout and its view ids.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.home_donation_fragment, container, false)

    /**
     * requireView throws if called before the view exists or after it is destroyed.
     */
    final override fun rootView(): View = requireView().findViewById<StyleableFrameLayout>(R.id.tree_widget_root)
}
