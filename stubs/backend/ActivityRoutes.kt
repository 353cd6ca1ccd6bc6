package backend

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.net.URLDecoder
import java.net.URLEncoder
import java.time.LocalDate
import java.time.OffsetDateTime
import java.util.Base64
import java.util.UUID
import java.util.zip.GZIPInputStream
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import javax.imageio.ImageIO

/**
 * Stand-in: part of the replacement server (BackendServer).
 * The activity API (WebClient.forActivity and TrackingApi's host) and the activity parts of the platform
 * API: logging activities, tracking sources and third-party trackers, the SDK's journeys and event
 * batches, statistics, transactions, daily goals and car settings.
 */
internal fun activityRoutes(r: Routes, s: Store) {
    loggingRoutes(r, s)
    sourceRoutes(r, s)
    garminOAuthRoutes(r, s)
    journeyRoutes(r, s)
    statisticsRoutes(r, s)
    goalAndCarRoutes(r, s)
}

private const val FITBIT = 3
private const val MISFIT = 6
private const val GARMIN = 8
private const val MOTION_TAG = 11
private const val RUNTASTIC = 12
private val TRACKED = listOf(AIRPLANE, CAR, 3, CYCLING, WALKING)

/** Sums of a set of transactions: grams of CO2, recoins, metres moved (mobility only) and steps. */
internal class Totals(txs: List<Tx>) {
    val avoided = txs.sumOf { it.avoided }
    val emitted = txs.sumOf { it.emitted }
    val earned = txs.sumOf { it.earned }
    val spent = txs.sumOf { it.spent }
    val meters = txs.filter { it.type in MOBILITY }.sumOf { it.meters }
    val steps = txs.sumOf { it.steps }
    val balance get() = avoided - emitted

    /** What a challenge of this type ranks by: 1 CO2, 2 distance, 3 coins, 4 steps. */
    fun score(challengeType: Int) = when (challengeType) {
        2 -> meters
        3 -> earned
        4 -> steps.toDouble()
        else -> balance
    }

    fun fields(): Map<String, Any?> = mapOf(
        "co2_avoided" to avoided, "co2_emissions" to emitted, "co2_balance" to balance, "meters" to meters,
        "recoins_earned" to earned, "recoins_spent" to spent, "steps" to steps
    )
}

private fun statsCategoryJson(category: Category) = obj(
    "id" to category.id, "name" to category.name, "max_daily_quantity" to category.maxDaily, "default" to 1,
    "slug" to category.slug, "description" to category.name
)

internal fun summaryJson(txs: List<Tx>) = txs.groupBy { it.type }.map { (type, list) ->
    val totals = Totals(list)
    obj("transaction_type_id" to type, "co2_avoided" to totals.avoided, "co2_emissions" to totals.emitted,
        "recoins_earned" to totals.earned, "recoins_spent" to totals.spent,
        "quantity" to if (type in MOBILITY) totals.meters else list.sumOf { it.quantity }.toDouble(),
        "count" to list.size, "steps" to totals.steps, "challenge_source_id" to type)
}

private fun Store.categoryStats(txs: List<Tx>) = txs.filter { it.spec != null }.groupBy { it.spec!!.categoryId }.map { (id, list) ->
    obj("category_id" to id, "co2_avoided" to list.sumOf { it.avoided }, "co2_emissions" to list.sumOf { it.emitted },
        "quantity" to list.sumOf { it.quantity }, "recoins" to list.sumOf { it.earned }, "category" to statsCategoryJson(category(id)))
}

private fun Store.periodJson(txs: List<Tx>): Map<String, Any?> = Totals(txs).fields() - "co2_balance" - "steps" +
    mapOf("summary" to summaryJson(txs), "custom_activity_categories" to categoryStats(txs))

private fun Store.yearsJson(txs: List<Tx>) = txs.groupBy { it.start.year }.toSortedMap().map { (year, list) ->
    periodJson(list) + ("year" to year.toString())
}

private fun Store.entityJson(tx: Tx): JsonObject {
    val entity = obj(
        "id" to tx.entityId, "user_id" to tx.user.id, "organisation_id" to tx.orgId, "challenge_id" to tx.challengeId,
        "activity_id" to (tx.spec?.id ?: tx.type.toLong()), "source_id" to tx.source, "category" to tx.spec?.categoryId,
        "start_time" to iso(tx.start), "end_time" to iso(tx.end), "quantity" to tx.quantity, "duration" to tx.duration,
        "co2_avoided" to tx.avoided, "co2_emissions" to tx.emitted, "co2_emission" to tx.emitted, "recoins" to (tx.earned - tx.spent),
        "amount" to tx.steps, "distance" to tx.meters, "created_at" to iso(tx.created)
    )
    tx.spec?.let { spec ->
        entity.add("custom_activity", obj("id" to spec.id, "name" to spec.name, "category_id" to spec.categoryId,
            "recoins" to spec.recoins.toLong(), "co2_avoided" to spec.avoided.toLong(), "timeframe" to spec.timeframe,
            "max_quantity" to spec.maxQuantity, "category" to statsCategoryJson(category(spec.categoryId))))
    }
    vouchers.firstOrNull { tx.entityType == "voucher" && it.id == tx.entityId }?.let {
        entity.add("code", json(it.code))
        entity.add("voucher_id", json(it.offer.id))
        entity.add("voucher", obj("id" to it.offer.id, "title" to it.offer.title, "recoins" to it.offer.cost))
    }
    lots.firstOrNull { tx.entityType == "lottery" && it.id == tx.entityId }?.let {
        entity.add("code", json(it.code))
        entity.add("lottery_id", json(it.lottery.id))
        entity.add("lottery", obj("id" to it.lottery.id, "title" to it.lottery.title, "recoins" to it.lottery.recoins, "end_date" to iso(it.lottery.end)))
    }
    return entity
}

internal fun Store.txJson(tx: Tx) = obj(
    "id" to tx.id, "entity_id" to tx.entityId, "entity_type" to tx.entityType, "transaction_type_id" to tx.type,
    "quantity" to if (tx.type in MOBILITY) Math.round(tx.meters) else tx.quantity.toLong(),
    "recoins_earned" to tx.earned, "recoins_spent" to tx.spent, "co2_avoided" to tx.avoided, "co2_emissions" to tx.emitted,
    "start_time" to iso(tx.start), "end_time" to iso(tx.end), "user_id" to tx.user.id, "sequence" to 0, "duration" to tx.duration,
    "organisation_id" to tx.orgId, "challenge_id" to tx.challengeId, "created_at" to iso(tx.created), "updated_at" to iso(tx.created),
    "challenge_source_id" to tx.type, "entity" to entityJson(tx)
)

