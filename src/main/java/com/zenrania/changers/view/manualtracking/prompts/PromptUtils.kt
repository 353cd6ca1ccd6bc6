/*
 * Builds the ActivityPrompt dialogs shown after tracked activities, donations, tree planting and
 * lotteries, for tracking problems, and for feature announcements. Each top-level factory fills
 * one ActivityPrompt.Data and passes it to ActivityPrompt.newInstance. The mobility and
 * custom-activity factories first build several Data variants that share one message and differ
 * only in background colour, image or layout, then pick one at random, so two calls with the same
 * inputs can look different. Texts come from the ITranslationService passed in, while the CO2 unit
 * is read from the shared App.weightUnit at call time. After newInstance, most factories configure
 * the prompt inside apply through setters such as setMobilityType, setCustomActivity,
 * setupPromptActionButton and setupPromptLink.
 */
package com.zenrania.changers.view.manualtracking.prompts

import android.content.Context
import android.view.View
import com.applanga.android.Applanga
import com.zenrania.changers.BuildConfig
import com.zenrania.changers.R
import com.zenrania.changers.app.App
import com.zenrania.changers.domain.model.shared.Weight
import com.zenrania.changers.domain.model.shared.WeightUnit
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.shared.BuildUtils
import com.zenrania.changers.view.manualtracking.prompts.ActivityPrompt.Companion.PromptActivityType
import com.zenrania.changers.view.manualtracking.prompts.ActivityPrompt.Companion.PromptLayoutType
import com.zenrania.changers.view.manualtracking.prompts.ActivityPrompt.Data
import com.zenrania.changers.view.tracking.TrackingActivity
import com.zenrania.commonclient.service.translation.ITranslationService
import com.zenrania.commonclient.shared.Formatter.getFormattedDecimal
import com.zenrania.commonclient.shared.Utils
import kotlin.math.abs

/**
 * Returns one of six walking prompts. All six carry the same congratulation text built from
 * recoins and the CO2 avoided, and they differ only in background colour; the fifth also uses the
 * top-half image layout, so each look has a 1 in 6 chance. Only one of the two CO2 figures is
 * shown, chosen by App.weightUnit. A caller that passes only co2AvoidedKg while the unit is pounds
 * gets the default 0.0 formatted into the text.
 */
