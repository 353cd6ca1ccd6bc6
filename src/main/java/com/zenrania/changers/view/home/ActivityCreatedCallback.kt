/*
 * Handles the result of creating a custom activity from the home screen. On failure it reports the
 * error and re-posts the stored habit position. On success it refreshes user and organisation
 * stats. If the spec earned recoins or avoided CO2, it picks a reward prompt, attaches a category
 * link and shows it, then re-posts the habit position.
 */
package com.zenrania.changers.view.home

import android.content.Intent
import com.zenrania.changers.domain.model.shared.Weight
import com.zenrania.changers.domain.model.activity.CreateCustomActivityResponse
import com.zenrania.changers.domain.usecase.customactivity.AddCustomActivity
import com.zenrania.changers.service.error.ErrorReportService
import com.zenrania.changers.shared.BuildUtils
import com.zenrania.changers.view.manualtracking.prompts.ActivityPrompt
import com.zenrania.changers.view.manualtracking.prompts.getNutritionPrompts
import com.zenrania.changers.view.manualtracking.prompts.getPreventionPrompts
import com.zenrania.changers.view.manualtracking.prompts.getRewardPrompt
import com.zenrania.changers.view.manualtracking.prompts.getSafetyPrompts
import com.zenrania.changers.view.manualtracking.prompts.getSportsPrompts
import com.zenrania.changers.view.manualtracking.prompts.getSustainabilityPrompts

class ActivityCreatedCallback(private val activity: HomeActivity) : AddCustomActivity.Callback {

    /**
     * The habit position is re-posted only when the activity holds a non-null one.
     */
    override fun onError(t: Throwable) {
        ErrorReportService.report(t)

        activity.habitPosition?.let {
            activity.habitViewModel.habitPosition.postValue(it)
        }
    }

    override fun onActivityCreated(customActivity: CreateCustomActivityResponse) {
        activity.refreshUserAndOrgStats()

        // Missing recoins or CO2 values count as 0.0, so a spec with neither shows no prompt.
        val recoins = activity.spec.recoins ?: 0.0
        val co2Avoided = activity.spec.co2Avoided?.kg ?: 0.0

        // Returns only when both values are non-positive; recoins 0.0 with 1.2 kg avoided still
        // shows a prompt.
        if (recoins <= 0 && co2Avoided <= 0) return

        activity.presentSafely {
            // Any avoided CO2 wins and gives the reward prompt with the weight. Otherwise, with
            // pretty prompts on, the category slug picks a themed prompt: slug "sport" with 5.0
            // recoins gives the sports prompt. An unknown or null slug gives null, which falls to
            // the plain reward prompt below.
            val prompt = when {
                co2Avoided > 0 -> getRewardPrompt(activity.translation, recoins, Weight(co2Avoided))
                BuildUtils.usePrettyPrompts() -> when (activity.spec.categoryData?.slug) {
                    "nutrition" -> getNutritionPrompts(activity.translation, recoins)
                    "sport" -> getSportsPrompts(activity.translation, recoins)
                    "medical" -> getPreventionPrompts(activity.translation, recoins)
                    "conscious_living" -> getSustainabilityPrompts(activity.translation, recoins)
                    "safety" -> getSafetyPrompts(activity.translation, recoins)
                    else -> null
                }
                else -> getRewardPrompt(activity.translation, recoins)
            }
                ?: getRewardPrompt(activity.translation, recoins)

            // The link's intent carries the spec's categoryId under the "RESULT_TYPE" extra.
            prompt.setupPromptLink {
                Intent().putExtra("RESULT_TYPE", activity.spec.categoryId)
            }

            activity.presentSafely {
                prompt.show(activity.supportFragmentManager, ActivityPrompt.TAG)

                // Re-posted after show is called, inside the nested presentSafely block.
                activity.habitPosition?.let {
                    activity.habitViewModel.habitPosition.postValue(it)
                }
            }
        }
    }
}
