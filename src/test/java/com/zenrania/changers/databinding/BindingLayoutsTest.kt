package com.zenrania.changers.databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.zenrania.changers.view.login.LoggedOutPromptActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Each binding class inflates its layout through its own inflate(), whose bind() fails at once when
 * the layout lacks a view it binds or holds it under another type.
 */
@RunWith(RobolectricTestRunner::class)
class BindingLayoutsTest {

    private val bindings: List<Pair<String, (LayoutInflater) -> ViewBinding>> = listOf(
        "activity_analytics_consent" to ActivityAnalyticsConsentBinding::inflate,
        "activity_kudos" to ActivityKudosBinding::inflate,
        "activity_notification_permission" to ActivityNotificationPermissionBinding::inflate,
        "activity_passphrase" to ActivityPassphraseBinding::inflate,
        "all_badges_list_badges_item" to AllBadgesListBadgesItemBinding::inflate,
        "all_badges_list_badges_list_item" to AllBadgesListBadgesListItemBinding::inflate,
        "allsetup_activity" to AllsetupActivityBinding::inflate,
        "bottom_sheet_all_badges" to BottomSheetAllBadgesBinding::inflate,
        "carpooling_activity" to CarpoolingActivityBinding::inflate,
        "challengesettings_activity" to { inflater -> ChallengesettingsActivityBinding.inflate(inflater, FrameLayout(inflater.context)) },
        "choose_orga_activity" to ChooseOrgaActivityBinding::inflate,
        "community_parent_fragment" to CommunityParentFragmentBinding::inflate,
        "dialog_searchgif" to DialogSearchgifBinding::inflate,
        "enablemotiontag_activity" to EnablemotiontagActivityBinding::inflate,
        "fragment_leaderboard_list" to FragmentLeaderboardListBinding::inflate,
        "fragment_notifications" to FragmentNotificationsBinding::inflate,
        "fueltype_activity" to FueltypeActivityBinding::inflate,
        "home_office_settings_activity" to HomeOfficeSettingsActivityBinding::inflate,
        "home_wheel_button" to HomeWheelButtonBinding::inflate,
        "item_giphyresult" to ItemGiphyresultBinding::inflate,
        "item_undefined_accept" to ItemUndefinedAcceptBinding::inflate,
        "item_undefined_menu" to ItemUndefinedMenuBinding::inflate,
        "joinchallenge_activity" to JoinchallengeActivityBinding::inflate,
        "layout_app_deprecated" to LayoutAppDeprecatedBinding::inflate,
        "marker_custom" to MarkerCustomBinding::inflate,
        "newleaderboard_activity" to NewleaderboardActivityBinding::inflate,
        "paginated_list_footer_item" to PaginatedListFooterItemBinding::inflate,
        "passwordreset_activity" to PasswordresetActivityBinding::inflate,
        "progress_bar_layout" to ProgressBarLayoutBinding::inflate,
        "selectoption_fragment" to SelectoptionFragmentBinding::inflate,
        "splashscreen_activity" to SplashscreenActivityBinding::inflate,
        "stepsgoalsettings_content_" to StepsgoalsettingsContentBinding::inflate,
        "titleweb_activity" to TitlewebActivityBinding::inflate,
        "undefined_journey_settings_activity" to UndefinedJourneySettingsActivityBinding::inflate,
        "utility_activity" to UtilityActivityBinding::inflate,
        "verify_email" to VerifyEmailBinding::inflate,
        "welcome_activity" to WelcomeActivityBinding::inflate,
    )

    @Test
    fun everyBindingInflatesItsLayout() {
        // one of the app's own activities: two layouts hold the app's Hilt fragments
        val inflater = Robolectric.buildActivity(LoggedOutPromptActivity::class.java).setup().get().layoutInflater
        val failures = bindings.mapNotNull { (layout, inflate) ->
            try {
                inflate(inflater).root
                null
            } catch (e: Exception) {
                "$layout: $e"
            }
        }
        assertEquals("", failures.joinToString("\n"))
    }
}

