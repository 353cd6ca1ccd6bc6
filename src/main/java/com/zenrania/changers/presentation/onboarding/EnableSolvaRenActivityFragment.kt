/*
 * Onboarding prompt that asks the user to turn on SolvaRen automatic tracking and handles the
 * runtime permission flow for it. The presenter is built in onViewCreated with this fragment as
 * its view, and it calls back through the View methods here to toggle buttons, show loading,
 * report errors, request permissions and move on. requestMissingPermissions records the source and
 * types, may show a one-time Android 10 or 11 explanation dialog, then launches the shared
 * multi-permission launcher. Its callback reads the stored request and either reports success to
 * the presenter, asks again, explains a background-location or activity denial, or skips. The
 * three mutable fields carry state between requests and results.
 */
package com.zenrania.changers.presentation.onboarding

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import com.zenrania.changers.R
import com.zenrania.changers.data.permissions.PermissionManager
import com.zenrania.changers.domain.model.tracking.TrackingSource
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.presentation.onboarding.navigation.OnboardingController
import com.zenrania.changers.presentation.shared.BaseActivity
import com.zenrania.changers.view.challenge.BasePromptFragment
import com.zenrania.commonclient.presentation.navigation.OldIScreen
import com.zenrania.commonclient.presentation.navigation.ScreenType
import com.zenrania.commonclient.shared.Logger
import com.zenrania.commonclient.shared.Utils
import com.zenrania.commonclient.view.messaging.SnackBarData
import dagger.hilt.android.AndroidEntryPoint
import de.solvaren.tracker.SolvaRen