fun getWalkingPrompt(
    translation: ITranslationService,
    recoins: Double = 0.0,
    co2AvoidedKg: Double = 0.0,
    co2AvoidedPounds: Double = 0.0,
    kCal: Double = 0.0
): ActivityPrompt {
    // Six nullable slots are filled by index below, and filterNotNull later drops any slot left
    // unset. Adding a variant therefore needs both a larger size here and an assignment to the new
    // index, or the new slot is silently skipped.
    val promptDatas = arrayOfNulls<Data?>(6)
    promptDatas[0] = Data(
        translation,
        R.string.prompt_title_congrats,
        translation.tr(
            R.string.prompt_walking,
            Utils.formattedRecoins(translation, recoins),
            if (App.weightUnit == WeightUnit.KG) {
                // The unit is checked on every call, so a change to App.weightUnit shows up in the
                // next prompt. abs drops the sign: co2AvoidedKg = -1.25 is formatted from 1.25 and
                // placed in the kg template.
                translation.tr(
                    R.string.number_kg_co2,
                    getFormattedDecimal(abs(co2AvoidedKg))
                )
            } else {
                // Any unit other than KG falls through to the pound template, using
                // co2AvoidedPounds as given rather than converting the kg figure.
                translation.tr(
                    R.string.number_lb_co2,
                    getFormattedDecimal(abs(co2AvoidedPounds))
                )
            }
        ),
        0.0,
        R.drawable.splash_illustration,
        R.color.yellow_turbo
    )
    // Same message as slot 0; only the background colour changes, so keeping the six texts
    // identical means editing every copy.
    promptDatas[1] = Data(
        translation,
        R.string.prompt_title_congrats,
        translation.tr(
            R.string.prompt_walking,
            Utils.formattedRecoins(translation, recoins),
            if (App.weightUnit == WeightUnit.KG) {
                translation.tr(
                    R.string.number_kg_co2,
                    getFormattedDecimal(abs(co2AvoidedKg))
                )
            } else {
                translation.tr(
                    R.string.number_lb_co2,
                    getFormattedDecimal(abs(co2AvoidedPounds))
                )
            }
        ),
        0.0,
        R.drawable.splash_illustration,
        R.color.green_chateau
    )
    promptDatas[2] = Data(
        translation,
        R.string.prompt_title_congrats,
        translation.tr(
            R.string.prompt_walking,
            Utils.formattedRecoins(translation, recoins),
            if (App.weightUnit == WeightUnit.KG) {
                translation.tr(
                    R.string.number_kg_co2,
                    getFormattedDecimal(abs(co2AvoidedKg))
                )
            } else {
                translation.tr(
                    R.string.number_lb_co2,
                    getFormattedDecimal(abs(co2AvoidedPounds))
                )
            }
        ),
        0.0,
        R.drawable.splash_illustration,
        R.color.green_public_transport
    )
    promptDatas[3] = Data(
        translation,
        R.string.prompt_title_congrats,
        translation.tr(
            R.string.prompt_walking,
            Utils.formattedRecoins(translation, recoins),
            if (App.weightUnit == WeightUnit.KG) {
                translation.tr(
                    R.string.number_kg_co2,
                    getFormattedDecimal(abs(co2AvoidedKg))
                )
            } else {
                translation.tr(
                    R.string.number_lb_co2,
                    getFormattedDecimal(abs(co2AvoidedPounds))
                )
            }
        ),
        0.0,
        R.drawable.splash_illustration,
        R.color.turquoise_cycling_dark
    )
    // This is the only walking variant that passes TOP_HALF_SCREEN_IMAGE. The other five leave out
    // the layout argument and take Data's default.
    promptDatas[4] = Data(
        translation,
        R.string.prompt_title_congrats,
        translation.tr(
            R.string.prompt_walking,
            Utils.formattedRecoins(translation, recoins),
            if (App.weightUnit == WeightUnit.KG) {
                translation.tr(
                    R.string.number_kg_co2,
                    getFormattedDecimal(abs(co2AvoidedKg))
                )
            } else {
                translation.tr(
                    R.string.number_lb_co2,
                    getFormattedDecimal(abs(co2AvoidedPounds))
                )
            }
        ),
        0.0,
        R.drawable.splash_illustration,
        R.color.violet_prevention,
        PromptLayoutType.TOP_HALF_SCREEN_IMAGE
    )
    promptDatas[5] = Data(
        translation,
        R.string.prompt_title_congrats,
        translation.tr(
            R.string.prompt_walking,
            Utils.formattedRecoins(translation, recoins),
            if (App.weightUnit == WeightUnit.KG) {
                translation.tr(
                    R.string.number_kg_co2,
                    getFormattedDecimal(abs(co2AvoidedKg))
                )
            } else {
                translation.tr(
                    R.string.number_lb_co2,
                    getFormattedDecimal(abs(co2AvoidedPounds))
                )
            }
        ),
        0.0,
        R.drawable.splash_illustration,
        R.color.blue_perolous
    )
    // Pick one of the variants at random
    val promptData = promptDatas.filterNotNull().shuffled().take(1)[0]

    // setMobilityType records ACTIVITY_WALKING on whichever variant was drawn, so the tag does not
    // depend on the random pick.
    return ActivityPrompt.newInstance(promptData).apply { setMobilityType(TransactionType.ACTIVITY_WALKING) }
}

/**
 * Returns one of six cycling prompts that share the biking text and differ in colour. Variants 1
 * and 4 use the top-half image layout, giving that layout a 2 in 6 chance. The recoin amount
 * reaches the text only when BuildConfig.ENABLE_MARKET_PLACE is true; otherwise an empty string
 * fills that argument of prompt_biking, while the CO2 figure is always inserted.
 */