/** The activity as CreateMobilityActivityResponse and CreateCustomActivityResponse read it. */
private fun Store.activityJson(tx: Tx): JsonObject {
    val answer = obj(
        "id" to tx.id, "user_id" to tx.user.id, "source_id" to tx.source, "organization_id" to tx.orgId,
        "challenge_id" to (tx.challengeId ?: 0), "start_time" to iso(tx.start), "end_time" to iso(tx.end),
        "amount" to tx.steps, "updated_at" to iso(tx.created), "created_at" to iso(tx.created), "recoins" to tx.earned,
        "co2_avoided" to tx.avoided, "co2_emission" to tx.emitted
    )
    val spec = tx.spec
    if (spec == null) {
        answer.add("activity_id", json(tx.type))
        answer.add("distance", json(tx.meters))
    } else {
        answer.add("activity_id", json(spec.id))
        answer.add("category", json(spec.categoryId))
        answer.add("custom_activity_category", categoryJson(category(spec.categoryId)))
        answer.add("completed", json(timesDone(tx.user, spec) >= spec.maxQuantity))
    }
    return answer
}

/**
 * Grams of CO2 a km by car costs this user: the car settings' fuel and consumption, when [pooled] with the pooled share
 * split among the people in the car, as CarPoolingFragment and FuelTypeFragment count it.
 */
private fun Store.carGramsPerKm(user: User, pooled: Boolean = true): Double {
    val settings = user.mobility ?: return info(CAR)!!.emittedPerKm
    val fuel = fuelTypes.firstOrNull { (it[0] as Int).toLong() == settings.long("fuel_type_id") } ?: return info(CAR)!!.emittedPerKm
    val consumption = settings.dbl("fuel_consumption") ?: fuel[7] as Double
    val share = if (pooled && settings.bool("pooling_enabled") == true) (settings.long("pooling_percentage") ?: 0L) / 100.0 else 0.0
    val pooling = maxOf(1L, settings.long("pooling_quantity") ?: 1L)
    return fuel[4] as Double * consumption / 100 * (1 - share + share / pooling)
}

/** Logs a trip: recoins and CO2 follow from its distance and the activity factors. */
internal fun Store.logMobility(user: User, type: Int, meters: Double, start: OffsetDateTime, end: OffsetDateTime,
                               source: Int, steps: Int, duration: Long?): Tx {
    val info = info(type) ?: throw apiError(400, ApiCode.INVALID_MOBILITY_TYPE)
    if (meters < 0 || meters > info.maxMeters) throw apiError(400, ApiCode.DISTANCE_QUOTA_EXCEEDED)
    val km = meters / 1000
    val emittedPerKm = if (type == CAR) carGramsPerKm(user) else info.emittedPerKm
    val tx = Tx(id(), user, type, start, end, user.orgId, challengeOf(user.orgId, start)?.id, source, meters, 1, steps,
        duration ?: java.time.Duration.between(start, end).seconds, earned = km * info.recoinsPerKm,
        avoided = km * info.avoidedPerKm, emitted = km * emittedPerKm)
    addTx(tx)
    return tx
}

private fun Store.logMobility(user: User, item: JsonObject): Tx {
    // The timestamp is in Unix seconds (Utils.unixTimestamp), as the step counter and manual entries send it.
    val start = parseTime(item.str("start_time")) ?: item.long("timestamp")?.let { Store.timeOf(it * 1000) } ?: now()
    val end = parseTime(item.str("end_time"))?.takeIf { !it.isBefore(start) } ?: start
    val steps = item.long("amount")?.toInt() ?: 0
    // A step count without a distance is taken at 0.75 m a step.
    val meters = item.dbl("distance")?.takeIf { it > 0 } ?: steps * 0.75
    val tx = logMobility(user, item.long("activity_id")?.toInt() ?: -1, meters, start, end,
        item.long("source_id")?.toInt() ?: MANUAL, steps, item.long("duration"))
    item.arr("waypoints").forEach { tx.waypoints.add(it.asJsonObject) }
    return tx
}

/** Logs a custom activity, within its timeframe's quantity and its category's daily maximum. */
private fun Store.logCustom(user: User, item: JsonObject): Tx {
    val spec = item.long("activity_id")?.let { id -> specs.firstOrNull { it.id == id } }
        ?: item.str("activity_token")?.let { token -> specs.firstOrNull { it.qrCode == token } }
        ?: throw apiError(400, ApiCode.ENTRY_NONEXISTENT)
    if (timesDone(user, spec) >= spec.maxQuantity) throw apiError(400, ApiCode.ENTRY_TIMEFRAME_DAILY + spec.timeframe - 1)
    val today = now().toLocalDate()
    if (txsOf(user).count { it.spec?.categoryId == spec.categoryId && it.start.toLocalDate() == today } >= category(spec.categoryId).maxDaily) {
        throw apiError(400, ApiCode.ENTRY_CATEGORY_DAILY_MAXIMUM)
    }
    val start = parseTime(item.str("start_time")) ?: now()
    val quantity = item.long("amount")?.toInt()?.takeIf { it > 0 } ?: 1
    val tx = Tx(id(), user, CUSTOM_ACTIVITY, start, parseTime(item.str("end_time")) ?: start, user.orgId, challengeOf(user.orgId, start)?.id,
        item.long("source_id")?.toInt() ?: MANUAL, quantity = quantity, duration = item.long("duration") ?: spec.duration * 60L,
        earned = spec.recoins * quantity, avoided = spec.avoided * quantity, spec = spec)
    addTx(tx)
    return tx
}

private fun Store.habitBuilderJson(spec: Spec, user: User): JsonObject? = habits.firstOrNull { it.specId == spec.id }?.let { habit ->
    val category = category(spec.categoryId)
    obj("id" to habit.id, "enabled" to true, "reminder_title" to habit.title, "reminder_body" to habit.body,
        "action_id" to spec.id, "action_type" to "custom_activity",
        "reminder" to obj("organisation" to orgReminder(), "user" to user.reminders[habit.id]),
        "category_id" to category.id, "category_slug" to category.slug, "category_name" to category.name)
}

