package backend

import com.zenrania.changers.data.web.errorhandling.AppError
import com.zenrania.changers.data.web.rewards.RewardsWebApi
import com.zenrania.changers.domain.model.challenge.UserTeam
import com.zenrania.changers.domain.model.shared.Distance
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.domain.usecase.manualentry.CreateManualEntries
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.changers.service.webapi.AuthenticationApi
import com.zenrania.changers.service.webapi.WebClient
import com.zenrania.changers.service.webapi.errorhandling.BaseCallback
import com.zenrania.changers.service.webapi.organization.OrganisationApi
import com.zenrania.changers.view.shared.RepositoryFactory
import com.zenrania.commonclient.presentation.login.IAuthenticationApi
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.joda.time.format.ISODateTimeFormat
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The app's web jobs, through its own Retrofit clients and repositories, against the replacement server.
 */
class BackendJobsTest : BackendTest() {

    private fun logIn(email: String, password: String) = answer<String> { done ->
        AuthenticationApi.performLogin(email, password, null, null, object : IAuthenticationApi.LoginCallback {
            override fun onInvalidCredentials() = done("invalid")
            override fun onSuccess(token: String) = done("token $token")
            override fun onError(errorMessage: String) = done("error $errorMessage")
            override fun onNetworkError() = done("network error")
            override fun onAccountBlocked(seconds: Long, retryTimestamp: Long) = done("blocked")
            override fun onOutdatedApp() = done("outdated")
            override fun onDeprecatedApp(email: String) = done("deprecated")
            override fun onVerifyEmail(token: String, email: String) = done("verify")
            override fun onVerifyCompanyEmail(organisationEmail: String?) = done("verify company")
        })
    }

    @Test
    fun aRegisteredUserLogsInWithItsPasswordOnlyAndReadsItsProfile() {
        val email = newEmail()
        register(passphrase = null, email = email)
        AuthStorageService.save("")

        assertEquals("invalid", logIn(email, "not-the-password"))
        val token = logIn(email, "secret-password").removePrefix("token ")
        AuthStorageService.save(token)

        val profile = onIo { RepositoryFactory.createProfileRepository().fresh()!! }
        assertEquals(listOf(email, "Lovelace"), listOf(profile.user.email, profile.user.lastname))
    }

    @Test
    fun aJoinedTeamIsSeenInTheNextRead() {
        val userId = register()
        val team = onIo { RepositoryFactory.createTeamTypeRepository().fresh()!! }.flatMap { it.teams.orEmpty() }.first()

        answer<UserTeam> { done ->
            OrganisationApi(AuthStorageService).joinTeam(team.id, object : BaseCallback<UserTeam>() {
                override fun onSuccess(result: UserTeam) = done(result)
                override fun onError(error: AppError?, httpStatusCode: Int): Boolean {
                    done(AssertionError("join failed: $error"))
                    return true
                }
            })
        }

        assertEquals(listOf(team.id), onIo { RepositoryFactory.createTeamRepository().fresh(userId) }.map { it.teamId })
    }

    @Test
    fun anOfferPurchaseSpendsTheRecoinsOfAWalk() {
        register(passphrase = null)
        val start = DateTime.now().minusHours(3)
        onIo {
            RepositoryFactory.createTransactionsRepository().createFrom(listOf(
                CreateManualEntries.ManualEntry(
                    Distance.fromMeters(10_000.0), start.toString(ISODateTimeFormat.dateTimeNoMillis()),
                    start.plusHours(2).toString(ISODateTimeFormat.dateTimeNoMillis()), TransactionType.ACTIVITY_WALKING,
                    start.millis, 7200L
                )
            ))
        }
        val earned = onIo { RepositoryFactory.createProfileRepository().fresh()!!.user.recoins!! }
        val rewards = RewardsWebApi(WebClient.forRewards)
        val token = AuthStorageService.load()

        runBlocking {
            val offer = rewards.getOffers(token, 50, 1, null, null, true).data.filter { it.cost <= earned }.minByOrNull { it.cost }!!
            val voucher = rewards.purchaseOffer(token, offer.offerId, 0)

            assertEquals(earned - offer.cost, onIo { RepositoryFactory.createProfileRepository().fresh()!!.user.recoins!! }, 0.001)
            assertEquals(listOf(voucher.id), rewards.getPurchasedVouchers(token, 0).data.map { it.id })
        }
    }
}
