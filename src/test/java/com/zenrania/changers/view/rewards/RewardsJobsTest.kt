package com.zenrania.changers.view.rewards

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.PixelFormat
import android.location.Location
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.internal.maps.zzi
import com.google.android.gms.internal.maps.zzx
import com.google.android.gms.location.LocationResult
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.internal.zzat
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions
import com.zenrania.changers.R
import com.zenrania.changers.data.web.rewards.RewardsWebApi
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.changers.service.webapi.WebClient
import com.zenrania.changers.shared.utils.ApiCallState
import com.zenrania.changers.tracking.service.PlayServicesLocation
import com.zenrania.changers.view.UibJobs
import com.zenrania.changers.view.home.HomeActivity
import com.zenrania.changers.domain.model.rewards.ClimatePartner
import com.zenrania.changers.view.rewards.lotteries.LotteriesFragment
import com.zenrania.changers.view.rewards.lotteries.LotteriesViewModel
import com.zenrania.changers.view.rewards.lotteryDetails.LotteryDetailsActivity
import com.zenrania.changers.view.rewards.nearby.NearbyOffersActivity
import com.zenrania.changers.view.rewards.offerDetials.OfferDetailsActivity
import com.zenrania.changers.view.rewards.offerPurchaseResult.OfferPurchaseResultActivity
import com.zenrania.changers.view.rewards.purchasedLottery.PurchasedLotteryActivity
import com.zenrania.changers.view.rewards.purchasedVoucher.PurchasedVoucherActivity
import com.zenrania.changers.view.rewards.selectOffer.SelectOfferActivity
import java.lang.reflect.Proxy
import java.time.OffsetDateTime
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers

/**
 * Rewards: the offers of the rewards tab, buying one with the coins of a walk, the voucher it
 * gives and marking it redeemed, buying a lottery lot, the location alert, and a climate partner's QR code
 * scanned from home: its offer wishlisted, located on the map and bought on site; the on-site offers near
 * the user's location, one unlocked by its partner's code, and the climate partners around it on the map with their offers.
 */
@RunWith(RobolectricTestRunner::class)
class RewardsJobsTest : UibJobs() {

    private fun openRewards(): HomeActivity {
        val home = home()
        tapTab(home, R.id.bottomnav_rewards)
        waitFor("the offers") { scrollTo(home, "Coffee voucher") }
        return home
    }

