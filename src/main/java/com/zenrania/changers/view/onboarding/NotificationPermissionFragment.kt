/*
 * Shows one of three onboarding pages, chosen by the integer "notif_type" extra on the host
 * activity's intent; if the extra is missing, the notification-permission page is shown. That same
 * value indexes four parallel resource lists for title, copy, illustration and button text. It
 * also picks the screen type and the onboarding screen object handed to OnboardingController. Both
 * ways forward start the next activity and finish the current one: nextScreen, and the decline
 * handler. Only the notification page asks for POST_NOTIFICATIONS first and offers a decline
 * button.
 */
package com.zenrania.changers.view.onboarding

import android.Manifest
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.databinding.AnalyticsConsentBinding
import com.zenrania.changers.presentation.onboarding.navigation.OnboardingController
import com.zenrania.commonclient.presentation.navigation.OldIScreen
import com.zenrania.commonclient.presentation.navigation.ScreenType
import com.zenrania.commonclient.presentation.onboarding.navigation.IOnboardingScreen
import com.zenrania.commonclient.shared.Utils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class NotificationPermissionFragment : Hilt_NotificationPermissionFragment(), OldIScreen {

    /**
     * Stays null until onCreateView inflates the layout.
     */
    private var _binding: AnalyticsConsentBinding? = null

    /**
     * Throws NullPointerException if read before onCreateView has set the backing field.
     */
    val binding get() = _binding!!

    /**
     * These lists are read by position with the "notif_type" value, so their order must match the
     * NotificationPermission constants' values and all four must keep the same length.
     */
    private val titles = listOf(
        R.string.onboarding_all_mobility_title,
        R.string.onboarding_differentiate_mobility_title,
        R.string.notification_permission_title
    )
    private val subTitles = listOf(
        R.string.onboarding_all_mobility_copy,
        R.string.onboarding_differentiate_mobility_copy,
        R.string.notification_permission_copy
    )
    private val illustration = listOf(
        R.drawable.ic_all_mobility,
        R.drawable.ic_differentiate_mob,
        R.drawable.ic_notification_c
    )
    private val cta = listOf(
        R.string.houston_no_check_button_text,
        R.string.houston_no_check_button_text,
        R.string.i_agree
    )

    /**
     * Reads the extra on every access and falls back to the notification-permission screen for any
     * unrecognised value.
     */
    override val screenType: ScreenType
        get() = when (requireActivity().intent.getIntExtra("notif_type", NotificationPermission.NOTIFICATION)) {
            NotificationPermission.ALL_MOBILITY -> ScreenType.ALL_MOBILITY
            NotificationPermission.DIFF_MOBILITY -> ScreenType.DIFFERENT_MOBILITY
            else -> ScreenType.NOTIFICATION_PERMISSION
        }

    // Register the permissions callback, which handles the user's response to the
    // system permissions dialog. Save the return value, an instance of
    // ActivityResultLauncher, as an instance variable.
    private val requestNotificationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            // The grant result is ignored, so onboarding moves on whether the user allows or
            // denies the permission.
            nextScreen()
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = AnalyticsConsentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initViews()
    }

    private fun requestNotificationPermission() {
        // If the permission is already held, the system dialog is skipped; otherwise the launcher
        // callback advances.
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.POST_NOTIFICATIONS
            )
            == PERMISSION_GRANTED
        ) {
            nextScreen()
        } else {
            requestNotificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    private fun nextScreen() {
        // The next destination depends on which page is shown, so the AllMobility page asks for
        // the screen after AllMobility.
        startActivity(OnboardingController.nextFrom(requireActivity(), getScreen()))
        requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        // Finishing drops this page, so Back from the next screen does not come here.
        requireActivity().finish()
    }

    /**
     * Mirrors the screenType mapping; the two must change together.
     */
    private fun getScreen(): IOnboardingScreen = when (requireActivity().intent.getIntExtra("notif_type", NotificationPermission.NOTIFICATION)) {
        NotificationPermission.ALL_MOBILITY -> AllMobility
        NotificationPermission.DIFF_MOBILITY -> DifferentMobility
        else -> NotificationPermission
    }

    private fun initViews() {
        // Used directly as a list index below, so a value outside the lists' range throws
        // IndexOutOfBoundsException during setup.
        val type = requireActivity().intent.getIntExtra("notif_type", NotificationPermission.NOTIFICATION)
        binding.btnPrimary.apply {
            visibility = View.VISIBLE
            Applanga.setText(this, translation.tr(cta[type]))
            setOnClickListener {
                activity?.apply {
                    if (type == NotificationPermission.NOTIFICATION) {
                        requestNotificationPermission()
                    } else {
                        nextScreen()
                    }
                }
            }
        }
        if (type == NotificationPermission.NOTIFICATION) {
            binding.btnSecondary.apply {
                visibility = View.VISIBLE
                Applanga.setText(this, translation.tr(R.string.thanks_not_now))
                setOnClickListener {
                    activity?.apply {
                        // Records the refusal before leaving. This path always advances from
                        // NotificationPermission and skips the slide transition that nextScreen
                        // applies.
                        prefs.declinedNotification = true
                        this@NotificationPermissionFragment.startActivity(
                            OnboardingController.nextFrom(
                                this,
                                NotificationPermission
                            )
                        )
                        finish()
                    }
                }
            }
        }
        binding.tvTitle.apply {
            visibility = View.VISIBLE
            Applanga.setText(this, Utils.fromHtml(translation.tr(titles[type])))
        }
        binding.tvDescription.apply {
            visibility = View.VISIBLE
            // Every page's copy gets the plural coin name as a format argument.
            Applanga.setText(
                this,
                Utils.fromHtml(translation.tr(subTitles[type], translation.tr(R.string.coin_name_plural_no_quantity)))
            )
        }
        binding.imgIllustration.apply {
            visibility = View.VISIBLE
            setImageResource(illustration[type])
        }
    }
}
