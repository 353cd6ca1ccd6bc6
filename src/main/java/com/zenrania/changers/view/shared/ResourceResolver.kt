/*
 * Maps tracking transaction types, custom activity category slugs and tracking sources to Android
 * resource IDs, and loads the matching drawables through ContextCompat. Two lookup tables are
 * built once, when the object is first accessed: one keyed by TransactionType holding Resources
 * bundles, and one keyed by slug holding CustomActivityTypeResources. The resourcesFor overloads
 * read those tables and return null when nothing matches. The drawableFor overloads do not use the
 * tables; they pick a drawable in their own when branches and load it at once. allCustom lists the
 * category slugs and enabledCustom filters them by build flags.
 */
package com.zenrania.changers.view.shared

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

import com.zenrania.changers.BuildConfig
import com.zenrania.changers.R
import com.zenrania.changers.app.App
import com.zenrania.changers.domain.model.statistics.CustomCategory
import com.zenrania.changers.domain.model.theming.Colour
import com.zenrania.changers.domain.model.tracking.TrackingSource
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.shared.BuildUtils
import com.zenrania.changers.view.customactivities.adapter.CustomActivitiesListItem
import com.zenrania.commonclient.service.translation.ITranslationService
import com.zenrania.commonclient.service.translation.TranslationService
import com.zenrania.commonclient.shared.Logger
import com.zenrania.commonclient.view.theming.Stylesheets

/**
 * This class is responsible for resolving drawables and resources of different categories of tracking.
 */
object ResourceResolver {
    /**
     * Groups the resource IDs for one TransactionType: display name string, background colour, map
     * pin, activity list icon, progress bar marker and wheel button. A value of 0 means no
     * resource, since Android never assigns 0 as a resource ID; the CUSTOM_ACTIVITY and
     * TREE_PLANTED entries set only the wheel button.
     */
    data class Resources(val nameOfTrack: Int, val colorBackground: Int, val drawResPin: Int, val drawResActivity: Int, val progressBarMarker: Int, val wheelButton: Int)

    /**
     * Groups the resources for one custom activity category, and the slug is the lookup key. When
     * omitted, the header text is R.string.empty, both info icons are ic_info, the featured header
     * icon and both backgrounds are R.drawable.none, and newFeaturedHeader is null.
     * newFeaturedHeader is a lambda with a Context receiver, so the caller supplies the Context
     * that builds the list item.
     */
    data class CustomActivityTypeResources(val slug: String,
                                           val name: Int,
                                           val toolbarColor: Int,
                                           val statusBarColor: Int,
                                           val wheelButton: Int,
                                           val activityIcon: Int,
                                           val checkIcon: Int,
                                           val headerText: Int,
                                           val featuredHeaderText: Int = R.string.empty,
                                           val featuredInfoIcon: Int = R.drawable.ic_info,
                                           val infoIcon: Int = R.drawable.ic_info,
                                           val featuredHeaderIcon: Int = R.drawable.none,
                                           val newFeaturedHeader: (Context.() -> CustomActivitiesListItem)? = null,
                                           val backgroundFeatured: Int = R.drawable.none,
                                           val backgroundNotFeatured: Int = R.drawable.none)


    /**
     * Lazy, so TranslationService is created only when the nutrition featured header lambda first
     * calls translation.tr. Building the category table captures the lambda but does not run it.
     * App.context() must be usable at that point.
     */
    private val translation: ITranslationService by lazy { TranslationService(App.context(), "psd") }

    /**
     * Points to the same drawable as voucherDrawable.
     */
    val voucherMarker: Int = R.drawable.stats_vouchers
    val voucherDrawable: Int = R.drawable.stats_vouchers
    val treesDrawable: Int = R.drawable.stats_trees
    val kudosDrawable: Int = R.drawable.stats_kudos
    /**
     * Unlike the R.color IDs nearby, this is a packed colour value parsed from a hex string in the
     * stylesheet. It is computed once during object initialization, so later stylesheet changes
     * are not picked up. The !! throws if the "savings" lookup yields null, and that aborts the
     * object's initialization.
     */
    val savingsColor: Int = Colour.fromHex(Stylesheets["color"]["savings"]!!).asInt
    val savingsMarker: Int = R.drawable.savings_marker
    /**
     * This is an R.color resource ID, not a colour value, so it has to be resolved through a
     * Context before drawing.
     */
    val savingsOverlayColor: Int = R.color.green_public_transport_overlay
    /**
     * Parsed once from the stylesheet's "emissions" entry, like savingsColor, and it throws the
     * same way if the entry yields null.
     */
    val emissionsColor: Int = Colour.fromHex(Stylesheets["color"]["emissions"]!!).asInt
    val emissionsOverlayColor: Int = R.color.red_plane_overlay
    val emissionsMarker: Int = R.drawable.emissions_marker
    val referralsDrawable: Int = R.drawable.stats_referral
    val activitiesDrawable: Int = R.drawable.stats_activities

