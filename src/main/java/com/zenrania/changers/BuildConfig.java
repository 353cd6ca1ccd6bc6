package com.zenrania.changers;

/**
 * The build's constants for the psd flavour, the one the code hard-wires (BuildUtils,
 * TranslationService "psd", the psd account type).
 */
public final class BuildConfig {
  public static final String FLAVOR = "psd";
  public static final int VERSION_CODE = 6918;
  public static final String VERSION_NAME = "9.3.1";
  public static final boolean ANALYTICS_ENABLED = true;
  // Debug aid: prefixes styled texts with their size in dp.
  public static final boolean DEBUG_DP = false;
  public static final boolean ASK_TO_DISABLE_BATTERY_OPTIMIZATIONS = true;
  public static final boolean CAN_LEAVE_CHALLENGE = true;
  public static final boolean CASH_DONATION_PROMPTS_ENABLED = true;
  public static final boolean ENABLE_CONSCIOUS_LIVING = true;
  public static final boolean ENABLE_CUSTOM_ACTIVITY_WIDGET = true;
  public static final boolean ENABLE_GOOGLE_FIT = true;
  public static final boolean ENABLE_HABIT_BUILDER = true;
  public static final boolean ENABLE_HEALTHY_NUTRITION = true;
  public static final boolean ENABLE_KUDOS = true;
  public static final boolean ENABLE_MANUAL_TRACKING = true;
  public static final boolean ENABLE_MARKETING_EMAIL = true;
  public static final boolean ENABLE_MARKET_PLACE = true;
  public static final boolean ENABLE_MEDICAL_PREVENTION = true;
  public static final boolean ENABLE_QRCODE_SCANNER = true;
  public static final boolean ENABLE_SPORT = true;
  public static final boolean ENABLE_STEPS_GOAL_WIDGET = true;
  public static final boolean ENABLE_WORK_SAFETY = true;
  public static final boolean FEATURE_CHANGE_EMAIL_ENABLED = true;
  public static final boolean INVITE_FRIENDS_ENABLED = true;
  public static final boolean JOIN_CHALLENGE_ENABLED = true;
  public static final boolean PRETTY_REWARD_PROMPTS = true;
  public static final boolean RATE_US_ENABLED = true;
  public static final boolean SUPPORTS_COMMUNITY = true;
  public static final boolean SUPPORTS_HEALTH_SETTINGS = true;
  public static final boolean SUPPORTS_ORGANISATIONS = true;
  public static final boolean SUPPORTS_SHARE_TO_COMMUNITY = true;
  public static final boolean SUPPORTS_STATISTICS = true;
  public static final boolean SUPPORTS_UNDEFINED_JOURNEYS = true;
  public static final boolean SUPPORTS_VOUCHERS = true;
  public static final boolean SUPPORTS_WALKING = true;
  public static final boolean TREE_PLANTING_PROMPTS_ENABLED = true;
}
