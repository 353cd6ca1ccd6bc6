/*
 * Registers the platform API's handlers on the shared routing table and keeps their data in the
 * in-memory Store: accounts and tokens, organisations and teams, notifications and preferences,
 * kudos, habits, home office and the community wall. BackendServer.answer holds the Store's lock
 * while a handler runs, so handlers read and change Store fields without locking again. Handlers
 * build their answers with the JSON helpers in this file and wrap them with ok or plain. A refused
 * request throws apiError, which answer turns into the platform's error shape. joinTeam drops the
 * user's team of the same team type before adding the new one, and moveTo clears a user's teams
 * when the organisation changes.
 */
package backend

import com.google.gson.JsonObject
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.time.LocalDate
import javax.imageio.ImageIO

/**
 * Stand-in: part of the replacement server (BackendServer).
 * The platform API (WebClient.forSst and the older clients' hosts): accounts, profile, organisations,
 * teams and challenges, referrals, notifications, prompts, kudos, habits, home office, badges and the
 * community wall.
 */
internal fun platformRoutes(r: Routes, s: Store) {
    accountRoutes(r, s)
    organisationRoutes(r, s)
    messageRoutes(r, s)
    kudosRoutes(r, s)
    habitAndHomeOfficeRoutes(r, s)
    communityRoutes(r, s)
}

// Shapes the app's models read

internal fun Store.orgJson(org: Org) = obj(
    "id" to org.id, "display_name" to org.name, "name" to org.name, "account_type_id" to accountType,
    "public_url" to "https://${org.slug}.example", "passphrase" to org.passphrase, "is_global" to org.isGlobal,
    "logo" to null, "marketplace_enabled" to true, "regex" to listOfNotNull(org.emailDomain?.let { "@$it" }),
    "in_group" to false, "description" to org.description,
    "referral_settings" to obj("reward_type_id" to 1, "reward_quantity" to org.referralReward, "referrals" to REFERRALS_PER_REWARD, "enabled" to true),
    "settings" to obj(
        "recognition_feature" to org.recognition,
        "sponsor_banner" to if (org.isGlobal) null else obj("image" to null, "title" to "About ${org.name}"),
        "marketplace" to obj("disable_lotteries" to false, "disable_online_offers" to false, "disable_onsite_offers" to false)
    ),
    "description_enabled" to true, "privacy_policy_enabled" to true, "terms_of_service_enabled" to true, "faq_enabled" to true,
    "parent_id" to parentOf(org), "has_teams" to teamTypesOf(org.id).isNotEmpty(), "has_child_organisations" to orgs.any { parentOf(it) == org.id },
    "has_team_types" to teamTypesOf(org.id).isNotEmpty(), "subscription_active" to (org.isGlobal || subscriptionActive)
)

internal fun Store.entityJson(id: Long): JsonObject? = entities[id]?.let { (orgId, name, areas) ->
    obj(
        "id" to id, "organisation_id" to orgId, "name" to name, "settings" to obj("kudos_enabled" to true),
        "organisation_areas" to areas.map { (areaId, areaName) -> areaJson(areaId, areaName, id, orgId) }
    )
}

private fun areaJson(id: Long, name: String, entityId: Long, orgId: Long) =
    obj("id" to id, "organisation_id" to orgId, "name" to name, "organisation_entity_id" to entityId)

private fun Store.areaJson(id: Long?): JsonObject? = entities.entries.firstNotNullOfOrNull { (entityId, entity) ->
    entity.third.firstOrNull { it.first == id }?.let { areaJson(it.first, it.second, entityId, entity.first) }
}

internal fun Store.userJson(user: User) = obj(
    "id" to user.id, "firstname" to user.firstname, "lastname" to user.lastname, "email" to user.email,
    "is_admin" to false, "organisation_id" to user.orgId, "created_at" to iso(user.createdAt), "verified" to true,
    "image" to user.image, "recoins" to balance(user, "recoins"), "visible" to user.visible, "about" to user.about,
    "background_image" to user.backgroundImage, "public_profile_visible" to user.publicProfileVisible,
    "referral_link" to obj(
        "link" to referralLink(user), "path" to "links/invite/${user.id}", "qr_code" to "$baseUrl/qr-codes/${user.id}"
    ),
    "organisation_entity" to user.entityId?.let { entityJson(it) }, "organisation_area" to areaJson(user.areaId),
    "company_email" to user.companyEmail, "company_email_verified" to user.companyEmailVerified,
    "wallets" to listOfNotNull(
        obj("id" to user.id * 10 + 1, "recoins" to balance(user, "recoins"), "type" to "recoins"),
        if (orgOf(user).recognition) obj("id" to user.id * 10 + 2, "recoins" to balance(user, "recognition"), "type" to "recognition") else null
    ),
    "completed_onboarding" to user.completedOnboarding, "account_verified" to true
)

/** The user's invite link, in the form UriHandler takes a referee from: .../invite/<id>. */
private fun referralLink(user: User) = "https://dynamiclinks.example/links/invite/${user.id}"

/** A QR code of [text] as a PNG, black on white. */
private fun qrPng(text: String): ByteArray {
    val code = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 256, 256)
    val image = BufferedImage(code.width, code.height, BufferedImage.TYPE_BYTE_BINARY)
    for (x in 0 until code.width) for (y in 0 until code.height) image.setRGB(x, y, if (code[x, y]) 0 else 0xFFFFFF)
    return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
}

internal fun Store.profileJson(user: User) = obj("id" to user.id, "user" to userJson(user), "organisation" to orgJson(orgOf(user)))

/** The user as the challenge models read it (challenge.User). */
internal fun memberJson(user: User) = obj(
    "firstname" to user.firstname, "lastname" to user.lastname, "email" to user.email,
    "organisation_id" to user.orgId, "image" to user.image, "user_id" to user.id
)