fun getCyclingPrompt(
    translation: ITranslationService,
    recoins: Double = 0.0,
    co2AvoidedKg: Double = 0.0,
    co2AvoidedPounds: Double = 0.0
): ActivityPrompt {
    // Same nullable-array pattern as the walking prompt: the size and the assigned indices must
    // stay in step.
    val promptDatas = arrayOfNulls<Data?>(6)
    promptDatas[0] = Data(
        translation,
        R.string.prompt_title_congrats,
        translation.tr(
            R.string.prompt_biking,
            if (BuildConfig.ENABLE_MARKET_PLACE) Utils.formattedRecoins(
                translation,
                recoins
            ) else "",
            if (App.weightUnit == WeightUnit.KG) {
                // As in the walking prompt, the KG check picks the kg or pound figure and abs
                // removes a negative sign before formatting.
                translation.tr(
                    R.string.number_kg_co2,
                    getFormattedDecimal(abs(co2AvoidedKg))
                )
            } else {
                translation.tr(
                    R.string.number_lb_co2,
                    getFormattedDecimal(abs(co2AvoidedPounds))
                )
            }
        ),
        0.0,
        R.drawable.splash_illustration,
        R.color.blue_sky_light
    )
    // First of the two cycling variants with the top-half image layout; slot 4 is the other.
    promptDatas[1] = Data(
        translation,
        R.string.prompt_title_congrats,
        translation.tr(
            R.string.prompt_biking,
            if (BuildConfig.ENABLE_MARKET_PLACE) Utils.formattedRecoins(
                translation,
                recoins
            ) else "",
            if (App.weightUnit == WeightUnit.KG) {
                translation.tr(
                    R.string.number_kg_co2,
                    getFormattedDecimal(abs(co2AvoidedKg))
                )
            } else {
                translation.tr(
                    R.string.number_lb_co2,
                    getFormattedDecimal(abs(co2AvoidedPounds))
                )
            }
        ),
        0.0,
        R.drawable.splash_illustration,
        R.color.green_fruit_salad,
        PromptLayoutType.TOP_HALF_SCREEN_IMAGE
    )
    promptDatas[2] = Data(
        translation,
        R.string.prompt_title_congrats,
        translation.tr(
            R.string.prompt_biking,
            if (BuildConfig.ENABLE_MARKET_PLACE) Utils.formattedRecoins(
                translation,
                recoins
            ) else "",
            if (App.weightUnit == WeightUnit.KG) {
                translation.tr(
                    R.string.number_kg_co2,
                    getFormattedDecimal(abs(co2AvoidedKg))
                )
            } else {
                translation.tr(
                    R.string.number_lb_co2,
                    getFormattedDecimal(abs(co2AvoidedPounds))
                )
            }
        ),
        0.0,
        R.drawable.splash_illustration,
        R.color.yellow_turbo
    )
    promptDatas[3] = Data(
        translation,
        R.string.prompt_title_congrats,
        translation.tr(
            R.string.prompt_biking,
            if (BuildConfig.ENABLE_MARKET_PLACE) Utils.formattedRecoins(
                translation,
                recoins
            ) else "",
            if (App.weightUnit == WeightUnit.KG) {
                translation.tr(
                    R.string.number_kg_co2,
                    getFormattedDecimal(abs(co2AvoidedKg))
                )
            } else {
                translation.tr(
                    R.string.number_lb_co2,
                    getFormattedDecimal(abs(co2AvoidedPounds))
                )
            }
        ),
        0.0,
        R.drawable.splash_illustration,
        R.color.green_chateau
    )
    promptDatas[4] = Data(
        translation,
        R.string.prompt_title_congrats,
        translation.tr(
            R.string.prompt_biking,
            if (BuildConfig.ENABLE_MARKET_PLACE) Utils.formattedRecoins(
                translation,
                recoins
            ) else "",
            if (App.weightUnit == WeightUnit.KG) {
                translation.tr(
                    R.string.number_kg_co2,
                    getFormattedDecimal(abs(co2AvoidedKg))
                )
            } else {
                translation.tr(
                    R.string.number_lb_co2,
                    getFormattedDecimal(abs(co2AvoidedPounds))
                )
            }
        ),
        0.0,
        R.drawable.splash_illustration,
        R.color.violet_prevention,
        PromptLayoutType.TOP_HALF_SCREEN_IMAGE
    )
    promptDatas[5] = Data(
        translation,
        R.string.prompt_title_congrats,
        translation.tr(
            R.string.prompt_biking,
            if (BuildConfig.ENABLE_MARKET_PLACE) Utils.formattedRecoins(
                translation,
                recoins
            ) else "",
            if (App.weightUnit == WeightUnit.KG) {
                translation.tr(
                    R.string.number_kg_co2,
                    getFormattedDecimal(abs(co2AvoidedKg))
                )
            } else {
                translation.tr(
                    R.string.number_lb_co2,
                    getFormattedDecimal(abs(co2AvoidedPounds))
                )
            }
        ),
        0.0,
        R.drawable.splash_illustration,
        R.color.blue_perolous
    )
    // filterNotNull turns the array into a List<Data> that shuffled can reorder. take(1)[0]
    // returns its first element, and with all six slots assigned the list always holds six
    // entries.
    val promptData = promptDatas.filterNotNull()
        .shuffled()
        .take(1)[0]
    // Tags the drawn prompt with ACTIVITY_CYCLING, in the same way the walking and public
    // transport factories pass their own TransactionType.
    return ActivityPrompt.newInstance(promptData).apply { setMobilityType(TransactionType.ACTIVITY_CYCLING) }
}

/**
 * Single fixed prompt: both title and message are given as resource ids, and the DEFAULT layout is
 * passed explicitly. The fourth Data argument is -1.0 here, as in the other non-activity prompts,
 * where the mobility prompts pass 0.0. No buttons are configured on it.
 */
fun getLeaveChallengePrompt(translation: ITranslationService) = ActivityPrompt.newInstance(
    Data(
        translation,
        R.string.leave_challenge_prompt_title,
        R.string.leave_challenge_prompt_message,
        -1.0,
        R.drawable.onboarding_welcometochangers_new,
        R.color.blue_changers,
        PromptLayoutType.DEFAULT
    )
)