    /**
     * TransactionType values without an entry here (running, voucher, lottery, referral, kudos)
     * make resourcesFor return null. The long distance entry reuses the public transport pin and
     * wheel button. Each activity icon here must be kept in step with drawableFor(Context,
     * TransactionType), which picks its drawables separately.
     */
    private val activityTypeResources: Map<TransactionType, Resources> =
        mapOf(TransactionType.ACTIVITY_WALKING to Resources(R.string.track_screen_walking, R.color.blue_walk, R.drawable.ic_marker_walking, R.drawable.activity_list_walking, R.drawable.stats_walking, R.drawable.wheel_walking),
              TransactionType.ACTIVITY_CYCLING to Resources(R.string.track_screen_cycle, R.color.turquoise_cycling, R.drawable.ic_marker_bike, R.drawable.activity_list_cycling, R.drawable.stats_cycling, R.drawable.wheel_cycling),
              TransactionType.ACTIVITY_PUBLIC_TRANSPORT to Resources(R.string.track_screen_public, R.color.green_public_transport, R.drawable.ic_marker_publictransport, R.drawable.activity_list_publictransport, R.drawable.stats_public_transport, R.drawable.wheel_publictransport),
              TransactionType.ACTIVITY_LONG_DISTANCE_PUBLIC_TRANSPORT to Resources(R.string.track_screen_long_distance_train, R.color.green_long_train, R.drawable.ic_marker_publictransport, R.drawable.activity_list_distancetrain, R.drawable.stats_long_train, R.drawable.wheel_publictransport),
              TransactionType.ACTIVITY_AIRPLANE to Resources(R.string.track_screen_plane, R.color.red_plane, R.drawable.ic_marker_flight, R.drawable.activity_list_plane, R.drawable.stats_plane, R.drawable.wheel_plane),
              TransactionType.ACTIVITY_CAR to Resources(R.string.track_screen_car, R.color.orange_car, R.drawable.ic_marker_car, R.drawable.activity_list_car, R.drawable.stats_car, R.drawable.wheel_car),
              TransactionType.CUSTOM_ACTIVITY to Resources(0, 0, 0, 0, 0, R.drawable.wheel_custom),
              TransactionType.TREE_PLANTED to Resources(0, 0, 0, 0, 0, R.drawable.wheel_tree)
        )