internal fun Store.teamJson(team: Team): JsonObject {
    val type = teamType(team.typeId)!!
    val creator = team.createdBy?.let { users[it] }
    // A link containing team_invite is kept whole by UriHandler; the home screen reads team_id, referral_action and
    // the referee as the last path segment.
    val link = "https://dynamiclinks.example/links/team_invite" + (creator?.let { "/${it.id}" } ?: "") +
        "?team_id=${team.id}&referral_action=join_team"
    return obj(
        "id" to team.id, "name" to team.name, "organisation_id" to type.orgId, "team_type_id" to type.id,
        "users" to members(team).size, "created_user_id" to team.createdBy, "user" to creator?.let { memberJson(it) },
        "invite_texts" to obj(
            "email" to obj("subject" to "Join ${team.name}", "body" to "Join my team ${team.name}: <a href=\"$link\">$link</a>"),
            "text" to "Join my team ${team.name}: $link"
        )
    )
}

internal fun Store.userTeamJson(user: User, team: Team) =
    obj("user_id" to user.id, "team_id" to team.id, "team_type_id" to team.typeId, "team" to teamJson(team))

/** Joins a team of the user's organisation, leaving the team of the same type the user was in. */
internal fun Store.joinTeam(user: User, team: Team) {
    val type = teamType(team.typeId)!!
    if (type !in teamTypesOf(user.orgId)) throw apiError(403, ApiCode.PERMISSION_DENIED)
    if (team.id in user.teams) return
    if (type.max != null && members(team).size >= type.max) throw apiError(400, ApiCode.TEAM_MAX_LIMIT_REACHED)
    user.teams.removeAll { teamId -> team(teamId)?.typeId == team.typeId }
    user.teams.add(team.id)
}

/** The organisation a passphrase or an organisation e-mail opens, or null when neither is given. */
private fun Store.orgFor(passphrase: String?, organisationEmail: String?): Org? {
    if (passphrase.isNullOrBlank() && organisationEmail.isNullOrBlank()) return null
    return orgs.firstOrNull { !passphrase.isNullOrBlank() && it.passphrase.equals(passphrase.trim(), true) }
        ?: orgs.firstOrNull { it.matchesEmail(organisationEmail?.trim()) }
        ?: throw apiError(400, ApiCode.INVALID_PASSPHRASE)
}

/** Moves a user to another organisation's challenge; teams of the old one are left. */
private fun Store.moveTo(user: User, org: Org, organisationEmail: String?) {
    if (user.orgId != org.id) user.teams.clear()
    user.orgId = org.id
    if (org.matchesEmail(organisationEmail)) {
        user.companyEmail = organisationEmail
        user.companyEmailVerified = true
    }
}

private const val REFERRALS_PER_REWARD = 3

/** A referee brings a new user: every REFERRALS_PER_REWARD referrals earn the referee the organisation's reward. */
private fun Store.referred(referee: User, invited: User) {
    notify(referee, "user_referral", "user_referral", "${invited.firstname} joined", "${invited.firstname} ${invited.lastname} accepted your invitation",
        obj("invited_user" to obj("id" to invited.id, "firstname" to invited.firstname, "lastname" to invited.lastname, "image" to invited.image)))
    val referrals = users.values.count { it.refereeId == referee.id }
    if (referrals % REFERRALS_PER_REWARD == 0) {
        record(referee, USER_REFERRAL, earned = orgOf(referee).referralReward.toDouble(), entityType = "user_referral", entityId = invited.id)
    }
}

/** Joins the team a referral link names; the answer says whether that worked (notification.ReferralData). */
private fun Store.referralAction(user: User, params: JsonObject?): JsonObject? {
    val teamId = params?.str("team_id") ?: return null
    val team = teamId.toLongOrNull()?.let { team(it) } ?: return obj(
        "failed" to true, "failed_status" to ApiCode.RESOURCE_NOT_FOUND, "team_id" to teamId.toLongOrNull(), "team" to null, "organisation" to null
    )
    val failedStatus = try {
        joinTeam(user, team)
        0
    } catch (failure: Failure) {
        failure.body.asJsonObject.long("status")?.toInt() ?: 1
    }
    return obj(
        "failed" to (failedStatus != 0), "failed_status" to failedStatus, "team_id" to team.id,
        "team" to teamJson(team), "organisation" to orgJson(org(teamType(team.typeId)!!.orgId))
    )
}

private fun Store.own(request: Request, id: String): User =
    user(request).also { if (it.id.toString() != id) throw apiError(403, ApiCode.PERMISSION_DENIED) }

/** An account's address has the form name@domain.tld, or the platform refuses it. */
private fun checkEmail(email: String) {
    if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s.]{2,}").matches(email)) throw apiError(400, ApiCode.INVALID_EMAIL)
}

