package backend

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.UUID

/**
 * Stand-in: part of the replacement server (BackendServer).
 * The replacement server's memory: the catalog it starts with (organisations, teams, challenges,
 * activity factors, custom activities, offers, lotteries, ...) and everything the app posts.
 */

internal val serverZone: ZoneId = ZoneId.of("Europe/Berlin")

internal fun now(): OffsetDateTime = OffsetDateTime.now(serverZone).truncatedTo(ChronoUnit.SECONDS)

internal fun iso(time: OffsetDateTime?): String? = time?.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)

/** Reads the times the app sends: with or without an offset, or a plain date (its start). */
internal fun parseTime(text: String?): OffsetDateTime? {
    val value = text?.trim()?.takeIf { it.isNotEmpty() } ?: return null
    return runCatching { OffsetDateTime.parse(value) }
        .recoverCatching { OffsetDateTime.parse(value, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss[.SSS]Z")) }
        .recoverCatching { LocalDateTime.parse(value).atZone(serverZone).toOffsetDateTime() }
        .recoverCatching { LocalDate.parse(value.take(10)).atStartOfDay(serverZone).toOffsetDateTime() }
        .getOrNull()
}

internal const val CYCLING = 2
internal const val CAR = 6
internal const val AIRPLANE = 5
internal const val WALKING = 10
internal const val RUNNING = 15
internal const val CUSTOM_ACTIVITY = 25
internal const val VOUCHER_PURCHASED = 30
internal const val LOTTERY_PURCHASED = 40
internal const val USER_REFERRAL = 45
internal const val KUDOS = 50
internal val MOBILITY = listOf(WALKING, RUNNING, CYCLING, 3, 4, CAR, AIRPLANE)
internal const val MANUAL = 1

internal class Org(
    val id: Long,
    val name: String,
    val passphrase: String?,
    val emailDomain: String?,
    val isGlobal: Boolean,
    val typeId: Int,
    val recognition: Boolean,
    val recognitionBudget: Double,
    val referralReward: Int,
    val description: String
) {
    val slug = name.lowercase().replace(" ", "-")
    /** The editorial pages the app shows (HTML bodies): privacy policy, terms of service and FAQ. */
    val privacyPolicy = "<h2>Privacy policy</h2><p>$name keeps your name, e-mail address and the activities you log to run its challenge. They are shared with no one.</p>"
    val termsOfService = "<h2>Terms of service</h2><p>Taking part in the challenge of $name is free. Log only the activities you have done yourself.</p>"
    val faq = "<h2>FAQ</h2><p><b>How do I earn recoins?</b> Move without a car: every walk, run or ride earns recoins for $name's challenge.</p>"
    fun matchesEmail(email: String?) = emailDomain != null && email?.lowercase()?.endsWith("@$emailDomain") == true
}

/** A project an organisation runs: its people plant a tree ([kind] "tree") or donate one currency unit ("cash") for every [metersPerUnit] they move. */
internal class CharityProject(val id: Long, val orgId: Long, val kind: String, val name: String, val description: String, val metersPerUnit: Double, val goal: Int)

internal class TeamType(val id: Long, val orgId: Long, val name: String, val max: Int?, val creationAllowed: Boolean)

internal class Team(val id: Long, val typeId: Long, val name: String, val createdBy: Long?)

internal class Challenge(
    val id: Long, val orgId: Long, val name: String, val type: Int,
    val start: OffsetDateTime, val end: OffsetDateTime, val sources: List<Int>,
    /** The app lists its stored challenges newest first and takes the first as the current one. */
    val createdAt: OffsetDateTime = now()
) {
    /** An entry of the organisation counts towards each of its challenges whose dates it falls in. */
    fun holds(tx: Tx) = tx.orgId == orgId && tx.start in start..end

    /** Its phase at [time] (the app's ChallengePhase): 1 warm-up before its start, 2 pause after its end, 3 running. */
    fun stateAt(time: OffsetDateTime) = if (time < start) 1 else if (time > end) 2 else 3
}

/** Per km: recoins earned, grams of CO2 avoided and emitted; speeds in km/h, distances in metres. */
internal class ActivityInfo(
    val type: Int, val recoinsPerKm: Double, val avoidedPerKm: Double, val emittedPerKm: Double,
    val speedLow: Double, val speedHigh: Double, val maxMeters: Double, val minMeters: Double
)

internal class Category(val id: Long, val slug: String, val name: String, val maxDaily: Int)

internal class Spec(
    val id: Long, val categoryId: Long, val name: String, val recoins: Double, val avoided: Double,
    val timeframe: Int, val maxQuantity: Int, val duration: Int = 0, val qrCode: String? = null
)

internal class Habit(val id: Long, val specId: Long, val title: String, val body: String)

internal class User(
    val id: Long,
    var firstname: String,
    var lastname: String,
    var email: String,
    var password: String,
    var orgId: Long,
    val refereeId: Long?
) {
    val createdAt = now()
    var visible = true
    var publicProfileVisible = true
    var about: String? = null
    var image: String? = null
    var backgroundImage: String? = null
    var companyEmail: String? = null
    var companyEmailVerified = false
    var entityId: Long? = null
    var areaId: Long? = null
    var completedOnboarding = false
    val teams = mutableSetOf<Long>()
    /** Transaction type to tracking source. */
    val sources = mutableMapOf<Int, Int>()
    /** Tracking source to the third-party account linked to it. */
    val accounts = mutableMapOf<Int, String>()
    var sdkToken: String? = null
    var defineJourneys = false
    var goals: MutableList<JsonObject>? = null
    var homeOffice: JsonObject? = null
    val homeOfficeDays = sortedMapOf<LocalDate, JsonObject>()
    val push = mutableMapOf<String, Boolean>()
    val emailNotifications = mutableMapOf<String, Boolean>()
    val seenPrompts = mutableSetOf<Long>()
    val wishlist = mutableSetOf<Long>()
    var mobility: JsonObject? = null
    val reminders = mutableMapOf<Long, JsonObject>()
    val completedHabits = mutableSetOf<Pair<Long, LocalDate>>()
    val reported = mutableSetOf<Pair<String, Long>>()
}

/** One entry of a user's account: an activity, a purchase, kudos or a referral reward. */
internal class Tx(
    val id: Long,
    val user: User,
    val type: Int,
    val start: OffsetDateTime,
    val end: OffsetDateTime,
    val orgId: Long,
    val challengeId: Long?,
    val source: Int = MANUAL,
    val meters: Double = 0.0,
    val quantity: Int = 1,
    val steps: Int = 0,
    val duration: Long? = null,
    val earned: Double = 0.0,
    val spent: Double = 0.0,
    val wallet: String = "recoins",
    val avoided: Double = 0.0,
    val emitted: Double = 0.0,
    val spec: Spec? = null,
    val entityType: String = "activity",
    val entityId: Long = id
) {
    val created = now()
    val waypoints = mutableListOf<JsonObject>()
}

internal class Post(val id: Long, val user: User, var text: String, val teamIds: List<Long>) {
    val created = now()
    var updated = created
    var image: String? = null
    val likes = mutableSetOf<Long>()
    val comments = mutableListOf<Comment>()
}

internal class Comment(val id: Long, val post: Post, val user: User, var text: String) {
    val created = now()
    var updated = created
    val likes = mutableSetOf<Long>()
}

internal class Notice(val user: User, val category: String, val type: String, val title: String, val body: String, val data: Any?) {
    val id = UUID.randomUUID().toString()
    val date = now()
    var read = false
    var seen = false
}

internal class Partner(val id: Long, val name: String, val address: String, val latitude: Double, val longitude: Double, val city: String, val qrCode: String)

internal class Offer(
    val id: Long, val title: String, val typeId: Int, val cost: Double, var remaining: Int,
    val limitPerUser: Int, val co2Avoided: Int, val partners: List<Long>
)

internal class Voucher(val id: Long, val user: User, val offer: Offer, val code: String, val partnerId: Long?) {
    val purchased = now()
    var redeemed = false
    var updated = purchased
}

internal class Lottery(val id: Long, val title: String, val recoins: Double, var end: OffsetDateTime, val prizes: List<String>) {
    /** The winning lots with the index of the prize each won, once drawn. */
    var winners: List<Pair<Lot, Int>>? = null
}

internal class Lot(val id: Long, val user: User, val lottery: Lottery, val code: String) {
    val purchased = now()
}

internal class Journey(val id: Long, val user: User, val points: List<Triple<Long, Double, Double>>) {
    val start: OffsetDateTime get() = Store.timeOf(points.first().first)
    val end: OffsetDateTime get() = Store.timeOf(points.last().first)
    val meters: Double get() = points.zipWithNext().sumOf { (a, b) -> Store.distance(a.second, a.third, b.second, b.third) }
}

internal class Batch(val user: User?, val body: JsonElement, val userAgent: String?)

internal class Store {
    private var nextId = 1000L
    fun id() = nextId++

    /** The oldest version code of the app the server serves; 0 serves every version. */
    var minimumVersionCode = 0

    /** The server's own base URL, for the addresses it hands out; set when it starts. */
    var baseUrl = ""

    /** This server's own Pusher app key and secret: broadcasting/auth signs with them, the socket checks the signatures. */
    val pusherKey = "changers-app"
    val pusherSecret = UUID.randomUUID().toString().toByteArray()

    val orgs = listOf(
        Org(1, "Changers Community", null, null, true, 2, false, 0.0, 10, "Everyone who changes the way they move."),
        Org(2, "Demo Company", "demo-company", "company.example", false, 1, true, 100.0, 25, "The company challenge.")
    )
    /** The kind of project the organisations run: "tree" at start; a test may switch to "cash". */
    var charityKind = "tree"
    /** The organisations' plan (account_type_id): 3, enterprise, at start; a test may set 1, basic, which has no teams. */
    var accountType = 3
    /** Whether the companies' subscriptions are active (at start); a test may end them. */
    var subscriptionActive = true
    /** Whether the companies are child organisations of the global community; none has a parent at start. */
    var companiesInCommunity = false
    val charityProjects = listOf(
        CharityProject(1, 2, "tree", "Demo Company forest", "<p>Demo Company plants a tree for every 20 km its people move.</p>", 20_000.0, 100),
        CharityProject(2, 2, "cash", "Demo Company donates", "<p>Demo Company donates 1 € for every 2 km its people move.</p>", 2_000.0, 1_000)
    )
    val teamTypes = listOf(
        TeamType(1, 2, "Departments", 50, false),
        TeamType(2, 2, "Running groups", 5, true)
    )
    val teams = mutableListOf(
        Team(11, 1, "Sales", null), Team(12, 1, "Engineering", null), Team(13, 1, "Marketing", null),
        Team(21, 2, "Morning runners", null)
    )
    val challenges: List<Challenge> = LocalDate.now(serverZone).withDayOfYear(1).atStartOfDay(serverZone).toOffsetDateTime().let { start ->
        listOf(
            Challenge(1, 1, "Community challenge", 1, start, start.plusYears(1).minusSeconds(1), MOBILITY + CUSTOM_ACTIVITY),
            Challenge(2, 2, "Company challenge", 1, start, start.plusYears(1).minusSeconds(1), MOBILITY + CUSTOM_ACTIVITY),
            Challenge(3, 2, "Autumn sprint", 1, now().minusDays(31), now().minusDays(1), MOBILITY + CUSTOM_ACTIVITY, now().minusDays(32))
        )
    }
    val activityInfo = listOf(
        ActivityInfo(CYCLING, 5.0, 140.0, 0.0, 8.0, 30.0, 300_000.0, 100.0),
        ActivityInfo(3, 2.0, 90.0, 60.0, 10.0, 80.0, 500_000.0, 100.0),
        ActivityInfo(4, 1.0, 110.0, 40.0, 60.0, 300.0, 2_000_000.0, 1_000.0),
        ActivityInfo(AIRPLANE, 0.0, 0.0, 230.0, 200.0, 1000.0, 20_000_000.0, 50_000.0),
        ActivityInfo(CAR, 0.0, 0.0, 150.0, 20.0, 200.0, 2_000_000.0, 100.0),
        ActivityInfo(WALKING, 10.0, 140.0, 0.0, 2.0, 7.0, 100_000.0, 50.0),
        ActivityInfo(RUNNING, 10.0, 140.0, 0.0, 7.0, 20.0, 100_000.0, 50.0)
    )
    val categories = listOf(
        Category(1, "nutrition", "Nutrition", 5), Category(2, "sport", "Sport", 5), Category(3, "medical", "Prevention", 3),
        Category(4, "conscious_living", "Sustainability", 5), Category(5, "safety", "Safety", 3)
    )
    val specs = listOf(
        Spec(101, 1, "Vegetarian meal", 5.0, 1500.0, 1, 3),
        Spec(102, 1, "Regional shopping", 3.0, 500.0, 2, 3),
        Spec(201, 2, "Yoga session", 5.0, 0.0, 1, 1, duration = 30),
        Spec(202, 2, "Team sports", 10.0, 0.0, 2, 3, duration = 60),
        Spec(301, 3, "Health check-up", 20.0, 0.0, 4, 1),
        Spec(401, 4, "Repair instead of buy", 10.0, 3000.0, 3, 4),
        Spec(402, 4, "Event check-in", 15.0, 0.0, 1, 1, qrCode = "event-check-in"),
        Spec(501, 5, "First-aid course", 25.0, 0.0, 4, 1)
    )
    val habits = listOf(
        Habit(1, 101, "Veggie day", "Time for a vegetarian meal"),
        Habit(2, 201, "Stretch", "A short yoga session keeps you going"),
        Habit(3, 401, "Repair", "Anything to repair this month?")
    )
    val partners = listOf(
        Partner(1, "Green Café", "Rosenthaler Straße 1", 52.5200, 13.4050, "Berlin", "green-cafe"),
        Partner(2, "Bike Kitchen", "Oranienstraße 20", 52.5000, 13.4200, "Berlin", "bike-kitchen")
    )
    val offers = listOf(
        Offer(1, "Coffee voucher", 1, 50.0, 100, 5, 0, emptyList()),
        Offer(2, "10 % off a bike repair", 1, 150.0, 50, 2, 0, emptyList()),
        Offer(3, "Sponsor a tree", 1, 500.0, 10, 1, 20_000, emptyList()),
        Offer(4, "Organic lunch", 2, 80.0, 30, 3, 0, listOf(1)),
        Offer(5, "Bottle refill", 2, 30.0, 200, 10, 0, listOf(1, 2))
    )
    val lotteries = listOf(
        Lottery(1, "Weekend trip raffle", 20.0, now().plusDays(30), listOf("Weekend trip")),
        Lottery(2, "E-bike raffle", 50.0, now().plusDays(60), listOf("E-bike", "Bike helmet"))
    )
    /** Organisation entities and their areas (kudos recipients, profile). */
    val entities = mapOf(
        1L to Triple(2L, "Headquarters", listOf(11L to "Finance", 12L to "IT")),
        2L to Triple(2L, "Branch office", listOf(21L to "Sales"))
    )
    val themes = listOf("thank_you" to "Thank you", "teamwork" to "Great teamwork", "helpful" to "Always helpful")
    /** id, slug, name, unit, grams of CO2 per unit, lowest, highest and usual consumption per 100 km. */
    val fuelTypes = listOf(
        listOf(1, "petrol", "Petrol", "l", 2320.0, 3.0, 15.0, 7.0),
        listOf(2, "diesel", "Diesel", "l", 2650.0, 3.0, 15.0, 6.0),
        listOf(3, "electricity_mix", "Electricity (mix)", "kWh", 400.0, 10.0, 30.0, 18.0),
        listOf(4, "electricity_renewable", "Electricity (renewable)", "kWh", 30.0, 10.0, 30.0, 18.0)
    )

    val users = linkedMapOf<Long, User>()
    val tokens = mutableMapOf<String, Long>()
    val txs = mutableListOf<Tx>()
    val posts = mutableListOf<Post>()
    val notices = mutableListOf<Notice>()
    val vouchers = mutableListOf<Voucher>()
    val lots = mutableListOf<Lot>()
    val uploads = mutableMapOf<Long, Pair<ByteArray, String>>()
    val batches = mutableListOf<Batch>()
    val journeys = mutableListOf<Journey>()
    val confirmations = mutableMapOf<String, Long>()
    val fitbitCodes = mutableMapOf<String, String>()
    val garminAccess = mutableMapOf<String, String>()
    val runtasticCodes = mutableSetOf<String>()
    val misfitCodes = mutableMapOf<String, String>()
    val misfitTokens = mutableSetOf<String>()
    val contacts = mutableListOf<JsonObject>()

    fun org(id: Long) = orgs.first { it.id == id }
    fun orgOf(user: User) = org(user.orgId)
    /** The organisation's challenge running at [time]. */
    fun challengeOf(orgId: Long, time: OffsetDateTime = now()) = challenges.firstOrNull { it.orgId == orgId && time in it.start..it.end }
    fun info(type: Int) = activityInfo.firstOrNull { it.type == type }
    fun team(id: Long) = teams.firstOrNull { it.id == id }
    fun teamType(id: Long) = teamTypes.firstOrNull { it.id == id }
    /** The team types an organisation offers: none on the basic plan. */
    fun teamTypesOf(orgId: Long) = if (accountType == 1) emptyList() else teamTypes.filter { it.orgId == orgId }
    /** The id of the organisation that [org] belongs to, if any. */
    fun parentOf(org: Org): Long? = if (companiesInCommunity && !org.isGlobal) orgs.first { it.isGlobal }.id else null
    fun members(team: Team) = users.values.filter { team.id in it.teams }
    fun category(id: Long) = categories.first { it.id == id }

    /** The user whose token the Authorization header carries ("Bearer <token>"); 401 otherwise. */
    fun user(request: Request): User {
        val token = request.header("Authorization")?.removePrefix("Bearer")?.trim()
        return tokens[token]?.let { users[it] } ?: throw apiError(401, ApiCode.INVALID_USER_TOKEN)
    }

    fun issueToken(user: User): String = UUID.randomUUID().toString().also { tokens[it] = user.id }

    fun txsOf(user: User) = txs.filter { it.user === user }

    /** What a wallet holds: its earnings less its spending; the recognition wallet starts with the organisation's budget. */
    fun balance(user: User, wallet: String): Double {
        val own = txsOf(user).filter { it.wallet == wallet }
        val start = if (wallet == "recognition") orgOf(user).recognitionBudget else 0.0
        return start + own.sumOf { it.earned } - own.sumOf { it.spent }
    }

    fun notify(user: User, category: String, type: String, title: String, body: String, data: Any? = null) {
        notices.add(Notice(user, category, type, title, body, data))
    }

    fun upload(request: Request, file: Pair<ByteArray, String>): String {
        val id = id()
        uploads[id] = file
        return "${request.baseUrl}/uploads/$id"
    }

    /** Adds a transaction dated now in the user's current organisation and challenge. */
    fun record(user: User, type: Int, earned: Double = 0.0, spent: Double = 0.0, wallet: String = "recoins",
               entityType: String, entityId: Long): Tx {
        val time = now()
        return Tx(id(), user, type, time, time, user.orgId, challengeOf(user.orgId)?.id, earned = earned, spent = spent,
            wallet = wallet, entityType = entityType, entityId = entityId).also { addTx(it) }
    }

    /** Where the live events go (the Pusher socket, see PusherSocket): to a user, an event with its data. */
    var push: (User, String, JsonObject) -> Unit = { _, _, _ -> }

    /** Keeps a transaction and tells its user's channel of it and, when it moves recoins, of their new balance. */
    fun addTx(tx: Tx) {
        txs.add(tx)
        push(tx.user, "TransactionCreated", obj("transaction" to txJson(tx)))
        if (tx.wallet == "recoins" && (tx.earned != 0.0 || tx.spent != 0.0)) {
            push(tx.user, "UserRecoinsUpdated", obj("user_id" to tx.user.id, "recoins" to balance(tx.user, "recoins")))
        }
    }

    companion object {
        fun timeOf(millis: Long): OffsetDateTime =
            OffsetDateTime.ofInstant(java.time.Instant.ofEpochMilli(millis), serverZone).truncatedTo(ChronoUnit.SECONDS)

        /** Metres between two points (haversine). */
        fun distance(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
            val dLat = Math.toRadians(lat2 - lat1)
            val dLon = Math.toRadians(lon2 - lon1)
            val a = Math.sin(dLat / 2).let { it * it } +
                Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2).let { it * it }
            return 6_371_000.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a))
        }
    }
}