private fun loggingRoutes(r: Routes, s: Store) {
    r.post("activity/create") { req, _ ->
        val user = s.user(req)
        val custom = req.data.bool("custom_activity") == true
        val created = req.data.arr("list").map { it.asJsonObject }.map { if (custom) s.logCustom(user, it) else s.logMobility(user, it) }
        ok(created.map { s.activityJson(it) })
    }
    r.post("activity/*/waypoint") { req, (id) ->
        val user = s.user(req)
        val tx = s.txsOf(user).firstOrNull { it.id.toString() == id && it.type in MOBILITY } ?: throw apiError(404, ApiCode.RESOURCE_NOT_FOUND)
        req.json.arr("waypoints").forEach { tx.waypoints.add(it.asJsonObject) }
        ok(s.activityJson(tx))
    }
    r.get("activity/info") { req, _ ->
        val user = s.user(req)
        // Per metre, as JourneyStatsCalculator multiplies them by the metres moved: recoins, and grams of CO2 (kg a km, as the manual entry reads them).
        ok(s.activityInfo.map {
            obj("activity_id" to it.type, "recoins_multiplier" to it.recoinsPerKm / 1000, "co2_avoided" to it.avoidedPerKm / 1000,
                "co2_emissions" to (if (it.type == CAR) s.carGramsPerKm(user) else it.emittedPerKm) / 1000,
                "speed_lower_threshold" to it.speedLow, "speed_upper_threshold" to it.speedHigh,
                "maximum_distance" to it.maxMeters, "minimum_distance" to it.minMeters, "organisation_id" to user.orgId)
        })
    }
    r.get("custom-activity-category") { req, _ ->
        s.user(req)
        ok(s.categories.map { categoryJson(it) })
    }
    r.get("custom-activity-category/*/custom-activities") { req, (id) ->
        val user = s.user(req)
        ok(s.specs.filter { it.categoryId.toString() == id }.map { spec ->
            s.specJson(spec, user).also { it.add("habit_builder", json(s.habitBuilderJson(spec, user))) }
        })
    }
    r.get("custom-activity") { req, _ ->
        val user = s.user(req)
        val page = Page(s.specs, req.int("page", 1), 50, req.path)
        ok(obj("items" to page.items.map { s.specJson(it as Spec, user) },
            "_page" to obj("start" to page.fields["from"], "end" to page.fields["to"], "limit" to 50, "total" to s.specs.size)))
    }
    r.get("custom-activity/ids/*") { req, (ids) ->
        val user = s.user(req)
        val wanted = ids.trim('[', ']').split(",").mapNotNull { it.trim().toLongOrNull() }
        val found = s.specs.filter { it.id in wanted }
        ok(obj("items" to found.map { s.specJson(it, user) }, "_page" to obj("start" to 0, "end" to found.size, "limit" to 50, "total" to found.size)))
    }
}

// A status's id is its activity's code: the app reads the status of an activity by that id.
internal fun Store.statusList(user: User) = (TRACKED + user.sources.keys).distinct().map { type ->
    obj("id" to type, "user_id" to user.id, "source_id" to (user.sources[type] ?: MANUAL), "activity_id" to type,
        "created_at" to iso(user.createdAt), "updated_at" to iso(user.createdAt))
}

/** Links a third-party account; one account serves one user only. */
private fun Store.link(user: User, source: Int, account: String, inUse: Int, types: List<Int>) {
    if (users.values.any { it !== user && it.accounts[source] == account }) throw apiError(400, inUse)
    user.accounts[source] = account
    types.forEach { user.sources[it] = source }
}

private fun Store.unlink(user: User, source: Int, types: List<Int>? = null) {
    user.sources.entries.removeIf { it.value == source && (types == null || it.key in types) }
    if (source !in user.sources.values) user.accounts.remove(source)
}

private fun disconnected(s: Store, user: User) = ok(obj("disconnect" to true, "list" to s.statusList(user)))

private fun sourceRoutes(r: Routes, s: Store) {
    r.get("tracking-source/list") { req, _ -> ok(s.statusList(s.user(req))) }
    r.post("tracking-source/activate-source") { req, _ ->
        val user = s.user(req)
        val type = req.data.long("activity_id")?.toInt()?.takeIf { s.info(it) != null } ?: throw apiError(400, ApiCode.INVALID_MOBILITY_TYPE)
        user.sources[type] = req.data.long("source_id")?.toInt() ?: MANUAL
        ok(s.statusList(user))
    }
    r.post("tracking-source/deactivate-source") { req, _ ->
        val user = s.user(req)
        user.sources.remove(req.data.long("activity_id")?.toInt())
        ok(s.statusList(user))
    }
    r.post("fitbit/authenticate") { req, _ ->
        val user = s.user(req)
        val account = req.data.str("fitbit_user_id") ?: throw apiError(400, ApiCode.REQUIRED_PARAMETER)
        s.link(user, FITBIT, account, ApiCode.FITBIT_USER_ALREADY_IN_USE, listOf(WALKING))
        ok(obj("user" to obj("access_token" to req.data.str("access_token"), "refresh_token" to req.data.str("refresh_token"),
            "expires_in" to req.data.long("expires_in")?.toString(), "fitbit_user_id" to account, "user_id" to user.id.toString(),
            "updated_at" to iso(now()), "created_at" to iso(now()), "id" to user.id), "list" to s.statusList(user)))
    }
    r.get("fitbit/disconnect") { req, _ -> s.user(req).let { s.unlink(it, FITBIT); disconnected(s, it) } }
    r.post("misfit/authenticate") { req, _ ->
        val user = s.user(req)
        val token = req.data.str("access_token") ?: throw apiError(400, ApiCode.REQUIRED_PARAMETER)
        if (token !in s.misfitTokens) throw apiError(400, ApiCode.INVALID_REQUEST_PARAMETERS)
        val account = "misfit-" + UUID.nameUUIDFromBytes(token.toByteArray())
        s.link(user, MISFIT, account, ApiCode.MISFIT_USER_ALREADY_IN_USE, listOf(WALKING))
        ok(obj("user" to obj("access_token" to token, "misfit_user_id" to account, "user_id" to user.id.toString(),
            "updated_at" to iso(now()), "created_at" to iso(now()), "id" to user.id), "list" to s.statusList(user)))
    }
    // Misfit's OAuth 2 pages (MisfitApi): the authorize page sends the browser to the client's redirect with a
    // one-time code (the user's sign-in counts as done), and the exchange buys the client an access token with it.
    r.get("auth/dialog/authorize") { req, _ ->
        val redirect = req.query["redirect_uri"]
        if (req.query["response_type"] != "code" || req.query["client_id"] != "YOUR_MISFIT_CLIENT_ID" || redirect == null) {
            throw apiError(400, ApiCode.INVALID_REQUEST_PARAMETERS)
        }
        val code = UUID.randomUUID().toString().also { s.misfitCodes[it] = redirect }
        Reply(302, null, headers = mapOf("Location" to "$redirect?code=$code"))
    }
    r.post("auth/tokens/exchange") { req, _ ->
        val f = req.form
        val redirect = f["code"]?.let { s.misfitCodes.remove(it) }
        if (redirect == null || redirect != f["redirect_uri"] || f["grant_type"] != "authorization_code" ||
            f["client_id"] != "YOUR_MISFIT_CLIENT_ID" || f["client_secret"] != "YOUR_MISFIT_CLIENT_SECRET") {
            throw Failure(400, obj("error" to "invalid_grant"))
        }
        plain(obj("access_token" to UUID.randomUUID().toString().also { s.misfitTokens += it }, "token_type" to "bearer"))
    }
    r.get("misfit/disconnect") { req, _ -> s.user(req).let { s.unlink(it, MISFIT); disconnected(s, it) } }
    r.post("garmin/authenticate") { req, _ ->
        val user = s.user(req)
        val token = req.data.str("access_token") ?: throw apiError(400, ApiCode.REQUIRED_PARAMETER)
        // Only a token pair that Garmin's OAuth exchange below handed out links an account.
        if (s.garminAccess[token] != req.data.str("access_token_secret")) throw apiError(400, ApiCode.INVALID_REQUEST_PARAMETERS)
        val type = req.data.str("activity_id")?.toIntOrNull()?.takeIf { s.info(it) != null } ?: throw apiError(400, ApiCode.INVALID_MOBILITY_TYPE)
        s.link(user, GARMIN, token, ApiCode.GARMIN_USER_ALREADY_IN_USE, listOf(type))
        ok(obj("user" to obj("access_token" to token, "access_token_secret" to req.data.str("access_token_secret"),
            "user_id" to user.id.toString(), "updated_at" to iso(now()), "created_at" to iso(now())), "list" to s.statusList(user)))
    }
    r.post("garmin/disconnect") { req, _ ->
        s.user(req).let { s.unlink(it, GARMIN, listOfNotNull(req.data.long("activity_id")?.toInt())); disconnected(s, it) }
    }
    r.post("runtastic/authenticate") { req, _ ->
        val user = s.user(req)
        val code = req.json.str("code") ?: throw apiError(400, ApiCode.REQUIRED_PARAMETER)
        // A code from the sign-in page below buys one connection only.
        if (!s.runtasticCodes.remove(code)) throw apiError(400, ApiCode.INVALID_REQUEST_PARAMETERS)
        s.link(user, RUNTASTIC, code, ApiCode.INVALID_REQUEST_PARAMETERS, req.json.arr("activity_types").map { it.asInt })
        ok(obj("list" to s.statusList(user)))
    }
    r.post("runtastic/disconnect") { req, _ ->
        s.user(req).let { s.unlink(it, RUNTASTIC, listOfNotNull(req.data.long("activity_types")?.toInt())); disconnected(s, it) }
    }
    // Runtastic's sign-in page (RuntasticApi.authUrl): the user's sign-in counts as done, and the browser
    // is sent back to the app with a one-time code.
    r.get("runtastic/authorize") { _, _ ->
        val code = UUID.randomUUID().toString()
        s.runtasticCodes += code
        Reply(302, null, headers = mapOf("Location" to "com.example.app://connect/runtastic?code=$code"))
    }
    r.get("wearables/fetch-data") { req, _ ->
        val user = s.user(req)
        ok("Requested data from ${user.accounts.size} connected tracker(s)")
    }
}

