/*
 * Shows a two-tab screen, scan or invite, and swaps the matching child fragment into one container
 * whenever the tab changes. The starting tab comes from the arguments set by newInstance, and the
 * tab buttons change it later. Each time the fragment starts it reads the profile, and the
 * callback hides the progress view and decides whether the tab switches are shown. A finished scan
 * or a tap on close clears CameraRequest.requested and is reported to a Listener, which is the
 * parent fragment if it implements one and the host activity otherwise.
 */
package com.zenrania.changers.view.qrcode

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.BuildConfig
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.databinding.QrcodeFragmentBinding
import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.domain.usecase.settings.ReadProfile
import com.zenrania.changers.shared.stockcallbacks.ReadEntityCallback
import com.zenrania.changers.view.challenge.BaseFragment
import com.zenrania.changers.view.shared.ViewUtils
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

@AndroidEntryPoint
class QrCodeFragment : BaseFragment() {

    companion object {

        /**
         * The tab is stored in the arguments, so it survives re-creation and is read back in
         * onViewCreated; a value other than SCAN or INVITE makes updateContents show an empty
         * Fragment.
         */
        fun newInstance(selectedTab: Int): QrCodeFragment {

            return QrCodeFragment().apply {
                arguments = Bundle().apply {
                    putInt(TAB, selectedTab)
                }
            }

        }

        const val TAB = "tab"

        const val SCAN = 0
        const val INVITE = 1

    }

    /**
     * onAttach casts the activity to this type when the parent fragment does not implement it, so
     * a host that implements neither fails that cast.
     */
    interface Listener {
        fun onDoneScanning()
        fun onScanCancelled()
    }

    private lateinit var binding: QrcodeFragmentBinding

    /**
     * Attached to each new scan child in updateContents; it clears the camera flag before
     * forwarding, the same as the close button does.
     */
    private val scanListener = object : QrCodeScanFragment.Listener {
        override fun onScanProcessDone() {
            CameraRequest.requested = false
            listener?.onDoneScanning()
        }
    }

    private var listener: Listener? = null

    private var selectedTab: Int = SCAN

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        binding = QrcodeFragmentBinding.inflate(inflater, container, false)
        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        // Missing arguments or a missing key both fall back to SCAN.
        selectedTab = arguments?.getInt(TAB, SCAN) ?: SCAN

        binding.qrcodeFragmentClose.setOnClickListener {
            CameraRequest.requested = false
            listener?.onScanCancelled()
        }

        Applanga.setText(binding.qrcodeFragmentScanSwitch, getTranslation().tr(R.string.qrcode_tab_scan))
        Applanga.setText(binding.qrcodeFragmentInviteSwitch, getTranslation().tr(R.string.qrcode_tab_invite))

        binding.qrcodeFragmentScanSwitch.setOnClickListener {

            selectedTab = SCAN
            updateContents()

        }
        binding.qrcodeFragmentInviteSwitch.setOnClickListener {

            selectedTab = INVITE
            updateContents()

        }

        // The first call shows the tab from the arguments, and each tab click runs it again,
        // replacing the child.
        updateContents()

    }

    override fun onStart() {

        super.onStart()

        // Runs on every start, so returning to the screen refreshes whether the switches are
        // shown.
        ReadProfile(profileCallback,
                CoroutineScope(Dispatchers.IO),
                lifecycleScope,
                profileRepository,
                LastSynced,
                LastFailure,
                false).perform()

    }

    private val profileCallback = ReadEntityCallback<Profile> { profile ->

        ViewUtils.presentSafelyWithContext(this) {

            binding.qrcodeFragmentProgress.root.visibility = View.GONE
            binding.qrcodeFragmentContainer.visibility = View.VISIBLE

            // With no referral link the switches stay hidden, so newInstance(INVITE) still shows
            // the invite content but gives no way to switch tabs.
            if (profile.user.referralLink != null && BuildConfig.INVITE_FRIENDS_ENABLED) {
                binding.qrcodeFragmentSwitches.visibility = View.VISIBLE
            } else {
                binding.qrcodeFragmentSwitches.visibility = View.GONE
            }

        }

    }

    private fun updateContents() {
        ViewUtils.presentSafelyWithContext(this) {

            binding.qrcodeFragmentScanSwitch.isChecked = selectedTab == SCAN
            binding.qrcodeFragmentInviteSwitch.isChecked = selectedTab == INVITE

            val transaction = childFragmentManager.beginTransaction()
            // Using replace with the tag "contents" keeps one child in the container;
            // commitAllowingStateLoss lets the swap run even after the state has been saved.
            transaction.replace(R.id.qrcodeFragment_container, when (selectedTab) {

                SCAN -> QrCodeScanFragment().apply { listener = scanListener }
                INVITE -> QrCodeInviteFragment()
                else -> Fragment()

            }, "contents").commitAllowingStateLoss()

        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A parent fragment that implements Listener takes priority over the activity.
        listener = if (parentFragment is Listener) {
            parentFragment as Listener
        } else {
            activity as Listener
        }
    }

    override fun onDetach() {
        super.onDetach()

        // Cleared so that scan or close events arriving after detach reach no one, because of the
        // safe calls.
        listener = null
    }

}