private fun accountRoutes(r: Routes, s: Store) {
    r.post("user") { req, _ ->
        val d = req.json
        val fields = listOf("firstname", "lastname", "email", "password").map { d.str(it)?.trim().orEmpty() }
        if (fields.any { it.isEmpty() }) throw apiError(400, ApiCode.REQUIRED_PARAMETER)
        val (first, last, email, password) = fields
        checkEmail(email)
        if (s.users.values.any { it.email.equals(email, true) }) {
            throw apiError(400, ApiCode.UNIQUE_PARAMETER, mapOf("email" to listOf(ApiCode.UNIQUE_PARAMETER.toString())))
        }
        val org = s.orgFor(d.str("passphrase"), d.str("organisation_email")) ?: s.orgs.first { it.isGlobal }
        val referee = d.str("referee_id")?.toLongOrNull()?.let { s.users[it] }
        val user = User(s.id(), first, last, email, password, org.id, referee?.id)
        s.users[user.id] = user
        s.moveTo(user, org, d.str("organisation_email"))
        referee?.let { s.referred(it, user) }
        val referral = s.referralAction(user, d.obj("referral_params"))
        ok(obj(
            "user" to obj("id" to user.id, "firstname" to first, "lastname" to last, "email" to email),
            "organisation" to obj("id" to org.id, "name" to org.name, "logo" to null),
            "token" to s.issueToken(user), "referral_action" to referral
        ))
    }
    r.post("login") { req, _ ->
        val d = req.json
        val user = s.users.values.firstOrNull { it.email.equals(d.str("email")?.trim(), true) }
        if (user == null || user.password != d.str("password")) {
            throw apiError(400, ApiCode.INVALID_REQUEST_PARAMETERS, ApiCode.INVALID_CREDENTIALS)
        }
        s.orgFor(d.str("passphrase"), d.str("organisation_email"))?.let { s.moveTo(user, it, d.str("organisation_email")) }
        val org = s.orgOf(user)
        ok(obj(
            "token" to s.issueToken(user),
            "user" to obj("id" to user.id, "firstname" to user.firstname, "lastname" to user.lastname, "email" to user.email),
            "organisation" to obj("id" to org.id, "name" to org.name, "logo" to null),
            "account_verified" to true, "completed_onboarding" to user.completedOnboarding
        ))
    }
    r.post("logout") { req, _ ->
        s.user(req)
        s.tokens.remove(req.header("Authorization")?.removePrefix("Bearer")?.trim())
        ok(obj())
    }
    r.post("forgot-password") { req, _ ->
        s.users.values.firstOrNull { it.email.equals(req.json.str("email")?.trim(), true) }
            ?: throw apiError(404, ApiCode.RESOURCE_NOT_FOUND)
        ok(obj())
    }
    r.post("change-password") { req, _ ->
        val user = s.user(req)
        if (!user.email.equals(req.json.str("email")?.trim(), true)) throw apiError(403, ApiCode.PERMISSION_DENIED)
        ok(null)
    }
    r.get("user/me") { req, _ -> ok(s.profileJson(s.user(req))) }
    r.put("user/*") { req, (id) ->
        val user = s.own(req, id)
        val d = req.json
        d.str("email")?.trim()?.let { email ->
            checkEmail(email)
            if (s.users.values.any { it !== user && it.email.equals(email, true) }) {
                throw apiError(400, ApiCode.UNIQUE_PARAMETER, mapOf("email" to listOf(ApiCode.UNIQUE_PARAMETER.toString())))
            }
            user.email = email
        }
        d.str("password")?.let {
            if (it != d.str("password_confirmation")) throw apiError(400, ApiCode.PASSWORDS_DOES_NOT_MATCH)
            user.password = it
        }
        d.str("firstname")?.let { user.firstname = it }
        d.str("lastname")?.let { user.lastname = it }
        d.bool("visible")?.let { user.visible = it }
        d.bool("public_profile_visible")?.let { user.publicProfileVisible = it }
        d.str("about")?.let { user.about = it }
        d.long("organisation_entity_id")?.let { user.entityId = it }
        d.long("organisation_area_id")?.let { user.areaId = it }
        d.str("company_email")?.trim()?.let {
            if (it != user.companyEmail) {
                user.companyEmail = it
                // No mail leaves this machine: an address of the organisation's own domain counts as verified.
                user.companyEmailVerified = s.orgOf(user).matchesEmail(it)
            }
        }
        ok(s.userJson(user))
    }
    r.delete("user/*") { req, (id) ->
        val user = s.own(req, id)
        s.users.remove(user.id)
        s.tokens.values.removeAll { it == user.id }
        s.posts.removeAll { it.user === user }
        ok(obj())
    }
    for (kind in listOf("image", "background-image")) {
        r.post("user/*/$kind") { req, (id) ->
            val user = s.own(req, id)
            val url = s.upload(req, req.file() ?: throw apiError(400, ApiCode.REQUIRED_PARAMETER))
            if (kind == "image") user.image = url else user.backgroundImage = url
            ok(s.userJson(user))
        }
        r.delete("user/*/$kind") { req, (id) ->
            val user = s.own(req, id)
            if (kind == "image") user.image = null else user.backgroundImage = null
            ok(s.userJson(user))
        }
    }
    r.get("uploads/*") { _, (id) ->
        val (bytes, type) = s.uploads[id.toLongOrNull()] ?: throw apiError(404, ApiCode.RESOURCE_NOT_FOUND)
        Reply(200, bytes, type)
    }
    r.get("qr-codes/*") { _, (id) ->
        val user = s.users[id.toLongOrNull()] ?: throw apiError(404, ApiCode.RESOURCE_NOT_FOUND)
        Reply(200, qrPng(referralLink(user)), "image/png")
    }
    r.post("user/complete-onboarding") { req, _ ->
        s.user(req).completedOnboarding = true
        ok(null)
    }
    r.post("email/resend-verify") { req, _ ->
        val user = s.user(req)
        val email = req.json.str("email")?.trim() ?: throw apiError(400, ApiCode.REQUIRED_PARAMETER)
        if (req.json.str("type") == "company_email") {
            user.companyEmail = email
            user.companyEmailVerified = s.orgOf(user).matchesEmail(email)
        }
        ok(obj())
    }
    r.get("user-referral/user-statistics") { req, _ ->
        val user = s.user(req)
        val referrals = s.users.values.count { it.refereeId == user.id }
        ok(obj(
            "id" to 1, "total_referrals" to referrals,
            "next_reward" to listOf(obj("reward_type_id" to 1, "referrals_until_next_reward" to REFERRALS_PER_REWARD - referrals % REFERRALS_PER_REWARD)),
            "rewards" to listOf(obj("reward_type_id" to 1, "total_rewards" to s.txsOf(user).count { it.type == USER_REFERRAL }))
        ))
    }
    r.post("user-referral/add-referee") { req, _ ->
        val user = s.user(req)
        req.json.str("referee_id")?.toLongOrNull()?.let { s.users[it] }?.takeIf { it !== user }?.let { s.referred(it, user) }
        plain(obj("referral_action" to s.referralAction(user, req.json.obj("referral_params"))))
    }
}

