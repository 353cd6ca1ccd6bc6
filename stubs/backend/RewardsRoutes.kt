package backend

import com.google.gson.JsonObject
import java.util.Base64
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Stand-in: part of the replacement server (BackendServer).
 * The rewards API (RewardsWebApi: offers, climate partners, vouchers, wishlist), the lottery endpoints
 * the screens call with full URLs, Pusher's auth endpoints and Fitbit's token endpoint.
 */
internal fun rewardsRoutes(r: Routes, s: Store) {
    offerRoutes(r, s)
    lotteryRoutes(r, s)
    pushAndFitbitRoutes(r, s)
}

/** How far from the user's location (metres) climate partners and their on-site offers count as near. */
private const val NEARBY_METRES = 10_000.0

/** The climate partner's distance in metres from the given location; null without one. */
private fun Partner.distance(latitude: Double?, longitude: Double?) =
    if (latitude != null && longitude != null) Store.distance(latitude, longitude, this.latitude, this.longitude) else null

private fun partnerJson(partner: Partner, latitude: Double?, longitude: Double?) = obj(
    "id" to partner.id, "name" to partner.name, "address" to partner.address, "city" to partner.city, "country" to "DE",
    "business_type_id" to 1, "business_type" to obj("slug" to "gastronomy", "icons" to null),
    "latitude" to partner.latitude, "longitude" to partner.longitude,
    "distance" to partner.distance(latitude, longitude)
)

private fun Store.offerJson(offer: Offer, user: User, latitude: Double? = null, longitude: Double? = null) = obj(
    "id" to offer.id, "title" to offer.title, "description" to offer.title, "how_to" to null, "terms" to null,
    "climate_partners" to partners.filter { it.id in offer.partners }.map { partnerJson(it, latitude, longitude) },
    "co2_avoided" to offer.co2Avoided, "cost" to offer.cost, "enabled" to true, "expires_at" to null,
    "limit_per_user" to offer.limitPerUser, "limit_timeframe" to 0, "offer_display_format_id" to 1,
    "offer_type_id" to offer.typeId, "remaining" to offer.remaining, "website_name" to null, "website_url" to null,
    "wishlisted" to (offer.id in user.wishlist)
)

/** Voucher times as the rewards API writes them: UTC with microseconds. */
private fun utc(time: java.time.OffsetDateTime) =
    time.atZoneSameInstant(java.time.ZoneOffset.UTC).format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'"))

private fun Store.voucherJson(voucher: Voucher) = obj(
    "id" to voucher.id, "code" to voucher.code, "offer_id" to voucher.offer.id, "offer" to offerJson(voucher.offer, voucher.user),
    "created_at" to utc(voucher.purchased), "purchased_at" to utc(voucher.purchased), "updated_at" to utc(voucher.updated),
    "expires_at" to utc(voucher.purchased.plusYears(1)), "redeem_by" to utc(voucher.purchased.plusYears(1)),
    "redeemed" to voucher.redeemed
)

/** A page of the rewards API: its items under "data" beside the page fields. */
private fun paged(items: List<Any?>, req: Request, perPage: Int): Reply {
    val page = Page(items, req.int("page", 1), req.int("limit", perPage), req.path)
    return plain(JsonObject().apply {
        add("data", json(page.items))
        page.fields.forEach { (name, value) -> add(name, json(value)) }
        add("first_page_url", json(req.path))
        add("links", json(emptyList<Any>()))
    })
}

private fun code() = UUID.randomUUID().toString().replace("-", "").take(10).uppercase()

