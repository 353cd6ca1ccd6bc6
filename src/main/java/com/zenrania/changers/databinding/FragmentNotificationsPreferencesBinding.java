/*
 * Turns the fragment_notifications_preferences layout into one object holding a typed reference to
 * each of its named views, so callers reach checkboxes, titles, details, images and containers
 * through fields instead of repeated lookups. Control runs from either inflate overload into bind,
 * which searches the root view once per identifier in a fixed order. Only when every lookup
 * succeeds does bind hand the results to the private constructor, which stores them in final
 * fields. The first lookup that returns null stops the search and raises a NullPointerException
 * naming that identifier. Instances share no state, and their fields never change after
 * construction, though the views they point to stay mutable.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableCheckBox;
import com.zenrania.changers.view.customviews.StyleableTextView;

/**
 * Implements ViewBinding so generic code can ask any binding for its root through getRoot without
 * knowing this class. Declared final, so no subclass can add or alter fields.
 */
public final class FragmentNotificationsPreferencesBinding implements ViewBinding {
  /**
   * The inflated root. bind passes the same cast object here and to fragmentNotificationsSettings,
   * so both fields always refer to one view. It is private, so callers reach it only through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Unlike the other checkboxes, whose names begin with checkbox, this one carries the prefix of
   * its group. bind finds it under the mixed-case achieved_badges_checkBox identifier, so renaming
   * that identifier in the layout means the lookup must follow.
   */
  @NonNull
  public final StyleableCheckBox achievedBadgesCheckBox;

  /**
   * Fields are declared in alphabetical order of name, and the constructor parameters, the
   * assignments, the lookups in bind and the constructor call all keep that same order. A new view
   * should take its alphabetical slot in all five places so they stay easy to compare. Most
   * prefixes form a group of a RelativeLayout ending in Layout plus a detail and a title text
   * view.
   */
  @NonNull
  public final RelativeLayout achievedBadgesLayout;

  @NonNull
  public final StyleableTextView achievedBadgesNotificationDetail;

  @NonNull
  public final StyleableTextView achievedBadgesNotificationTitle;

  /**
   * This container is found under admin_report_layout, but its two text views use identifiers
   * spelled adminReport_notification_..., and most groups below mix their spellings the same way.
   * Each lookup must use its own spelling exactly.
   */
  @NonNull
  public final RelativeLayout adminReportLayout;

  @NonNull
  public final StyleableTextView adminReportNotificationDetail;

  @NonNull
  public final StyleableTextView adminReportNotificationTitle;

  @NonNull
  public final RelativeLayout challengeReportLayout;

  @NonNull
  public final StyleableTextView challengeReportNotificationDetail;

  @NonNull
  public final StyleableTextView challengeReportNotificationTitle;

  /**
   * Together with achievedBadgesCheckBox, these make fifteen StyleableCheckBox fields, the same
   * count as the RelativeLayout fields ending in Layout. Every one is marked non-null, and bind
   * upholds that by refusing to build a binding when any lookup fails.
   */
  @NonNull
  public final StyleableCheckBox checkboxAdmin;

  @NonNull
  public final StyleableCheckBox checkboxChallenge;

  @NonNull
  public final StyleableCheckBox checkboxCommunity;

  @NonNull
  public final StyleableCheckBox checkboxDaily;

  @NonNull
  public final StyleableCheckBox checkboxDonation;

  @NonNull
  public final StyleableCheckBox checkboxMarketplace;

  @NonNull
  public final StyleableCheckBox checkboxMonthly;

  @NonNull
  public final StyleableCheckBox checkboxPersonalDaily;

  @NonNull
  public final StyleableCheckBox checkboxPersonalMonthly;

  @NonNull
  public final StyleableCheckBox checkboxPersonalWeekly;

  @NonNull
  public final StyleableCheckBox checkboxRecognition;

  @NonNull
  public final StyleableCheckBox checkboxReferral;

  @NonNull
  public final StyleableCheckBox checkboxTree;

  @NonNull
  public final StyleableCheckBox checkboxWeekly;

  @NonNull
  public final RelativeLayout communityReportLayout;

  @NonNull
  public final StyleableTextView communityReportNotificationDetail;

  @NonNull
  public final StyleableTextView communityReportNotificationTitle;

  @NonNull
  public final RelativeLayout dailyReportLayout;

  @NonNull
  public final StyleableTextView dailyReportNotificationDetail;

  @NonNull
  public final StyleableTextView dailyReportNotificationTitle;

  @NonNull
  public final RelativeLayout donationReportLayout;

  @NonNull
  public final StyleableTextView donationReportNotificationDetail;

