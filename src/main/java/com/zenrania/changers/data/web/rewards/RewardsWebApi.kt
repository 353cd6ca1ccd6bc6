/*
 * Serves as the client for a rewards backend covering offers, climate partners, the offer
 * wishlist, purchased vouchers, QR-code scans and lotteries. Each public suspend method of
 * RewardsWebApi turns the caller's raw authorization string into a header value with
 * authHeaderFrom and forwards it to the matching IRewards call, returning the decoded response.
 * IRewards declares the HTTP endpoints, most as paths relative to the Retrofit base URL, while the
 * three lottery calls send the request to a URL the caller passes in. Fixed paging and filter
 * values sit as Kotlin default arguments on the interface, which the compiler fills in before
 * Retrofit's proxy receives the call.
 */
package com.zenrania.changers.data.web.rewards

import com.zenrania.changers.data.web.activity.WebApi
import com.zenrania.changers.data.web.shared.authHeaderFrom
import com.zenrania.changers.domain.model.rewards.ClimatePartnerResponse
import com.zenrania.changers.domain.model.rewards.GetLotteriesResponse
import com.zenrania.changers.domain.model.rewards.GetOffersResponse
import com.zenrania.changers.domain.model.rewards.GetPurchasedLotteriesResponse
import com.zenrania.changers.domain.model.rewards.GetVouchersResponse
import com.zenrania.changers.domain.model.rewards.PurchaseLotteryResponse
import com.zenrania.changers.domain.model.rewards.PurchaseOnsiteOfferBody
import com.zenrania.changers.domain.model.rewards.ScanClimatePartnerQRCodeBody
import com.zenrania.changers.domain.model.rewards.ScanClimatePartnerQRCodeResponse
import com.zenrania.changers.domain.model.rewards.Voucher
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Adapts the WebApi base to the rewards endpoints by supplying the IRewards service; it holds no
 * state beyond that service, so calls do not depend on each other or on call order.
 */
class RewardsWebApi(retrofit: Retrofit) : WebApi<RewardsWebApi.IRewards>(retrofit) {
    companion object {
        /**
         * Numeric error codes kept for callers to compare against; nothing in this class reads or
         * checks them.
         */
        const val ERROR_NO_REMAINING_OFFER = 10301
        const val ERROR_NOT_ENOUGH_COINS = 10401
    }

    /**
     * Built once at construction from the given Retrofit instance, whose base URL and converters
     * resolve and decode every relative path below.
     */
    override val service: IRewards = retrofit.create(IRewards::class.java)

    suspend fun getOffers(
        authorization: String,
        limit: Int,
        page: Int,
        latitude: Double?,
        longitude: Double?,
        onlyOnlineOffers: Boolean
    ): GetOffersResponse {

        // Both branches hit GET offers; the online branch only adds offer_type_id=1 through its
        // default, so page 2 with limit 20 becomes offers?limit=20&page=2&offer_type_id=1 plus any
        // coordinates.
        return if (onlyOnlineOffers) service.getOnlineOffers(
            authHeaderFrom(authorization), limit, page, latitude, longitude
        ) else {
            service.getOffers(
                authHeaderFrom(authorization), limit, page, latitude, longitude
            )
        }
    }

    suspend fun getClimatePartner(
        authorization: String,
        latitude: Double?,
        longitude: Double?
    ): ClimatePartnerResponse {
        // No limit is passed, so the interface default of 1000 is sent, fetching up to that many
        // partners in one request.
        return service.getClimatePartners(
            authHeaderFrom(authorization),
            latitude,
            longitude
        )
    }

    suspend fun getOffersWishlist(
        authorization: String,
        latitude: Double?,
        longitude: Double?
    ): GetOffersResponse {
        // Sends no limit or page, so paging is left to the server; null coordinates are dropped
        // from the query by Retrofit.
        return service.getOffersWishlist(
            authHeaderFrom(authorization),
            latitude,
            longitude
        )
    }

    suspend fun getVouchers(authorization: String): GetVouchersResponse {
        // Relies on the interface defaults, so only page 1 with at most 100 vouchers is requested.
        return service.getVouchers(
            authHeaderFrom(authorization)
        )
    }