@AndroidEntryPoint
class EnableSolvaRenActivityFragment : BasePromptFragment(),
    EnableSolvaRenPresenter.View, OldIScreen {

    override val screenType: ScreenType
        get() = ScreenType.MOTION_TAG_PROMPT

    private lateinit var presenter: EnableSolvaRenPresenter

    /**
     * Set to true only after a result passes every check. While it is false, an all-granted result
     * that still fails PermissionManager's check for the source triggers one more request. Nothing
     * resets it.
     */
    private var gotPermissionsResponse = false

    /**
     * Cleared the first time an Android 10 or 11 explanation dialog is shown, so that dialog
     * appears at most once per fragment instance.
     */
    private var isOnboarding = true

    /**
     * Uses >=, so this is true on Android 11 and every later version. android10 uses ==, so it is
     * true only on Android 10.
     */
    private val android11: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

    private val android10: Boolean
        get() = Build.VERSION.SDK_INT == Build.VERSION_CODES.Q
        
    /**
     * Written by requestMissingPermissions before any launch. The result callback does nothing
     * while it is null.
     */
    private var permissionsRequestedFor: Pair<TrackingSource, List<TransactionType>>? = null

    /**
     * Registered in a property initializer so the launcher exists before the fragment is created,
     * as the Activity Result API requires. The callback gets a map from permission name to granted
     * flag.
     */
    private val permissionResultListener = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissionsResult->

        val allGranted = permissionsResult.values.all { it }
        // False when the permission is absent from the map, so only an explicit denial counts. The
        // activity-recognition check below works the same way.
        val deniedBackgroundLocation = permissionsResult.any { it.key == Manifest.permission.ACCESS_BACKGROUND_LOCATION && !it.value}
        val deniedPhysicalActivity = permissionsResult.any { it.key == Manifest.permission.ACTIVITY_RECOGNITION && !it.value}
        permissionResultsReceived(allGranted, deniedBackgroundLocation, deniedPhysicalActivity)
    }

    private fun permissionResultsReceived(allGranted: Boolean, backgroundLocationDenied: Boolean, physicalDenied: Boolean){
        Logger.logIfDebug(TAG, "allGranted? $allGranted, source? ${permissionsRequestedFor?.first}}, types? ${permissionsRequestedFor?.second}}")

        permissionsRequestedFor?.let { (trackingSource, transactionTypes) ->
            val context = activity ?: return@let

            // A fresh PermissionManager check for the source is needed as well as the result
            // flags. A grant map that lacks a permission the source needs does not pass.
            if (allGranted && PermissionManager.allPermissionsGranted(context, trackingSource) && !backgroundLocationDenied && !physicalDenied){
                Logger.logIfDebug(TAG, "GOT ALL PERMISSIONS")
                presenter.onFineLocationGranted(transactionTypes)
                gotPermissionsResponse = true
            }
            else if (!gotPermissionsResponse && allGranted) {
                Logger.logIfDebug(TAG, "ALL GRANTED BUT SOMETHING MISSING")
                PermissionManager.requestPermissionsFor(context, permissionResultListener, trackingSource)
            }
            else {
                // Background location is checked before activity recognition. If both were denied,
                // only this dialog appears. OK requests again and Dismiss skips.
                if (backgroundLocationDenied){
                    AlertDialog.Builder(requireContext())
                        .setTitle(translation.tr(R.string.error_activate_gfit_background_title))
                        .setMessage(Utils.fromHtml(translation.tr(R.string.error_activate_gfit_background_copy)))
                        .setPositiveButton(translation.tr(R.string.gfit_okay)) { dialog, which ->
                            dialog.dismiss()
                            Logger.logIfDebug(TAG, "ALL GRANTED BUT BACKGROUND LOCATION IS MISSING")
                            PermissionManager.requestPermissionsFor(context, permissionResultListener, trackingSource)
                        }
                        .setNegativeButton(translation.tr(R.string.gfit_dismiss)) { dialog, which ->
                            dialog.dismiss()
                            presenter.onSkipClicked()
                        }
                        .show()
                }
                else if (physicalDenied) {
                    // Same choice as the background dialog, shown only when background location
                    // was granted or not asked for.
                    AlertDialog.Builder(requireContext())
                        .setTitle(translation.tr(R.string.error_activate_gfit_activity_title))
                        .setMessage(Utils.fromHtml(translation.tr(R.string.error_activate_gfit_activity_copy)))
                        .setPositiveButton(translation.tr(R.string.gfit_okay)) { dialog, which ->
                            dialog.dismiss()
                            Logger.logIfDebug(TAG, "ALL GRANTED BUT PHYSICAL ACTIVITY IS MISSING")
                            PermissionManager.requestPermissionsFor(context, permissionResultListener, trackingSource)
                        }
                        .setNegativeButton(translation.tr(R.string.gfit_dismiss)) { dialog, which ->
                            dialog.dismiss()
                            presenter.onSkipClicked()
                        }
                        .show()
                }
                else {
                    // Also reached when all were granted, the fresh check failed, and
                    // gotPermissionsResponse is already true.
                    Logger.logIfDebug(TAG, "DENIED")
                    // Any other denial skips SolvaRen instead of asking again.
                    presenter.onSkipClicked()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // presenter is lateinit, and the click handlers set up in initViews call it, so it is
        // created first.
        initializePresenter()
        initViews()
    }

    override fun presentErrorLocationNeededForAutoTracking() {
        (activity as? BaseActivity)?.showMessage(
            SnackBarData(
                translation.tr(R.string.cannot_enable_auto_tracking),
                translation.tr(R.string.fine_location_permission_required)
            )
        )
    }

    /**
     * Delegates to the SolvaRen singleton. hasAllRequiredPermissions below does the same for
     * permissions.
     */
    override fun hasRequiredLocationSettings(): Boolean {
        return SolvaRen.getInstance().hasRequiredLocationSettings()
    }

    /**
     * binding can be null once the view is gone. The safe calls then skip the update instead of
     * failing. The same applies to every binding access below.
     */
    override fun disableButtons() {
        binding?.btnPrimary?.isEnabled = false
        binding?.btnSecondary?.isEnabled = false
    }

    override fun enableButtons() {
        binding?.btnPrimary?.isEnabled = true
        binding?.btnSecondary?.isEnabled = true
    }

    override fun hasAllRequiredPermissions(): Boolean {
        return SolvaRen.getInstance().hasRequiredPermissions()
    }

    override fun requestMissingPermissions(source: TrackingSource, types: List<TransactionType>) {
        permissionsRequestedFor = Pair(source, types)
        // Counts as not granted when the fragment has no activity.
        val allPermissionsGranted = activity?.let { PermissionManager.allPermissionsGranted(it, source) } ?: false

        // On Android 11 and later, the first call with missing permissions shows an explanation
        // dialog. The request is launched only when the user taps OK, and the dialog has no
        // negative button.
        if (android11 && isOnboarding && !allPermissionsGranted) {
            isOnboarding = false
            AlertDialog.Builder(requireContext())
                .setTitle(translation.tr(R.string.android11_activate_automatic_tracking_title))
                .setMessage(Utils.fromHtml(translation.tr(R.string.android11_activate_automatic_tracking_copy)))
                .setPositiveButton(translation.tr(R.string.okay)) { dialog, which ->
                    dialog.dismiss()
                    PermissionManager.requestPermissionsFor(requireActivity(), permissionResultListener, source)
                }
                .show()
        }
        else if (!allPermissionsGranted && android10 && isOnboarding) {
            // Same one-time explanation for Android 10. It is checked after the Android 11 branch,
            // and the android10 flag already excludes later versions.
            isOnboarding = false
            AlertDialog.Builder(requireContext())
                .setTitle(translation.tr(R.string.android10_activate_automatic_tracking_title))
                .setMessage(Utils.fromHtml(translation.tr(R.string.android10_activate_automatic_tracking_copy)))
                .setPositiveButton(translation.tr(R.string.okay)) { dialog, which ->
                    dialog.dismiss()
                    PermissionManager.requestPermissionsFor(requireActivity(), permissionResultListener, source)
                }
                .show()
        }
        else {
            // Used when permissions are already granted or the explanation was already shown.
            // Returns without requesting when the fragment is detached.
            val context = activity ?: return
            PermissionManager.requestPermissionsFor(context, permissionResultListener, source)
        }
    }

    override fun requestLocationSettings(requestCode: Int) {
        // The request code is passed through unchanged. Nothing is requested when the fragment has
        // no activity.
        SolvaRen.getInstance().requestRequiredLocationSettings(activity ?: return, requestCode)
    }

    override fun showLoading(loading: Boolean) {
        binding?.progressBar?.visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun presentErrorSavingSources(throwable: Throwable) {
        (activity as? BaseActivity)?.showMessage(
            SnackBarData(
                translation.tr(R.string.cannot_save_sources),
                translation.tr(R.string.may_be_a_connection_problem)
            )
        )
    }

    override fun navigateToNextScreen() {
        // Finishes the host activity and starts the screen OnboardingController picks after
        // EnableSolvaRenActivity. The slide transition applies to that start.
        activity?.run {
            finish()
            startActivity(OnboardingController.nextFrom(this, EnableSolvaRenActivity))
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
    }

    override fun presentErrorAuthenticatingSolvaRen(throwable: Throwable) {
        (activity as? BaseActivity)?.showMessage(
            SnackBarData(
                translation.tr(R.string.cannot_enable_auto_tracking),
                translation.tr(R.string.may_be_a_connection_problem)
            )
        )
    }

    private fun initializePresenter() {
        // The presenter receives this fragment as its View together with the shared translation
        // helper.
        presenter = EnableSolvaRenPresenter(this, translation)
    }

    private fun initViews() {
        binding?.imgIllustration?.visibility = View.VISIBLE
        binding?.imgIllustration?.setImageResource(R.drawable.motion_tag_illustration)

        binding?.tvTitle?.visibility = View.VISIBLE
        binding?.tvTitle?.setText(translation.tr(R.string.motion_tag_prompt_title))

        binding?.tvDescription?.visibility = View.VISIBLE

        // The description template gets the plural coin name inserted as its argument.
        binding?.tvDescription?.setText(
            translation.tr(
                R.string.motion_tag_prompt_message_coin,
                translation.tr(R.string.coin_name_plural_no_quantity)
            )
        )

        binding?.btnSecondary?.visibility = View.VISIBLE
        // Secondary button means skip and primary button means activate. Both only forward to the
        // presenter.
        binding?.btnSecondary?.setText(Utils.fromHtml(translation.tr(R.string.motion_tag_prompt_skipAction)))
        binding?.btnSecondary?.setOnClickListener {
            presenter.onSkipClicked()
        }

        binding?.btnPrimary?.visibility = View.VISIBLE
        binding?.btnPrimary?.setText(translation.tr(R.string.motion_tag_prompt_activate_action))
        binding?.btnPrimary?.setOnClickListener {
            presenter.onActivateClicked()
        }

    }

    companion object {
        /**
         * Tag passed to every Logger.logIfDebug call in this class.
         */
        private const val TAG = "EnableSolvaRenActivityFragment"
    }
}