  @NonNull
  public final StyleableTextView donationReportNotificationTitle;

  /**
   * Not looked up by identifier: bind casts the root itself into this field, so it is the same
   * object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout fragmentNotificationsSettings;

  @NonNull
  public final ImageView imageViewActivity;

  @NonNull
  public final ImageView imageViewAward;

  @NonNull
  public final ImageView imageViewBee;

  @NonNull
  public final ImageView imageViewBird;

  @NonNull
  public final ImageView imageViewChampion;

  @NonNull
  public final RelativeLayout marketplaceReportLayout;

  @NonNull
  public final StyleableTextView marketplaceReportNotificationDetail;

  @NonNull
  public final StyleableTextView marketplaceReportNotificationTitle;

  @NonNull
  public final RelativeLayout monthlyReportLayout;

  @NonNull
  public final StyleableTextView monthlyReportNotificationDetail;

  @NonNull
  public final StyleableTextView monthlyReportNotificationTitle;

  @NonNull
  public final LinearLayout notificationPreferences;

  @NonNull
  public final LinearLayout notificationPreferencesIllustration;

  @NonNull
  public final StyleableTextView notificationSettingsInfo;

  @NonNull
  public final RelativeLayout personalDailyReportLayout;

  @NonNull
  public final StyleableTextView personalDailyReportNotificationDetail;

  @NonNull
  public final StyleableTextView personalDailyReportNotificationTitle;

  @NonNull
  public final RelativeLayout personalMonthlyReportLayout;

  @NonNull
  public final StyleableTextView personalMonthlyReportNotificationDetail;

  @NonNull
  public final StyleableTextView personalMonthlyReportNotificationTitle;

  @NonNull
  public final RelativeLayout personalWeeklyReportLayout;

  @NonNull
  public final StyleableTextView personalWeeklyReportNotificationDetail;

  @NonNull
  public final StyleableTextView personalWeeklyReportNotificationTitle;

  @NonNull
  public final RelativeLayout recognitionReportLayout;

  @NonNull
  public final StyleableTextView recognitionReportNotificationDetail;

  @NonNull
  public final StyleableTextView recognitionReportNotificationTitle;

  @NonNull
  public final RelativeLayout referralReportLayout;

  @NonNull
  public final StyleableTextView referralReportNotificationDetail;

  @NonNull
  public final StyleableTextView referralReportNotificationTitle;

  /**
   * Found under the identifier scrollView, spelled like the field, whereas most other identifiers
   * use underscores.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final RelativeLayout treeReportLayout;

  @NonNull
  public final StyleableTextView treeReportNotificationDetail;

  @NonNull
  public final StyleableTextView treeReportNotificationTitle;

  /**
   * The weekly and personalWeekly prefixes are separate groups, each with its own identifiers and
   * its own checkbox field. The same holds for daily versus personalDaily and monthly versus
   * personalMonthly.
   */
  @NonNull
  public final RelativeLayout weeklyReportLayout;

  @NonNull
  public final StyleableTextView weeklyReportNotificationDetail;

  @NonNull
  public final StyleableTextView weeklyReportNotificationTitle;

