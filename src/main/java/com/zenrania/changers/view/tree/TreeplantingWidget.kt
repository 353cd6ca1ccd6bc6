/*
 * Shows a tree-planting progress widget as a fragment. It inflates its binding and tints two
 * progress indicators from stylesheet colours. It then observes the view model's charity data and
 * asks the view model to fetch it. Each non-null Charity that arrives fills the view model's text
 * fields and both progress bars, may switch the layout to a no-timer or goal-reached state, and
 * wires the info icon to an outside Listener. bindings is assigned in onCreateView, and every
 * later step reads it.
 */
package com.zenrania.changers.view.tree

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.app.App
import com.zenrania.changers.databinding.TreePlantingFragmentLayoutBinding
import com.zenrania.changers.domain.model.shared.Distance
import com.zenrania.changers.domain.model.statistics.Charity
import com.zenrania.changers.domain.model.theming.Colour
import com.zenrania.changers.shared.utils.TextUtils
import com.zenrania.commonclient.service.translation.ITranslationService
import com.zenrania.commonclient.shared.Formatter
import com.zenrania.commonclient.shared.Utils
import com.zenrania.commonclient.view.theming.Stylesheets
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class TreeplantingWidget : Hilt_TreeplantingWidget() {

    companion object {

        /**
         * A cost type of 2 formats unitsLeft with formattedRecoinsAkkusativ. Any other value,
         * including null, treats unitsLeft as meters and formats it in App.distanceUnit. A missing
         * unitsLeft becomes 0.0, and the value and unit are joined by one space.
         */
        fun toNextUnitText(entity: Charity, translation: ITranslationService) : String {
            val currencyType = entity.treePlanting?.project?.costType
            val units = entity.treePlanting?.project?.user?.unitsLeft ?: 0.0

            val (value, unit) = if (currencyType != 2) {
                Utils.formattedDistanceAndUnit(translation, Distance.fromMeters(units), App.distanceUnit)
            } else {
                Utils.formattedRecoinsAkkusativ(translation, units)
            }

            return "$value $unit"
        }

    }

    /**
     * Assigned in onCreateView, so calling rootView or onViewCreated before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bindings: TreePlantingFragmentLayoutBinding

    val viewModel: TreeplantingViewModel by viewModels()
    /**
     * Receives info icon clicks; while it is null, a click does nothing.
     */
    var listener : Listener? = null

    override fun rootView(): View {
        return bindings.root
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bindings = TreePlantingFragmentLayoutBinding.inflate(inflater, container, false)
        return bindings.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindings.viewModel = viewModel

        // A missing stylesheet entry leaves the indicator with its default colour.
        val primaryColour = Stylesheets["color"]["primary"]
        primaryColour?.let { style ->
            bindings.nextTreeProgress.setIndicatorColor(Colour.fromHex(style).asInt)
        }

        val secondaryColour = Stylesheets["color"]["tree-planting-accent-color"]
        secondaryColour?.let { style ->
            bindings.timeProgress.setIndicatorColor(Colour.fromHex(style).asInt)
        }

        viewModel.charityData.observe(viewLifecycleOwner) { entity ->
            entity?.let {
                val daysLeft = entity.treePlanting?.project?.user?.timerDays
                val units = entity.treePlanting?.project?.user?.units ?: 0.0
                val unitsLeft = entity.treePlanting?.project?.user?.unitsLeft ?: 0.0
                val timer = entity.treePlanting?.project?.timer

                // Both max and progress start at timer, or 1 when it is absent, so the bar begins
                // full and then animates down to daysLeft. For example, timer 30 and daysLeft 12
                // animate from 30 to 12.
                bindings.timeProgress.max = timer ?: 1
                bindings.timeProgress.progress = timer ?: 1
                bindings.timeProgress.setProgressCompat(daysLeft ?: 0, true)

                // Max is units done plus units left, truncated to Int, and progress is the
                // truncated units done. For example, units 2.5 and unitsLeft 7.5 give max 10 and
                // progress 2.
                bindings.nextTreeProgress.max = (unitsLeft + units).toInt()
                bindings.nextTreeProgress.setProgressCompat(units.toInt(), true)

                // A missing tree count shows as "0", and fractional counts are truncated.
                val count = entity.treePlanting?.user?.trees?.toInt() ?: 0
                viewModel.myTree.set(count.toString())
                viewModel.ourTree.set(translation.tr(R.string.tree_planting_widget_we_all_values, Formatter.getFormattedNoDecimal(TextUtils.orgUnitFrom(entity)), Formatter.getFormattedNoDecimal(TextUtils.maxAmountFrom(entity))))
                viewModel.timeLeft.set(translation.tr(R.string.tree_planting_widget_s_days, (daysLeft ?: 0).toString()))
                viewModel.userNextTree.set(toNextUnitText(entity, translation).toString())

                setInfoButton(entity)

                // Applies only when both the user's timerDays and the project's timer are absent.
                // The guideline moves to 0.36 and the timer views are hidden.
                if (daysLeft == null && timer == null) {
                    bindings.guideline5.setGuidelinePercent(0.36f)
                    showNoTimerDisplay()
                }

                // The goal-reached view is shown only when a goal exists and the organisation tree
                // count equals it.
                val goalReached = entity.treePlanting?.project?.goal?.let { it == entity.treePlanting?.organisation?.trees } == true
                // showGoalReached sets the guideline to 0.25, which overrides the 0.36 chosen just
                // above when both cases apply.
                if (goalReached) {
                    Applanga.setText(bindings.togetherWeReached, translation.tr(R.string.tree_planting_widget_goal_reached, Formatter.getFormattedNoDecimal(TextUtils.orgUnitFrom(entity))))
                    showGoalReached()
                }

                // Label texts are set again on every emission, after the layout state is chosen.
                loadTranslations()
            }
        }

        // Results arrive through the observer registered above, tied to the view's lifecycle.
        viewModel.fetchCharityData()
    }

    private fun showNoTimerDisplay() {
        bindings.timeLeftBox.visibility = View.GONE
        bindings.userTreeBox.visibility = View.GONE
        bindings.timeLeft.visibility = View.GONE
        bindings.timeLeftLabel.visibility = View.INVISIBLE
        bindings.timeProgress.visibility = View.GONE
    }

    /**
     * Hides the progress container, the trees-together and next-tree rows and, through
     * showNoTimerDisplay, the timer views. It shows the goal image, the congratulation and the
     * total text set just before the call.
     */
    private fun showGoalReached() {
        bindings.container.visibility = View.GONE
        bindings.goalReached.setImageResource(R.drawable.tree_goal)
        bindings.goalReached.visibility = View.VISIBLE

        bindings.timeProgress.visibility = View.GONE

        showNoTimerDisplay()

        bindings.ourTree.visibility = View.GONE
        bindings.ourTreeLabel.visibility = View.GONE
        bindings.userNextTree.visibility = View.GONE
        bindings.userNextTreeLabel.visibility = View.GONE
        bindings.congratulation.visibility = View.VISIBLE
        bindings.togetherWeReached.visibility = View.VISIBLE

        bindings.guideline5.setGuidelinePercent(0.25f)

    }

    /**
     * The icon is visible when the charity has a donation project or a tree-planting project, and
     * otherwise INVISIBLE, which keeps its layout space. A click hands the same entity to
     * listener. The null branch is unreachable from the observer, which passes only non-null data.
     */
    private fun setInfoButton(entity: Charity?) = entity?.let {
        bindings.infoIcon.visibility = if (entity.donation?.project != null) View.VISIBLE else if (entity.treePlanting?.project != null) View.VISIBLE else View.INVISIBLE
        bindings.infoIcon.setOnClickListener {
            listener?.onDonationInfoClicked(entity)
        }
    } ?: run {
        bindings.infoIcon.visibility = View.INVISIBLE
    }

    /**
     * The congratulation text goes straight onto its view through Applanga.setText, unlike the
     * other labels, which go into view model fields.
     */
    private fun loadTranslations() {
        viewModel.title.set(translation.tr(R.string.tree_planting_widget_title))
        viewModel.myTreeLabel.set(translation.tr(R.string.tree_planting_widget_my_tree))
        viewModel.ourTreeLabel.set(translation.tr(R.string.tree_planting_widget_we_all))
        viewModel.timeLeftLabel.set(translation.tr(R.string.tree_planting_widget_time_left))
        viewModel.userNextTreeLabel.set(translation.tr(R.string.tree_planting_widget_next_tree))
        Applanga.setText(bindings.congratulation, translation.tr(R.string.tree_planting_widget_congratulations))

    }

    /**
     * Implemented by the host to react when the info icon is tapped.
     */
    interface Listener {

        fun onDonationInfoClicked(charity: Charity)

    }

}