private fun organisationRoutes(r: Routes, s: Store) {
    // The onboarding lists the organisations before anyone has signed in.
    r.get("organisation") { _, _ ->
        ok(s.orgs.map {
            obj("id" to it.id, "display_name" to it.name, "public_url" to "https://${it.slug}.example",
                "admin_url" to "https://admin.example/${it.slug}", "logo" to "", "public" to (it.passphrase == null), "type_id" to it.typeId)
        })
    }
    r.get("organisation/logo") { req, _ ->
        val org = req.query["organisation_id"]?.toLongOrNull()?.let { id -> s.orgs.firstOrNull { it.id == id } }
            ?: throw apiError(404, ApiCode.RESOURCE_NOT_FOUND)
        ok(obj("faq" to org.faq, "privacy_policy" to org.privacyPolicy, "terms_of_service" to org.termsOfService, "description" to org.description))
    }
    r.get("organisation/match/*") { _, (handle) ->
        val passphrase = s.orgs.any { it.passphrase.equals(handle.trim(), true) }
        val email = s.orgs.any { it.matchesEmail(handle.trim()) }
        ok(obj("email_match" to email, "passphrase_match" to passphrase, "active_challenge" to (passphrase || email)))
    }
    r.post("organisation/resend-confirmation") { req, _ ->
        val user = s.user(req)
        s.confirmations[java.util.UUID.randomUUID().toString()] = user.id
        ok(obj())
    }
    r.post("organisation/confirm/*") { _, (token) ->
        val userId = s.confirmations.remove(token) ?: throw apiError(404, ApiCode.RESOURCE_NOT_FOUND)
        s.users[userId]?.companyEmailVerified = true
        ok(obj())
    }
    r.get("organisation/*/entities") { req, (id) ->
        s.user(req)
        ok(s.entities.filter { it.value.first.toString() == id }.keys.mapNotNull { s.entityJson(it) })
    }
    r.get("user/*/teams") { req, (id) ->
        s.user(req)
        val user = s.users[id.toLongOrNull()] ?: throw apiError(404, ApiCode.RESOURCE_NOT_FOUND)
        ok(user.teams.mapNotNull { s.team(it) }.map { s.userTeamJson(user, it) })
    }
    r.get("team-types/teams") { req, _ ->
        val user = s.user(req)
        ok(s.teamTypesOf(user.orgId).map { type ->
            obj("id" to type.id, "name" to type.name, "organisation_id" to type.orgId, "min" to null, "max" to type.max,
                "team_creation_allowed" to type.creationAllowed, "teams" to s.teams.filter { it.typeId == type.id }.map { s.teamJson(it) })
        })
    }
    r.post("team") { req, _ ->
        val user = s.user(req)
        val type = req.json.long("team_type_id")?.let { s.teamType(it) }?.takeIf { it.orgId == user.orgId }
            ?: throw apiError(400, ApiCode.INVALID_REQUEST_PARAMETERS)
        if (!type.creationAllowed) throw apiError(403, ApiCode.TEAM_USER_CANNOT_CREATE)
        val name = req.json.str("name")?.trim()?.takeIf { it.isNotEmpty() } ?: throw apiError(400, ApiCode.REQUIRED_PARAMETER)
        val team = Team(s.id(), type.id, name, user.id)
        s.teams.add(team)
        s.joinTeam(user, team)
        ok(s.teamJson(team))
    }
    r.delete("team/*") { req, (id) ->
        val user = s.user(req)
        val team = id.toLongOrNull()?.let { s.team(it) } ?: throw apiError(404, ApiCode.RESOURCE_NOT_FOUND)
        if (team.createdBy != user.id || s.members(team).any { it !== user }) throw apiError(403, ApiCode.CANNOT_DELETE_TEAM)
        user.teams.remove(team.id)
        s.teams.remove(team)
        ok(obj())
    }
    r.post("team/*/join") { req, (id) ->
        val user = s.user(req)
        val team = id.toLongOrNull()?.let { s.team(it) } ?: throw apiError(404, ApiCode.RESOURCE_NOT_FOUND)
        s.joinTeam(user, team)
        ok(s.userTeamJson(user, team))
    }
    r.post("team/*/leave") { req, (id) ->
        val user = s.user(req)
        if (!user.teams.remove(id.toLongOrNull())) throw apiError(400, ApiCode.CANNOT_LEAVE_TEAM)
        ok(obj())
    }
    r.post("team/*/remove") { req, (id) ->
        val user = s.user(req)
        val team = id.toLongOrNull()?.let { s.team(it) } ?: throw apiError(404, ApiCode.RESOURCE_NOT_FOUND)
        if (team.createdBy != user.id) throw apiError(403, ApiCode.PERMISSION_DENIED)
        s.users[req.json.long("user_id")]?.teams?.remove(team.id)
        ok(obj())
    }
    r.get("team/*/users") { req, (id) ->
        s.user(req)
        val team = id.toLongOrNull()?.let { s.team(it) } ?: throw apiError(404, ApiCode.RESOURCE_NOT_FOUND)
        val members = s.members(team)
        val shown = members.take(req.int("limit", members.size))
        ok(obj("items" to shown.map { memberJson(it) },
            "_page" to obj("start" to 0, "end" to shown.size, "limit" to req.int("limit", members.size), "total" to members.size)))
    }
    r.post("challenge/join") { req, _ ->
        val user = s.user(req)
        val d = req.json
        val email = d.str("organisation_email") ?: d.str("email")
        // The first-run log-in sends the organisation chosen on the first screen (ChooseOrganisationBranch) as challenge_id.
        val org = d.long("organisation_id")?.let { id -> s.orgs.firstOrNull { it.id == id && it.passphrase == null } }
            ?: d.long("challenge_id")?.let { id -> s.orgs.firstOrNull { it.id == id } }
            ?: s.orgFor(d.str("passphrase"), email)
            ?: throw apiError(400, ApiCode.INVALID_PASSPHRASE)
        s.moveTo(user, org, email)
        ok(obj())
    }
    r.post("challenge/leave") { req, _ ->
        val user = s.user(req)
        if (s.orgOf(user).isGlobal) throw apiError(400, ApiCode.CAN_NOT_LEAVE_ORGANISATION)
        s.moveTo(user, s.orgs.first { it.isGlobal }, null)
        ok(obj())
    }
}

private fun Store.noticeJson(notice: Notice) = obj(
    "id" to notice.id, "title" to notice.title, "body" to notice.body, "data" to notice.data, "read" to notice.read,
    "seen" to notice.seen, "date" to iso(notice.date), "type" to notice.type, "category" to notice.category
)

private val pushTypes = listOf(
    "personal_daily", "personal_weekly", "personal_monthly", "daily", "weekly", "monthly", "tree", "community", "challenge",
    "activity", "donation", "admin", "marketplace", "user_referral", "badge", "recognition"
)
private val emailTypes = listOf("weekly", "monthly", "admin")

