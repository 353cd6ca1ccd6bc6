/*
 * Keeps reward offers, lotteries, vouchers and the wishlist in step between a remote rewards web
 * API and two Room databases, plus a third database holding the last known location. Paged offers
 * and lotteries for the offers-list screen are read cache-first: a non-empty local result is
 * returned as is, otherwise the API is called, the result stored, and the cache read again. A
 * boolean flag chooses the target: offersDatabase for the list screen, rewardsDatabase for
 * vouchers, purchased lotteries, the wishlist and offers from climate partners. Each API call
 * reads the authorization credential at call time.
 */
package com.zenrania.changers.data.repository.rewards

import android.location.Location
import android.util.Log

import androidx.room.withTransaction

import com.zenrania.changers.data.storage.room.latestLocation.LatestLocationDatabase
import com.zenrania.changers.data.storage.room.rewards.LotteryWithFullData
import com.zenrania.changers.data.storage.room.rewards.OffersDatabase
import com.zenrania.changers.data.storage.room.rewards.RewardsDatabase
import com.zenrania.changers.data.web.rewards.RewardsWebApi
import com.zenrania.changers.domain.model.latestLocation.LatestLocation
import com.zenrania.changers.domain.model.rewards.ClimatePartner
import com.zenrania.changers.domain.model.rewards.Lottery
import com.zenrania.changers.domain.model.rewards.LotteryPrize
import com.zenrania.changers.domain.model.rewards.LotteryResult
import com.zenrania.changers.domain.model.rewards.Offer
import com.zenrania.changers.domain.model.rewards.OfferClimatePartnerCrossRef
import com.zenrania.changers.domain.model.rewards.OfferWithClimatePartners
import com.zenrania.changers.domain.model.rewards.PurchasedLottery
import com.zenrania.changers.domain.model.rewards.ScanClimatePartnerQRCodeBody
import com.zenrania.changers.domain.model.rewards.Voucher
import com.zenrania.changers.domain.repository.Repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * Every public read either queries Room directly or fills Room from the API first, so screens can
 * observe the databases rather than the network.
 */