/**
 * Title and message are translated here and passed to Data as strings. The message template
 * depends on which of CO2 and recoins is positive. A null co2Avoided counts as zero, so calls that
 * give only recoins, as getCustomActivityPrompt makes, can reach only the recoins-only or the
 * neither template.
 */
fun getRewardPrompt(translation: ITranslationService,
                    recoins: Double = 0.0,
                    co2Avoided: Weight? = null) = ActivityPrompt.newInstance(
    Data(
        translation,
        translation.tr(R.string.customactivityco2prompt_title),
        when {
            // The elvis binds tighter than the comparison, so this reads (co2Avoided?.kg ?: 0.0) >
            // 0.0. For example, 1.2 kg with 5 recoins takes this branch, and both formatted values
            // fill the combined template.
            co2Avoided?.kg ?: 0.0 > 0.0 && recoins > 0.0 ->
                translation.tr(
                    R.string.beeprompt_message_co2_recoins,
                    Utils.formattedCo2Weight(translation, weight = co2Avoided, weightUnit = App.weightUnit),
                    Utils.formattedRecoins(translation = translation, recoins = recoins)
                )
            // Reached when CO2 is null or not positive but recoins are, e.g. co2Avoided = null and
            // recoins = 3.0.
            recoins > 0.0 -> translation.tr(R.string.beeprompt_message_recoins_only,
                Utils.formattedRecoins(translation, recoins))
            // Recoins are zero or negative here, so only the CO2 weight, formatted in
            // App.weightUnit, is inserted. If neither is positive, e.g. 0.0 recoins and a null
            // weight, the else template without arguments is used.
            co2Avoided?.kg ?: 0.0 > 0.0 -> translation.tr(R.string.beeprompt_message_co2_only,
                Utils.formattedCo2Weight(translation, weight = co2Avoided, weightUnit = App.weightUnit))
            else -> translation.tr(R.string.beeprompt_message_no_co2_no_recoins)
        },
        0.0,
        R.drawable.prompt_reward,
        R.color.reward_prompt)
)

/**
 * Chooses the prompt for a custom activity from its category slug. balance is forwarded as the
 * recoin amount to whichever factory is chosen.
 */
fun getCustomActivityPrompt(translation: ITranslationService, balance: Double, slug: String?): ActivityPrompt {
    // When BuildUtils.usePrettyPrompts() is false, every slug, including null, gets the plain
    // reward prompt without CO2.
    return if (!BuildUtils.usePrettyPrompts()) {
        getRewardPrompt(translation, balance)
    } else {
        // Each recognised slug maps to a factory that tags its prompt with the same string, e.g.
        // "medical" selects the prevention variants, which call setCustomActivity("medical"). A
        // null or unlisted slug falls back to the reward prompt.
        when (slug) {
            "safety" -> getSafetyPrompts(translation, balance)
            "sport" -> getSportsPrompts(translation, balance)
            "conscious_living" -> getSustainabilityPrompts(translation, balance)
            "medical" -> getPreventionPrompts(translation, balance)
            "nutrition" -> getNutritionPrompts(translation, balance)
            else -> getRewardPrompt(translation, balance)
        }
    }
}

/**
 * Seven nutrition variants with an empty message string and the balance as the fourth Data
 * argument. yellow_turbo and blue_walk each appear twice, so each of those colours has a 2 in 7
 * chance, against 1 in 7 for the others.
 */
fun getNutritionPrompts(translation: ITranslationService, balance: Double): ActivityPrompt {
    val promptDatas = listOf(
        Data(
            translation,
            R.string.prompt_title_congrats,
            "",
            balance,
            R.drawable.splash_illustration,
            R.color.yellow_turbo
        ),
        Data(
            translation,
            R.string.prompt_title_congrats,
            "",
            balance,
            R.drawable.splash_illustration,
            R.color.yellow_turbo
        ),
        Data(
            translation,
            R.string.prompt_title_congrats,
            "",
            balance,
            R.drawable.splash_illustration,
            R.color.orange_car
        ),
        Data(
            translation,
            R.string.prompt_title_congrats,
            "",
            balance,
            R.drawable.splash_illustration,
            R.color.green_sustainability_dark
        ),
        Data(
            translation,
            R.string.prompt_title_congrats,
            "",
            balance,
            R.drawable.splash_illustration,
            R.color.blue_walk
        ),
        Data(
            translation,
            R.string.prompt_title_congrats,
            "",
            balance,
            R.drawable.splash_illustration,
            R.color.blue_perolous
        ),
        Data(
            translation,
            R.string.prompt_title_congrats,
            "",
            balance,
            R.drawable.splash_illustration,
            R.color.blue_walk
        ),
    )

    // shuffled().take(1)[0] picks one entry of the non-empty list, and the prompt is tagged
    // "nutrition" whichever entry comes out.
    return ActivityPrompt.newInstance(promptDatas.shuffled().take(1)[0]).apply { setCustomActivity("nutrition") }
}