private fun messageRoutes(r: Routes, s: Store) {
    r.get("notification/stats") { req, _ ->
        val user = s.user(req)
        val own = s.notices.filter { it.user === user }
        ok(obj("unread" to own.count { !it.read }, "unseen" to own.count { !it.seen }))
    }
    r.get("notification") { req, _ ->
        val user = s.user(req)
        val page = Page(s.notices.filter { it.user === user }.reversed(), req.int("page", 1), req.int("limit", 50), req.path)
        val inner = obj("success" to true, "data" to page.items.map { s.noticeJson(it as Notice) })
        page.fields.forEach { (name, value) -> inner.add(name, json(value)) }
        ok(inner)
    }
    r.post("notification/clear-unseen") { req, _ ->
        val user = s.user(req)
        s.notices.filter { it.user === user }.forEach { it.seen = true }
        ok(null)
    }
    r.post("notification/read") { req, _ ->
        val user = s.user(req)
        val ids = req.json.arr("notifications").map { it.asString }.toSet()
        s.notices.filter { it.user === user && it.id in ids }.forEach { it.read = true; it.seen = true }
        ok(null)
    }
    r.get("notification-preference") { req, _ ->
        val user = s.user(req)
        ok(obj(
            "preferences" to obj(
                "email" to emailTypes.map { obj("enabled" to (user.emailNotifications[it] ?: true), "type" to it, "channel" to "email") },
                "push" to pushTypes.map { obj("enabled" to (user.push[it] ?: true), "type" to it, "channel" to "push") }
            ),
            "available_types" to obj("email" to emailTypes, "push" to pushTypes)
        ))
    }
    r.put("notification-preference/push") { req, _ ->
        val user = s.user(req)
        // A preference names its channel: push, or email.
        val (types, preferences) = if (req.json.str("channel") == "email") emailTypes to user.emailNotifications else pushTypes to user.push
        val type = req.json.str("type")?.takeIf { it in types } ?: throw apiError(400, ApiCode.INVALID_REQUEST_PARAMETERS)
        preferences[type] = req.json.bool("enabled") ?: true
        ok(null)
    }
    r.get("prompt") { req, _ ->
        val user = s.user(req)
        val promptId = user.id * 10 + 1
        val due = s.orgOf(user).recognition && !user.companyEmailVerified && promptId !in user.seenPrompts
        ok(if (due) listOf(obj("id" to promptId, "user_id" to user.id, "type" to "verify_company_email")) else emptyList())
    }
    r.post("prompt/*/seen") { req, (id) ->
        s.user(req).seenPrompts.add(id.toLongOrNull() ?: throw apiError(404, ApiCode.RESOURCE_NOT_FOUND))
        ok(null)
    }
    r.post("contact") { req, _ ->
        s.user(req)
        if (req.json.str("message").isNullOrBlank()) throw apiError(400, ApiCode.REQUIRED_PARAMETER)
        s.contacts.add(req.json)
        ok(null)
    }
    r.get("connections/allianzworldrun") { req, _ ->
        s.user(req)
        plain(obj("id" to 1, "name" to "Allianz World Run", "slug" to "allianzworldrun", "connected" to false,
            "scopes" to listOf("activities"), "url" to "https://connections.example/allianzworldrun"))
    }
}

private fun kudosRoutes(r: Routes, s: Store) {
    r.get("recognition/themes") { req, _ ->
        s.user(req)
        plain(s.themes.map { (slug, title) -> obj("slug" to slug, "title" to title, "background" to null) })
    }
    r.get("user") { req, _ ->
        val user = s.user(req)
        val search = req.query["search"]?.trim()?.lowercase().orEmpty()
        val verifiedOnly = req.query["company_email_verified"] == "true"
        val found = s.users.values.filter {
            it !== user && it.orgId == user.orgId && (!verifiedOnly || it.companyEmailVerified) &&
                "${it.firstname} ${it.lastname}".lowercase().contains(search)
        }
        val page = Page(found, req.int("page", 1), req.int("limit", 50), req.path)
        ok(page.items.map {
            it as User
            obj("id" to it.id, "firstname" to it.firstname, "lastname" to it.lastname, "email" to it.email, "image" to it.image,
                "company_email" to it.companyEmail, "company_email_verified" to it.companyEmailVerified,
                "organisation_entity_id" to it.entityId, "organisation_area_id" to it.areaId)
        }, page)
    }
    r.post("image") { req, _ ->
        s.user(req)
        ok(obj("url" to s.upload(req, req.file() ?: throw apiError(400, ApiCode.REQUIRED_PARAMETER))))
    }
    r.post("recognition") { req, _ ->
        val sender = s.user(req)
        val d = req.json
        val wallet = d.str("wallet")?.takeIf { it == "recoins" || it == "recognition" } ?: throw apiError(400, ApiCode.INVALID_REQUEST_PARAMETERS)
        val amount = d.dbl("recoins") ?: 0.0
        val entity = d.long("organisation_entity_id")
        val area = d.long("organisation_area_id")
        val receivers = d.long("receiver_user_id")?.let { id -> listOfNotNull(s.users[id]) }
            ?: s.users.values.filter { (entity != null && it.entityId == entity) || (area != null && it.areaId == area) }
        val recipients = receivers.filter { it !== sender && it.orgId == sender.orgId }
        if (recipients.isEmpty() || amount < 0) throw apiError(400, ApiCode.INVALID_REQUEST_PARAMETERS)
        if (s.balance(sender, wallet) < amount) throw apiError(400, ApiCode.NOT_ENOUGH_RECOINS)
        val kudosId = s.id()
        if (amount > 0) s.record(sender, KUDOS, spent = amount, wallet = wallet, entityType = "recognition", entityId = kudosId)
        recipients.forEach {
            if (amount > 0) s.record(it, KUDOS, earned = amount / recipients.size, entityType = "recognition", entityId = kudosId)
            s.notify(it, "recognition", "recognition", "${sender.firstname} ${sender.lastname} sent you kudos", d.str("message").orEmpty(),
                obj("theme" to d.str("theme"), "image" to d.str("image"), "recoins" to amount / recipients.size, "private" to d.bool("private")))
        }
        ok(obj("id" to kudosId))
    }
}