    suspend fun scanQRCode(
        authorization: String,
        body:ScanClimatePartnerQRCodeBody
    ): ScanClimatePartnerQRCodeResponse {
        // The body is serialized as the JSON request body of POST qrcodes/scan.
        return service.scanQRCode(authHeaderFrom(authorization),body)
    }

    suspend fun getClimatePartnerOffers(
        authorization: String,
        climatePartnerId: Int
    ): GetOffersResponse {
        // Named argument is required because limit and page come first and keep their defaults of
        // 100 and 1.
        return service.getClimatePartnerOffers(
            authHeaderFrom(authorization),
            climate_partner_id = climatePartnerId
        )
    }

    suspend fun purchaseOffer(
        authorization: String,
        offerId: Int,
        climatePartnerId: Int,
    ): Voucher {
        // offerId fills the path, so offer 42 posts to offers/42/purchase; the server returns the
        // resulting Voucher.
        return service.purchaseOffer(
            authHeaderFrom(authorization),
            offerId,
            // A climate partner id of 0 means none is sent
            PurchaseOnsiteOfferBody(if (climatePartnerId == 0) null else climatePartnerId)
        )
    }

    suspend fun addOfferToWishlist(
        authorization: String,
        offerId: Int
    ) {
        // Returns nothing to the caller; any response body is discarded, and HTTP errors surface
        // as exceptions from the suspend call.
        service.addOfferToWishlist(
            offerId = offerId,
            authorization = authHeaderFrom(authorization)
        )
    }

    suspend fun deleteOfferFromWishlist(
        authorization: String,
        offerId: Int
    ) {
        // Same offers/{id}/wishlist path as the add call, but with DELETE.
        service.deleteOfferFromWishlist(
            offerId = offerId,
            authorization = authHeaderFrom(authorization)
        )
    }

    suspend fun getPurchasedVouchers(
        authorization: String,
        redeemed: Int
    ) : GetVouchersResponse {
        // redeemed is passed through as an integer query value; unlike getVouchers, no limit or
        // page is sent, so the server's own defaults apply.
        return service.getPurchasedVouchers(
            authorization = authHeaderFrom(authorization),
            redeemed = redeemed
        )
    }

    suspend fun markVoucherRedeemed(authorization: String, voucherId: Int) : Voucher {
        // Posts with no body to offers/codes/{id}/redeemed and returns the voucher as the server
        // reports it afterwards.
        return service.markVoucherRedeemed(
            authorization = authHeaderFrom(authorization),
            voucherId = voucherId
        )
    }

    suspend fun getLotteries(authorization: String, url: String): GetLotteriesResponse {
        // The URL comes from the caller rather than a fixed path; limit=50 and page=1 are appended
        // to it as query parameters.
        return service.getLotteries(
            authorization = authHeaderFrom(authorization),
            url = url
        )
    }

    suspend fun purchaseLottery(authorization: String, url: String): PurchaseLotteryResponse {
        // Posts with no body to the caller-supplied URL.
        return service.purchaseLottery(
            authorization = authHeaderFrom(authorization),
            url = url
        )
    }

    suspend fun getPurchasedLotteries(authorization: String, url: String): GetPurchasedLotteriesResponse {
        // Sends no paging parameters, so the caller-supplied URL fully determines the query.
        return service.getPurchasedLotteries(
            authorization = authHeaderFrom(authorization),
            url = url
        )
    }


    /**
     * Retrofit turns this interface into a proxy; annotations define method, path, headers and
     * parameters for each call.
     */
    interface IRewards {

        /**
         * Every method here carries the same pair of JSON Content-Type and Accept headers.
         */
        @Headers("Content-Type: application/json", "Accept: application/json")
        @GET("offers")
        suspend fun getOffers(
            @Header("Authorization") authorization: String,
            @Query("limit") limit: Int,
            @Query("page") page: Int,
            @Query("latitude") latitude: Double?,
            @Query("longitude") longitude: Double?,
        ): GetOffersResponse

        /**
         * Identical to getOffers except for the extra offer_type_id filter, whose default of 1 is
         * what callers in this class use.
         */
        @Headers("Content-Type: application/json", "Accept: application/json")
        @GET("offers")
        suspend fun getOnlineOffers(
            @Header("Authorization") authorization: String,
            @Query("limit") limit: Int,
            @Query("page") page: Int,
            @Query("latitude") latitude: Double?,
            @Query("longitude") longitude: Double?,
            @Query("offer_type_id") offer_type_id: Int = 1
        ): GetOffersResponse