  /**
   * Private, so the only way to get an instance is bind, directly or through inflate, which
   * guarantees every argument was found. Many neighbouring parameters share a type, so swapping
   * two adjacent arguments in the call from bind still compiles but wires the wrong views into the
   * fields.
   */
  private FragmentNotificationsPreferencesBinding(@NonNull ConstraintLayout rootView,
      @NonNull StyleableCheckBox achievedBadgesCheckBox,
      @NonNull RelativeLayout achievedBadgesLayout,
      @NonNull StyleableTextView achievedBadgesNotificationDetail,
      @NonNull StyleableTextView achievedBadgesNotificationTitle,
      @NonNull RelativeLayout adminReportLayout,
      @NonNull StyleableTextView adminReportNotificationDetail,
      @NonNull StyleableTextView adminReportNotificationTitle,
      @NonNull RelativeLayout challengeReportLayout,
      @NonNull StyleableTextView challengeReportNotificationDetail,
      @NonNull StyleableTextView challengeReportNotificationTitle,
      @NonNull StyleableCheckBox checkboxAdmin, @NonNull StyleableCheckBox checkboxChallenge,
      @NonNull StyleableCheckBox checkboxCommunity, @NonNull StyleableCheckBox checkboxDaily,
      @NonNull StyleableCheckBox checkboxDonation, @NonNull StyleableCheckBox checkboxMarketplace,
      @NonNull StyleableCheckBox checkboxMonthly, @NonNull StyleableCheckBox checkboxPersonalDaily,
      @NonNull StyleableCheckBox checkboxPersonalMonthly,
      @NonNull StyleableCheckBox checkboxPersonalWeekly,
      @NonNull StyleableCheckBox checkboxRecognition, @NonNull StyleableCheckBox checkboxReferral,
      @NonNull StyleableCheckBox checkboxTree, @NonNull StyleableCheckBox checkboxWeekly,
      @NonNull RelativeLayout communityReportLayout,
      @NonNull StyleableTextView communityReportNotificationDetail,
      @NonNull StyleableTextView communityReportNotificationTitle,
      @NonNull RelativeLayout dailyReportLayout,
      @NonNull StyleableTextView dailyReportNotificationDetail,
      @NonNull StyleableTextView dailyReportNotificationTitle,
      @NonNull RelativeLayout donationReportLayout,
      @NonNull StyleableTextView donationReportNotificationDetail,
      @NonNull StyleableTextView donationReportNotificationTitle,
      @NonNull ConstraintLayout fragmentNotificationsSettings, @NonNull ImageView imageViewActivity,
      @NonNull ImageView imageViewAward, @NonNull ImageView imageViewBee,
      @NonNull ImageView imageViewBird, @NonNull ImageView imageViewChampion,
      @NonNull RelativeLayout marketplaceReportLayout,
      @NonNull StyleableTextView marketplaceReportNotificationDetail,
      @NonNull StyleableTextView marketplaceReportNotificationTitle,
      @NonNull RelativeLayout monthlyReportLayout,
      @NonNull StyleableTextView monthlyReportNotificationDetail,
      @NonNull StyleableTextView monthlyReportNotificationTitle,
      @NonNull LinearLayout notificationPreferences,
      @NonNull LinearLayout notificationPreferencesIllustration,
      @NonNull StyleableTextView notificationSettingsInfo,
      @NonNull RelativeLayout personalDailyReportLayout,
      @NonNull StyleableTextView personalDailyReportNotificationDetail,
      @NonNull StyleableTextView personalDailyReportNotificationTitle,
      @NonNull RelativeLayout personalMonthlyReportLayout,
      @NonNull StyleableTextView personalMonthlyReportNotificationDetail,
      @NonNull StyleableTextView personalMonthlyReportNotificationTitle,
      @NonNull RelativeLayout personalWeeklyReportLayout,
      @NonNull StyleableTextView personalWeeklyReportNotificationDetail,
      @NonNull StyleableTextView personalWeeklyReportNotificationTitle,
      @NonNull RelativeLayout recognitionReportLayout,
      @NonNull StyleableTextView recognitionReportNotificationDetail,
      @NonNull StyleableTextView recognitionReportNotificationTitle,
      @NonNull RelativeLayout referralReportLayout,
      @NonNull StyleableTextView referralReportNotificationDetail,
      @NonNull StyleableTextView referralReportNotificationTitle, @NonNull ScrollView scrollView,
      @NonNull RelativeLayout treeReportLayout,
      @NonNull StyleableTextView treeReportNotificationDetail,
      @NonNull StyleableTextView treeReportNotificationTitle,
      @NonNull RelativeLayout weeklyReportLayout,
      @NonNull StyleableTextView weeklyReportNotificationDetail,
      @NonNull StyleableTextView weeklyReportNotificationTitle) {
    // Only plain assignments: no view is read or changed, so building a binding has no visible
    // effect on the screen.
    this.rootView = rootView;
    this.achievedBadgesCheckBox = achievedBadgesCheckBox;
    this.achievedBadgesLayout = achievedBadgesLayout;
    this.achievedBadgesNotificationDetail = achievedBadgesNotificationDetail;
    this.achievedBadgesNotificationTitle = achievedBadgesNotificationTitle;
    this.adminReportLayout = adminReportLayout;
    this.adminReportNotificationDetail = adminReportNotificationDetail;
    this.adminReportNotificationTitle = adminReportNotificationTitle;
    this.challengeReportLayout = challengeReportLayout;
    this.challengeReportNotificationDetail = challengeReportNotificationDetail;
    this.challengeReportNotificationTitle = challengeReportNotificationTitle;
    this.checkboxAdmin = checkboxAdmin;
    this.checkboxChallenge = checkboxChallenge;
    this.checkboxCommunity = checkboxCommunity;
    this.checkboxDaily = checkboxDaily;
    this.checkboxDonation = checkboxDonation;
    this.checkboxMarketplace = checkboxMarketplace;
    this.checkboxMonthly = checkboxMonthly;
    this.checkboxPersonalDaily = checkboxPersonalDaily;
    this.checkboxPersonalMonthly = checkboxPersonalMonthly;
    this.checkboxPersonalWeekly = checkboxPersonalWeekly;
    this.checkboxRecognition = checkboxRecognition;
    this.checkboxReferral = checkboxReferral;
    this.checkboxTree = checkboxTree;
    this.checkboxWeekly = checkboxWeekly;
    this.communityReportLayout = communityReportLayout;
    this.communityReportNotificationDetail = communityReportNotificationDetail;
    this.communityReportNotificationTitle = communityReportNotificationTitle;
    this.dailyReportLayout = dailyReportLayout;
    this.dailyReportNotificationDetail = dailyReportNotificationDetail;
    this.dailyReportNotificationTitle = dailyReportNotificationTitle;
    this.donationReportLayout = donationReportLayout;
    this.donationReportNotificationDetail = donationReportNotificationDetail;
    this.donationReportNotificationTitle = donationReportNotificationTitle;
    this.fragmentNotificationsSettings = fragmentNotificationsSettings;
    this.imageViewActivity = imageViewActivity;
    this.imageViewAward = imageViewAward;
    this.imageViewBee = imageViewBee;
    this.imageViewBird = imageViewBird;
    this.imageViewChampion = imageViewChampion;
    this.marketplaceReportLayout = marketplaceReportLayout;
    this.marketplaceReportNotificationDetail = marketplaceReportNotificationDetail;
    this.marketplaceReportNotificationTitle = marketplaceReportNotificationTitle;
    this.monthlyReportLayout = monthlyReportLayout;
    this.monthlyReportNotificationDetail = monthlyReportNotificationDetail;
    this.monthlyReportNotificationTitle = monthlyReportNotificationTitle;
    this.notificationPreferences = notificationPreferences;
    this.notificationPreferencesIllustration = notificationPreferencesIllustration;
    this.notificationSettingsInfo = notificationSettingsInfo;
    this.personalDailyReportLayout = personalDailyReportLayout;
    this.personalDailyReportNotificationDetail = personalDailyReportNotificationDetail;
    this.personalDailyReportNotificationTitle = personalDailyReportNotificationTitle;
    this.personalMonthlyReportLayout = personalMonthlyReportLayout;
    this.personalMonthlyReportNotificationDetail = personalMonthlyReportNotificationDetail;
    this.personalMonthlyReportNotificationTitle = personalMonthlyReportNotificationTitle;
    this.personalWeeklyReportLayout = personalWeeklyReportLayout;
    this.personalWeeklyReportNotificationDetail = personalWeeklyReportNotificationDetail;
    this.personalWeeklyReportNotificationTitle = personalWeeklyReportNotificationTitle;
    this.recognitionReportLayout = recognitionReportLayout;
    this.recognitionReportNotificationDetail = recognitionReportNotificationDetail;
    this.recognitionReportNotificationTitle = recognitionReportNotificationTitle;
    this.referralReportLayout = referralReportLayout;
    this.referralReportNotificationDetail = referralReportNotificationDetail;
    this.referralReportNotificationTitle = referralReportNotificationTitle;
    this.scrollView = scrollView;
    this.treeReportLayout = treeReportLayout;
    this.treeReportNotificationDetail = treeReportNotificationDetail;
    this.treeReportNotificationTitle = treeReportNotificationTitle;
    this.weeklyReportLayout = weeklyReportLayout;
    this.weeklyReportNotificationDetail = weeklyReportNotificationDetail;
    this.weeklyReportNotificationTitle = weeklyReportNotificationTitle;
  }