    /**
     * Built as a list and then keyed by slug. toMap keeps the last value for a repeated key, so
     * when entries share a slug only the last one listed stays reachable. For the named categories
     * the tenth positional argument is featuredInfoIcon. For the lettered entries the eleventh is
     * infoIcon. In the nutrition lambda, if BuildUtils.isChangers() is true, it builds a featured
     * header from a translated title, a translated subtitle and a drawable loaded from the
     * receiver Context. Otherwise it builds a plain header with the title only.
     */
    private val CUSTOM_CATEGORY_RESOURCES: Map<String, CustomActivityTypeResources> = listOf(
            CustomActivityTypeResources("conscious_living", R.string.manual_entry_list_sustainability, R.color.green_sustainability, R.color.green_sustainability, R.drawable.wheel_consciousliving, R.drawable.activity_list_consciousliving, R.drawable.ic_check_white, R.string.resources, R.string.awareness, R.drawable.ic_info, backgroundFeatured = R.drawable.sustainability, backgroundNotFeatured = R.drawable.sustainability),
            CustomActivityTypeResources("medical", R.string.manual_entry_list_prevention, R.color.violet_prevention, R.color.violet_prevention, R.drawable.wheel_medical, R.drawable.activity_list_medical, R.drawable.ic_check_white, R.string.your_seminars, R.string.your_medical_examinations, R.drawable.ic_a_sustain, featuredHeaderIcon = R.drawable.nutrition_hellofresh, backgroundFeatured = R.drawable.prevention, backgroundNotFeatured = R.drawable.prevention),
            CustomActivityTypeResources("nutrition", R.string.manual_entry_list_nutrition, R.color.green_public_transport, R.color.green_public_transport, R.drawable.wheel_nutrition, R.drawable.activity_list_nutrition, R.drawable.ic_check_white, R.string.healthy_activities, R.string.recipes_of_the_week, R.drawable.nutrition_cutlery, newFeaturedHeader = { if (BuildUtils.isChangers()) CustomActivitiesListItem.newFeaturedHeader(translation.tr(R.string.recipes_of_the_week), translation.tr(R.string.in_collaboration_with, translation.tr(R.string.hellofresh)), ContextCompat.getDrawable(this, R.drawable.nutrition_hellofresh)) else CustomActivitiesListItem.newHeader(translation.tr(R.string.recipes_of_the_week)) }, backgroundFeatured = R.drawable.nutritionbg, backgroundNotFeatured = R.drawable.nutritionbg),
            CustomActivityTypeResources("sport", R.string.manual_entry_list_sport, R.color.blue_changers, R.color.blue_changers, R.drawable.wheel_sport, R.drawable.activity_list_sport, R.drawable.ic_check_white, R.string.healthy_activities, R.string.your_video_courses, R.drawable.sport_tv, backgroundFeatured = R.drawable.sportbg, backgroundNotFeatured = R.drawable.sportbg),
            CustomActivityTypeResources("safety", R.string.work_safety, R.color.safety, R.color.safety, R.drawable.wheel_safety, R.drawable.activity_list_safety, R.drawable.ic_check_white, R.string.second_category, R.string.custom_activity_safety, R.drawable.activity_list_safety, backgroundFeatured = R.drawable.safety_bg, backgroundNotFeatured = R.drawable.safety_bg),
            CustomActivityTypeResources("", R.string.custom_activity_a, R.color.custom_activity_a, R.color.custom_activity_a, R.drawable.custom_activity_a_wheelbutton, R.drawable.activity_list_custom_a, R.drawable.ic_check_white, R.string.custom_activity_a_header_text, R.string.custom_activity_a_header_text_featured, R.drawable.custom_activity_a_info_featured, R.drawable.custom_activity_a_info, backgroundFeatured = R.drawable.custom_activity_a_background_featured, backgroundNotFeatured = R.drawable.custom_activity_a_background),
            CustomActivityTypeResources("", R.string.custom_activity_b, R.color.custom_activity_b, R.color.custom_activity_b, R.drawable.custom_activity_b_wheelbutton, R.drawable.activity_list_custom_b, R.drawable.ic_check_white, R.string.custom_activity_b_header_text, R.string.custom_activity_b_header_text_featured, R.drawable.custom_activity_b_info_featured, R.drawable.custom_activity_b_info, backgroundFeatured = R.drawable.custom_activity_b_background_featured, backgroundNotFeatured = R.drawable.custom_activity_b_background),
            CustomActivityTypeResources("", R.string.custom_activity_c, R.color.custom_activity_c, R.color.custom_activity_c, R.drawable.custom_activity_c_wheelbutton, R.drawable.activity_list_custom_c, R.drawable.ic_check_white, R.string.custom_activity_c_header_text, R.string.custom_activity_c_header_text_featured, R.drawable.custom_activity_c_info_featured, R.drawable.custom_activity_c_info, backgroundFeatured = R.drawable.custom_activity_c_background_featured, backgroundNotFeatured = R.drawable.custom_activity_c_background),
            CustomActivityTypeResources("", R.string.custom_activity_d, R.color.custom_activity_d, R.color.custom_activity_d, R.drawable.custom_activity_d_wheelbutton, R.drawable.activity_list_custom_d, R.drawable.ic_check_white, R.string.custom_activity_d_header_text, R.string.custom_activity_d_header_text_featured, R.drawable.custom_activity_d_info_featured, R.drawable.custom_activity_d_info, backgroundFeatured = R.drawable.custom_activity_d_background_featured, backgroundNotFeatured = R.drawable.custom_activity_d_background),
            CustomActivityTypeResources("", R.string.custom_activity_e, R.color.custom_activity_e, R.color.custom_activity_e, R.drawable.custom_activity_e_wheelbutton, R.drawable.activity_list_custom_e, R.drawable.ic_check_white, R.string.custom_activity_e_header_text, R.string.custom_activity_e_header_text_featured, R.drawable.custom_activity_e_info_featured, R.drawable.custom_activity_e_info, backgroundFeatured = R.drawable.custom_activity_e_background_featured, backgroundNotFeatured = R.drawable.custom_activity_e_background),
            CustomActivityTypeResources("", R.string.custom_activity_f, R.color.custom_activity_f, R.color.custom_activity_f, R.drawable.custom_activity_f_wheelbutton, R.drawable.activity_list_custom_f, R.drawable.ic_check_white, R.string.custom_activity_f_header_text, R.string.custom_activity_f_header_text_featured, R.drawable.custom_activity_f_info_featured, R.drawable.custom_activity_f_info, backgroundFeatured = R.drawable.custom_activity_f_background_featured, backgroundNotFeatured = R.drawable.custom_activity_f_background)
            ).map { it.slug to it }.toMap()

