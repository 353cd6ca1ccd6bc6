/*
 * Copies a notification-preferences response onto the notification preferences fragment's
 * checkboxes and decides which report rows are shown. The response's push list is stored in the
 * fragment's pushes field first. A coroutine tied to the resumed lifecycle then walks that list
 * and compares each entry's type with PushType values. Each match sets one checkbox from the
 * entry's enabled flag, and most matches also show or hide a row based on the fragment's charity,
 * profile, badge state or build flags.
 */
package com.zenrania.changers.view.morescreen

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.zenrania.changers.BuildConfig
import com.zenrania.changers.domain.model.notification.NotificationPrefsResponse
import com.zenrania.changers.domain.model.notification.PushType

/**
 * The fragment's charity, profile and areThereAnyBadges are read when the coroutine runs rather
 * than passed in, so they should be set before this is called.
 */
internal fun NotificationPreferencesFragment.bindNotificationPrefs(entity: NotificationPrefsResponse) {
    pushes = entity.preferences.push
    // launchWhenResumed holds the block until the lifecycle is at least RESUMED, so binding views
    // are only touched while the view is active.
    lifecycleScope.launchWhenResumed {
        // An empty list changes nothing, and an entry whose type matches no branch is skipped. If
        // two entries share a type, the later one decides the checkbox.
        pushes.forEach {
            when {
                it.type == PushType.getPushType(PushType.PERSONAL_DAILY) -> {
                    binding.checkboxPersonalDaily.isChecked = it.enabled
                }
                it.type == PushType.getPushType(PushType.PERSONAL_WEEKLY) -> {
                    binding.checkboxPersonalWeekly.isChecked = it.enabled
                }
                it.type == PushType.getPushType(PushType.PERSONAL_MONTHLY) -> {
                    binding.checkboxPersonalMonthly.isChecked = it.enabled
                }
                it.type == PushType.getPushType(PushType.DAILY) -> {
                    binding.checkboxDaily.isChecked = it.enabled
                }
                it.type == PushType.getPushType(PushType.WEEKLY) -> {
                    binding.checkboxWeekly.isChecked = it.enabled
                }
                it.type == PushType.getPushType(PushType.MONTHLY) -> {
                    binding.checkboxMonthly.isChecked = it.enabled
                }
                it.type == PushType.getPushType(PushType.TREE) -> {
                    // For example, a null charity, or one whose isTree is false, hides the tree
                    // row, but its checkbox is still set from enabled.
                    if (charity?.isTree == true) {
                        binding.treeReportLayout.visibility = View.VISIBLE
                    } else {
                        binding.treeReportLayout.visibility = View.GONE
                    }
                    binding.checkboxTree.isChecked = it.enabled
                }
                it.type == PushType.getPushType(PushType.COMMUNITY) -> {
                    // The community and challenge rows depend only on compile-time BuildConfig
                    // flags, so their visibility is fixed for each build.
                    if (BuildConfig.SUPPORTS_COMMUNITY) {
                        binding.communityReportLayout.visibility = View.VISIBLE
                    } else {
                        binding.communityReportLayout.visibility = View.GONE
                    }
                    binding.checkboxCommunity.isChecked = it.enabled
                }
                it.type == PushType.getPushType(PushType.CHALLENGE) -> {
                    if (BuildConfig.SUPPORTS_ORGANISATIONS) {
                        binding.challengeReportLayout.visibility = View.VISIBLE
                    } else {
                        binding.challengeReportLayout.visibility = View.GONE
                    }
                    binding.checkboxChallenge.isChecked = it.enabled
                }
                it.type == PushType.getPushType(PushType.DONATION) -> {
                    if (charity?.isCash == true) {
                        binding.donationReportLayout.visibility = View.VISIBLE
                    } else {
                        binding.donationReportLayout.visibility = View.GONE
                    }
                    binding.checkboxDonation.isChecked = it.enabled
                }
                it.type == PushType.getPushType(PushType.MARKETPLACE) -> {
                    // A null profile, organisation or marketplaceEnabled counts as disabled and
                    // hides the row.
                    if (profile?.organisation?.marketplaceEnabled != true) {
                        binding.marketplaceReportLayout.visibility = View.GONE
                    } else {
                        binding.marketplaceReportLayout.visibility = View.VISIBLE
                    }
                    binding.checkboxMarketplace.isChecked = it.enabled
                }
                it.type == PushType.getPushType(PushType.USER_REFERRAL) -> {
                    val referralSettings = profile?.organisation?.referralSettings
                    // Visibility is only changed when the organisation has referral settings
                    if (referralSettings != null) {
                        // When settings are present, any value of enabled other than true hides
                        // the row.
                        if (profile?.organisation?.referralSettings?.enabled == true) {
                            binding.referralReportLayout.visibility = View.VISIBLE
                        } else {
                            binding.referralReportLayout.visibility = View.GONE
                        }
                    }
                    binding.checkboxReferral.isChecked = it.enabled
                }
                it.type == PushType.getPushType(PushType.RECOGNITION) -> {
                    val recognitionFeatureEnabled = profile?.organisation?.settings?.recognitionFeature

                    // A null recognitionFeature, coming from a missing profile, organisation or
                    // settings, hides the row just as false does.
                    if (recognitionFeatureEnabled != null && recognitionFeatureEnabled) {
                        binding.recognitionReportLayout.visibility = View.VISIBLE
                    } else {
                        binding.recognitionReportLayout.visibility = View.GONE
                    }
                    binding.checkboxRecognition.isChecked = it.enabled
                }
                it.type == PushType.getPushType(PushType.BADGE) -> {
                    // areThereAnyBadges is read when this entry is reached, so later changes to it
                    // only show after the preferences are bound again.
                    binding.achievedBadgesLayout.visibility = if (areThereAnyBadges) View.VISIBLE else View.GONE
                    binding.achievedBadgesCheckBox.isChecked = it.enabled
                }
            }
        }
    }
}