/**
 * Five sports variants, each with a 1 in 5 chance. Only the first uses the sport_1 drawable; the
 * rest use splash_illustration with different colours.
 */
fun getSportsPrompts(translation: ITranslationService, balance: Double): ActivityPrompt {
    val promptDatas = listOf(
        Data(
            translation,
            R.string.prompt_title_congrats,
            "",
            balance,
            R.drawable.sport_1,
            R.color.blue_walk
        ),
        Data(
            translation,
            R.string.prompt_title_congrats,
            "",
            balance,
            R.drawable.splash_illustration,
            R.color.turquoise_cycling_dark
        ),
        Data(
            translation,
            R.string.prompt_title_congrats,
            "",
            balance,
            R.drawable.splash_illustration,
            R.color.green_public_transport
        ),
        Data(
            translation,
            R.string.prompt_title_congrats,
            "",
            balance,
            R.drawable.splash_illustration,
            R.color.blue_perolous
        ),
        Data(
            translation,
            R.string.prompt_title_congrats,
            "",
            balance,
            R.drawable.splash_illustration,
            R.color.violet_prevention
        ),
    )
    // The prompt is tagged "sport", matching the slug that selects this factory in
    // getCustomActivityPrompt.
    return ActivityPrompt.newInstance(promptDatas.shuffled().take(1)[0]).apply { setCustomActivity("sport") }
}

/**
 * Both safety entries are identical, so the shuffle always yields the same orange_car prompt.
 */
fun getSafetyPrompts(translation: ITranslationService, balance: Double): ActivityPrompt {
    val promptDatas = listOf(
        Data(
            translation,
            R.string.prompt_title_congrats,
            "",
            balance,
            R.drawable.splash_illustration,
            R.color.orange_car
        ),
        Data(
            translation,
            R.string.prompt_title_congrats,
            "",
            balance,
            R.drawable.splash_illustration,
            R.color.orange_car
        ),
    )

    // Tagged "safety", the slug that routes here.
    return ActivityPrompt.newInstance(promptDatas.shuffled().take(1)[0]).apply { setCustomActivity("safety") }
}

/**
 * Six prevention variants: blue_walk appears twice (2 in 6), and only the last uses the top-half
 * image layout (1 in 6).
 */
fun getPreventionPrompts(translation: ITranslationService, balance: Double): ActivityPrompt {
    val promptDatas = listOf(
        Data(
            translation,
            R.string.prompt_title_congrats,
            "",
            balance,
            R.drawable.splash_illustration,
            R.color.blue_changers
        ),
        Data(
            translation,
            R.string.prompt_title_congrats,
            "",
            balance,
            R.drawable.splash_illustration,
            R.color.red_razzmatazz
        ),
        Data(
            translation,
            R.string.prompt_title_congrats,
            "",
            balance,
            R.drawable.splash_illustration,
            R.color.red_alizarin
        ),
        Data(
            translation,
            R.string.prompt_title_congrats,
            "",
            balance,
            R.drawable.splash_illustration,
            R.color.blue_walk
        ),
        Data(
            translation,
            R.string.prompt_title_congrats,
            "",
            balance,
            R.drawable.splash_illustration,
            R.color.blue_walk
        ),
        Data(
            translation,
            R.string.prompt_title_congrats,
            "",
            balance,
            R.drawable.splash_illustration,
            R.color.violet_prevention,
            PromptLayoutType.TOP_HALF_SCREEN_IMAGE
        ),
    )

    // Tagged "medical" rather than with a prevention name, because "medical" is the slug that
    // selects this factory.
    return ActivityPrompt.newInstance(promptDatas.shuffled().take(1)[0]).apply { setCustomActivity("medical") }
}

/**
 * Three sustainability variants, one colour each, so each has a 1 in 3 chance.
 */
fun getSustainabilityPrompts(translation: ITranslationService, balance: Double): ActivityPrompt {
    val promptDatas = listOf(
        Data(
            translation,
            R.string.prompt_title_congrats,
            "",
            balance,
            R.drawable.splash_illustration,
            R.color.green_conifer
        ),
        Data(
            translation,
            R.string.prompt_title_congrats,
            "",
            balance,
            R.drawable.splash_illustration,
            R.color.yellow_turbo
        ),
        Data(
            translation,
            R.string.prompt_title_congrats,
            "",
            balance,
            R.drawable.splash_illustration,
            R.color.red_melon
        ),
    )

    // Tagged "conscious_living", the slug that maps here in getCustomActivityPrompt.
    return ActivityPrompt.newInstance(promptDatas.shuffled().take(1)[0]).apply { setCustomActivity("conscious_living") }
}