internal fun Store.specJson(spec: Spec, user: User): JsonObject {
    val category = category(spec.categoryId)
    return obj(
        "id" to spec.id, "name" to spec.name, "category_id" to spec.categoryId, "category_data" to categoryJson(category),
        "default" to true, "restricted" to false, "enabled" to true, "featured" to (spec.id % 100 == 1L),
        "duration" to spec.duration, "max_quantity" to spec.maxQuantity, "timeframe" to spec.timeframe, "recoins" to spec.recoins,
        "editorial" to "<p>${spec.name}</p>", "co2_avoided" to spec.avoided, "co2_emissions" to 0, "order" to spec.id,
        "uses_qr_code" to (spec.qrCode != null), "qr_code" to spec.qrCode, "editable" to false, "tags" to emptyList<String>(),
        "completed" to (timesDone(user, spec) >= spec.maxQuantity), "allow_duration" to (spec.duration > 0), "icon" to null
    )
}

internal fun categoryJson(category: Category) = obj(
    "id" to category.id, "name" to category.name, "max_daily_quantity" to category.maxDaily, "duration" to 0,
    "max_quantity" to category.maxDaily, "default" to true, "slug" to category.slug, "description" to category.name,
    "enabled" to true
)

/** How often the user logged this custom activity in its current timeframe (day, week, month or year). */
internal fun Store.timesDone(user: User, spec: Spec): Int {
    val today = now().toLocalDate()
    val from = when (spec.timeframe) {
        1 -> today
        2 -> today.minusDays(today.dayOfWeek.value - 1L)
        3 -> today.withDayOfMonth(1)
        else -> today.withDayOfYear(1)
    }
    return txsOf(user).count { it.spec === spec && !it.start.toLocalDate().isBefore(from) }
}

/** The organisation's default reminder of every habit (weekdays at nine), which a user's own reminder overrides. */
internal fun orgReminder(): JsonObject = obj("time" to "09:00", "mon" to true, "tue" to true, "wed" to true, "thu" to true, "fri" to true,
    "sat" to false, "sun" to false, "enabled" to true)

private fun Store.reminderJson(user: User, habit: Habit, date: LocalDate): JsonObject? {
    val completed = (habit.id to date) in user.completedHabits
    val reminder = user.reminders[habit.id]?.deepCopy() ?: if (completed) obj("habit_builder_id" to habit.id) else return null
    reminder.addProperty("completed", completed)
    return reminder
}

private fun habitAndHomeOfficeRoutes(r: Routes, s: Store) {
    r.get("habit-builder") { req, _ ->
        val user = s.user(req)
        val date = parseTime(req.query["date"])?.toLocalDate() ?: now().toLocalDate()
        val actionType = req.query["action_type"]
        val habits = s.habits.filter { actionType.isNullOrBlank() || actionType == "custom_activity" }.map { habit ->
            obj("id" to habit.id, "enabled" to true, "reminder_title" to habit.title, "reminder_body" to habit.body,
                "action_id" to habit.specId, "action_type" to "custom_activity",
                "reminder" to obj("organisation" to orgReminder(), "user" to s.reminderJson(user, habit, date)),
                "action" to s.specJson(s.specs.first { it.id == habit.specId }, user))
        }
        val page = Page(habits, req.int("page", 1), req.int("limit", 50), req.path)
        ok(JsonObject().apply {
            page.fields.forEach { (name, value) -> add(name, json(value)) }
            add("data", json(page.items))
        })
    }
    fun save(user: User, habitId: Long, id: Long, d: JsonObject): JsonObject {
        val reminder = obj("id" to id, "habit_builder_id" to habitId)
        // An edit sends what changes: a field it leaves out keeps its value.
        val before = user.reminders[habitId]
        listOf("sun", "mon", "tue", "wed", "thu", "fri", "sat", "enabled").forEach { reminder.add(it, json(d.bool(it) ?: before?.bool(it) ?: false)) }
        reminder.addProperty("time", d.str("time") ?: before?.str("time"))
        user.reminders[habitId] = reminder
        return reminder
    }
    r.post("habit-builder/reminder") { req, _ ->
        val user = s.user(req)
        val habit = s.habits.firstOrNull { it.id == req.json.long("habit_builder_id") } ?: throw apiError(404, ApiCode.RESOURCE_NOT_FOUND)
        ok(save(user, habit.id, s.id(), req.json))
    }
    r.put("habit-builder/reminder/*") { req, (id) ->
        val user = s.user(req)
        val (habitId, _) = user.reminders.entries.firstOrNull { it.value.long("id").toString() == id }?.toPair()
            ?: throw apiError(404, ApiCode.RESOURCE_NOT_FOUND)
        ok(save(user, habitId, id.toLong(), req.json))
    }
    r.delete("habit-builder/reminder/*") { req, (id) ->
        val user = s.user(req)
        if (!user.reminders.values.removeIf { it.long("id").toString() == id }) throw apiError(404, ApiCode.RESOURCE_NOT_FOUND)
        ok(null)
    }
    for (step in listOf("complete", "uncomplete")) {
        r.post("habit-builder/*/$step") { req, (id) ->
            val user = s.user(req)
            val habit = s.habits.firstOrNull { it.id.toString() == id } ?: throw apiError(404, ApiCode.RESOURCE_NOT_FOUND)
            val today = now().toLocalDate()
            if (step == "complete") user.completedHabits.add(habit.id to today) else user.completedHabits.remove(habit.id to today)
            ok(s.reminderJson(user, habit, today))
        }
    }
    homeOfficeRoutes(r, s)
}

// Home office: grams of CO2 per m² and day by energy type, per day of office equipment, per km by mobility type.
private val apartmentPerM2 = mapOf(1 to 60.0, 2 to 45.0, 3 to 5.0)
private val equipmentPerDay = mapOf(1 to 300.0, 2 to 250.0, 3 to 30.0)
private val commutePerKm = mapOf(CAR to 150.0, 3 to 60.0, CYCLING to 0.0, WALKING to 0.0)