    /**
     * Returns null both for a null type and for a type with no table entry, so callers cannot tell
     * the two cases apart.
     */
    fun resourcesFor(activityType: TransactionType?): Resources? {
        // The explicit null check is needed because the map's key type is non-null
        // TransactionType.
        return if (activityType != null) activityTypeResources[activityType] else null
    }

    /**
     * A null category makes the safe call yield a null slug, and no key in the table is null, so
     * the result is null.
     */
    fun resourcesFor(customActivityCategory: CustomCategory?): CustomActivityTypeResources? {
        return CUSTOM_CATEGORY_RESOURCES[customActivityCategory?.slug]
    }

    /**
     * Looks up the same table directly by slug, and any slug not in the table gives null.
     */
    fun resourcesFor(customCategorySlug: String): CustomActivityTypeResources? {
        return CUSTOM_CATEGORY_RESOURCES[customCategorySlug]
    }

    /**
     * The when is used as an expression with no else branch, so every TransactionType value must
     * have a branch, and adding a value to the type stops compilation until a branch is added
     * here. The icons repeat the drawResActivity values of activityTypeResources but are chosen
     * separately here.
     */
    fun drawableFor(context: Context, activityType: TransactionType) : Drawable? {
        Logger.logIfDebug(ResourceResolver::class.simpleName, "Loading resource for ${activityType}")
        return when (activityType) {
            TransactionType.ACTIVITY_WALKING -> ContextCompat.getDrawable(context, R.drawable.activity_list_walking)
            TransactionType.ACTIVITY_CYCLING -> ContextCompat.getDrawable(context, R.drawable.activity_list_cycling)
            TransactionType.ACTIVITY_PUBLIC_TRANSPORT -> ContextCompat.getDrawable(context, R.drawable.activity_list_publictransport)
            TransactionType.ACTIVITY_LONG_DISTANCE_PUBLIC_TRANSPORT -> ContextCompat.getDrawable(context, R.drawable.activity_list_distancetrain)
            TransactionType.ACTIVITY_AIRPLANE -> ContextCompat.getDrawable(context, R.drawable.activity_list_plane)
            TransactionType.ACTIVITY_CAR -> ContextCompat.getDrawable(context, R.drawable.activity_list_car)
            // Running has no entry in activityTypeResources and reuses the walking icon.
            TransactionType.ACTIVITY_RUNNING -> ContextCompat.getDrawable(context, R.drawable.activity_list_walking)
            // Voucher and lottery purchases both show voucherDrawable.
            TransactionType.VOUCHER_PURCHASED -> ContextCompat.getDrawable(context, voucherDrawable)
            TransactionType.TREE_PLANTED -> ContextCompat.getDrawable(context, R.drawable.stats_trees)
            TransactionType.LOTTERY_PURCHASED -> ContextCompat.getDrawable(context, voucherDrawable)
            TransactionType.USER_REFERRAL -> ContextCompat.getDrawable(context, R.drawable.stats_referral)
            TransactionType.KUDOS -> ContextCompat.getDrawable(context, R.drawable.stats_kudos)
            // A custom activity has no icon of its own, because its icon depends on its category.
            // Callers need the CustomCategory or slug overload for it.
            TransactionType.CUSTOM_ACTIVITY -> null
        }
    }