private fun offerRoutes(r: Routes, s: Store) {
    r.get("offers") { req, _ ->
        val user = s.user(req)
        val lat = req.double("latitude")
        val lng = req.double("longitude")
        val type = req.query["offer_type_id"]?.toIntOrNull()
        val partner = req.query["climate_partner_id"]?.toLongOrNull()
        val wishlisted = req.query["wishlisted"] == "1"
        // Nearest first when a position is given; offers without a place come last.
        val nearest = { offer: Offer -> s.partners.filter { it.id in offer.partners }.minOfOrNull { it.distance(lat, lng) ?: 0.0 } ?: Double.MAX_VALUE }
        val offers = s.offers.filter {
            (type == null || it.typeId == type) && (!wishlisted || it.id in user.wishlist) && (partner == null || partner in it.partners) &&
                // The offers list at a position holds only the on-site offers of partners near it.
                (it.typeId != 2 || lat == null || lng == null || wishlisted || partner != null || nearest(it) <= NEARBY_METRES)
        }.sortedBy { if (lat == null || lng == null) 0.0 else nearest(it) }
        paged(offers.map { s.offerJson(it, user, lat, lng) }, req, 50)
    }
    r.get("climate-partners") { req, _ ->
        s.user(req)
        val lat = req.double("latitude")
        val lng = req.double("longitude")
        // At a position, only the partners near it, nearest first.
        val near = if (lat == null || lng == null) s.partners
            else s.partners.filter { it.distance(lat, lng)!! <= NEARBY_METRES }.sortedBy { it.distance(lat, lng) }
        paged(near.map { partnerJson(it, lat, lng) }, req, 1000)
    }
    r.post("qrcodes/scan") { req, _ ->
        s.user(req)
        // The code's payload is a URL ending in the climate partner's code or id.
        val last = req.json.str("payload")?.trim()?.trimEnd('/')?.substringAfterLast('/') ?: ""
        val partner = s.partners.firstOrNull { it.qrCode == last || it.id.toString() == last }
            ?: throw rewardsError(404, 404, "Unknown QR code")
        plain(obj("payload" to obj("action" to "climate_partner_offers", "params" to obj("climate_partner_id" to partner.id))))
    }
    r.post("offers/*/purchase") { req, (id) ->
        val user = s.user(req)
        val offer = s.offers.firstOrNull { it.id.toString() == id } ?: throw rewardsError(404, 404, "Offer not found")
        val partner = req.json.long("climate_partner_id")
        if (offer.typeId == 2 && partner !in offer.partners) throw rewardsError(422, 422, "Offer is not available at this climate partner")
        if (offer.remaining <= 0 || s.vouchers.count { it.user === user && it.offer === offer } >= offer.limitPerUser) {
            throw rewardsError(422, ApiCode.NO_REMAINING_OFFER, "No offers left")
        }
        if (s.balance(user, "recoins") < offer.cost) throw rewardsError(422, ApiCode.NOT_ENOUGH_COINS, "Not enough coins")
        val voucher = Voucher(s.id(), user, offer, code(), partner)
        offer.remaining--
        s.vouchers.add(voucher)
        s.record(user, VOUCHER_PURCHASED, spent = offer.cost, entityType = "voucher", entityId = voucher.id)
        plain(s.voucherJson(voucher))
    }
    r.post("offers/*/wishlist") { req, (id) ->
        val user = s.user(req)
        user.wishlist.add(s.offers.firstOrNull { it.id.toString() == id }?.id ?: throw rewardsError(404, 404, "Offer not found"))
        plain(obj())
    }
    r.delete("offers/*/wishlist") { req, (id) ->
        s.user(req).wishlist.remove(id.toLongOrNull())
        plain(obj())
    }
    r.get("offers/codes/purchased") { req, _ ->
        val user = s.user(req)
        val redeemed = req.query["redeemed"]?.let { it == "1" }
        paged(s.vouchers.filter { it.user === user && (redeemed == null || it.redeemed == redeemed) }.reversed().map { s.voucherJson(it) }, req, 100)
    }
    r.post("offers/codes/*/redeemed") { req, (id) ->
        val user = s.user(req)
        val voucher = s.vouchers.firstOrNull { it.user === user && it.id.toString() == id } ?: throw rewardsError(404, 404, "Voucher not found")
        voucher.redeemed = true
        voucher.updated = now()
        plain(s.voucherJson(voucher))
    }
}

/** The lottery's result: none before its draw date; from then on each prize goes to one of the lots sold, drawn once at random. */
private fun Store.drawn(lottery: Lottery): List<Pair<Lot, Int>> {
    if (now().isBefore(lottery.end)) return emptyList()
    return lottery.winners ?: lots.filter { it.lottery === lottery }.shuffled().zip(lottery.prizes.indices).also { lottery.winners = it }
}

private fun Store.lotteryJson(lottery: Lottery, user: User) = obj(
    "id" to lottery.id, "title" to lottery.title, "description" to lottery.title, "how_to" to null, "terms" to null,
    "recoins" to lottery.recoins, "image" to null, "default" to false, "editable" to false, "enabled" to now().isBefore(lottery.end),
    "activated_at" to iso(lottery.end.minusDays(90)), "end_date" to iso(lottery.end), "order" to lottery.id,
    "lots_purchased" to lots.count { it.user === user && it.lottery === lottery }, "lottery_result" to drawn(lottery).map { (lot, prize) ->
        obj("id" to lot.id, "lottery_id" to lottery.id, "user_id" to lot.user.id, "lottery_prize_id" to lottery.id * 10 + prize)
    },
    "prizes" to lottery.prizes.mapIndexed { i, prize ->
        obj("id" to lottery.id * 10 + i, "amount" to 1, "lottery_id" to lottery.id, "organisation_id" to user.orgId, "prize_name" to prize)
    },
    "website_name" to null, "website_url" to null
)