private fun Store.homeOfficeSettings(user: User): JsonObject = (user.homeOffice ?: obj(
    "energy_type_id" to 2, "home_size" to 50, "mobility_type_id" to CAR, "office_distance" to 10.0,
    "settings" to obj("weekly_schedule" to obj("mon" to "office", "tue" to "office", "wed" to "office", "thu" to "office", "fri" to "office"))
)).also { it.add("config", obj(
    "enabled" to true,
    "apartment_footprint_per_m2" to apartmentPerM2.map { (type, value) -> obj("energy_type_id" to type, "value" to value) },
    "equipment_footprint_per_day" to equipmentPerDay.map { (type, value) -> obj("energy_type_id" to type, "value" to value) },
    "mobility_emissions" to commutePerKm.map { (type, value) -> obj("mobility_type_id" to type, "value" to value) }
)) }

/** A day's record: working at home saves the commute's CO2 and costs the home's energy (kg). */
private fun Store.homeOfficeDay(user: User, schedule: String, mobilityType: Int): JsonObject {
    val settings = homeOfficeSettings(user)
    val energy = settings.long("energy_type_id")?.toInt() ?: 2
    val size = settings.long("home_size")?.toInt() ?: 50
    val distance = settings.dbl("office_distance") ?: 0.0
    val saved = if (schedule == "home") {
        (2 * distance * (commutePerKm[mobilityType] ?: 150.0) - size * (apartmentPerM2[energy] ?: 45.0) - (equipmentPerDay[energy] ?: 250.0)) / 1000
    } else 0.0
    return obj("id" to 0, "co2_emissions_saved" to saved, "day_schedule" to schedule, "energy_type_id" to energy, "home_size" to size,
        "mobility_type_id" to mobilityType, "office_distance" to distance)
}

private fun homeOfficeStats(records: List<Pair<LocalDate, JsonObject>>, people: Int): JsonObject {
    fun stats(group: List<JsonObject>) = group.count { it.str("day_schedule") == "home" }.let { home ->
        mapOf("co2" to group.sumOf { it.dbl("co2_emissions_saved") ?: 0.0 },
            "distance" to group.filter { it.str("day_schedule") == "home" }.sumOf { 2 * (it.dbl("office_distance") ?: 0.0) },
            "home_office_attendance" to home, "home_office_percentage" to if (people == 0) 0.0 else 100.0 * home / people)
    }
    return obj(
        "days" to records.groupBy { it.first }.map { (day, list) -> stats(list.map { it.second }) + ("day" to day.toString()) },
        "months" to records.groupBy { it.first.toString().take(7) }.map { (month, list) -> stats(list.map { it.second }) + ("month" to month) }
    )
}

private fun homeOfficeRoutes(r: Routes, s: Store) {
    r.get("home-office/settings") { req, _ -> plain(s.homeOfficeSettings(s.user(req))) }
    r.put("home-office/settings") { req, _ ->
        val user = s.user(req)
        user.homeOffice = req.json.deepCopy().apply { remove("config") }
        plain(s.homeOfficeSettings(user))
    }
    r.post("home-office/daily") { req, _ ->
        val user = s.user(req)
        val schedule = req.json.str("day_schedule")?.takeIf { it == "home" || it == "office" } ?: throw apiError(400, ApiCode.INVALID_REQUEST_PARAMETERS)
        val mobility = req.json.long("mobility_type_id")?.toInt() ?: s.homeOfficeSettings(user).long("mobility_type_id")?.toInt() ?: CAR
        val day = s.homeOfficeDay(user, schedule, mobility)
        user.homeOfficeDays[now().toLocalDate()] = day
        plain(day)
    }
    r.get("home-office/daily") { req, _ ->
        val user = s.user(req)
        val today = now().toLocalDate()
        plain(user.homeOfficeDays[today] ?: s.homeOfficeSettings(user).let { settings ->
            val planned = settings.obj("settings")?.obj("weekly_schedule")?.str(today.dayOfWeek.name.take(3).lowercase()) ?: "office"
            s.homeOfficeDay(user, planned, settings.long("mobility_type_id")?.toInt() ?: CAR)
        })
    }
    r.get("home-office/user-stats") { req, _ ->
        val user = s.user(req)
        val colleagues = s.users.values.filter { it.orgId == user.orgId }
        plain(obj(
            "id" to 0,
            "user" to homeOfficeStats(user.homeOfficeDays.map { it.key to it.value }, 1),
            "organisation" to homeOfficeStats(colleagues.flatMap { c -> c.homeOfficeDays.map { it.key to it.value } }, colleagues.size)
        ))
    }
}

private fun Store.communityUser(user: User) = obj(
    "id" to user.id, "image" to (user.image ?: ""), "firstname" to user.firstname, "lastname" to user.lastname,
    "teams" to user.teams.mapNotNull { team(it) }.map {
        obj("id" to it.id, "name" to it.name, "team_type_id" to it.typeId, "team_type_name" to teamType(it.typeId)?.name)
    }
)

private fun Store.postJson(post: Post, viewer: User): JsonObject {
    val teams = post.teamIds.mapNotNull { team(it) }
    return obj(
        "id" to post.id, "user" to communityUser(post.user), "post" to post.text, "team_ids" to post.teamIds,
        "team_names" to teams.map { it.name }, "team_type_names" to teams.map { teamType(it.typeId)?.name },
        "image" to post.image, "like" to (viewer.id in post.likes), "like_count" to post.likes.size,
        "comment" to post.comments.any { it.user === viewer }, "comment_count" to post.comments.size,
        "created_at" to iso(post.created), "updated_at" to iso(post.updated),
        "likes" to post.likes.mapNotNull { users[it] }.map { obj("user" to communityUser(it), "post_id" to post.id) }
    )
}

private fun Store.commentJson(comment: Comment, viewer: User) = obj(
    "id" to comment.id, "user" to communityUser(comment.user), "comment" to comment.text, "post_id" to comment.post.id,
    "like_count" to comment.likes.size, "created_at" to iso(comment.created), "updated_at" to iso(comment.updated),
    "like" to (viewer.id in comment.likes)
)

