/*
 * Gathers compile-time constants used across the app. They cover animation timing, the package
 * name, a user image key, a location permission code, and credential and cost type codes. They
 * also hold the string keys for analytics screens, categories and actions, for translation loading
 * and for push notification events. The nested objects only group values and hold no state.
 */
package com.zenrania.changers.domain.extra

object Constants {
    /**
     * Same value as TimeMillis.SEC.
     */
    const val ANIMATION_DURATION: Long = 1000
    const val PACKAGE_NAME = "com.zenrania.changers"
    const val USER_IMAGE = "user_image"

    object TimeMillis {
        /**
         * One second in milliseconds; multiply a count of seconds by it to get milliseconds.
         */
        const val SEC = 1000L
    }

    object AppPermissions {
        const val PERMISSION_LOCATION = 4096
    }

    object CredentialType {
        /**
         * EMAIL and PASSPHRASE must keep distinct values so that the two credential types can be
         * told apart.
         */
        const val EMAIL = 1
        const val PASSPHRASE = 2
    }

    object CostType {
        const val KM = 1
        const val RECOINS = 2
    }

    /**
     * Screen keys use dot-separated segments running from general to specific, for example
     * password.reset, then password.reset.mail.
     */
    object AnalyticsScreens {
        const val HOME = "home"
        const val ONBOARDING_DONE = "onboarding.done"
        const val PROFILE = "profile"
        const val REWARDS_RECOINS = "rewards.recoins"

        const val PASSWORD_RESET = "password.reset"
        const val PASSWORD_RESET_MAIL  = "password.reset.mail"
        const val PASSWORD_RESET_SENT  = "password.reset.sent"

        /**
         * Its value, health.sport, is shared with AnalyticsAction.HEALTH_SPORTS, so a screen and
         * an action can carry the same key.
         */
        const val HEALTH_SPORTS = "health.sport"
        const val HEALTH_SAFETY = "health.safety"
        const val HEALTH_PREVENTION = "health.prevention"
        const val HEALTH_SUSTAINABILITY = "health.sustainability"

        const val HEALTH_NUTRITION = "health.nutrition"
        const val REWARDS_TREES_INFO = "rewards.trees.info"
        const val REWARDS_TREES_PROMPT = "rewards.trees.prompt"
        const val HELP_STEP_COUNTER = "help.step_counter"
        const val HELP_CO2 = "help.co2"
        const val HELP_ANALYTICS = "help.analytics"
        const val HELP_VISIBILITY = "help.visibility"
        const val HELP_NOTIFICATIONS = "help.notifications"
    }

    object AnalyticsCategory {
        const val ACTIVITY = "activity"
        const val PROFILE = "profile"
        const val UI = "ui"
        const val TRACKING = "tracking"
    }

    /**
     * Some action keys repeat screen keys, such as health.prevention and password.reset, while tap
     * events add a .tap. segment, as in health.nutrition.tap.info.
     */
    object AnalyticsAction {
        const val HEALTH_PREVENTION = "health.prevention"

        const val HEALTH_PREVENTION_TAP_INFO = "health.prevention.tap.info"

        const val HEALTH_NUTRITION = "health.nutrition"

        const val HEALTH_NUTRITION_TAP_INFO = "health.nutrition.tap.info"

        const val HEALTH_SUSTAINABILITY = "health.sustainability"

        const val HEALTH_SUSTAINABILITY_TAP_INFO = "health.sustainability.tap.info"

        const val HOME_TAP_ADD = "home.tap.add"
        const val HOME_TAP_SHARE = "home.tap.share"

        const val PASSWORD_RESET = "password.reset"
        const val PASSWORD_RESET_MAIL_TAP_CANCEL = "password.reset.mail.tap.cancel"
        const val PASSWORD_RESET_MAIL_TAP_SAVE = "password.reset.mail.tap.save"

        const val HEALTH_SAFETY_TAP_INFO = "health.safety.tap.info"

        const val HEALTH_SPORTS = "health.sport"

        /**
         * The motion events share the tracking prefix, matching AnalyticsCategory.TRACKING.
         */
        const val MOTION_TAG_DATA_TRANSMITTED = "tracking.motion_tag.transmit"
        const val MOTION_TAG_TRANSMISSION_ERROR = "tracking.motion_tag.error"
        const val MOTION_TAG_UNHANDLED = "tracking.motion_tag.unhandled"

        const val PROFILE_TAP_PICTURE = "profile.tap.picture"
        const val PROFILE_PICTURE_SET = "profile.picture.set"

    }

    /**
     * The success and failure keys extend the base translations key with .success and .failure.
     */
    object Translations {
        const val TRANSLATIONS = "translations"
        const val TRANSLATIONS_LOADED = "translations.success"
        const val TRANSLATIONS_CANNOT_BE_LOADED = "translations.failure"

    }

    /**
     * The auth result keys take an underscore base, then a dot and the outcome, for example
     * push_notification_auth.success.
     */
    object Notifications {
        const val PUSH_NOTIFICATION = "push_notification"
        const val PUSH_NOTIFICATION_AUTH_SUCCESS = "push_notification_auth.success"
        const val PUSH_NOTIFICATION_AUTH_FAILURE = "push_notification_auth.failure"

    }
}