  /**
   * Returns the stored root, the same ConstraintLayout that fragmentNotificationsSettings holds.
   * The covariant ConstraintLayout return type saves callers a cast from View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * For callers that add the root to a container themselves later: forwards with no parent and
   * attachToParent false.
   */
  @NonNull
  public static FragmentNotificationsPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout parameters from. The root
    // element's layout_ attributes are therefore not applied until some container adds the view.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates and binds in one step. When attachToParent is true, parent must be non-null, because
   * it is the target of addView below. When it is false, a given parent only shapes the root's
   * layout parameters.
   */
  @NonNull
  public static FragmentNotificationsPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true. The inflater then
    // returns the layout's own root rather than the parent, which is what bind needs, and the
    // adding is done explicitly below.
    View root = inflater.inflate(R.layout.fragment_notifications_preferences, parent, false);
    // Adding happens before bind. If bind then throws because a view is missing, the root has
    // already been added to the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binds the inflated root, never the parent, so lookups search only this layout's tree.
    return bind(root);
  }

  /**
   * Looks up each required view under rootView in a fixed order and returns a binding only when
   * all are found. rootView must be the root of this layout and a ConstraintLayout. Given any
   * other tree, it fails at the first identifier that tree lacks, or at a type mismatch.
   */
  @NonNull
  public static FragmentNotificationsPreferencesBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that its last value survives the break and names the
    // view that was not found.
    int id;
    // A labeled block rather than nested ifs: each failed lookup breaks straight out to the error
    // path after the block, and the only normal exit is the return at its end.
    missingId: {
      // Each step stores the identifier in id before the lookup. The error path reads id, so a
      // lookup written with the identifier inline would leave id naming the previous view and
      // report the wrong one.
      id = R.id.achieved_badges_checkBox;
      // findViewById is generic, so its result is cast to the declared type on assignment. A view
      // that exists under this identifier but has another type throws ClassCastException here
      // instead of producing the missing-view message. The search includes rootView itself and, if
      // an identifier repeats, binds the first match it meets.
      StyleableCheckBox achievedBadgesCheckBox = rootView.findViewById(id);
      // Null means no view in the tree carries this identifier. Breaking here skips every later
      // lookup, so only the first missing view is ever reported.
      if (achievedBadgesCheckBox == null) {
        break missingId;
      }

      id = R.id.achieved_badges_layout;
      RelativeLayout achievedBadgesLayout = rootView.findViewById(id);
      if (achievedBadgesLayout == null) {
        break missingId;
      }

      id = R.id.achieved_badges_notification_detail;
      StyleableTextView achievedBadgesNotificationDetail = rootView.findViewById(id);
      if (achievedBadgesNotificationDetail == null) {
        break missingId;
      }

      id = R.id.achieved_badges_notification_title;
      StyleableTextView achievedBadgesNotificationTitle = rootView.findViewById(id);
      if (achievedBadgesNotificationTitle == null) {
        break missingId;
      }

      id = R.id.admin_report_layout;
      RelativeLayout adminReportLayout = rootView.findViewById(id);
      if (adminReportLayout == null) {
        break missingId;
      }

      // Example of the error path: if the layout lacked adminReport_notification_detail, id would
      // be set here, the lookup would return null, and the break would jump past the return. The
      // exception message would then end with that identifier's resource name, and later views
      // such as adminReport_notification_title would go unchecked.
      id = R.id.adminReport_notification_detail;
      StyleableTextView adminReportNotificationDetail = rootView.findViewById(id);
      if (adminReportNotificationDetail == null) {
        break missingId;
      }

      id = R.id.adminReport_notification_title;
      StyleableTextView adminReportNotificationTitle = rootView.findViewById(id);
      if (adminReportNotificationTitle == null) {
        break missingId;
      }

      id = R.id.challenge_report_layout;
      RelativeLayout challengeReportLayout = rootView.findViewById(id);
      if (challengeReportLayout == null) {
        break missingId;
      }

      id = R.id.challengeReport_notification_detail;
      StyleableTextView challengeReportNotificationDetail = rootView.findViewById(id);
      if (challengeReportNotificationDetail == null) {
        break missingId;
      }

      id = R.id.challengeReport_notification_title;
      StyleableTextView challengeReportNotificationTitle = rootView.findViewById(id);
      if (challengeReportNotificationTitle == null) {
        break missingId;
      }

      // The checkbox lookups form one run between the challenge and community groups, because
      // lookups follow the fields' alphabetical order, not the grouping of a container with its
      // text views.
      id = R.id.checkbox_admin;
      StyleableCheckBox checkboxAdmin = rootView.findViewById(id);
      if (checkboxAdmin == null) {
        break missingId;
      }

      id = R.id.checkbox_challenge;
      StyleableCheckBox checkboxChallenge = rootView.findViewById(id);
      if (checkboxChallenge == null) {
        break missingId;
      }

      id = R.id.checkbox_community;
      StyleableCheckBox checkboxCommunity = rootView.findViewById(id);
      if (checkboxCommunity == null) {
        break missingId;
      }

      id = R.id.checkbox_daily;
      StyleableCheckBox checkboxDaily = rootView.findViewById(id);
      if (checkboxDaily == null) {
        break missingId;
      }

      id = R.id.checkbox_donation;
      StyleableCheckBox checkboxDonation = rootView.findViewById(id);
      if (checkboxDonation == null) {
        break missingId;
      }

      id = R.id.checkbox_marketplace;
      StyleableCheckBox checkboxMarketplace = rootView.findViewById(id);
      if (checkboxMarketplace == null) {
        break missingId;
      }

      id = R.id.checkbox_monthly;
      StyleableCheckBox checkboxMonthly = rootView.findViewById(id);
      if (checkboxMonthly == null) {
        break missingId;
      }

      id = R.id.checkbox_personal_daily;
      StyleableCheckBox checkboxPersonalDaily = rootView.findViewById(id);
      if (checkboxPersonalDaily == null) {
        break missingId;
      }

      id = R.id.checkbox_personal_monthly;
      StyleableCheckBox checkboxPersonalMonthly = rootView.findViewById(id);
      if (checkboxPersonalMonthly == null) {
        break missingId;
      }

      id = R.id.checkbox_personal_weekly;
      StyleableCheckBox checkboxPersonalWeekly = rootView.findViewById(id);
      if (checkboxPersonalWeekly == null) {
        break missingId;
      }

      id = R.id.checkbox_recognition;
      StyleableCheckBox checkboxRecognition = rootView.findViewById(id);
      if (checkboxRecognition == null) {
        break missingId;
      }

      id = R.id.checkbox_referral;
      StyleableCheckBox checkboxReferral = rootView.findViewById(id);
      if (checkboxReferral == null) {
        break missingId;
      }

      id = R.id.checkbox_tree;
      StyleableCheckBox checkboxTree = rootView.findViewById(id);
      if (checkboxTree == null) {
        break missingId;
      }

      id = R.id.checkbox_weekly;
      StyleableCheckBox checkboxWeekly = rootView.findViewById(id);
      if (checkboxWeekly == null) {
        break missingId;
      }

      id = R.id.community_report_layout;
      RelativeLayout communityReportLayout = rootView.findViewById(id);
      if (communityReportLayout == null) {
        break missingId;
      }

      id = R.id.communityReport_notification_detail;
      StyleableTextView communityReportNotificationDetail = rootView.findViewById(id);
      if (communityReportNotificationDetail == null) {
        break missingId;
      }

      id = R.id.communityReport_notification_title;
      StyleableTextView communityReportNotificationTitle = rootView.findViewById(id);
      if (communityReportNotificationTitle == null) {
        break missingId;
      }

      id = R.id.daily_report_layout;
      RelativeLayout dailyReportLayout = rootView.findViewById(id);
      if (dailyReportLayout == null) {
        break missingId;
      }

      id = R.id.dailyReport_notification_detail;
      StyleableTextView dailyReportNotificationDetail = rootView.findViewById(id);
      if (dailyReportNotificationDetail == null) {
        break missingId;
      }

      id = R.id.dailyReport_notification_title;
      StyleableTextView dailyReportNotificationTitle = rootView.findViewById(id);
      if (dailyReportNotificationTitle == null) {
        break missingId;
      }

      id = R.id.donation_report_layout;
      RelativeLayout donationReportLayout = rootView.findViewById(id);
      if (donationReportLayout == null) {
        break missingId;
      }

      id = R.id.donationReport_notification_detail;
      StyleableTextView donationReportNotificationDetail = rootView.findViewById(id);
      if (donationReportNotificationDetail == null) {
        break missingId;
      }

      id = R.id.donationReport_notification_title;
      StyleableTextView donationReportNotificationTitle = rootView.findViewById(id);
      if (donationReportNotificationTitle == null) {
        break missingId;
      }

      // The root needs no lookup, so id is not updated and no null check follows. The cast throws
      // ClassCastException if the inflated root is not a ConstraintLayout, the type that getRoot
      // and the constructor also require.
      ConstraintLayout fragmentNotificationsSettings = (ConstraintLayout) rootView;

      // The five image lookups only confirm the views exist with the ImageView type. Nothing here
      // sets images or listeners on them.
      id = R.id.imageViewActivity;
      ImageView imageViewActivity = rootView.findViewById(id);
      if (imageViewActivity == null) {
        break missingId;
      }

      id = R.id.imageViewAward;
      ImageView imageViewAward = rootView.findViewById(id);
      if (imageViewAward == null) {
        break missingId;
      }

      id = R.id.imageViewBee;
      ImageView imageViewBee = rootView.findViewById(id);
      if (imageViewBee == null) {
        break missingId;
      }

      id = R.id.imageViewBird;
      ImageView imageViewBird = rootView.findViewById(id);
      if (imageViewBird == null) {
        break missingId;
      }

      id = R.id.imageViewChampion;
      ImageView imageViewChampion = rootView.findViewById(id);
      if (imageViewChampion == null) {
        break missingId;
      }

      id = R.id.marketplace_report_layout;
      RelativeLayout marketplaceReportLayout = rootView.findViewById(id);
      if (marketplaceReportLayout == null) {
        break missingId;
      }

      id = R.id.marketplaceReport_notification_detail;
      StyleableTextView marketplaceReportNotificationDetail = rootView.findViewById(id);
      if (marketplaceReportNotificationDetail == null) {
        break missingId;
      }

      id = R.id.marketplaceReport_notification_title;
      StyleableTextView marketplaceReportNotificationTitle = rootView.findViewById(id);
      if (marketplaceReportNotificationTitle == null) {
        break missingId;
      }

      id = R.id.monthly_report_layout;
      RelativeLayout monthlyReportLayout = rootView.findViewById(id);
      if (monthlyReportLayout == null) {
        break missingId;
      }

      id = R.id.monthlyReport_notification_detail;
      StyleableTextView monthlyReportNotificationDetail = rootView.findViewById(id);
      if (monthlyReportNotificationDetail == null) {
        break missingId;
      }

      id = R.id.monthlyReport_notification_title;
      StyleableTextView monthlyReportNotificationTitle = rootView.findViewById(id);
      if (monthlyReportNotificationTitle == null) {
        break missingId;
      }

      // These three lookups cover containers and an info text that belong to no prefixed group. A
      // missing one fails the same way as the rest.
      id = R.id.notification_preferences;
      LinearLayout notificationPreferences = rootView.findViewById(id);
      if (notificationPreferences == null) {
        break missingId;
      }

      id = R.id.notification_preferences_illustration;
      LinearLayout notificationPreferencesIllustration = rootView.findViewById(id);
      if (notificationPreferencesIllustration == null) {
        break missingId;
      }

      id = R.id.notification_settings_info;
      StyleableTextView notificationSettingsInfo = rootView.findViewById(id);
      if (notificationSettingsInfo == null) {
        break missingId;
      }

      id = R.id.personalDaily_report_layout;
      RelativeLayout personalDailyReportLayout = rootView.findViewById(id);
      if (personalDailyReportLayout == null) {
        break missingId;
      }

      id = R.id.personalDailyReport_notification_detail;
      StyleableTextView personalDailyReportNotificationDetail = rootView.findViewById(id);
      if (personalDailyReportNotificationDetail == null) {
        break missingId;
      }

      id = R.id.personalDailyReport_notification_title;
      StyleableTextView personalDailyReportNotificationTitle = rootView.findViewById(id);
      if (personalDailyReportNotificationTitle == null) {
        break missingId;
      }

      id = R.id.personalMonthly_report_layout;
      RelativeLayout personalMonthlyReportLayout = rootView.findViewById(id);
      if (personalMonthlyReportLayout == null) {
        break missingId;
      }

      id = R.id.personalMonthlyReport_notification_detail;
      StyleableTextView personalMonthlyReportNotificationDetail = rootView.findViewById(id);
      if (personalMonthlyReportNotificationDetail == null) {
        break missingId;
      }

      id = R.id.personalMonthlyReport_notification_title;
      StyleableTextView personalMonthlyReportNotificationTitle = rootView.findViewById(id);
      if (personalMonthlyReportNotificationTitle == null) {
        break missingId;
      }

      id = R.id.personalWeekly_report_layout;
      RelativeLayout personalWeeklyReportLayout = rootView.findViewById(id);
      if (personalWeeklyReportLayout == null) {
        break missingId;
      }

      id = R.id.personalWeeklyReport_notification_detail;
      StyleableTextView personalWeeklyReportNotificationDetail = rootView.findViewById(id);
      if (personalWeeklyReportNotificationDetail == null) {
        break missingId;
      }

      id = R.id.personalWeeklyReport_notification_title;
      StyleableTextView personalWeeklyReportNotificationTitle = rootView.findViewById(id);
      if (personalWeeklyReportNotificationTitle == null) {
        break missingId;
      }

      id = R.id.recognition_report_layout;
      RelativeLayout recognitionReportLayout = rootView.findViewById(id);
      if (recognitionReportLayout == null) {
        break missingId;
      }

      id = R.id.recognitionReport_notification_detail;
      StyleableTextView recognitionReportNotificationDetail = rootView.findViewById(id);
      if (recognitionReportNotificationDetail == null) {
        break missingId;
      }

      id = R.id.recognitionReport_notification_title;
      StyleableTextView recognitionReportNotificationTitle = rootView.findViewById(id);
      if (recognitionReportNotificationTitle == null) {
        break missingId;
      }

      id = R.id.referral_report_layout;
      RelativeLayout referralReportLayout = rootView.findViewById(id);
      if (referralReportLayout == null) {
        break missingId;
      }

      id = R.id.referralReport_notification_detail;
      StyleableTextView referralReportNotificationDetail = rootView.findViewById(id);
      if (referralReportNotificationDetail == null) {
        break missingId;
      }

      id = R.id.referralReport_notification_title;
      StyleableTextView referralReportNotificationTitle = rootView.findViewById(id);
      if (referralReportNotificationTitle == null) {
        break missingId;
      }

      // Checked late only because of alphabetical order: if this view were missing, every earlier
      // view would already have been found, yet the binding is still refused.
      id = R.id.scrollView;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tree_report_layout;
      RelativeLayout treeReportLayout = rootView.findViewById(id);
      if (treeReportLayout == null) {
        break missingId;
      }

      id = R.id.treeReport_notification_detail;
      StyleableTextView treeReportNotificationDetail = rootView.findViewById(id);
      if (treeReportNotificationDetail == null) {
        break missingId;
      }

      id = R.id.treeReport_notification_title;
      StyleableTextView treeReportNotificationTitle = rootView.findViewById(id);
      if (treeReportNotificationTitle == null) {
        break missingId;
      }

      id = R.id.weekly_report_layout;
      RelativeLayout weeklyReportLayout = rootView.findViewById(id);
      if (weeklyReportLayout == null) {
        break missingId;
      }

      id = R.id.weeklyReport_notification_detail;
      StyleableTextView weeklyReportNotificationDetail = rootView.findViewById(id);
      if (weeklyReportNotificationDetail == null) {
        break missingId;
      }

      // Final lookup. Reaching the return below means every identifier was present with its
      // expected type.
      id = R.id.weeklyReport_notification_title;
      StyleableTextView weeklyReportNotificationTitle = rootView.findViewById(id);
      if (weeklyReportNotificationTitle == null) {
        break missingId;
      }

      // The root is cast again instead of reusing fragmentNotificationsSettings, but both casts
      // act on the same object, so the binding's root and that field are identical. The argument
      // order must match the constructor's parameter list exactly.
      return new FragmentNotificationsPreferencesBinding((ConstraintLayout) rootView,
          achievedBadgesCheckBox, achievedBadgesLayout, achievedBadgesNotificationDetail,
          achievedBadgesNotificationTitle, adminReportLayout, adminReportNotificationDetail,
          adminReportNotificationTitle, challengeReportLayout, challengeReportNotificationDetail,
          challengeReportNotificationTitle, checkboxAdmin, checkboxChallenge, checkboxCommunity,
          checkboxDaily, checkboxDonation, checkboxMarketplace, checkboxMonthly,
          checkboxPersonalDaily, checkboxPersonalMonthly, checkboxPersonalWeekly,
          checkboxRecognition, checkboxReferral, checkboxTree, checkboxWeekly,
          communityReportLayout, communityReportNotificationDetail, communityReportNotificationTitle,
          dailyReportLayout, dailyReportNotificationDetail, dailyReportNotificationTitle,
          donationReportLayout, donationReportNotificationDetail, donationReportNotificationTitle,
          fragmentNotificationsSettings, imageViewActivity, imageViewAward, imageViewBee,
          imageViewBird, imageViewChampion, marketplaceReportLayout,
          marketplaceReportNotificationDetail, marketplaceReportNotificationTitle, monthlyReportLayout,
          monthlyReportNotificationDetail, monthlyReportNotificationTitle, notificationPreferences,
          notificationPreferencesIllustration, notificationSettingsInfo, personalDailyReportLayout,
          personalDailyReportNotificationDetail, personalDailyReportNotificationTitle,
          personalMonthlyReportLayout, personalMonthlyReportNotificationDetail,
          personalMonthlyReportNotificationTitle, personalWeeklyReportLayout,
          personalWeeklyReportNotificationDetail, personalWeeklyReportNotificationTitle,
          recognitionReportLayout, recognitionReportNotificationDetail,
          recognitionReportNotificationTitle, referralReportLayout,
          referralReportNotificationDetail, referralReportNotificationTitle, scrollView,
          treeReportLayout, treeReportNotificationDetail, treeReportNotificationTitle,
          weeklyReportLayout, weeklyReportNotificationDetail, weeklyReportNotificationTitle);
    }
    // Reached only through a break, with id holding the identifier whose lookup returned null.
    // getResourceName turns that number into its full resource name, in the form
    // package:type/entry, so the message names the layout identifier rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws at binding time, so a layout lacking a view fails when inflate or bind is called,
    // before any code uses the non-null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