/** The wall a user sees: posts of the organisation, for everyone or for one of the user's teams. */
private fun Store.wall(viewer: User, own: Boolean) = posts.filter {
    it.user.orgId == viewer.orgId && ("post" to it.id) !in viewer.reported &&
        (if (own) it.user === viewer else it.user === viewer || it.teamIds.isEmpty() || it.teamIds.any { team -> team in viewer.teams })
}.reversed()

private fun Store.visiblePost(viewer: User, id: String) =
    wall(viewer, false).firstOrNull { it.id.toString() == id } ?: throw apiError(404, ApiCode.RESOURCE_NOT_FOUND)

private fun Store.comment(id: String) =
    posts.flatMap { it.comments }.firstOrNull { it.id.toString() == id } ?: throw apiError(404, ApiCode.RESOURCE_NOT_FOUND)

private fun communityRoutes(r: Routes, s: Store) {
    for (own in listOf(false, true)) {
        r.get(if (own) "social/user/post/list/*/*" else "social/post/list/*/*") { req, (limit, offset) ->
            val viewer = s.user(req)
            val wall = s.wall(viewer, own)
            ok(obj("total" to wall.size, "posts" to wall.drop(offset.toIntOrNull() ?: 0).take(limit.toIntOrNull() ?: 20).map { s.postJson(it, viewer) }))
        }
    }
    r.post("social/post") { req, _ ->
        val user = s.user(req)
        val text = req.json.str("post")?.takeIf { it.isNotBlank() } ?: throw apiError(400, ApiCode.REQUIRED_PARAMETER)
        val teamIds = req.json.arr("team_ids").map { it.asLong }.filter { it in user.teams }
        val post = Post(s.id(), user, text, teamIds)
        s.posts.add(post)
        ok(s.postJson(post, user))
    }
    r.get("social/post/*") { req, (id) ->
        val viewer = s.user(req)
        ok(s.postJson(s.visiblePost(viewer, id), viewer))
    }
    r.put("social/post/*") { req, (id) ->
        val user = s.user(req)
        val post = s.visiblePost(user, id).takeIf { it.user === user } ?: throw apiError(403, ApiCode.PERMISSION_DENIED)
        post.text = req.json.str("post")?.takeIf { it.isNotBlank() } ?: throw apiError(400, ApiCode.REQUIRED_PARAMETER)
        post.updated = now()
        ok(s.postJson(post, user))
    }
    r.delete("social/post/*") { req, (id) ->
        val user = s.user(req)
        val post = s.visiblePost(user, id).takeIf { it.user === user } ?: throw apiError(403, ApiCode.PERMISSION_DENIED)
        s.posts.remove(post)
        ok(null)
    }
    r.post("social/post/*/image") { req, (id) ->
        val user = s.user(req)
        val post = s.visiblePost(user, id).takeIf { it.user === user } ?: throw apiError(403, ApiCode.PERMISSION_DENIED)
        post.image = s.upload(req, req.file() ?: throw apiError(400, ApiCode.REQUIRED_PARAMETER))
        ok(s.postJson(post, user))
    }
    r.delete("social/post/*/image") { req, (id) ->
        val user = s.user(req)
        val post = s.visiblePost(user, id).takeIf { it.user === user } ?: throw apiError(403, ApiCode.PERMISSION_DENIED)
        post.image = null
        ok(s.postJson(post, user))
    }
    r.post("social/comment/*") { req, (id) ->
        val user = s.user(req)
        val post = s.visiblePost(user, id)
        val text = req.json.str("comment")?.takeIf { it.isNotBlank() } ?: throw apiError(400, ApiCode.REQUIRED_PARAMETER)
        val comment = Comment(s.id(), post, user, text)
        post.comments.add(comment)
        if (post.user !== user) {
            s.notify(post.user, "community", "post_commented", "${user.firstname} commented on your post", text, obj("post_id" to post.id, "comment_id" to comment.id))
        }
        ok(s.commentJson(comment, user))
    }
    r.put("social/comment/*") { req, (id) ->
        val user = s.user(req)
        val comment = s.comment(id).takeIf { it.user === user } ?: throw apiError(403, ApiCode.PERMISSION_DENIED)
        comment.text = req.json.str("comment")?.takeIf { it.isNotBlank() } ?: throw apiError(400, ApiCode.REQUIRED_PARAMETER)
        comment.updated = now()
        ok(s.commentJson(comment, user))
    }
    r.delete("social/comment/*") { req, (id) ->
        val user = s.user(req)
        val comment = s.comment(id).takeIf { it.user === user || it.post.user === user } ?: throw apiError(403, ApiCode.PERMISSION_DENIED)
        comment.post.comments.remove(comment)
        ok(null)
    }
    r.get("social/comment/*/list/*/*") { req, (id, limit, offset) ->
        val user = s.user(req)
        val comments = s.visiblePost(user, id).comments
        ok(obj("total" to comments.size,
            "comments" to comments.drop(offset.toIntOrNull() ?: 0).take(limit.toIntOrNull() ?: 50).map { s.commentJson(it, user) }))
    }
    r.post("social/like/*/*") { req, (type, id) ->
        val user = s.user(req)
        val (likes, owner, postId) = when (type) {
            "post" -> s.visiblePost(user, id).let { Triple(it.likes, it.user, it.id) }
            "comment" -> s.comment(id).let { Triple(it.likes, it.user, it.post.id) }
            else -> throw apiError(400, ApiCode.INVALID_LIKE_TYPE)
        }
        // A like toggles: liking again takes it back.
        val liked = likes.add(user.id) || !likes.remove(user.id)
        if (liked && owner !== user) {
            s.notify(owner, "community", "${type}_liked", "${user.firstname} likes your $type", "", obj("post_id" to postId))
        }
        ok(obj("like" to liked))
    }
    r.get("social/activity/new") { req, _ ->
        val user = s.user(req)
        ok(s.notices.count { it.user === user && it.category == "community" && !it.seen })
    }
    r.post("content-report") { req, _ ->
        val user = s.user(req)
        val type = req.json.str("reportable_type") ?: throw apiError(400, ApiCode.REQUIRED_PARAMETER)
        val id = req.json.long("reportable_id") ?: throw apiError(400, ApiCode.REQUIRED_PARAMETER)
        // A report hides the post from the one who reported it.
        user.reported.add(type to id)
        ok(null)
    }
}