    @Test
    fun offerIsBoughtAndItsVoucherMarkedRedeemed() {
        signIn()
        ride()
        val home = openRewards()
        screenshot(home, "rewards-offers")
        // The rewards screen covers the home screen under it with a background of its own.
        val tab = home.supportFragmentManager.findFragmentByTag("RewardsFragment")!!.requireView()
        assertEquals(home.findViewById<View>(R.id.homeContainerView).height, tab.height)
        assertEquals(PixelFormat.OPAQUE, tab.background.opacity)
        tapRowShowing(home, "Coffee voucher")
        val details = opened(home, OfferDetailsActivity::class.java)
        waitFor("the offer to buy") { details.findViewById<TextView>(R.id.offer_details_main_action_button)?.run { isEnabled && text.contains("buy voucher") } == true }
        details.findViewById<View>(R.id.offer_details_main_action_button).performClick()
        dialogShowing("offer confirmation").confirm()
        screenshot(opened(details, PurchasedVoucherActivity::class.java), "rewards-voucher")

        // Back on the vouchers tab the user swipes the voucher away: it is redeemed.
        home.findViewById<View>(R.id.rewards_tab_vouchers).performClick()
        waitFor("the voucher in the list") { shows(home, "Coffee voucher") }
        val list = home.findViewById<RecyclerView>(R.id.vouchers_list_recyclerView)
        val swipe = ReflectionHelpers.getField<ItemTouchHelper.Callback>(list.getItemDecorationAt(0), "mCallback")
        val row = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }.last()
        swipe.onSwiped(row, ItemTouchHelper.LEFT)
        val rewards = RewardsWebApi(WebClient.forRewards)
        waitFor("the voucher to be redeemed") { runBlocking { rewards.getPurchasedVouchers(AuthStorageService.load(), 1).data.isNotEmpty() } }
    }

    @Test
    fun lotteryLotIsBoughtAndListed() {
        signIn()
        ride()
        val home = openRewards()
        waitFor("the lottery") { shows(home, "Weekend trip raffle") }
        tapRowShowing(home, "Weekend trip raffle")
        val lottery = opened(home, LotteryDetailsActivity::class.java)
        waitFor("the lottery details") { shows(lottery, "Weekend trip raffle") }
        lottery.findViewById<View>(R.id.lottery_details_purchase_button).performClick()
        val purchased = opened(lottery, PurchasedLotteryActivity::class.java)
        waitFor("the lot's code") { shows(purchased, "Weekend trip raffle") }
        assertFalse(purchased.findViewById<View>(R.id.btn_primary).isShown) // the button is for a win
        screenshot(purchased, "rewards-lot")

        home.findViewById<View>(R.id.rewards_tab_lots).performClick()
        // The tab's own refresh, asked for before the draw, has to land first: a later write of it would undo the draw's.
        waitFor("the lot in my lots") {
            shows(home, "Weekend trip raffle") && fragment<LotteriesFragment>(home)?.takeIf { it.isResumed }?.let { lots ->
                runBlocking { ViewModelProvider(lots)[LotteriesViewModel::class.java].lotteriesListAndApiCallStateFlow.first().first is ApiCallState.Succeed }
            } == true
        }

        // Once its draw date has passed the lottery is drawn from the lots sold (this one alone): home shows the win.
        server.setDrawDate(1, OffsetDateTime.now().minusMinutes(1))
        val result = opened(home(), PurchasedLotteryActivity::class.java)
        waitFor("the win") { shows(result, "Climate partner lottery result win title Ada") && shows(result, "Weekend trip") }
        screenshot(result, "rewards-lottery-won")
    }

    @Test
    fun locationIsAskedForBeforeOnsiteOffersAreShown() {
        signIn()
        val home = openRewards()
        dialogShowing("Climate partner location permission alert message").confirm()
        waitFor("the permission request") {
            generateSequence { shadowOf(home).nextStartedActivity }.any { it.action == PackageManager.ACTION_REQUEST_PERMISSIONS &&
                it.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!.contains(Manifest.permission.ACCESS_COARSE_LOCATION) }
        }
    }

    /** The user lets the app locate them and opens the rewards; Play services finds them 3 km north of the Green Café. */
    private fun openRewardsLocated(): HomeActivity {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        PlayServicesLocation.callback = null
        val home = openRewards()
        waitFor("the location updates") { PlayServicesLocation.callback != null }
        PlayServicesLocation.callback!!.onLocationResult(LocationResult.create(listOf(Location("fused").apply {
            latitude = 52.547
            longitude = 13.405
        })))
        return home
    }

    private fun km(value: String) = RuntimeEnvironment.getApplication().getString(R.string.number_and_km, value)

    @Test
    @Config(shadows = [PlayServicesLocation::class], instrumentedPackages = ["com.google.android.gms.location"])
    fun onsiteOffersNearTheUsersLocationAreListed() {
        signIn()
        val home = openRewardsLocated()
        // The server lists on-site offers only at a location, and tells how far their partner is from it.
        waitFor("the on-site offer near the user") { scrollTo(home, "Organic lunch") }
        val distance = home.window.decorView.rowOf("Organic lunch", R.id.offer_distance_textView).findViewById<TextView>(R.id.offer_distance_textView)
        assertEquals(km("3"), distance.text.toString())
        screenshot(home, "rewards-onsite-offers")
    }

    @Test
    @Config(shadows = [PlayServicesLocation::class], instrumentedPackages = ["com.google.android.gms.location"])
    fun onsiteOfferIsUnlockedByItsPartnersCodeAndTheScannerLetsTheCameraGo() {
        signIn()
        allowCamera()
        val home = openRewardsLocated()
        waitFor("the on-site offer near the user") { scrollTo(home, "Organic lunch") }
        tapRowShowing(home, "Organic lunch")
        val details = opened(home, OfferDetailsActivity::class.java)
        val action = { details.findViewById<TextView>(R.id.offer_details_main_action_button) }
        waitFor("the partner's code to scan") { action()?.text?.contains("scan qr code") == true }
        action().performClick()
        waitFor("the scanner") { details.findViewById<View>(R.id.offer_details_qr_code_cameraSourcePreview) != null }
        val camera = showQrCode(details.window.decorView, "https://api.app.example/climate-partner/1")
        waitFor("the offer to get") { action().text.contains("get it now") }
        assertTrue(shadowOf(camera).isReleased)
    }

    @Test
    @Config(shadows = [PlayServicesLocation::class, PlayServicesMaps::class], instrumentedPackages = ["com.google.android.gms.location", "com.google.android.gms.maps"])
    fun partnersNearbyAreMarkedOnTheMapWithTheirOffers() {
        signIn()
        val home = openRewardsLocated()
        waitFor("the on-site offers") { scrollTo(home, "Organic lunch") }
        home.findViewById<View>(R.id.btnOffersNearby).performClick()
        val nearby = opened(home, NearbyOffersActivity::class.java)
        waitFor("the partners near the user on the map") { PlayServicesMaps.partners().map { it.name } == listOf("Green Café", "Bike Kitchen") }

        PlayServicesMaps.tap("Bike Kitchen")
        waitFor("the partner's offers") { shows(nearby, "Bottle refill") }
        assertTrue(shows(nearby, "Oranienstraße 20") && shows(nearby, km("5")))
        assertFalse(shows(nearby, "Organic lunch")) // the Green Café's alone
        screenshot(nearby, "rewards-nearby")
        tapRowShowing(nearby, "Bottle refill")
        val details = opened(nearby, OfferDetailsActivity::class.java)
        waitFor("the offer's details") { shows(details, "Bottle refill") }
    }

    @Test
    fun partnersCodeIsScannedAndItsOfferWishlistedLocatedAndBoughtOnSite() {
        signIn()
        ride(TransactionType.ACTIVITY_WALKING) // a walk earns the 80 coins of the partner's offer
        allowCamera()
        val home = home()
        home.findViewById<View>(R.id.toolbar_qrcode).performClick()
        waitFor("the scanner") { home.findViewById<View>(R.id.activity_barcode_firePreview) != null }
        screenshot(home.findViewById<View>(R.id.coordinatorLayout), "qr-scanner")
        showQrCode(home.window.decorView, "https://api.app.example/climate-partner/1")
        val select = opened(home, SelectOfferActivity::class.java)
        waitFor("the partner's offers") { shows(select, "Organic lunch") && shows(select, "Bottle refill") }
        screenshot(select, "rewards-select-offer")

        tapRowShowing(select, "Organic lunch")
        val details = opened(select, OfferDetailsActivity::class.java)
        val action = { details.findViewById<TextView>(R.id.offer_details_main_action_button) }
        waitFor("the offer to get") { action()?.run { isEnabled && text.contains("get it now") } == true }
        details.findViewById<View>(R.id.offer_details_wishlisted_checkBox).performClick()
        waitFor("the offer on the wishlist") { details.findViewById<CheckBox>(R.id.offer_details_wishlisted_checkBox).isChecked }
        details.findViewById<View>(R.id.offer_details_address_textView).performClick()
        dialogShowing("Climate partner display climate partner on the map confirmation").confirm()
        assertTrue(shadowOf(details).nextStartedActivity.dataString!!.startsWith("https://www.google.com/maps/search/"))

        action().performClick()
        dialogShowing("offer confirmation").confirm()
        val result = opened(details, OfferPurchaseResultActivity::class.java)
        waitFor("the bought offer") { shows(result, "Organic lunch") }
        screenshot(result, "rewards-purchase-result")
    }
}