class RewardsRepository(
    private val rewardsDatabase: RewardsDatabase,
    private val offersDatabase: OffersDatabase,
    private val latestLocationDatabase: LatestLocationDatabase,
    private val rewardsWebApi: RewardsWebApi,
    private val credentialsRepo: Repository<String>
) {
    /**
     * DAOs of offersDatabase, used when onOffersListScreen, main or mainOffersList is true;
     * clearOffersDatabase wipes all of them at once.
     */
    private val offerMainDao = offersDatabase.offerDao()
    private val climatePartnerMainDao = offersDatabase.climatePartnerDao()
    private val crossRefMainDao = offersDatabase.offerClimatePartnerCrossRefDao()
    private val offersListLotteryDao = offersDatabase.lotteryDao()
    private val offersListLotteryResultDao = offersDatabase.lotteryResultDao()
    private val offersListLotteryPrizeDao = offersDatabase.lotteryPrizeDao()

    /**
     * DAOs of rewardsDatabase, used for vouchers, purchased lotteries, the wishlist and offers
     * reached through a QR scan or a climate partner.
     */
    private val offerCacheDao = rewardsDatabase.offerDao()
    private val climatePartnerCacheDao = rewardsDatabase.climatePartnerDao()
    private val crossRefCacheDao = rewardsDatabase.offerClimatePartnerCrossRefDao()
    private val voucherDao = rewardsDatabase.voucherDao()
    private val lotteryDao = rewardsDatabase.lotteryDao()
    private val lotteryResultDao = rewardsDatabase.lotteryResultDao()
    private val lotteryPrizeDao = rewardsDatabase.lotteryPrizeDao()
    private val purchasedLotteryDao = rewardsDatabase.purchasedLotteryDao()

    /**
     * Loaded again on each access; the !! throws NullPointerException when no credential is
     * stored, so every API method fails before sending a request.
     */
    private val authorization: String
        get() = credentialsRepo.load()!!

    /**
     * Nullable Room flow; callers that call first() get the value stored at that moment rather
     * than a stream.
     */
    val latestLocationFlow: Flow<LatestLocation?> =
        latestLocationDatabase.latestLocationDao().getLatestLocation()

    /**
     * On the JVM the property getter is also named getLatestLocationFlow, so this function needs a
     * different JVM name to avoid a signature clash.
     */
    @JvmName("latestLocations")
    fun getLatestLocationFlow() = latestLocationFlow

    /**
     * Only latitude and longitude are kept; every other Location field is dropped.
     */
    suspend fun saveLatestLocation(location: Location) {
        val latestLocation = LatestLocation(location.latitude, location.longitude)
        latestLocationDatabase.latestLocationDao().insertLatestLocation(latestLocation)
    }

    private suspend fun getOffersFromApi(
        limit: Int,
        page: Int,
        latitude: Double?,
        longitude: Double?,
        onlyOnlineOffers: Boolean
    ) = rewardsWebApi.getOffers(authorization, limit, page, latitude, longitude, onlyOnlineOffers).data

    /**
     * Takes a single snapshot of the stored location; if none is stored, null coordinates are
     * passed and the request carries no position.
     */
    private suspend fun getOffersWishlistFromApi(): List<Offer> {
        val location = latestLocationFlow.first()
        return rewardsWebApi.getOffersWishlist(
            authorization, location?.latitude, location?.longitude
        ).data
    }

    /**
     * Offers, their climate partners and the join rows go in one transaction on the chosen
     * database, so a failure rolls back the whole batch. For example, two offers that both list
     * partners A and B give four cross-refs and a partner list with A and B each appearing twice.
     */
    private suspend fun saveOffersToLocalDatabase(offers: List<Offer>, onOffersListScreen: Boolean) {
        // An empty list returns before opening any transaction.
        if (offers.isEmpty()) return
        (if (onOffersListScreen) offersDatabase else rewardsDatabase).withTransaction {
            val climatePartners = mutableListOf<ClimatePartner>()
            val crossRefs = mutableListOf<OfferClimatePartnerCrossRef>()
            // Offers are written before the cross-refs that point at their ids.
            if (onOffersListScreen) offerMainDao.insertOffers(offers) else offerCacheDao.insertOffers(offers)
            offers.forEach { offer ->
                climatePartners.addAll(offer.climate_partners)
                offer.climate_partners.forEach { climatePartner ->
                    crossRefs.add(OfferClimatePartnerCrossRef(offer.offerId, climatePartner.climatePartnerId))
                }
            }
            if (onOffersListScreen) {
                climatePartnerMainDao.insertClimatePartners(climatePartners)
                crossRefMainDao.insertOfferClimatePartnerCrossRefs(crossRefs)
            } else {
                climatePartnerCacheDao.insertClimatePartners(climatePartners)
                crossRefCacheDao.insertOfferClimatePartnerCrossRefs(crossRefs)
            }
        }
    }

    /**
     * Room's clearAllTables blocks and may not run on the main thread, hence the IO dispatcher.
     * Only the list-screen database is cleared; the rewardsDatabase cache stays.
     */
    suspend fun clearOffersDatabase() {
        withContext(Dispatchers.IO) {
            offersDatabase.clearAllTables()
        }
    }

    private suspend fun getCachedOffers(limit: Int, offset: Int) =
        offerMainDao.getOffers(limit, offset)

    fun getCachedOffersWishlist() = offerCacheDao.getOffersWishlist()

    /**
     * Pages are computed by integer division: limit 20 and offset 40 request page 3, but offset 30
     * with limit 20 also requests page 2 while the cache query still starts at row 30.
     */
    suspend fun getOffersWithClimatePartners(
        limit: Int, offset: Int, latitude: Double?, longitude: Double?, onlyOnlineOffers: Boolean
    ): List<OfferWithClimatePartners> {
        val localList = getCachedOffers(limit, offset)
        // A cached page is returned without calling the API, so location and onlyOnlineOffers have
        // no effect until clearOffersDatabase empties the cache.
        if (localList.isNotEmpty()) return localList
        // API pages are 1-based
        val offers = getOffersFromApi(limit, offset / limit + 1, latitude, longitude, onlyOnlineOffers)
        saveOffersToLocalDatabase(offers, true)
        // Reads again so the result has the joined offer-with-partners shape from Room; an empty
        // API page yields an empty list.
        return getCachedOffers(limit, offset)
    }

    /**
     * main chooses the list-screen database, otherwise the rewards cache.
     */
    fun getOfferById(offerId: Int, main: Boolean) =
        if (main) offerMainDao.getOfferById(offerId) else offerCacheDao.getOfferById(offerId)

    private suspend fun getLotteriesFromApi(path: String) =
        rewardsWebApi.getLotteries(authorization, path).data.items

    /**
     * Mirrors saveOffersToLocalDatabase. Null result or prize lists on a lottery count as empty,
     * and lotteries are inserted before their results and prizes.
     */
    private suspend fun saveLotteriesToLocalDatabase(lotteries: List<Lottery>, onOffersListScreen: Boolean) {
        if (lotteries.isEmpty()) return
        (if (onOffersListScreen) offersDatabase else rewardsDatabase).withTransaction {
            val lotteryResults = mutableListOf<LotteryResult>()
            val lotteryPrizes = mutableListOf<LotteryPrize>()
            if (onOffersListScreen) offersListLotteryDao.insertLotteries(lotteries) else lotteryDao.insertLotteries(lotteries)
            lotteries.forEach { lottery ->
                lotteryResults.addAll(lottery.lottery_result ?: emptyList())
                lotteryPrizes.addAll(lottery.prizes ?: emptyList())
            }
            if (onOffersListScreen) {
                offersListLotteryResultDao.insertLotteryResults(lotteryResults)
                offersListLotteryPrizeDao.insertLotteryPrizes(lotteryPrizes)
            } else {
                lotteryResultDao.insertLotteryResults(lotteryResults)
                lotteryPrizeDao.insertLotteryPrizes(lotteryPrizes)
            }
        }
    }

    private suspend fun getCachedPurchasedLotteriesSize() = lotteryDao.getPurchasedLotteriesSize()

    private suspend fun getCachedLotteries() = offersListLotteryDao.getLotteries()

    fun getCachedPurchasedLotteries() = lotteryDao.getPurchasedLotteries()

    /**
     * Cache-first, and it does not throw on network or storage errors. The url is passed to the
     * API as a path.
     */
    suspend fun getLotteries(url: String): List<LotteryWithFullData> {
        val localList = getCachedLotteries()
        if (localList.isNotEmpty()) return localList
        try {
            val lotteries = getLotteriesFromApi(url)
            saveLotteriesToLocalDatabase(lotteries, true)
        } catch (e: Exception) {
            // localList is known to be empty here, so any fetch or save failure yields an empty
            // list.
            return localList
        }
        // The second read falls back to the same empty list if Room throws.
        return try {
            getCachedLotteries()
        } catch (e: Exception) {
            localList
        }
    }

    fun getLotteryById(lotteryId: Int, mainOffersList: Boolean) =
        if (mainOffersList) offersListLotteryDao.getLotteryById(lotteryId) else lotteryDao.getLotteryById(lotteryId)

    private suspend fun getPurchasedLotteriesFromApi(path: String): List<PurchasedLottery> {
        val response = rewardsWebApi.getPurchasedLotteries(authorization, path)
        response.data.items.forEach { purchasedLottery ->
            Log.e("Hello", "ID: ${purchasedLottery.code}  and ${purchasedLottery.lottery?.id}")
        }
        // Returns the items unchanged; the loop above only logs them.
        return response.data.items
    }

    /**
     * Purchased lotteries and the lotteries embedded in them are stored in rewardsDatabase under
     * one outer transaction.
     */
    private suspend fun savePurchasedLotteriesToLocalDatabase(purchasedLotteries: List<PurchasedLottery>) {
        if (purchasedLotteries.isEmpty()) return
        rewardsDatabase.withTransaction {
            purchasedLotteryDao.insertPurchasedLotteries(purchasedLotteries)
            val lotteries = mutableListOf<Lottery>()
            purchasedLotteries.forEach { purchasedLottery ->
                purchasedLottery.lottery?.let { lotteries.add(it) }
            }
            // false routes to the rewardsDatabase DAOs, so this nested withTransaction runs on the
            // same database as the outer one.
            saveLotteriesToLocalDatabase(lotteries, false)
        }
    }

    suspend fun refreshPurchasedLotteries(url: String) {
        val purchasedLotteries = try {
            getPurchasedLotteriesFromApi(url)
        } catch (e: Exception) {
            // Swallow the error only when there are cached lotteries to show
            if (getCachedPurchasedLotteriesSize() <= 0) throw e else emptyList<PurchasedLottery>()
        }

        // When a failure was swallowed, the list is empty and the save returns at once, leaving
        // the cached purchased lotteries as they were.
        savePurchasedLotteriesToLocalDatabase(purchasedLotteries)
    }

    private suspend fun getPurchasedVouchersFromApi(authorization: String, redeemed: Int) =
        rewardsWebApi.getPurchasedVouchers(authorization, redeemed)

    /**
     * Changes only the server; the local voucher has to be changed separately through
     * updateVoucher.
     */
    suspend fun markVoucherRedeemedInServer(voucherId: Int) =
        rewardsWebApi.markVoucherRedeemed(authorization, voucherId)

    suspend fun updateVoucher(voucher: Voucher) {
        voucherDao.updateVoucher(voucher)
    }

    /**
     * Vouchers are inserted first, then each voucher's embedded offer (when present) is saved to
     * rewardsDatabase inside the same transaction.
     */
    private suspend fun saveVouchersToLocalDatabase(vouchers: List<Voucher>) {
        if (vouchers.isEmpty()) return
        rewardsDatabase.withTransaction {
            val offers = mutableListOf<Offer>()
            voucherDao.insertVouchers(vouchers)
            vouchers.forEach { voucher ->
                voucher.offer?.let { offers.add(it) }
            }
            saveOffersToLocalDatabase(offers, false)
        }
    }

    suspend fun saveVoucherToLocalDatabase(voucher: Voucher) =
        saveVouchersToLocalDatabase(listOf(voucher))

    fun getCachedVoucherById(voucherId: Int) = voucherDao.getVoucherById(voucherId)

    fun getCachedVouchersByRedeemStatus(redeemed: Int) = voucherDao.getVouchersByRedeemStatus(redeemed)

    /**
     * Two sequential API calls: the scanned payload resolves to a climate partner id, then that
     * partner's offers are fetched and cached in rewardsDatabase. Either failure propagates and
     * nothing is stored.
     */
    suspend fun getOffersByPayload(payload: String): Pair<Int, List<Offer>> {
        val climatePartnerId = rewardsWebApi
            .scanQRCode(authorization, ScanClimatePartnerQRCodeBody(payload))
            .payload
            .params
            .climate_partner_id

        val offers = rewardsWebApi
            .getClimatePartnerOffers(authorization, climatePartnerId)
            .data

        saveOffersToLocalDatabase(offers, false)
        return climatePartnerId to offers
    }

    suspend fun purchaseOffer(offerId: Int, climatePartnerId: Int) =
        rewardsWebApi.purchaseOffer(authorization, offerId, climatePartnerId)

    /**
     * The server call runs first, so if it throws, neither local flag changes. Both databases are
     * updated, so an offer cached in either one shows the new state.
     */
    suspend fun setIsOfferWishlisted(offerId: Int, wishlisted: Boolean) {
        if (wishlisted) rewardsWebApi.addOfferToWishlist(authorization, offerId) else rewardsWebApi.deleteOfferFromWishlist(authorization, offerId)
        offerMainDao.setIsOfferWishlisted(offerId, wishlisted)
        offerCacheDao.setIsOfferWishlisted(offerId, wishlisted)
        // A failed wishlist refresh is ignored, because the local flags are already set.
        runCatching { refreshWishlist() }
    }

    /**
     * Not cached; each call goes to the API.
     */
    suspend fun getClimatePartners(latitude: Double?, longitude: Double?) = getClimatePartnersFromApi(latitude, longitude)

    private suspend fun getClimatePartnersFromApi(latitude: Double?, longitude: Double?) =
        rewardsWebApi.getClimatePartner(authorization, latitude, longitude).data

    /**
     * The returned offers are also cached in rewardsDatabase.
     */
    suspend fun getOffersFromClimatePartner(climatePartnerId: Int) =
        getOffersFromClimatePartnerFromApi(climatePartnerId)

    private suspend fun getOffersFromClimatePartnerFromApi(climatePartnerId: Int): List<Offer> {
        val climatePartnerOffersResponse = rewardsWebApi.getClimatePartnerOffers(authorization, climatePartnerId)
        val offers = climatePartnerOffersResponse.data
        saveOffersToLocalDatabase(offers, false)
        return offers
    }

    /**
     * Unredeemed (0) and redeemed (1) vouchers are fetched in sequence and saved together, then
     * the wishlist is refreshed. Any failure propagates, and a failure on the second fetch means
     * no vouchers are saved.
     */
    suspend fun refreshVouchersList() {
        val unredeemedVouchersResponse = getPurchasedVouchersFromApi(authorization, 0)
        val unredeemedVouchers = unredeemedVouchersResponse.data

        val redeemedVouchersResponse = getPurchasedVouchersFromApi(authorization, 1)
        val redeemedVouchers = redeemedVouchersResponse.data

        val vouchers = unredeemedVouchers + redeemedVouchers
        saveVouchersToLocalDatabase(vouchers)
        refreshWishlist()
    }

    /**
     * Only inserts into rewardsDatabase; stored offers missing from the new list are not removed
     * here.
     */
    private suspend fun refreshWishlist() {
        val wishlist = getOffersWishlistFromApi()
        saveOffersToLocalDatabase(wishlist, false)
    }

    /**
     * Only calls the API; no local table is updated.
     */
    suspend fun purchaseLottery(url: String) =
        rewardsWebApi.purchaseLottery(authorization, url)
}
