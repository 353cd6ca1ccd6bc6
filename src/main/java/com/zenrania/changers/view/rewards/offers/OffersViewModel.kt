/*
 * Backs a rewards screen with two views: a map of climate partners with their offers, and a paged
 * list of offers that may start with a lottery header. The list path runs from the profile read in
 * init, through the callback into profileFlow, and then into offersListFlow. There a Pager is
 * built from the profile's marketplace settings, on-site offers are held back until a location is
 * known, and lotteries are added on top. pagingSource is shared state, set by the Pager factory;
 * refresh and the wishlist collector invalidate it to force a reload. The map side is separate:
 * getClimatePartner and fetchOffers push Loading, then Empty, Succeed or Failed, into two
 * StateFlows.
 */
package com.zenrania.changers.view.rewards.offers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.TerminalSeparatorType
import androidx.paging.cachedIn
import androidx.paging.filter
import androidx.paging.insertHeaderItem
import androidx.paging.map
import com.zenrania.changers.R
import com.zenrania.changers.data.paging.rewards.OffersPagingSource
import com.zenrania.changers.data.repository.rewards.RewardsRepository
import com.zenrania.changers.data.repository.user.ProfileRepository
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.domain.model.latestLocation.LatestLocation
import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.domain.model.rewards.ClimatePartner
import com.zenrania.changers.domain.model.rewards.Offer
import com.zenrania.changers.domain.usecase.settings.ReadProfile
import com.zenrania.changers.shared.stockcallbacks.ReadEntityCallback
import com.zenrania.changers.shared.utils.ApiCallState
import com.zenrania.changers.shared.utils.extensions.report
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import javax.inject.Inject
import kotlin.math.log2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class OffersViewModel @Inject constructor(
    internal val rewardsRepository: RewardsRepository,
    private val profileRepository: ProfileRepository,
) : ViewModel() {

    object MapConstants {
        const val DEFAULT_LATITUDE = 4.5
        const val DEFAULT_LONGITUDE = 4.5

        const val REQUIRED_KM = 5
        const val UNIT_KM_IN_ZOOM_LEVEL = 40000
    }

    /**
     * Holds the most recent source created by the Pager factory, and is null until the list is
     * first collected. Invalidating it makes the Pager call the factory again, which replaces this
     * reference.
     */
    internal var pagingSource : OffersPagingSource? = null

    internal val latestLocationFlow: Flow<LatestLocation?> =
        rewardsRepository.getLatestLocationFlow()

    /**
     * Set only from non-null values of latestLocationFlow in init. The list filter and
     * getInitialZoomLevel read it synchronously, so it must be updated before the list reloads.
     */
    internal val _latestLocation = MutableLiveData<LatestLocation?>()
    val latestLocation: LiveData<LatestLocation?>
        get() = _latestLocation

    /**
     * Cache keyed by climatePartnerId; only non-empty results are stored, and nothing here removes
     * entries.
     */
    private val offersMap: MutableMap<Int, List<Offer>> = mutableMapOf()

    /**
     * Starts as Loading, so a collector sees a loading state before the first request completes.
     */
    private val _partnersFlow: MutableStateFlow<ApiCallState<List<ClimatePartner>?>> =
        MutableStateFlow(ApiCallState.Loading())
    val partnersFlow: Flow<ApiCallState<List<ClimatePartner>?>> = _partnersFlow

    private val _offersFlow =
        MutableStateFlow<ApiCallState<List<Offer>?>>(ApiCallState.Loading())
    val offersFlow: Flow<ApiCallState<List<Offer>?>> = _offersFlow

    fun getClimatePartner(latitude: Double?, longitude: Double?) {
        viewModelScope.launch {
            _partnersFlow.emit(
                ApiCallState.Loading()
            )
            try {
                val result = rewardsRepository.getClimatePartners(latitude, longitude)
                // A null result and an empty list both end as Empty, not Succeed.
                if (result.isNullOrEmpty()) {
                    _partnersFlow.emit(
                        ApiCallState.Empty()
                    )
                } else {
                    _partnersFlow.emit(
                        ApiCallState.Succeed(
                            result
                        )
                    )
                }
            } catch (e: Exception) {
                // The failure is reported and also emitted, so the UI leaves the Loading state.
                e.report()
                _partnersFlow.emit(ApiCallState.Failed(e)
                )
            }
        }
    }

    /**
     * Matching is exact and case-sensitive: "cafe" gives ic_marker_cafe, while "Cafe", null or any
     * unknown name gives the fallback marker.
     */
    fun decideMarkerIcon(name: String?): Int =
        when (name) {
            "hairdresser" -> R.drawable.ic_marker_hairdresser
            "restaurant" -> R.drawable.ic_marker_restaurants
            "jewelry" -> R.drawable.ic_marker_jewelry
            "pharmacy" -> R.drawable.ic_marker_pharmacy
            "book_store" -> R.drawable.ic_marker_book_store
            "bakery" -> R.drawable.ic_marker_bakery
            "cinema" -> R.drawable.ic_marker_cinema
            "health" -> R.drawable.ic_marker_health
            "e_charging" -> R.drawable.ic_marker_charging_station
            "yoga_studio" -> R.drawable.ic_marker_yoga_studios
            "outdoor" -> R.drawable.ic_marker_outdoor
            "museum" -> R.drawable.ic_marker_museum
            "sports" -> R.drawable.ic_marker_sport
            "apparel" -> R.drawable.ic_marker_apparel
            "mobility" -> R.drawable.ic_marker_mobility
            "home_garden" -> R.drawable.ic_marker_home_garden
            "cosmetics" -> R.drawable.ic_marker_cosmetics
            "wellness" -> R.drawable.ic_marker_wellness
            "bicycle" -> R.drawable.ic_marker_bicycle
            "swimming_pool" -> R.drawable.ic_marker_swimmingpool
            "stationery" -> R.drawable.ic_marker_stationary
            "bar" -> R.drawable.ic_marker_bar
            "gym" -> R.drawable.ic_marker_gym
            "cafe" -> R.drawable.ic_marker_cafe
            "toys" -> R.drawable.ic_marker_toys
            "hotel" -> R.drawable.ic_marker_hotel
            "photo" -> R.drawable.ic_marker_photo
            "shoes" -> R.drawable.ic_marker_shoes
            "sight" -> R.drawable.ic_marker_sight
            "sports_event" -> R.drawable.ic_marker_sport_event
            "grocery" -> R.drawable.ic_marker_groceries
            "electronic" -> R.drawable.ic_marker_electronics
            "home_appliances" -> R.drawable.ic_marker_home_appliances
            "houseware" -> R.drawable.ic_marker_housewares
            "culture" -> R.drawable.ic_marker_culture
            else -> R.drawable.ic_marker_fallback
        }

    /**
     * Centers on the latest location, or on 0.0/0.0 while none is known. The zoom is log2(20000),
     * about 14.29.
     */
    fun getInitialZoomLevel(): CameraUpdate =
        CameraUpdateFactory.newLatLngZoom(
            LatLng(latestLocation.value?.latitude ?: 0.0, latestLocation.value?.longitude ?: 0.0),
            log2(20000.0).toFloat()
        )

    /**
     * Clearing and invalidating run in sequence in one coroutine, so the replacement source is
     * only created after the clear finishes. If no source exists yet, only the database is
     * cleared.
     */
    fun refresh() {
        viewModelScope.launch {
            rewardsRepository.clearOffersDatabase()
            pagingSource?.invalidate()
        }
    }

    /**
     * Stays null until the profile callback fires, and filterNotNull keeps offersListFlow idle
     * until then.
     */
    internal val profileFlow = MutableStateFlow<Profile?>(null)

    /**
     * flatMapLatest drops the previous Pager whenever a new profile arrives. cachedIn shares the
     * loaded pages across collectors for as long as viewModelScope lives.
     */
    val offersListFlow: Flow<PagingData<OffersListItem>> =
        profileFlow.filterNotNull().flatMapLatest { profile ->
            val marketplace = profile.organisation.settings?.marketplace

            Pager(PagingConfig(
                pageSize = 50,
                initialLoadSize = 50,
                enablePlaceholders = false
            )) {
                // Called for the first load and again after each invalidation, with the
                // marketplace settings of the current profile. The location check in the filter
                // below is read per emission, so on-site offers appear only after the location
                // triggers a refresh.
                OffersPagingSource(
                    rewardsRepository = rewardsRepository,
                    marketplaceSettings = marketplace
                ).also { pagingSource = it }
            }.flow.map { pagingData ->
                pagingData
                    // offers of type 2 are only shown once a location is known
                    .filter { (it.offer.offer_type_id != Offer.TYPE_ON_SITE || latestLocation.value!=null) }
                    .map { OffersListItem.OfferItem(it) as OffersListItem }
                .let { mappedPagingData ->
                    if(marketplace?.disable_lotteries != true) {
                        // Runs again on every PagingData emission, so lotteries are fetched on
                        // each reload. Only entries with enabled == true are kept, and
                        // disable_lotteries being null counts as not disabled.
                        val lotteries = rewardsRepository
                            .getLotteries("https://api.example/api/lottery")
                            .filter { it.lottery.enabled == true }

                        if (lotteries.isNotEmpty()) {
                            // With FULLY_COMPLETE, the header appears only once loading has
                            // reached the start of the list.
                            mappedPagingData.insertHeaderItem(
                                terminalSeparatorType = TerminalSeparatorType.FULLY_COMPLETE,
                                item = OffersListItem.LotteriesItem(lotteries)
                            )
                        } else mappedPagingData
                    } else mappedPagingData
                }

            }
        }.cachedIn(viewModelScope)

    /**
     * emit suspends, so the profile is forwarded from inside a coroutine on viewModelScope.
     */
    private val callback: ReadEntityCallback<Profile> = ReadEntityCallback<Profile> { profile ->
        viewModelScope.launch {
            profileFlow.emit(profile)
        }
    }

    init {
        // Starts the profile read as soon as the ViewModel is built; its result arrives through
        // callback.
        ReadProfile(
            callback,
            CoroutineScope(Dispatchers.IO),
            viewModelScope,
            profileRepository,
            LastSynced,
            LastFailure,
            false,
            true
        ).perform()

        viewModelScope.launch {
            // The LiveData is set before refresh, so the reloaded list filters with the new
            // location.
            latestLocationFlow.filterNotNull().collectLatest { latestLocation ->
                _latestLocation.value = latestLocation
                refresh()
            }
        }

        viewModelScope.launch {
            // Every wishlist change, including the first emission, invalidates the current source
            // so the list reloads; nothing happens while pagingSource is null.
            rewardsRepository.getCachedOffersWishlist().collectLatest {
                pagingSource?.invalidate()
            }
        }
    }

    fun fetchOffers(cp: ClimatePartner) {
        viewModelScope.launch {
            _offersFlow.emit(
                ApiCallState.Loading()
            )
            try {
                // A cached partner skips the network call.
                val result: List<Offer>? = if (offersMap.containsKey(cp.climatePartnerId)) offersMap[cp.climatePartnerId]
                else rewardsRepository.getOffersFromClimatePartner(cp.climatePartnerId)
                if (result.isNullOrEmpty()) {
                    _offersFlow.emit(
                        ApiCallState.Empty()
                    )
                } else {
                    _offersFlow.emit(
                        ApiCallState.Succeed(
                            result
                        )
                    )
                    // The result is stored after Succeed is emitted. Empty or failed lookups are
                    // not cached, so the next call for that partner asks the repository again.
                    offersMap[cp.climatePartnerId] = result
                }
            } catch (e: Exception) {
                e.report()
                _offersFlow.emit(ApiCallState.Failed(e)
                )
            }
        }
    }

    /**
     * Returns the Job so a caller can wait for the write. Errors are reported and swallowed, and
     * this method emits no state.
     */
    fun toggleWishlistState(offerId: Int, wishlisted: Boolean): Job = viewModelScope.launch {
        try {
            rewardsRepository.setIsOfferWishlisted(offerId, wishlisted)
        } catch (e: Exception) {
            e.report()
        }
    }
}
