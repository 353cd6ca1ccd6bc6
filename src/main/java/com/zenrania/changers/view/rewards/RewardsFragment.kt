/*
 * Shows a rewards screen: a ViewPager2 of offers, optional vouchers, and lotteries pages, switched
 * by check buttons, plus a live coin balance and a button to nearby offers. The first marketplace
 * settings value decides, once per fragment instance, whether onsite offers are enabled; if so,
 * handleLocation creates the location client and callback, then either shows a permission dialog
 * or goes on to the GPS settings check. A permission request is launched whenever the view model
 * emits on askForGPSPermissionFlow, and a coarse-location grant leads on to that settings check.
 * Location updates are requested in onResume and removed in onPause, subject to the checks in
 * startLocationUpdates. The view binding is only valid between onCreateView and onDestroyView.
 */
package com.zenrania.changers.view.rewards

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.applanga.android.Applanga
import com.zenrania.changers.BuildConfig
import com.zenrania.changers.R
import com.zenrania.changers.databinding.FragmentRewardsBinding
import com.zenrania.changers.presentation.shared.BaseActivity
import com.zenrania.changers.view.home.HomeActivity
import com.zenrania.changers.view.rewards.lotteries.LotteriesFragment
import com.zenrania.changers.view.rewards.nearby.NearbyOffersActivity
import com.zenrania.changers.view.rewards.offers.OffersFragment
import com.zenrania.changers.view.rewards.vouchers.VouchersFragment
import com.zenrania.changers.view.shared.ViewUtils
import com.zenrania.changers.shared.utils.DataStoreUtil
import com.zenrania.commonclient.shared.Formatter
import com.zenrania.commonclient.view.BackgroundDrawable
import com.zenrania.commonclient.view.theming.Stylesheets
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint
class RewardsFragment : Hilt_RewardsFragment() {

    companion object {
        /**
         * Extra key that newIntent writes and onViewCreated reads back from the host activity's
         * intent.
         */
        const val DISPLAY_VOUCHERS = "display_vouchers"
        private val locationPermissions = arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )

