/*
 * Backs an offer details screen: it loads an offer by the id in saved state, reads the user
 * profile, and exposes both, together with a scanned flag, as one combined stream. Saved state is
 * the shared hub: handleQRCode writes the scanned flag and climate partner id there, and purchase
 * later reads that partner id through a state flow. A successful purchase saves the voucher
 * locally and emits it paired with the partner id. Purchase and wishlist toggling drive one shared
 * loading flag, while QR resolution has its own flag and a result channel.
 */
package com.zenrania.changers.view.rewards.offerDetials

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zenrania.changers.R
import com.zenrania.changers.data.repository.rewards.RewardsRepository
import com.zenrania.changers.data.repository.user.ProfileRepository
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.data.web.errorhandling.AppError
import com.zenrania.changers.data.web.rewards.RewardsWebApi
import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.domain.model.rewards.Voucher
import com.zenrania.changers.domain.usecase.settings.ReadProfile
import com.zenrania.changers.service.error.ErrorReportService
import com.zenrania.changers.service.webapi.errorhandling.ErrorFactory
import com.zenrania.changers.shared.stockcallbacks.ReadEntityCallback
import com.zenrania.changers.shared.utils.ApiCallState
import com.zenrania.changers.shared.utils.extensions.report
import com.zenrania.commonclient.service.translation.ITranslationService

import javax.inject.Inject

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.transformLatest

import org.json.JSONObject

import retrofit2.HttpException