        @Headers("Content-Type: application/json", "Accept: application/json")
        @GET("climate-partners")
        suspend fun getClimatePartners(
            @Header("Authorization") authorization: String,
            @Query("latitude") latitude: Double?,
            @Query("longitude") longitude: Double?,
            @Query("limit") limit: Int = 1000,
        ): ClimatePartnerResponse

        /**
         * The fixed wishlisted=1 in the path is kept and the latitude and longitude query values
         * are added after it.
         */
        @Headers("Content-Type: application/json", "Accept: application/json")
        @GET("offers?wishlisted=1")
        suspend fun getOffersWishlist(
            @Header("Authorization") authorization: String,
            @Query("latitude") latitude: Double?,
            @Query("longitude") longitude: Double?,
        ): GetOffersResponse

        /**
         * Shares the offers/codes/purchased path with getPurchasedVouchers; this variant pages
         * instead of filtering by redeemed.
         */
        @Headers("Content-Type: application/json", "Accept: application/json")
        @GET("offers/codes/purchased")
        suspend fun getVouchers(
            @Header("Authorization") authorization: String,
            @Query("limit") limit: Int = 100,
            @Query("page") page: Int = 1
        ): GetVouchersResponse

        @Headers("Content-Type: application/json", "Accept: application/json")
        @POST("qrcodes/scan")
        suspend fun scanQRCode(
            @Header("Authorization") authorization: String,
            @Body body:ScanClimatePartnerQRCodeBody
        ): ScanClimatePartnerQRCodeResponse


        @Headers("Content-Type: application/json", "Accept: application/json")
        @GET("offers")
        suspend fun getClimatePartnerOffers(
            @Header("Authorization") authorization: String,
            @Query("limit") limit: Int = 100,
            @Query("page") page: Int = 1,
            @Query("climate_partner_id") climate_partner_id: Int
        ): GetOffersResponse

        @Headers("Content-Type: application/json", "Accept: application/json")
        @POST("offers/{id}/purchase")
        suspend fun purchaseOffer(
            @Header("Authorization") authorization: String,
            @Path("id") offerId: Int,
            @Body body: PurchaseOnsiteOfferBody
        ): Voucher

        @Headers("Content-Type: application/json", "Accept: application/json")
        @POST("offers/{id}/wishlist")
        suspend fun addOfferToWishlist(
            @Header("Authorization") authorization: String,
            @Path("id") offerId: Int
        )

        @Headers("Content-Type: application/json", "Accept: application/json")
        @DELETE("offers/{id}/wishlist")
        suspend fun deleteOfferFromWishlist(
            @Header("Authorization") authorization: String,
            @Path("id") offerId: Int
        )


        @Headers("Content-Type: application/json", "Accept: application/json")
        @GET("offers/codes/purchased")
        suspend fun getPurchasedVouchers(
            @Header("Authorization") authorization: String,
            @Query("redeemed") redeemed: Int
        ) : GetVouchersResponse

        @Headers("Content-Type: application/json", "Accept: application/json")
        @POST("offers/codes/{id}/redeemed")
        suspend fun markVoucherRedeemed(
            @Header("Authorization") authorization: String,
            @Path("id") voucherId: Int,
        ) : Voucher

        @Headers("Content-Type: application/json", "Accept: application/json")
        @GET
        suspend fun getLotteries(
            @Header ("Authorization") authorization: String,
            @Url url: String,
            @Query("limit") limit: Int = 50,
            @Query("page") page: Int = 1
        ) : GetLotteriesResponse

        @Headers("Content-Type: application/json", "Accept: application/json")
        @POST
        suspend fun purchaseLottery(
            @Header("Authorization") authorization: String,
            @Url url: String
        ) : PurchaseLotteryResponse

        @Headers("Content-Type: application/json", "Accept: application/json")
        @GET
        suspend fun getPurchasedLotteries(
            @Header("Authorization") authorization: String,
            @Url url: String
        ): GetPurchasedLotteriesResponse
    }
}
