/*
 * Shows climate partners as map markers around the user's latest location, with a bottom sheet
 * that holds the chosen partner's details and offers. The map fragment reports when its map is
 * ready. The callback then starts the collectors for both view-model flows and observes the
 * location, and each location fetches partners again. Partner results redraw the tracked markers.
 * A marker click highlights that marker, fills the sheet and requests offers, and the offer states
 * then drive the list. Observers start only once gMap is set, so partner results never arrive
 * before there is a map to draw on.
 */
package com.zenrania.changers.view.rewards.nearby

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import coil.load
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.databinding.NearbyOffersFragmentBinding
import com.zenrania.changers.domain.model.rewards.ClimatePartner
import com.zenrania.changers.domain.model.rewards.Offer
import com.zenrania.changers.domain.model.theming.Colour
import com.zenrania.changers.shared.utils.ApiCallState
import com.zenrania.changers.view.challenge.widget.BaseBindingFragment
import com.zenrania.changers.view.qrcode.BitmapUtils
import com.zenrania.changers.view.rewards.DisplayClimatePartnerOnMapDialog
import com.zenrania.changers.view.rewards.offerDetials.OfferDetailsActivity
import com.zenrania.changers.view.rewards.offers.OffersViewModel
import com.zenrania.commonclient.shared.Formatter
import com.zenrania.commonclient.view.theming.Stylesheets
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@AndroidEntryPoint
class NearbyOffersFragment : BaseBindingFragment<NearbyOffersFragmentBinding>(NearbyOffersFragmentBinding::inflate) {

    internal val viewModel: OffersViewModel by viewModels()

    override fun rootView(): View = binding.nearbyOffersLayout

    /**
     * Created with the fragment; each row click goes to onItemClick, which opens the offer's
     * detail screen.
     */
    private val nearbyOffersAdapter: NearbyOffersAdapter = NearbyOffersAdapter { onItemClick(it) }

    /**
     * Read once, when the fragment is constructed; the !! throws if the ".icon" stylesheet has no
     * tint-color entry.
     */
    private val iconColor: Int = Colour.fromHex(Stylesheets.get(".icon").get("tint-color")!!).asInt

    /**
     * Looked up from the binding on every access, so it is usable only while the view binding
     * exists.
     */
    private val bottomSheetBehavior: BottomSheetBehavior<NestedScrollView>
        get() = BottomSheetBehavior.from(binding.standardBottomSheet)

    /**
     * Stays null until the map callback runs, and while it is null placeMarkers draws nothing.
     */
    internal var gMap: GoogleMap? = null

    /**
     * Holds only the markers this fragment added, so they can be removed before a redraw and
     * recoloured on selection.
     */
    private val markers: ArrayList<Marker> = arrayListOf()