class OfferDetailsViewModel @Inject constructor(
    private val rewardsRepository: RewardsRepository,
    profileRepository: ProfileRepository,
    private val savedStateHandle: SavedStateHandle,
    private val translation: ITranslationService
): ViewModel() {
    /**
     * Keys into the SavedStateHandle; the offer id, scanned flag and partner id are observed as
     * state flows, while the main-list flag is read once per offer id.
     */
    companion object {
        const val OFFER_ID_KEY = "offer_id"
        const val IS_MAIN_LIST_KEY = "is_main_list"
        const val VOUCHER_ID_KEY = "voucher_id"
        const val IS_SCANNED_KEY = "is_scanned"
        const val CLIMATE_PARTNER_ID_KEY = "climate_partner_id"
    }
    
    /**
     * Defaults to id 0 when no id is stored. transformLatest cancels the previous repository flow
     * whenever the id changes, and isMainList defaults to true when absent.
     */
    private val offerFlow = savedStateHandle.getStateFlow(OFFER_ID_KEY, 0)
        .transformLatest { offerId ->
            val isMainList = savedStateHandle.get<Boolean>(IS_MAIN_LIST_KEY)
            emitAll(rewardsRepository.getOfferById(offerId, isMainList ?: true))
    }
    
    private val profileFlow = MutableStateFlow<Profile?>(null)
    
    private val _isLoadingFlow = MutableStateFlow(false)
    val isLoadingFlow: Flow<Boolean> get() = _isLoadingFlow
    
    private val _isResolvingQRCodeFlow = MutableStateFlow(false)
    val isResolvingQRCodeFlow: Flow<Boolean> get() = _isResolvingQRCodeFlow
    
    private val isScanned = savedStateHandle.getStateFlow(IS_SCANNED_KEY, false)
    
    /**
     * Buffered so each result waits until the screen collects it; receiveAsFlow hands each result
     * to a single collector only once.
     */
    private val qrCodeResultChannel = Channel<ApiCallState<Unit>>(Channel.BUFFERED)
    val qrCodeResultFlow = qrCodeResultChannel.receiveAsFlow()
    
    private val climatePartnerIdFlow = savedStateHandle.getStateFlow(CLIMATE_PARTNER_ID_KEY, 0)
    
    private val successfulPurchaseChannel = Channel<Voucher>(Channel.BUFFERED)
    private val successfulPurchaseFlow = successfulPurchaseChannel.receiveAsFlow()
    /**
     * combine waits until both sides have a value; the partner id state flow always has one (0 by
     * default), so each voucher is emitted at once with the latest partner id.
     */
    val successfulPurchaseAndCPIdFlow = climatePartnerIdFlow.combine(successfulPurchaseFlow) {
        cpId, voucher -> Pair(cpId, voucher)
    }
    
    private var qrCodeJob: Job? = null
    private var purchaseJob: Job? = null
    
    /**
     * The callback is not a coroutine, so emitting into the state flow is launched on
     * viewModelScope.
     */
    private val callback = ReadEntityCallback<Profile> {
        viewModelScope.launch {
            profileFlow.emit(it)
        }
    }
    
    /**
     * Nothing is emitted until the offer and the profile are both non-null; after that, any change
     * to the offer, the profile or the scanned flag re-emits the triple.
     */
    val offerAndProfileAndIsScannedFlow = offerFlow.filterNotNull()
        .combine(profileFlow.filterNotNull()) { offer, profile ->
            Pair(offer, profile)
        }
        .combine(isScanned) { pair, isScanned ->
            Triple(pair.first, pair.second, isScanned)
        }
    
    init {
        // Starts the profile read when the ViewModel is created; its result reaches profileFlow
        // only through the callback above.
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
    }
    
    // PURCHASES
    fun purchase() {
        // Cancelling first keeps at most one purchase in flight, so repeated taps restart it
        // rather than stacking.
        purchaseJob?.cancel()
        purchaseJob = viewModelScope.launch {
            _isLoadingFlow.emit(true)
            try {
                val offerId = offerFlow.filterNotNull().first().offer.offerId
                // Stays 0 unless handleQRCode has stored a partner id for an offer that matched.
                val climatePartnerId = climatePartnerIdFlow.first()
                val voucher = rewardsRepository.purchaseOffer(offerId, climatePartnerId)
                rewardsRepository.saveVoucherToLocalDatabase(voucher)
                
                // The voucher is sent only after the local save succeeds, so a failed save is
                // reported like a failed purchase.
                successfulPurchaseChannel.send(voucher)
            }
            catch (e: Exception) {
                // Rethrowing lets cancellation end the job instead of being reported as an error;
                // a cancelled job also skips resetting the loading flag.
                if (e is CancellationException) throw e
                e.report()
                ErrorReportService.report(handlePurchaseResponse(e))
            }
            _isLoadingFlow.emit(false)
        }
    }
    
    /**
     * Maps a purchase failure to a user-facing error: anything that is not an HTTP error counts as
     * a connection error.
     */
    private fun handlePurchaseResponse(exception: Exception): AppError {
        if (exception !is HttpException)
            return ErrorFactory.connectionError()
        
        // A missing response or body, or a body that is not JSON (for example "oops", which makes
        // JSONObject throw), falls back to a connection error.
        val body = exception.response()
            ?.errorBody()
            ?.charStream()
            ?.readText()
            ?.let {
                try { JSONObject(it) }
                catch(e: Exception) { null }
            } ?: return ErrorFactory.connectionError()
        
        // optInt yields 0 when "code" is missing or not numeric.
        val errorCode = body.optInt("code")
        return when(errorCode) {
            // no offers left
            RewardsWebApi.ERROR_NO_REMAINING_OFFER -> {
                val message = translation.tr(R.string.climate_partner_purchase_offer_no_offers_left)
                AppError(message)
            }
            // not enough coins
            RewardsWebApi.ERROR_NOT_ENOUGH_COINS -> {
                val message = translation.tr(R.string.climate_partner_purchase_offer_not_enough_coins)
                AppError(message)
            }
            else -> ErrorFactory.connectionError()
        }
    }
    
    fun handleQRCode(payload: String) {
        qrCodeJob?.cancel()
        qrCodeJob = viewModelScope.launch {
            _isResolvingQRCodeFlow.emit(true)
    
            try {
                val climatePartnerResponse = rewardsRepository
                    .getOffersByPayload(payload)
                
                val climatePartnerId = climatePartnerResponse.first
                val offers = climatePartnerResponse.second
    
                // An empty offer list gives false, which leads to the wrong-partner message.
                val isOfferIncluded = offers.any { it.offerId == offerFlow.filterNotNull().first().offer.offerId }
        
                if (isOfferIncluded) {
                    // Writing these keys updates the isScanned and partner id state flows, which
                    // re-emits the combined screen stream and supplies the id that purchase uses.
                    savedStateHandle[IS_SCANNED_KEY] = true
                    savedStateHandle[CLIMATE_PARTNER_ID_KEY] = climatePartnerId
                    qrCodeResultChannel.send(ApiCallState.Succeed(Unit))
                    
                } else {
                    val message = translation.tr(R.string.climate_partner_wrong_climate_partner_scanned)
                    qrCodeResultChannel.send(ApiCallState.Failed(Exception(message)))
                }
            }
            catch (e: Exception) {
                if (e is CancellationException) throw e
                // Unexpected failures send Failed without a message, unlike the wrong-partner
                // case.
                qrCodeResultChannel.send(ApiCallState.Failed())
                e.report()
            }
            
            _isResolvingQRCodeFlow.emit(false)
        }
    }
    
    // WISHLIST
    fun toggleWishlistState() = viewModelScope.launch {
        val offer = offerFlow.filterNotNull().first().offer
        // Flips the wishlist state of the offer as it was first read from the flow.
        val isWishlisted = !offer.wishlisted
        
        _isLoadingFlow.emit(true)
        try {
            rewardsRepository.setIsOfferWishlisted(offer.offerId, isWishlisted)
        } catch (e: Exception) {
            e.report()
            ErrorReportService.report(ErrorFactory.connectionError())
        }
        _isLoadingFlow.emit(false)
    }
}