/**
 * Same build-and-pick pattern as walking, with two variants that differ only in colour (1 in 2
 * each). The message shows recoins unconditionally, unlike cycling, and CO2 in the unit from
 * App.weightUnit.
 */
fun getPublicTransportPrompt(
    translation: ITranslationService,
    recoins: Double = 0.0,
    co2AvoidedKg: Double = 0.0,
    co2AvoidedPounds: Double = 0.0
): ActivityPrompt {
    // Two slots, both assigned below; raising the count needs matching assignments.
    val promptDatas = arrayOfNulls<Data?>(2)
    promptDatas[0] = Data(
        translation,
        R.string.prompt_title_congrats,
        translation.tr(
            R.string.prompt_public_transport,
            Utils.formattedRecoins(translation, recoins),
            if (App.weightUnit == WeightUnit.KG) {
                translation.tr(
                    R.string.number_kg_co2,
                    getFormattedDecimal(abs(co2AvoidedKg))
                )
            } else {
                translation.tr(
                    R.string.number_lb_co2,
                    getFormattedDecimal(abs(co2AvoidedPounds))
                )
            }
        ),
        0.0,
        R.drawable.splash_illustration,
        R.color.blue_changers
    )
    promptDatas[1] = Data(
        translation,
        R.string.prompt_title_congrats,
        translation.tr(
            R.string.prompt_public_transport,
            Utils.formattedRecoins(translation, recoins),
            if (App.weightUnit == WeightUnit.KG) {
                translation.tr(
                    R.string.number_kg_co2,
                    getFormattedDecimal(abs(co2AvoidedKg))
                )
            } else {
                translation.tr(
                    R.string.number_lb_co2,
                    getFormattedDecimal(abs(co2AvoidedPounds))
                )
            }
        ),
        0.0,
        R.drawable.splash_illustration,
        R.color.green_chateau
    )
    val promptData = promptDatas.filterNotNull()
        .shuffled()
        .take(1)[0]
    // Tags the drawn prompt with ACTIVITY_PUBLIC_TRANSPORT.
    return ActivityPrompt.newInstance(promptData)
            .apply { setMobilityType(TransactionType.ACTIVITY_PUBLIC_TRANSPORT) }
}

/**
 * The donation stage in type selects the message template and title. value is formatted with
 * getFormattedDecimal, and currency is passed as the second template argument unchanged.
 */
fun getDonationPrompt(
    translation: ITranslationService,
    type: PromptActivityType,
    value: Double,
    currency: String
): ActivityPrompt {
    val message: String
    val titleRes: Int
    when (type) {
        // Only the first donation gets the congrats title; its message uses the first-donation
        // template.
        PromptActivityType.DONATION_USER -> {
            message = translation.tr(
                R.string.prompt_donation_first,
                getFormattedDecimal(value),
                currency
            )
            titleRes = R.string.prompt_title_congrats
        }
        // Half-way and completed donations use the R.string.empty title and show only their
        // message.
        PromptActivityType.DONATION_HALF -> {
            message = translation.tr(
                R.string.prompt_donation_half,
                getFormattedDecimal(value),
                currency
            )
            titleRes = R.string.empty
        }
        PromptActivityType.DONATION_COMPLETE -> {
            message = translation.tr(
                R.string.prompt_donation_completed,
                getFormattedDecimal(value),
                currency
            )
            titleRes = R.string.empty
        }
        else -> {
            message = ""
            titleRes = R.string.empty
        }
    }

    // Every donation stage uses -1.0, yellow_turbo and the image chosen by the
    // BuildUtils.isBielefeld() check, which picks bielefeld_prompt_bg when true and
    // splash_illustration otherwise.
    return ActivityPrompt.newInstance(
        Data(
            translation,
            titleRes,
            message,
            -1.0,
            image = if (BuildUtils.isBielefeld()) R.drawable.bielefeld_prompt_bg else R.drawable.splash_illustration,
            bgColor = R.color.yellow_turbo
        )
    )
}

/**
 * The tree-planting stage in type selects which strings receive numOfTrees and totalTrees. All
 * stages share the goal_tree image and green background.
 */