    override fun init() {
        binding.offersListView.adapter = nearbyOffersAdapter
        (childFragmentManager.findFragmentByTag("nearbyFragment") as SupportMapFragment?)?.getMapAsync(callback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hidden only on first creation; after a restore, the sheet keeps the state the framework
        // restored.
        if (savedInstanceState == null) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        }
        // Underlined because tapping the address opens the map dialog (see onMarkerClick).
        binding.tvPartnerAddress.paintFlags = binding.tvPartnerAddress.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_nearby_climate_partner)!!
        // The drawable is wrapped before tinting so that DrawableCompat can apply the tint.
        val wrappedDrawable = DrawableCompat.wrap(drawable)
        DrawableCompat.setTint(wrappedDrawable, iconColor)
        binding.tvPartnerDistance.setCompoundDrawablesRelativeWithIntrinsicBounds(wrappedDrawable, null, null, null)
    }

    private val callback = OnMapReadyCallback { googleMap ->
        gMap = googleMap
        gMap?.let { googleMap ->

            if(locationPermission()) {
                // Enabled only when both location permissions pass; the Maps SDK throws a
                // SecurityException if this is set without permission.
                googleMap.isMyLocationEnabled = true
            }

            initObservers()

            // Runs on every latestLocation emission: it moves the camera and fetches partners
            // again. A null location queries at 0.0, 0.0.
            viewModel.latestLocation.observe(viewLifecycleOwner) { location ->

                googleMap.animateCamera(viewModel.getInitialZoomLevel())

                viewModel.getClimatePartner(
                    location?.latitude ?: 0.0,
                    location?.longitude ?: 0.0
                )
            }

            // Returning true consumes the click, so the map skips its default centring and info
            // window.
            googleMap.setOnMarkerClickListener {
                onMarkerClick(it)
                true
            }

        }
    }

    internal fun initObservers() {
        // Tied to the view lifecycle scope, so collection stops when the view is destroyed;
        // collect() keeps the coroutine suspended on the flow.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.partnersFlow.onEach { status ->
                when (status) {
                    is ApiCallState.Loading -> {
                        showLoadingState()
                    }
                    is ApiCallState.Failed -> {
                        showErrorState()
                    }
                    is ApiCallState.Empty -> {
                        showEmptyState()
                    }
                    is ApiCallState.Succeed -> {
                        // Succeed carries its data loosely typed, and it is cast to a partner list
                        // here.
                        showData(status.data as List<ClimatePartner>)
                    }
                }
            }.collect()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.offersFlow.onEach { status ->
                when (status) {
                    is ApiCallState.Loading -> {
                        showOffersLoadingState()
                    }
                    is ApiCallState.Failed -> {
                        // An offers failure is shown the same way as an empty result: both the
                        // spinner and the list are hidden.
                        showOffersEmptyState()
                    }
                    is ApiCallState.Empty -> {
                        showOffersEmptyState()
                    }
                    is ApiCallState.Succeed -> {
                        showOffersData(status.data as List<Offer>)
                    }
                }
            }.collect()
        }
    }

    internal fun showData(data: List<ClimatePartner>) {
        binding.layoutProgress.visibility = View.GONE
        binding.tvEmpty.visibility = View.GONE
        binding.contentLayout.visibility = View.VISIBLE
        placeMarkers(data)
    }

    private fun placeMarkers(data: List<ClimatePartner>) {

        gMap?.let { googleMap ->

            markers.forEach { it.remove() }
            markers.clear()

            for (climatePartner in data) {

                val pointDestination = LatLng(climatePartner.latitude, climatePartner.longitude)

                // addMarker can return null; such a partner gets no tag or icon and is not
                // tracked.
                val marker = googleMap.addMarker(
                    MarkerOptions()
                        .position(pointDestination)
                )

                // The partner is stored on the marker; onMarkerClick and setSelectedMarkerIcon
                // both cast the tag back to ClimatePartner.
                marker?.tag = climatePartner

                // Every marker starts unselected (false), with an icon chosen from the partner's
                // business type slug.
                marker?.setIcon(
                    BitmapDescriptorFactory.fromBitmap(
                        BitmapUtils.getMarkerIcon(
                            requireContext(),
                            viewModel.decideMarkerIcon(climatePartner.business_type?.slug),
                            false
                        )
                    )
                )

                marker?.let { markers.add(it) }

            }

        }

    }

    /**
     * Repaints every tracked marker and passes true only for the matching id. For example,
     * clicking partner 7 draws 7 as selected and resets whichever marker was selected before.
     */
    private fun setSelectedMarkerIcon(selectedClimatePartnerId: Int) {
        markers.forEach { marker ->
            val climatePartner = marker.tag as ClimatePartner
            marker.setIcon(
                BitmapDescriptorFactory.fromBitmap(
                    BitmapUtils.getMarkerIcon(
                        requireContext(),
                        viewModel.decideMarkerIcon(climatePartner.business_type?.slug),
                        climatePartner.climatePartnerId == selectedClimatePartnerId
                    )
                )
            )
        }
    }

    internal fun onMarkerClick(marker: Marker) {
        // Opens the sheet only when it is hidden; if it is already collapsed or expanded, its
        // state is left alone.
        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_HIDDEN) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
        val climatePartner = marker.tag as ClimatePartner
        setSelectedMarkerIcon(climatePartner.climatePartnerId)

        // The placeholder shows while the logo loads and is used again if the load fails.
        binding.imgPartner.load(climatePartner.logo_file?.url) {
            placeholder(R.drawable.cp_placeholder)
            error(R.drawable.cp_placeholder)
        }

        Applanga.setText(binding.tvPartnerTitle, climatePartner.name)
        Applanga.setText(binding.tvPartnerAddress, climatePartner.address)
        // The distance is divided by 1000 before formatting, so 2500.0 becomes 2.5 and is then
        // shown with no decimals; a null distance counts as 0.
        Applanga.setText(binding.tvPartnerDistance, translation.tr(R.string.number_and_km, Formatter.getFormattedNoDecimal((climatePartner.distance ?: 0.0) /1000)))
        // The listener is replaced on each marker click, so it always opens the partner that was
        // selected most recently.
        binding.tvPartnerAddress.setOnClickListener {
            openGoogleMap(climatePartner)
        }
        // The results come back through offersFlow, which initObservers collects.
        viewModel.fetchOffers(climatePartner)
    }

    private fun openGoogleMap(cp: ClimatePartner) {
        val mapDialog = DisplayClimatePartnerOnMapDialog()
        // The coordinates are passed under the keys "latitude" and "longitude".
        mapDialog.arguments = bundleOf(
            "latitude" to cp.latitude,
            "longitude" to cp.longitude
        )
        mapDialog.show(parentFragmentManager, null)
    }

    /**
     * The content and the empty message are hidden while partners load.
     */
    internal fun showLoadingState() {
        binding.layoutProgress.visibility = View.VISIBLE
        binding.tvEmpty.visibility = View.GONE
        binding.contentLayout.visibility = View.GONE
    }

    internal fun showErrorState() {

    }

    /**
     * Only the offers area changes; the partner details in the sheet stay visible.
     */
    internal fun showOffersLoadingState() {
        binding.offersProgress.visibility = View.VISIBLE
        binding.offersListView.visibility = View.GONE
    }

    internal fun showOffersEmptyState() {
        binding.offersProgress.visibility = View.GONE
        binding.offersListView.visibility = View.GONE
    }

    internal fun showOffersData(data: List<Offer>) {
        binding.offersProgress.visibility = View.GONE
        binding.offersListView.visibility = View.VISIBLE
        nearbyOffersAdapter.setData(data)
    }

    /**
     * The empty message replaces both the spinner and the content area.
     */
    internal fun showEmptyState() {
        binding.tvEmpty.visibility = View.VISIBLE
        binding.layoutProgress.visibility = View.GONE
        binding.contentLayout.visibility = View.GONE
    }

    /**
     * Returns true only when both fine and coarse location are granted; if either is denied, it
     * returns false.
     */
    fun locationPermission(): Boolean {
        return ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    private fun onItemClick(offer: Offer) {
        // Starts OfferDetailsActivity with the offer's id and is_main_list set to false.
        val intent = Intent(context, OfferDetailsActivity::class.java)
        intent.putExtra("offer_id", offer.offerId)
        intent.putExtra("is_main_list", false)
        startActivity(intent)
    }

}