private fun lotteryRoutes(r: Routes, s: Store) {
    r.get("lottery") { req, _ ->
        val user = s.user(req)
        plain(obj("data" to obj("items" to s.lotteries.map { s.lotteryJson(it, user) }), "status" to 200))
    }
    r.post("lottery/*/purchase") { req, (id) ->
        val user = s.user(req)
        val lottery = s.lotteries.firstOrNull { it.id.toString() == id } ?: throw rewardsError(404, 404, "Lottery not found")
        if (!now().isBefore(lottery.end)) throw rewardsError(422, ApiCode.NO_REMAINING_OFFER, "The lottery has ended")
        if (s.balance(user, "recoins") < lottery.recoins) throw rewardsError(422, ApiCode.NOT_ENOUGH_COINS, "Not enough coins")
        val lot = Lot(s.id(), user, lottery, code())
        s.lots.add(lot)
        s.record(user, LOTTERY_PURCHASED, spent = lottery.recoins, entityType = "lottery", entityId = lot.id)
        plain(obj("data" to obj("id" to lot.id, "code" to lot.code, "lottery_id" to lottery.id, "purchased_at" to iso(lot.purchased),
            "recoins" to lottery.recoins.toInt()), "status" to 200))
    }
    r.get("lottery/lots/purchased") { req, _ ->
        val user = s.user(req)
        plain(obj("data" to obj("items" to s.lots.filter { it.user === user }.map {
            obj("id" to it.id, "code" to it.code, "lottery_id" to it.lottery.id, "purchased_at" to iso(it.purchased), "lottery" to s.lotteryJson(it.lottery, user))
        }), "status" to 200))
    }
}

private fun hmac(secret: ByteArray, text: String): ByteArray =
    Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(secret, "HmacSHA256")) }.doFinal(text.toByteArray())

/** The auth of a Pusher private channel: the app key and the HMAC-SHA256 of "socket_id:channel" with the app secret. */
internal fun Store.pusherAuth(socket: String, channel: String) =
    "$pusherKey:" + hmac(pusherSecret, "$socket:$channel").joinToString("") { "%02x".format(it) }

private fun pushAndFitbitRoutes(r: Routes, s: Store) {
    r.post("broadcasting/auth") { req, _ ->
        val user = s.user(req)
        val socket = req.form["socket_id"] ?: throw apiError(400, ApiCode.REQUIRED_PARAMETER)
        val channel = req.form["channel_name"] ?: throw apiError(400, ApiCode.REQUIRED_PARAMETER)
        // A user may listen on its own private channel only.
        if (channel != "private-user.${user.id}") throw apiError(403, ApiCode.PERMISSION_DENIED)
        plain(obj("auth" to s.pusherAuth(socket, channel)))
    }
    r.get("beams/token/*") { req, (id) ->
        val user = s.user(req)
        if (id != user.id.toString()) throw apiError(403, ApiCode.PERMISSION_DENIED)
        val encoder = Base64.getUrlEncoder().withoutPadding()
        val header = encoder.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray())
        val claims = encoder.encodeToString(obj("sub" to id, "iat" to now().toEpochSecond(), "exp" to now().plusDays(1).toEpochSecond()).toString().toByteArray())
        plain(obj("token" to "$header.$claims.${encoder.encodeToString(hmac(s.pusherSecret, "$header.$claims"))}"))
    }
    // Fitbit's authorize page (FitbitApi.authUrl): the user's sign-in counts as done, and the browser is sent to the
    // client's redirect with a fresh code for the token endpoint below.
    r.get("oauth2/authorize") { req, _ ->
        val redirect = req.query["redirect_uri"]
        // Only response_type, client_id and the presence of redirect_uri are checked, and no
        // sign-in or consent step follows. Fitbit's authorize page makes the user sign in and
        // approve the requested scopes, and it accepts only a redirect URI registered for the
        // client.
        if (req.query["response_type"] != "code" || req.query["client_id"] != "YOUR_FITBIT_CLIENT_ID" || redirect == null) {
            throw Failure(400, obj("success" to false, "errors" to listOf(obj("error_type" to "invalid_request", "message" to "Invalid client or redirect"))))
        }
        // A code stays valid here until the token endpoint consumes it, with no time limit.
        // Fitbit's authorization codes also expire a short time after they are issued.
        val code = UUID.randomUUID().toString().also { s.fitbitCodes[it] = redirect }
        Reply(302, null, headers = mapOf("Location" to "$redirect?code=$code"))
    }
    // Any Authorization header that starts with "Basic " passes, and the client id and secret in
    // it are never checked. Fitbit's token endpoint rejects wrong client credentials.
    r.post("oauth2/token") { req, _ ->
        if (req.header("Authorization")?.startsWith("Basic ") != true) throw Failure(401, obj("success" to false,
            "errors" to listOf(obj("error_type" to "invalid_client", "message" to "Client authentication is required"))))
        val code = req.form["code"]
        // Only a code that the authorize page issued for this redirect buys a token, and only one.
        val redirect = code?.let { s.fitbitCodes.remove(it) }
        if (redirect == null || redirect != req.form["redirect_uri"] || req.form["grant_type"] != "authorization_code") {
            throw Failure(400, obj("success" to false, "errors" to listOf(obj("error_type" to "invalid_grant", "message" to "Authorization code invalid: $code"))))
        }
        val fitbitUser = "FB" + UUID.nameUUIDFromBytes(code.toByteArray()).toString().take(6).uppercase()
        // This reply has no scope field, which Fitbit's token response includes. It also adds
        // success and errors fields.
        plain(obj("access_token" to UUID.randomUUID().toString(), "refresh_token" to UUID.randomUUID().toString(),
            "expires_in" to (req.form["expires_in"]?.toIntOrNull() ?: 28_800), "token_type" to "Bearer", "user_id" to fitbitUser,
            "success" to true, "errors" to emptyList<Any>()))
    }
}