/**
 * Play services' maps, which a test device lacks (the map and its renderer come with the Play services app): a map
 * fragment's map is ready at once and keeps the markers the app adds, which a test taps as the user would. Nothing is
 * drawn; camera updates and marker icons are kept as given.
 */
@Implements(SupportMapFragment::class)
class PlayServicesMaps {
    companion object {
        private val markers = mutableListOf<zzx>()
        private var markerClick: zzat? = null

        /** The climate partners the map's markers stand for, in the order they were added. */
        fun partners() = markers.map { ObjectWrapper.unwrap(it.zzh()) as ClimatePartner }

        /** The user taps the marker of the partner [name]. */
        fun tap(name: String) {
            markerClick!!.zzb(markers.first { (ObjectWrapper.unwrap(it.zzh()) as ClimatePartner).name == name })
            shadowOf(Looper.getMainLooper()).idle()
        }

        /** An implementation of Play services' interface [type] that answers with [answer] (by method name) or nothing. */
        private fun <T> fake(type: Class<T>, answer: (String, Array<Any?>) -> Any? = { _, _ -> null }): T =
            type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, args ->
                when (method.name) {
                    "equals" -> proxy === args[0]
                    "hashCode" -> System.identityHashCode(proxy)
                    else -> answer(method.name, args ?: emptyArray()) ?: when (method.returnType) {
                        Boolean::class.java -> false
                        Int::class.java -> 0
                        Float::class.java -> 0f
                        else -> null
                    }
                }
            })

        private fun marker(options: MarkerOptions): zzx {
            var tag: IObjectWrapper? = null
            return fake(zzx::class.java) { name, args ->
                when (name) {
                    "zzi" -> options.position
                    "zzx" -> { tag = args[0] as IObjectWrapper; null }
                    "zzh" -> tag
                    else -> null
                }
            }.also { markers += it }
        }
    }

    @Implementation
    fun getMapAsync(callback: OnMapReadyCallback) {
        markers.clear()
        // What MapsInitializer sets up from Play services
        CameraUpdateFactory.zza(fake(ICameraUpdateFactoryDelegate::class.java) { _, args -> ObjectWrapper.wrap(args.toList()) })
        BitmapDescriptorFactory.zza(fake(zzi::class.java) { _, args -> ObjectWrapper.wrap(args.toList()) })
        val map = fake(IGoogleMapDelegate::class.java) { name, args ->
            when (name) {
                "addMarker" -> marker(args[0] as MarkerOptions)
                "setOnMarkerClickListener" -> { markerClick = args[0] as zzat; null }
                else -> null
            }
        }
        Handler(Looper.getMainLooper()).post { callback.onMapReady(GoogleMap(map)) }
    }
}