fun getTreePlantingPrompt(
    translation: ITranslationService,
    type: PromptActivityType,
    numOfTrees: Int,
    totalTrees: Int = -1
): ActivityPrompt {
    val message: String
    // Title starts as the empty string. TREE_HALF never reassigns it; TREE_COMPLETE and the
    // fallback branch fill their title with numOfTrees.
    var title = translation.tr(R.string.empty)
    when (type) {
        PromptActivityType.TREE_FIRST -> {
            // The first tree inserts only numOfTrees in the message, and the title is the congrats
            // string without arguments.
            message = translation.tr(R.string.prompt_tree_planting_first, numOfTrees.toString())
            title = translation.tr(R.string.congrats)
        }
        PromptActivityType.TREE_HALF -> {
            // totalTrees goes into the text unchanged. A caller that relies on the default -1
            // gets "-1" in the message, e.g. numOfTrees = 3 gives the arguments "3" and "-1".
            message = translation.tr(
                R.string.prompt_tree_planting_half,
                numOfTrees.toString(),
                totalTrees.toString()
            )
        }
        PromptActivityType.TREE_COMPLETE -> {
            // On completion the tree count moves into the title, and the message template takes no
            // arguments.
            title = translation.tr(R.string.prompt_tree_planting_completed_title, numOfTrees.toString())
            message = translation.tr(R.string.prompt_tree_planting_completed_msg)
        }
        else -> {
            // The fallback uses the same congrats string as TREE_FIRST but passes numOfTrees as a
            // format argument. Its message gets both counts, so the default totalTrees of -1 shows
            // up here too.
            title = translation.tr(R.string.congrats, numOfTrees.toString())
            message = translation.tr(
                R.string.prompt_tree_planting_new,
                numOfTrees.toString(),
                totalTrees.toString()
            )
        }
    }

    // Title and message are already translated strings at this point, so Data receives text rather
    // than resource ids.
    return ActivityPrompt.newInstance(
        Data(
            translation,
            title,
            message,
            -1.0,
            R.drawable.goal_tree,
            R.color.green_sustainability_dark
        )
    )
}

/**
 * days and value arrive as preformatted strings and are inserted into the failure copy as given,
 * with no number formatting here.
 */
fun getFailedTreePlantingPrompt(translation: ITranslationService, days: String, value: String) = ActivityPrompt.newInstance(
    Data(
        translation,
        translation.tr(R.string.tree_planting_widget_failed_title),
        translation.tr(R.string.tree_planting_widget_failed_copy, days, value),
        -1.0,
        R.drawable.tree_planting_failed,
        R.color.green_sustainability_dark
    )
)

/**
 * Announces the marketplace with a fixed message and one action button, and it carries no random
 * variants.
 */
fun getMarketplacePrompt(translation: ITranslationService): ActivityPrompt {
    // The plural coin name is read through Applanga with App.context() instead of through
    // translation, and the result is then passed as the argument of the translated marketplace
    // message.
    val coinName: String = Applanga.getStringNoDefaultValue(App.context(), R.string.coin_name_plural_no_quantity)
    return ActivityPrompt.newInstance(
        Data(
            translation,
            R.string.prompt_marketplace_title,
            translation.tr(R.string.prompt_marketplace_msg_coin_name, coinName),
            -1.0,
            R.drawable.splash_illustration,
            R.color.yellow_lemon
        )
    ).apply {
        // Sets a background drawable in addition to the yellow_lemon colour given in Data.
        setBackgroundDrawableRes(R.drawable.a_backgroundmarketplace)
        // The action button is given a null listener, so this factory attaches no click behaviour
        // of its own to it.
        setupPromptActionButton(R.string.new_marketplace_btn, null)
    }
}

/**
 * Invite-team prompt with title and text given as resource ids.
 */
fun getInviteTeamPrompt(translation: ITranslationService) = ActivityPrompt.newInstance(
    Data(
        translation,
        R.string.share_title,
        R.string.prompt_invite_team_text,
        -1.0,
        R.drawable.splash_illustration,
        R.color.blue_changers
    )
).apply {
    // Both the action button and the "don't remind" link get null listeners here, so any reaction
    // to them is left to ActivityPrompt.
    setupPromptActionButton(R.string.challenge_ended_invite_friends_btn, null)
    setupPromptLink(R.string.dont_remind_btn, null)
}

/**
 * Unlike most factories, this one takes the click listeners from the caller. action runs on the
 * main button, and dismiss serves both the "not now" link and dismissal.
 */
fun getNewHomeOfficeFeaturePrompt(translation: ITranslationService,
                                  action: View.OnClickListener?,
                                  dismiss: View.OnClickListener?) = ActivityPrompt.newInstance(
    Data(
        translation,
        R.string.home_office_new_feature_title,
        R.string.home_office_new_feature_copy,
        -1.0,
        R.drawable.ic_home_office_widget_start,
        R.color.blue_changers
    )
).apply {
    setupPromptActionButton(R.string.home_office_new_feature_button_text, action)
    setupPromptLink(R.string.thanks_not_now, dismiss)
    // The same dismiss listener is registered for dismissal as for the link, so closing the prompt
    // and tapping "not now" reach one handler.
    setOnDismissAction(dismiss)
    // Adds a subtitle, which no other factory here sets.
    setSubTitle(R.string.home_office_new_feature_sub_title)
}