/**
 * Garmin's OAuth 1.0a (GarminApi over Scribe): a request token for a consumer's HMAC-SHA1 signed request, the
 * user's confirmation page (sign-in counts as done) that sends the browser to the request's callback with a
 * verifier, and the access token for a signed request that carries that verifier.
 */
private fun garminOAuthRoutes(r: Routes, s: Store) {
    class Pending(val secret: String, val callback: String, var verifier: String? = null)
    val consumers = mapOf("YOUR_GARMIN_CONSUMER_KEY" to "YOUR_GARMIN_CONSUMER_SECRET")
    val pending = mutableMapOf<String, Pending>()
    fun enc(v: String) = URLEncoder.encode(v, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~")
    fun form(status: Int, vararg fields: Pair<String, String>) =
        Reply(status, fields.joinToString("&") { "${it.first}=${enc(it.second)}" }.toByteArray(), "application/x-www-form-urlencoded")
    fun oauth(req: Request) = Regex("""(\w+)="([^"]*)"""").findAll(req.header("Authorization") ?: "")
        .associate { it.groupValues[1] to URLDecoder.decode(it.groupValues[2], "UTF-8") }
    fun signed(req: Request, params: Map<String, String>, tokenSecret: String): Boolean {
        val consumerSecret = consumers[params["oauth_consumer_key"]] ?: return false
        // The base string here is built only from the Authorization header's oauth parameters.
        // OAuth 1.0a also signs the request's query and form-body parameters. A request that
        // carries such parameters is therefore refused here, though a standard provider accepts
        // it.
        val sorted = (params - "oauth_signature").toSortedMap().entries.joinToString("&") { enc(it.key) + "=" + enc(it.value) }
        val base = listOf(req.method, "${req.baseUrl}/${req.path}", sorted).joinToString("&") { enc(it) }
        val mac = Mac.getInstance("HmacSHA1").apply { init(SecretKeySpec("${enc(consumerSecret)}&${enc(tokenSecret)}".toByteArray(), "HmacSHA1")) }
        return Base64.getEncoder().encodeToString(mac.doFinal(base.toByteArray())) == params["oauth_signature"]
    }
    r.post("oauth-service/oauth/request_token") { req, _ ->
        val params = oauth(req)
        if (!signed(req, params, "")) return@post form(401, "oauth_problem" to "signature_invalid")
        val token = UUID.randomUUID().toString()
        pending[token] = Pending(UUID.randomUUID().toString(), params["oauth_callback"] ?: "oob")
        form(200, "oauth_token" to token, "oauth_token_secret" to pending.getValue(token).secret, "oauth_callback_confirmed" to "true")
    }
    r.get("oauthConfirm") { req, _ ->
        val token = req.query["oauth_token"] ?: ""
        val request = pending[token] ?: return@get form(400, "oauth_problem" to "token_rejected")
        val verifier = UUID.randomUUID().toString().take(8).also { request.verifier = it }
        Reply(302, null, headers = mapOf("Location" to "${request.callback}?oauth_token=${enc(token)}&oauth_verifier=$verifier"))
    }
    r.post("oauth-service/oauth/access_token") { req, _ ->
        val params = oauth(req)
        val request = pending[params["oauth_token"]]
        if (request?.verifier == null || params["oauth_verifier"] != request.verifier || !signed(req, params, request.secret)) {
            return@post form(401, "oauth_problem" to "verifier_invalid")
        }
        pending.remove(params["oauth_token"])
        val token = UUID.randomUUID().toString()
        s.garminAccess[token] = UUID.randomUUID().toString()
        form(200, "oauth_token" to token, "oauth_token_secret" to s.garminAccess.getValue(token))
    }
}

/** The SDK's token for a user, handed out by motion-tag/authenticate and carried by its event batches. */
private fun Store.sdkToken(user: User): String = user.sdkToken ?: UUID.randomUUID().toString().also { user.sdkToken = it }

/** Points (time in ms, latitude, longitude) anywhere in an uploaded batch: objects with a latitude, a longitude and a time. */
private fun waypointsIn(element: JsonElement, into: MutableList<Triple<Long, Double, Double>>) {
    when {
        element.isJsonArray -> element.asJsonArray.forEach { waypointsIn(it, into) }
        element.isJsonObject -> {
            val o = element.asJsonObject
            val lat = o.dbl("latitude") ?: o.dbl("lat")
            val lng = o.dbl("longitude") ?: o.dbl("lng") ?: o.dbl("lon")
            val time = listOf("timestamp", "time", "tracked_at", "trackedAt", "recorded_at", "recordedAt").firstNotNullOfOrNull { o.long(it) }
            if (lat != null && lng != null && time != null) {
                into.add(Triple(if (time < 100_000_000_000L) time * 1000 else time, lat, lng))
            } else {
                o.entrySet().forEach { waypointsIn(it.value, into) }
            }
        }
    }
}

/** The mobility type whose speed range holds the journey's average speed. */
private fun Store.bestGuess(journey: Journey): Int {
    val hours = maxOf(1.0, java.time.Duration.between(journey.start, journey.end).seconds.toDouble()) / 3600
    val speed = journey.meters / 1000 / hours
    // The tracking SDK tells no running from walking: a journey is offered as one of the types the app shows for it.
    return listOf(WALKING, CYCLING, 3, CAR, 4, AIRPLANE).firstOrNull { type ->
        info(type)!!.let { speed >= it.speedLow && speed < it.speedHigh }
    } ?: if (speed < 2.0) WALKING else AIRPLANE
}

private fun journeyRoutes(r: Routes, s: Store) {
    r.post("events") { req, _ ->
        val token = req.header("Authorization")?.removePrefix("Bearer")?.trim()
        val user = s.users.values.firstOrNull { it.sdkToken != null && it.sdkToken == token } ?: throw apiError(401, ApiCode.INVALID_USER_TOKEN)
        val text = if (req.body.size > 1 && req.body[0] == 0x1f.toByte() && req.body[1] == 0x8b.toByte()) {
            GZIPInputStream(ByteArrayInputStream(req.body)).readBytes()
        } else req.body
        val batch = runCatching { JsonParser.parseString(String(text)) }.getOrNull() ?: throw apiError(400, ApiCode.INVALID_REQUEST_PARAMETERS)
        s.batches.add(Batch(user, batch, req.header("User-Agent")))
        val points = mutableListOf<Triple<Long, Double, Double>>()
        waypointsIn(batch, points)
        if (points.size >= 2) s.journeys.add(Journey(s.id(), user, points.sortedBy { it.first }))
        Reply(200, null)
    }
    r.post("motion-tag/authenticate") { req, _ ->
        val user = s.user(req)
        ok(obj("access_token" to s.sdkToken(user), "motion_tag_user_id" to "mt-${user.id}"))
    }
    r.post("motion-tag/connect") { req, _ ->
        val user = s.user(req)
        s.link(user, MOTION_TAG, "mt-${user.id}", ApiCode.INVALID_REQUEST_PARAMETERS, req.data.arr("list").map { it.asInt })
        ok(obj("user" to obj("id" to user.id, "motion_tag_user_id" to "mt-${user.id}", "user_id" to user.id,
            "access_token" to s.sdkToken(user), "created_at" to iso(now()), "updated_at" to iso(now())), "list" to s.statusList(user)))
    }
    r.post("motion-tag/disconnect") { req, _ ->
        s.user(req).let { s.unlink(it, MOTION_TAG, req.data.arr("list").map { type -> type.asInt }); disconnected(s, it) }
    }
    r.get("motion-tag/settings/list") { req, _ -> ok(obj("define" to s.user(req).defineJourneys)) }
    r.post("motion-tag/settings") { req, _ ->
        val user = s.user(req)
        val define = req.data.bool("new_value") ?: req.data.bool("define") ?: user.defineJourneys
        // "Always accept" is switched on only once the journeys listed so far are defined.
        if (define && !user.defineJourneys && s.journeys.any { it.user === user }) throw apiError(400, ApiCode.DEFINE_JOURNEYS_FIRST)
        user.defineJourneys = define
        ok(obj("define" to user.defineJourneys))
    }
    r.get("motion-tag/journeys/total") { req, _ -> s.user(req).let { user -> ok(s.journeys.count { it.user === user }) } }
    r.get("motion-tag/journeys/list/*/*") { req, (limit, offset) ->
        val user = s.user(req)
        ok(s.journeys.filter { it.user === user }.drop(offset.toIntOrNull() ?: 0).take(limit.toIntOrNull() ?: 20).map {
            val guess = s.bestGuess(it)
            obj("id" to it.id, "user_id" to user.id, "best_guess" to guess, "activities" to listOf(guess) + (MOBILITY - RUNNING - guess),
                "start_time" to iso(it.start), "end_time" to iso(it.end), "distance" to it.meters)
        })
    }
    r.post("motion-tag/journeys/define") { req, _ ->
        val user = s.user(req)
        ok(req.data.arr("list").map { it.asJsonObject }.map { definition ->
            val journey = s.journeys.firstOrNull { it.user === user && it.id == definition.long("id") } ?: throw apiError(404, ApiCode.RESOURCE_NOT_FOUND)
            val tx = s.logMobility(user, definition.long("activity_id")?.toInt() ?: -1, journey.meters, journey.start, journey.end, MOTION_TAG, 0, null)
            journey.points.forEach { (time, lat, lng) -> tx.waypoints.add(obj("timestamp" to time, "latitude" to lat, "longitude" to lng)) }
            s.journeys.remove(journey)
            s.activityJson(tx)
        })
    }
    r.post("motion-tag/journeys/delete") { req, _ ->
        val user = s.user(req)
        val ids = req.data.arr("list").map { it.asLong }.toSet()
        s.journeys.removeAll { it.user === user && it.id in ids }
        ok(obj()) // the app's callback takes a non-null answer
    }
    // [longitude, latitude] pairs, as UndefinedJourneyDetailsActivity reads them
    r.get("motion-tag/journey/*/coordinates") { req, (id) ->
        val user = s.user(req)
        val points = s.journeys.firstOrNull { it.user === user && it.id.toString() == id }?.points?.map { listOf(it.third, it.second) }
            ?: s.txsOf(user).firstOrNull { it.id.toString() == id }?.waypoints?.map { listOf(it.dbl("longitude"), it.dbl("latitude")) }
            ?: throw apiError(404, ApiCode.RESOURCE_NOT_FOUND)
        ok(points)
    }
}

private fun competitorJson(user: User, totals: Totals, position: Int, total: Int) = obj(
    "id" to user.id, "firstname" to user.firstname, "lastname" to user.lastname, "image" to user.image, "visible" to user.visible,
    "settings" to obj("about" to user.publicProfileVisible, "results" to user.visible), "enabled" to true,
    "position" to position, "total" to total
).also { totals.fields().forEach { (name, value) -> it.add(name, json(value)) } }

/** The challenge's users ranked by what its type counts, best first. */
private fun Store.ranking(challenge: Challenge, among: List<User>): List<JsonObject> {
    val ranked = among.map { user -> user to Totals(txs.filter { it.user === user && challenge.holds(it) }) }
        .sortedByDescending { it.second.score(challenge.type) }
    return ranked.mapIndexed { i, (user, totals) -> competitorJson(user, totals, i + 1, ranked.size) }
}

private fun top(ranking: List<JsonObject>, viewer: User) =
    obj("top" to ranking.take(3), "me" to ranking.firstOrNull { it.long("id") == viewer.id })

private fun Store.teamStats(challenge: Challenge, typeId: Long, viewer: User): List<JsonObject> {
    val ranked = teams.filter { it.typeId == typeId }.map { team ->
        val members = members(team)
        Triple(team, members, Totals(txs.filter { tx -> challenge.holds(tx) && members.any { it === tx.user } }))
    }.sortedByDescending { it.third.score(challenge.type) }
    return ranked.mapIndexed { i, (team, members, totals) ->
        val count = maxOf(1, members.size)
        obj("id" to team.id, "name" to team.name, "image" to null, "users" to top(ranking(challenge, members), viewer),
            "position" to i + 1, "total" to ranked.size, "average_meters" to totals.meters / count,
            "average_co2_balance" to totals.balance / count, "average_steps" to totals.steps / count
        ).also { totals.fields().forEach { (name, value) -> it.add(name, json(value)) } }
    }
}

private fun Store.teamTypeStats(challenge: Challenge, viewer: User): List<JsonObject> {
    val ranked = teamTypesOf(challenge.orgId).map { type ->
        val members = users.values.filter { user -> user.teams.any { team(it)?.typeId == type.id } }
        Triple(type, members, Totals(txs.filter { tx -> challenge.holds(tx) && members.any { it === tx.user } }))
    }.sortedByDescending { it.third.score(challenge.type) }
    return ranked.mapIndexed { i, (type, members, totals) ->
        obj("id" to type.id, "name" to type.name, "users" to members.size, "position" to i + 1, "total" to ranked.size,
            "teams" to teamStats(challenge, type.id, viewer)
        ).also { totals.fields().forEach { (name, value) -> it.add(name, json(value)) } }
    }
}

private fun Store.inChallenge(txs: List<Tx>): Map<String, Any?> = Totals(txs).let { totals ->
    mapOf("co2_avoided" to totals.avoided, "co2_emissions" to totals.emitted, "recoins_earned" to totals.earned,
        "recoins_spent" to totals.spent, "meters" to totals.meters, "steps" to totals.steps,
        "summary" to summaryJson(txs), "custom_activity_categories" to categoryStats(txs))
}

private fun Store.challengeJson(challenge: Challenge, viewer: User): JsonObject {
    val inIt = txs.filter { challenge.holds(it) }
    val time = now()
    return obj(
        "id" to challenge.id, "organisation_id" to challenge.orgId, "state_id" to challenge.stateAt(time), "start_date" to iso(challenge.start),
        "end_date" to iso(challenge.end), "created_at" to iso(challenge.createdAt), "type" to challenge.type, "name" to challenge.name, "challenge_sources" to challenge.sources,
        "custom_activity_categories" to categories.map { it.id }, "current" to (time >= challenge.start && time <= challenge.end),
        "organisation" to inChallenge(inIt), "user" to inChallenge(inIt.filter { it.user === viewer }),
        "leaderboards" to obj("users" to top(ranking(challenge, users.values.filter { it.orgId == challenge.orgId }), viewer),
            "team_types" to teamTypeStats(challenge, viewer))
    )
}

private fun Store.challenge(id: String) = challenges.firstOrNull { it.id.toString() == id } ?: throw apiError(404, ApiCode.RESOURCE_NOT_FOUND)

/** Another user's figures are open to the same organisation only. */
private fun Store.visibleUser(viewer: User, id: String): User =
    users[id.toLongOrNull()]?.takeIf { it === viewer || it.orgId == viewer.orgId } ?: throw apiError(403, ApiCode.PERMISSION_DENIED)

private fun Store.filtered(req: Request, user: User): List<Tx> {
    val types = req.query["transaction_types"]?.split(",")?.mapNotNull { it.trim().toIntOrNull() }?.toSet()
    val from = parseTime(req.query["start_time"])
    // An end given as a bare date takes in that whole day.
    val to = parseTime(req.query["end_time"])?.let { if (req.query["end_time"]!!.trim().length == 10) it.plusDays(1) else it }
    return txsOf(user).filter { tx ->
        (types == null || tx.type in types) && (from == null || !tx.start.isBefore(from)) && (to == null || tx.start.isBefore(to))
    }
}

private fun statisticsRoutes(r: Routes, s: Store) {
    r.get("statistics/users/*") { req, (id) ->
        val user = s.visibleUser(s.user(req), id)
        val own = s.txsOf(user)
        plain(obj(
            "id" to user.id, "organisation_id" to user.orgId, "firstname" to user.firstname, "lastname" to user.lastname,
            "email" to user.email, "verified" to true, "enabled" to true, "is_admin" to false, "visible" to user.visible,
            "image" to user.image, "background_image" to user.backgroundImage, "created_at" to iso(user.createdAt),
            "about" to user.about, "settings" to obj("about" to user.publicProfileVisible, "results" to user.visible),
            "summary" to summaryJson(own), "years" to s.yearsJson(own)
        ))
    }
    r.get("statistics/organisations/*") { req, (id) ->
        s.user(req)
        val org = s.orgs.firstOrNull { it.id.toString() == id } ?: throw apiError(404, ApiCode.RESOURCE_NOT_FOUND)
        val inOrg = s.txs.filter { it.orgId == org.id }
        plain(obj(
            "id" to org.id, "name" to org.name, "display_name" to org.name, "logo" to null, "is_global" to org.isGlobal,
            "enabled" to true, "country" to "DE", "white_label" to false, "challenge_type" to s.challengeOf(org.id)?.type,
            "users" to s.users.values.count { it.orgId == org.id }, "summary" to summaryJson(inOrg), "years" to s.yearsJson(inOrg)
        ))
    }
    r.get("statistics/users/*/charity") { req, (id) ->
        val user = s.visibleUser(s.user(req), id)
        // Demo Company runs a project over the month: a tree-planting one, or a cash donation when a test switched the kind.
        val project = s.charityProjects.firstOrNull { it.orgId == user.orgId && it.kind == s.charityKind } ?: return@get plain(obj("id" to 1))
        val today = LocalDate.now(serverZone)
        val meters = Totals(s.txsOf(user)).meters
        val orgUnits = Math.floor(Totals(s.txs.filter { it.orgId == project.orgId }).meters / project.metersPerUnit)
        val units = meters % project.metersPerUnit
        if (project.kind == "cash") return@get plain(obj("id" to 1, "donation" to obj(
            "organisation" to obj("amount" to orgUnits), "user" to obj("amount" to Math.floor(meters / project.metersPerUnit)),
            "project" to obj("id" to project.id, "type" to "cash", "name" to project.name, "description" to project.description,
                "donation_project_id" to project.id, "cost_type" to 1, "cost_per_unit" to project.metersPerUnit, "goal" to project.goal,
                "currency" to obj("id" to 1, "name" to "Euro", "symbol" to "€"), "organisation" to obj("amount" to orgUnits),
                "user" to obj("amount" to Math.floor(meters / project.metersPerUnit), "units" to units, "units_left" to project.metersPerUnit - units))
        )))
        plain(obj("id" to 1, "tree_planting" to obj(
            "organisation" to obj("trees" to orgUnits), "user" to obj("trees" to Math.floor(meters / project.metersPerUnit)),
            "project" to obj("id" to project.id, "type" to "tree", "name" to project.name, "description" to project.description,
                "timer" to today.lengthOfMonth(), "cost_type" to 1, "cost_per_unit" to project.metersPerUnit, "goal" to project.goal,
                "organisation" to obj("trees" to orgUnits),
                "user" to obj("units" to units, "units_left" to project.metersPerUnit - units, "timer_days" to today.lengthOfMonth() - today.dayOfMonth))
        )))
    }
    r.get("statistics/challenges") { req, _ ->
        val user = s.user(req)
        val page = Page(s.challenges.filter { it.orgId == user.orgId }, req.int("page", 1), req.int("limit", 3), req.path)
        ok(page.items.map { s.challengeJson(it as Challenge, user) }, page)
    }
    r.get("statistics/challenges/*/users") { req, (id) ->
        s.user(req)
        val challenge = s.challenge(id)
        val page = Page(s.ranking(challenge, s.users.values.filter { it.orgId == challenge.orgId }), req.int("page", 1), req.int("limit", 20), req.path)
        ok(page.items, page)
    }
    r.get("statistics/challenges/*/team-types") { req, (id) -> s.user(req).let { ok(s.teamTypeStats(s.challenge(id), it)) } }
    r.get("statistics/challenges/*/team-types/*/teams") { req, (id, typeId) ->
        val user = s.user(req)
        val page = Page(s.teamStats(s.challenge(id), typeId.toLongOrNull() ?: -1, user), req.int("page", 1), req.int("limit", 20), req.path)
        ok(page.items, page)
    }
    r.get("statistics/challenges/*/teams/*/users") { req, (id, teamId) ->
        s.user(req)
        val team = teamId.toLongOrNull()?.let { s.team(it) } ?: throw apiError(404, ApiCode.RESOURCE_NOT_FOUND)
        val page = Page(s.ranking(s.challenge(id), s.members(team)), req.int("page", 1), req.int("limit", 20), req.path)
        ok(page.items, page)
    }
    r.get("statistics/users/*/transactions") { req, (id) ->
        val user = s.visibleUser(s.user(req), id)
        val page = Page(s.filtered(req, user).sortedByDescending { it.start }, req.int("page", 1), req.int("limit", 20), req.path)
        ok(page.items.map { s.txJson(it as Tx) }, page)
    }
    r.get("statistics/users/*/summary") { req, (id) ->
        val user = s.visibleUser(s.user(req), id)
        val months = s.filtered(req, user).groupBy { it.start.toLocalDate().withDayOfMonth(1) }.toSortedMap().map { (month, list) ->
            val totals = Totals(list)
            obj("co2_avoided" to totals.avoided, "co2_emissions" to totals.emitted, "recoins_earned" to totals.earned,
                "recoins_spent" to Math.round(totals.spent), "meters" to Math.round(totals.meters), "total" to list.size,
                "start_time" to iso(month.atStartOfDay(serverZone).toOffsetDateTime()),
                "end_time" to iso(month.plusMonths(1).atStartOfDay(serverZone).toOffsetDateTime()), "month" to month.toString().take(7))
        }
        val page = Page(months, req.int("page", 1), 12, req.path)
        ok(page.items, page)
    }
    r.get("badge") { req, _ -> plain(obj("data" to s.badges(s.user(req)))) }
    r.get("badges/*/share-image") { _, (type) ->
        val (group, _, levels) = badgeGroups.firstOrNull { type.startsWith("${it.first}_") } ?: throw apiError(404, ApiCode.RESOURCE_NOT_FOUND)
        val level = levels.indexOf(type.substringAfterLast('_').toIntOrNull() ?: -1).takeIf { it >= 0 } ?: throw apiError(404, ApiCode.RESOURCE_NOT_FOUND)
        Reply(200, badgePng(group, level + 1), "image/png")
    }
}

/** A badge's picture to share, as a PNG: a disc in its group's colour with a white ring for each level. */
private fun badgePng(group: String, level: Int): ByteArray {
    val colour = when (group) { "distance" -> 0x2E7D32; "co2" -> 0x1565C0; else -> 0xEF6C00 }
    val image = BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB)
    for (x in 0 until 256) for (y in 0 until 256) {
        val radius = Math.hypot(x - 127.5, y - 127.5)
        val ring = (1..level).any { Math.abs(radius - (112 - it * 18)) < 4 }
        image.setRGB(x, y, if (radius > 112 || ring) 0xFFFFFF else colour)
    }
    return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
}

/** Badge groups: what each counts and the amounts that earn its badges. */
private val badgeGroups = listOf(
    Triple("distance", "km", listOf(10, 50, 100, 500)),
    Triple("co2", "kg", listOf(1, 10, 50, 100)),
    Triple("activities", "activities", listOf(1, 10, 50))
)

private fun badgeUnits(group: String, tx: Tx): Double = when (group) {
    "distance" -> if (tx.type in MOBILITY && tx.emitted == 0.0) tx.meters / 1000 else 0.0
    "co2" -> tx.avoided / 1000
    else -> if (tx.type == CUSTOM_ACTIVITY) 1.0 else 0.0
}

private fun Store.badges(user: User) = badgeGroups.mapIndexed { order, (group, unit, levels) ->
    val sorted = txsOf(user).sortedBy { it.start }
    val total = sorted.sumOf { badgeUnits(group, it) }
    obj("group" to group, "title" to group.replaceFirstChar { it.uppercase() }, "description" to "Badges for $unit",
        "order" to order + 1, "sequential" to true, "unit_type" to unit,
        "badges" to levels.mapIndexed { i, needed ->
            var sum = 0.0
            val reached = sorted.firstOrNull { sum += badgeUnits(group, it); sum >= needed }
            obj("achieved_at" to reached?.start?.format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")), "description" to "$needed $unit", "group" to group, "order" to i + 1,
                "title" to "$needed $unit", "topic" to group, "type" to "${group}_$needed", "unit_type" to unit,
                "share_image" to "$baseUrl/badges/${group}_$needed/share-image",
                "units_missing" to maxOf(0.0, needed - total), "units_needed" to needed)
        })
}

/** The daily goals (steps, minutes active, metres cycled) with the last seven days' values. */
private fun Store.goals(user: User): MutableList<JsonObject> = user.goals ?: mutableListOf(
    obj("id" to user.id * 10 + 4, "user_id" to user.id, "goal" to 10_000, "type_id" to 4,
        "challenge_sources" to listOf(WALKING, RUNNING).map { obj("source_id" to it) }),
    obj("id" to user.id * 10 + 5, "user_id" to user.id, "goal" to 30, "type_id" to 5,
        "challenge_sources" to listOf(WALKING, RUNNING, CYCLING).map { obj("source_id" to it) }),
    obj("id" to user.id * 10 + 2, "user_id" to user.id, "goal" to 5_000, "type_id" to 2,
        "challenge_sources" to listOf(CYCLING).map { obj("source_id" to it) })
).also { user.goals = it }

private fun Store.goalJson(user: User, goal: JsonObject): JsonObject {
    val sources = goal.arr("challenge_sources").mapNotNull { it.asJsonObject.long("source_id")?.toInt() }
    val today = now().toLocalDate()
    val daily = (6 downTo 0).map { today.minusDays(it.toLong()) }.map { day: LocalDate ->
        val list = txsOf(user).filter { it.type in sources && it.start.toLocalDate() == day }
        val value = when (goal.long("type_id")?.toInt()) {
            1 -> Totals(list).balance / 1000
            2 -> Totals(list).meters
            3 -> Totals(list).earned
            4 -> list.sumOf { it.steps }.toDouble()
            else -> list.sumOf { it.duration ?: 0L } / 60.0
        }
        obj("day" to day.toString(), "value" to value.toInt())
    }
    return goal.deepCopy().apply { add("stats", obj("daily" to daily)) }
}

private fun Store.fuelJson(fuel: List<Any>) = obj(
    "id" to fuel[0], "slug" to fuel[1], "name" to fuel[2], "unit" to fuel[3], "co2_avoided" to 0, "co2_emissions" to fuel[4],
    "min" to fuel[5], "max" to fuel[6], "average" to fuel[7], "step" to 0.1
)

/** The user's car settings: a new user drives the first fuel type at 7 l/100 km, without pooling. */
private fun mobilityOf(user: User) = user.mobility ?: obj("activity_type_id" to CAR, "fuel_type_id" to 1, "fuel_consumption" to 7.0,
    "pooling_enabled" to false, "pooling_quantity" to 1, "pooling_percentage" to 0)

private fun Store.mobilityJson(user: User): JsonObject {
    val settings = mobilityOf(user)
    val answer = settings.deepCopy()
    answer.add("id", json(user.id))
    answer.add("user_id", json(user.id))
    // The car's own figure before pooling (CarPoolingFragment pools it), in kg a km as activity/info's: the screen shows it times 1000, g a km.
    answer.add("co2_emissions", json(carGramsPerKm(user, pooled = false) / 1000))
    answer.add("co2_avoided", json(0))
    fuelTypes.firstOrNull { (it[0] as Int).toLong() == settings.long("fuel_type_id") }?.let { answer.add("fuel_type", fuelJson(it)) }
    return answer
}

private fun goalAndCarRoutes(r: Routes, s: Store) {
    r.get("goals/daily") { req, _ -> s.user(req).let { user -> plain(s.goals(user).map { s.goalJson(user, it) }) } }
    r.post("goals/daily") { req, _ ->
        val user = s.user(req)
        val goals = s.goals(user)
        val sent = runCatching { JsonParser.parseString(String(req.body)).asJsonArray.map { it.asJsonObject } }.getOrDefault(emptyList())
        sent.forEach { update ->
            val goal = goals.firstOrNull { it.long("id") == update.long("id") } ?: goals.firstOrNull { it.long("type_id") == update.long("type_id") }
                ?: throw apiError(404, ApiCode.RESOURCE_NOT_FOUND)
            update.long("goal")?.let { goal.addProperty("goal", it) }
            if (update.arr("challenge_sources").isNotEmpty()) goal.add("challenge_sources", update.get("challenge_sources"))
        }
        plain(goals.map { s.goalJson(user, it) })
    }
    r.get("fuel-types") { req, _ -> s.user(req); plain(s.fuelTypes.map { s.fuelJson(it) }) }
    r.get("mobility-settings") { req, _ -> plain(listOf(s.mobilityJson(s.user(req)))) }
    r.post("mobility-settings") { req, _ ->
        val user = s.user(req)
        val d = req.json
        // a field the request leaves out keeps its stored value: the pooling fields alone keep the car, the car alone the pooling
        val before = mobilityOf(user)
        val fuelTypeId = d.long("fuel_type_id") ?: before.long("fuel_type_id")
        if (s.fuelTypes.none { (it[0] as Int).toLong() == fuelTypeId }) throw apiError(400, ApiCode.INVALID_REQUEST_PARAMETERS)
        user.mobility = obj("activity_type_id" to CAR, "fuel_type_id" to fuelTypeId, "fuel_consumption" to (d.dbl("fuel_consumption") ?: before.dbl("fuel_consumption")),
            "pooling_enabled" to (d.bool("pooling_enabled") ?: before.bool("pooling_enabled")), "pooling_quantity" to (d.long("pooling_quantity") ?: before.long("pooling_quantity")),
            "pooling_percentage" to (d.long("pooling_percentage") ?: before.long("pooling_percentage")))
        plain(listOf(s.mobilityJson(user)))
    }
}