    /**
     * Picks the category icon by slug, matching the activityIcon values in
     * CUSTOM_CATEGORY_RESOURCES for the five named categories.
     */
    fun drawableFor(context: Context, category: CustomCategory?) : Drawable? {
        Logger.logIfDebug(ResourceResolver::class.simpleName, "Loading resource for ${category}")
        // A null category gives a null slug, which matches no string branch and falls to else,
        // returning null. when tests branches from top to bottom and takes the first match.
        return when (category?.slug) {
            "conscious_living" -> ContextCompat.getDrawable(context, R.drawable.activity_list_consciousliving)
            "medical" -> ContextCompat.getDrawable(context, R.drawable.activity_list_medical)
            "nutrition" -> ContextCompat.getDrawable(context, R.drawable.activity_list_nutrition)
            "sport" -> ContextCompat.getDrawable(context, R.drawable.activity_list_sport)
            "safety" -> ContextCompat.getDrawable(context, R.drawable.activity_list_safety)
            "" -> ContextCompat.getDrawable(context, R.drawable.activity_list_custom_b)
            "" -> ContextCompat.getDrawable(context, R.drawable.activity_list_custom_a)
            "" -> ContextCompat.getDrawable(context, R.drawable.activity_list_custom_c)
            "" -> ContextCompat.getDrawable(context, R.drawable.activity_list_custom_d)
            "" -> ContextCompat.getDrawable(context, R.drawable.activity_list_custom_e)
            "" -> ContextCompat.getDrawable(context, R.drawable.activity_list_custom_f)
            else -> null
        }
    }

    /**
     * Same slug-to-icon choice as the CustomCategory overload, but for a caller that holds only
     * the slug. Any slug without a branch returns null.
     */
    fun drawableFor(context: Context, slug: String) : Drawable? {
        Logger.logIfDebug(ResourceResolver::class.simpleName, "Loading resource for ${slug}")
        // Branches are tested from top to bottom, and the first equal slug decides the drawable.
        return when (slug) {
            "conscious_living" -> ContextCompat.getDrawable(context, R.drawable.activity_list_consciousliving)
            "medical" -> ContextCompat.getDrawable(context, R.drawable.activity_list_medical)
            "nutrition" -> ContextCompat.getDrawable(context, R.drawable.activity_list_nutrition)
            "sport" -> ContextCompat.getDrawable(context, R.drawable.activity_list_sport)
            "safety" -> ContextCompat.getDrawable(context, R.drawable.activity_list_safety)
            "" -> ContextCompat.getDrawable(context, R.drawable.activity_list_custom_a)
            "" -> ContextCompat.getDrawable(context, R.drawable.activity_list_custom_b)
            "" -> ContextCompat.getDrawable(context, R.drawable.activity_list_custom_c)
            "" -> ContextCompat.getDrawable(context, R.drawable.activity_list_custom_d)
            "" -> ContextCompat.getDrawable(context, R.drawable.activity_list_custom_e)
            "" -> ContextCompat.getDrawable(context, R.drawable.activity_list_custom_f)
            else -> null
        }
    }

    /**
     * Returns a string resource ID for the tracking source's display name and never returns null.
     * A null source or one with no branch gets R.string.null_word.
     */
    fun nameOf(trackingSource: TrackingSource?): Int {
        return when(trackingSource) {
            TrackingSource.MANUAL -> R.string.manual_tracking
            TrackingSource.FITBIT -> R.string.fitbit
            TrackingSource.STEP_COUNTER -> R.string.step_counter
            TrackingSource.MISFIT -> R.string.misfit
            TrackingSource.GARMIN -> R.string.garmin
            TrackingSource.GOOGLE_FIT -> R.string.google_fit
            // This source is labelled as automatic tracking instead of by its own name.
            TrackingSource.MOTION_TAG -> R.string.automatic_tracking
            TrackingSource.RUNTASTIC -> R.string.runtastic
            else -> R.string.null_word
        }
    }

    /**
     * Builds a new list on each call, and its order is the order enabledCustom returns. The five
     * named slugs here must match the keys in CUSTOM_CATEGORY_RESOURCES and the branches of the
     * drawableFor overloads.
     */
    fun allCustom(): List<String> = listOf(
            "safety",
            "sport",
            "conscious_living",
            "medical",
            "nutrition",
            "",
            "",
            "",
            "",
            "",
            ""
    )

    // Built-in categories depend on build flags; the custom ones are enabled when their slug is set
    fun enabledCustom(): List<String> = allCustom().filter {
        // Each BuildConfig flag is a constant fixed per build, so for a given build the result
        // depends only on allCustom. filter keeps the input order and any repeated slugs that
        // pass.
        when (it) {
            "safety" -> BuildConfig.ENABLE_WORK_SAFETY
            "nutrition" -> BuildConfig.ENABLE_HEALTHY_NUTRITION
            "sport" -> BuildConfig.ENABLE_SPORT
            "conscious_living" -> BuildConfig.ENABLE_CONSCIOUS_LIVING
            "medical" -> BuildConfig.ENABLE_MEDICAL_PREVENTION
            else -> it.isNotBlank()
        }
    }
}