/**
 * Shown when a journey is already being tracked. The action button has no listener, and the link
 * opens that journey.
 */
fun getTrackingAnotherJourneyPrompt(translation: ITranslationService, context: Context, currentActivity: TransactionType) = ActivityPrompt.newInstance(
    Data(
        translation,
        R.string.already_track_wooha,
        R.string.already_track_advise,
        -1.0,
        R.drawable.prompt_ongoing_tracking,
        R.color.orange_gamboge
    )
).apply {
    setupPromptActionButton(R.string.prompt_alreadyTrack_gotTheMessage, null)
    // The lambda captures context and currentActivity, and a tap starts TrackingActivity for the
    // type already being tracked rather than a new one.
    setupPromptLink(R.string.prompt_showJourney) {
        context.startActivity(
            TrackingActivity.newIntent(context, currentActivity)
        )
    }
}

/**
 * Weak-location prompt: a close button without a listener plus the same show-journey link as the
 * prompt above.
 */
fun getBadLocationPrompt(translation: ITranslationService, context: Context, currentActivity: TransactionType) = ActivityPrompt.newInstance(
    Data(
        translation,
        R.string.weakgps_location_unavailable,
        R.string.weakgps_very_weak,
        -1.0,
        R.drawable.prompt_inaccurate_location,
        R.color.violet_paris_m
    )
).apply {
    setupPromptActionButton(R.string.prompt_close, null)
    // The link opens TrackingActivity for currentActivity using the context passed in, exactly as
    // in getTrackingAnotherJourneyPrompt.
    setupPromptLink(R.string.prompt_showJourney) {
        context.startActivity(
            TrackingActivity.newIntent(context, currentActivity)
        )
    }
}

/**
 * distance and distanceUnit are preformatted strings inserted into the too-short text in that
 * order, and the only control is a close button.
 */
fun getJourneyTooShortPrompt(translation: ITranslationService, distance: String, distanceUnit: String) = ActivityPrompt.newInstance(
    Data(
        translation,
        R.string.track_screen_result_txt_we_are_sorry,
        translation.tr(R.string.prompt_journey_too_short_text, distance, distanceUnit),
        -1.0,
        R.drawable.prompt_too_short,
        R.color.orange_mckenzie
    )
).apply {
    setupPromptActionButton(R.string.prompt_close, null)
}

/**
 * Recovered-journey notice with fixed title and description resources and a single OK button.
 */
fun getJourneyRecoveredPrompt(translation: ITranslationService) = ActivityPrompt.newInstance(
    Data(
        translation,
        R.string.track_recovery_dialog_title,
        R.string.track_recovery_dialog_description,
        -1.0,
        R.drawable.prompt_recovered_journey,
        R.color.violet_paris_m
    )
).apply {
    setupPromptActionButton(R.string.ok_thanks, null)
}

/**
 * Builds either a win prompt, personalised with userFirstName, the place and the prize, or a fixed
 * loss prompt. Both branches use the same image and colour.
 */
fun getLotteryPrompt(translation: ITranslationService, 
                     win: Boolean,
                     place: Int = 0,
                     userFirstName: String,
                     prize: String = "") = if (win) {
    ActivityPrompt.newInstance(
        Data(
            translation,
            translation.tr(R.string.prompt_lottery_win, userFirstName),
            translation.tr(
                R.string.prompt_lottery_win_msg,
                when (place) {
                    // Places 1 to 3 become ordinal words. Any other place, including the default
                    // 0, inserts an empty string, so a win at place 4 shows only the prize.
                    1 -> translation.tr(R.string.first)
                    2 -> translation.tr(R.string.second)
                    3 -> translation.tr(R.string.third)
                    else -> ""
                },
                prize
            ),
            -1.0,
            R.drawable.cats_lot_not,
            R.color.blue_changers
        )
    )
} else {
    ActivityPrompt.newInstance(
        Data(
            translation,
            R.string.prompt_lottery_lost,
            R.string.prompt_lottery_lost_msg,
            -1.0,
            R.drawable.cats_lot_not,
            R.color.blue_changers
        )
    )
}.apply {
    // win is checked again here to choose the button label: OK on a win, the
    // prompt_lottery_win_button string on a loss, both without listeners.
    if (win) {
        setupPromptActionButton(R.string.ok_thanks, null)
    } else {
        setupPromptActionButton(R.string.prompt_lottery_win_button, null)
    }
    // Sets the lottery background drawable in addition to the blue_changers colour given in Data.
    setBackgroundDrawableRes(R.drawable.bg_lots_not)
}