        /**
         * Builds an intent that restarts HomeActivity on the rewards tab in a new, cleared task
         * with no transition animation; with displayVouchers true, the vouchers page is selected
         * on first creation.
         */
        fun newIntent(context: Context, displayVouchers: Boolean = false): Intent {
            return Intent(context, HomeActivity::class.java).apply {
                putExtra("TAB_TO_SHOW_ID", R.id.bottomnav_rewards)
                addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_CLEAR_TASK
                )
                addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                putExtra(DISPLAY_VOUCHERS, displayVouchers)
            }
        }
    }

    private var _binding: FragmentRewardsBinding? = null
    /**
     * Stays null until the first marketplace settings value arrives and is never reset, so later
     * emissions and view recreations do not re-run location setup.
     */
    private var _areOnsiteOffersEnabled: Boolean? = null
    private var fusedLocationClient: FusedLocationProviderClient? = null
    private var locationCallback: LocationCallback? = null

    /**
     * Throws if read before onCreateView or after onDestroyView; delayed callbacks use _binding
     * instead.
     */
    private val binding get() = _binding!!
    private val viewModel: RewardsViewModel by viewModels()
    /**
     * Throws while still null, so callers test _areOnsiteOffersEnabled first.
     */
    private val areOnsiteOffersEnabled get() = _areOnsiteOffersEnabled!!

    private val callback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            binding.rewardsTabOffers.isChecked = position == 0
            binding.rewardsTabVouchers.isChecked = position == 1
            // Keeps the tab buttons in step with the page. With vouchers supported, positions 0,
            // 1, 2 are offers, vouchers, lots; without them, lots is position 1.
            binding.rewardsTabLots.isChecked = position == if (BuildConfig.SUPPORTS_VOUCHERS) 2 else 1
        }
    }
    /**
     * Computed on first access from the themed ".icon" tint colour; parseColor throws if that
     * string is not a valid colour.
     */
    private val locationIconBackgroundColor: Int by lazy {
        Color.parseColor(Stylesheets.get(".icon").get("tint-color"))
    }

    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        if (permissions.get(Manifest.permission.ACCESS_COARSE_LOCATION) == true) {
            checkAndRequestGPS()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentRewardsBinding.inflate(inflater, container, false)
        return binding.root
    }

    @Suppress("InlinedApi")
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            // Swiping is disabled, so pages change only through the tab click listeners and
            // setCurrentItem.
            rewardsViewPager.isUserInputEnabled = false
            rewardsViewPager.adapter = pagerAdapter
            Applanga.setText(rewardsTabOffers, translation.tr(R.string.offers_tab_title))
            Applanga.setText(rewardsTabVouchers, translation.tr(R.string.vouchers_tab_title))
            Applanga.setText(rewardsTabLots, translation.tr(R.string.purchased_my_lots))
            Applanga.setText(rewardsCoinNameTextView, translation.tr(R.string.coin_name_plural_no_quantity))
            btnOffersNearby.apply {
                background = BackgroundDrawable().apply {
                    setRectRadius(ViewUtils.dpToPx(requireContext(), 100))
                    setBackgroundColor(locationIconBackgroundColor)
                }
            }
            if (BuildConfig.SUPPORTS_VOUCHERS.not()) {
                rewardsTabVouchers.visibility = View.GONE
                // The hidden vouchers tab leaves two tabs, so the group's weight sum is lowered to
                // 2.
                rewardsTabsCheckButtonGroup.weightSum = 2f
            }
            rewardsTabOffers.setOnClickListener { binding.rewardsViewPager.currentItem = 0 }
            rewardsTabVouchers.setOnClickListener { binding.rewardsViewPager.currentItem = 1 }
            rewardsTabLots.setOnClickListener {
                binding.rewardsViewPager.currentItem = if (BuildConfig.SUPPORTS_VOUCHERS) 2 else 1
            }
            rewardsViewPager.registerOnPageChangeCallback(callback)
            btnOffersNearby.setOnClickListener {
                startActivity(NearbyOffersActivity.newIntent(requireContext()))
            }
            // flowWithLifecycle pauses collection below STARTED and restarts it after, and
            // collectLatest drops an unfinished update when a newer coin count arrives.
            viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                DataStoreUtil.coinsNumberFlow
                    .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                    .collectLatest {
                        Applanga.setText(binding.rewardsCoinsValueTextView, Formatter.getFormattedNoDecimal(it))
                    }
            }
            viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                viewModel.marketplaceSettings
                    .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                    .collectLatest {
                        // Only the first settings value counts; later values are ignored for the
                        // lifetime of this fragment instance.
                        if (_areOnsiteOffersEnabled != null) return@collectLatest
                        // For example, disable_onsite_offers = false gives enabled = true, which
                        // starts location handling.
                        _areOnsiteOffersEnabled = it.disable_onsite_offers.not()
                        if (areOnsiteOffersEnabled) {
                            handleLocation()
                        }
                    }
            }
            viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                viewModel.askForGPSPermissionFlow
                    .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                    .collectLatest {
                        // Every emission launches the system permission request, and its result
                        // arrives in requestPermissionLauncher.
                        requestPermissionLauncher.launch(locationPermissions)
                    }
            }

            // Only on first creation; after recreation the ViewPager restores its own page.
            if (savedInstanceState == null) {
                val displayVouchers = requireActivity().intent.getBooleanExtra(DISPLAY_VOUCHERS, false)
                // Posted so the page change runs after the pager has been laid out. The safe calls
                // handle a view destroyed before the post runs.
                rewardsViewPager.post {
                    if (displayVouchers) {
                        _binding?.rewardsViewPager?.setCurrentItem(1)
                    }
                }
            }

            setupToolbar()
        }
    }

    private fun setupToolbar() {
        (requireActivity() as BaseActivity).let {
            it.setSupportActionBar(binding.fragmentRewardsToolbar.toolbar)
            Applanga.setText(
                binding.fragmentRewardsToolbar.toolbarTitle,
                translation.tr(R.string.title_rewards)
            )
            it.styleToolbarAndStatusBar()
            requireActivity().invalidateOptionsMenu()
        }
    }

    /**
     * setupToolbar otherwise runs only from onViewCreated, so showing a hidden fragment again
     * reinstalls its toolbar as the action bar.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            setupToolbar()
        }
    }

    /**
     * Stores the client and callback that startLocationUpdates and stopLocationUpdates rely on;
     * until this runs, both stay null and those methods do nothing.
     */
    internal fun handleLocation() {
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireContext())
        // Each result forwards only its most recent location to the view model, and results with
        // no location are ignored.
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                val lastLocation = locationResult.lastLocation
                lastLocation?.let { viewModel.saveLocation(it) }
            }
        }
        checkAndRequestLocationPermission()
    }

    private fun startLocationUpdates() {
        // Once the view model reports the location as updated, no new request is made.
        if (viewModel.isLocationUpdated) return
        // The null test must come first, since the non-null getter would throw before settings
        // have arrived.
        if (_areOnsiteOffersEnabled == null || areOnsiteOffersEnabled.not()) return
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        val locationRequest = LocationRequest.create().apply {
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            // Interval in milliseconds, so one update per minute at high accuracy.
            interval = 60000
        }
        // Does nothing until handleLocation has created both the callback and the client.
        locationCallback?.let { locationCallback ->
            fusedLocationClient?.requestLocationUpdates(
                locationRequest, locationCallback, Looper.getMainLooper()
            )
        }
    }

    override fun onResume() {
        super.onResume()
        startLocationUpdates()
    }

    private fun checkAndRequestLocationPermission() {
        // Without coarse permission a dialog is shown; otherwise updates start and the device
        // location settings are checked.
        if (ContextCompat.checkSelfPermission(
                requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_DENIED
        ) {
            GPSPermissionAlertDialog().show(childFragmentManager, null)
        } else {
            checkAndRequestGPS()
        }
    }

    @Suppress("InlinedApi")
    private fun checkAndRequestGPS() {
        // Called before the settings check, so updates begin right away when permission already
        // exists, whatever the settings outcome.
        startLocationUpdates()
        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(
                LocationRequest.create().apply {
                    priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                }
            )
        LocationServices.getSettingsClient(requireActivity())
            .checkLocationSettings(builder.build())
            .addOnCompleteListener {
                try {
                    // Rethrows a failed check as ApiException; on success the settings already
                    // satisfy the request and nothing else is done.
                    it.getResult(ApiException::class.java)
                } catch (e: ApiException) {
                    // Only resolvable failures show the system settings dialog; any other status,
                    // and any exception while starting it, is silently dropped.
                    if (e.statusCode == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                        try {
                            (e as ResolvableApiException).startResolutionForResult(
                                requireActivity(),
                                LocationRequest.PRIORITY_HIGH_ACCURACY
                            )
                        } catch (ignore: Exception) {
                        }
                    }
                }
            }
    }

    /**
     * Removes updates only when both the callback and the client exist, which mirrors
     * startLocationUpdates.
     */
    private fun stopLocationUpdates() {
        locationCallback?.let { locationCallback ->
            fusedLocationClient?.removeLocationUpdates(locationCallback)
        }
    }

    override fun onPause() {
        super.onPause()
        stopLocationUpdates()
    }

    override fun jumpToTop() {
        // ViewPager2 tags its page fragments as "f" followed by the item id
        val fragment = childFragmentManager.findFragmentByTag("f${binding.rewardsViewPager.currentItem}")
        // Maps the current page fragment to its list; a page not yet created or of another type
        // gives null, so nothing scrolls.
        val scrollToTop = when (fragment) {
            is OffersFragment -> fragment.binding.offersRecyclerView
            is VouchersFragment -> fragment.binding.vouchersListRecyclerView
            is LotteriesFragment -> fragment.binding.lotteriesRecyclerView
            else -> null
        }
        scrollToTop?.scrollToPosition(0)
    }

    override fun reloadData(forceRefresh: Boolean) {
    }

    /**
     * Created on first access in onViewCreated and reused by this fragment instance if its view is
     * recreated.
     */
    private val pagerAdapter by lazy {
        RewardsPagerAdapter(this)
    }

    override fun onDestroyView() {
        // Unregistered before _binding is cleared, because the callback writes to the binding and
        // the binding getter throws once it is null.
        binding.rewardsViewPager.unregisterOnPageChangeCallback(callback)
        _binding = null
        super.onDestroyView()
    }
}
