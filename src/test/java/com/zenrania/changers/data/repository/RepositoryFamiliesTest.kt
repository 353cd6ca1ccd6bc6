/*
 * Each test registers a new user on the replacement server through register, which stores that
 * user's token, and then drives one repository or view model. Repositories come from
 * RepositoryFactory or, through inGraph, from a named provider field of the Hilt singleton graph;
 * view models come through viewModel. Blocking fresh and load calls run in onIo. View-model state
 * is awaited with valueOf or answer, both of which run the main looper while they wait. Several
 * checks rely on the names and counts the server returns, such as Demo Company and Changers
 * Community.
 */
package com.zenrania.changers.data.repository

import backend.BackendTest
import backend.answer
import backend.onIo
import backend.register
import com.zenrania.changers.app.App
import com.zenrania.changers.data.repository.rewards.RewardsRepository
import com.zenrania.changers.data.viewmodel.ProfileViewModel
import com.zenrania.changers.data.viewmodel.report.ContentReportViewModel
import com.zenrania.changers.data.viewmodel.report.UiState
import com.zenrania.changers.domain.model.notification.PushNotification
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.changers.view.shared.RepositoryFactory
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * One job per repository family, through the repositories as the app builds them (RepositoryFactory and its
 * Hilt graph): the replacement server's answer is read, kept in Room where the family caches, and read back.
 * The families that a use-case group reaches are in DomainJobsTest.
 */
class RepositoryFamiliesTest : BackendTest() {

    @Test
    fun theProfileAndTheReferralsOfAUserAreReadAndKept() {
        val referrer = register()
        // valueOf runs the main looper until the view model's LiveData posts a non-null profile.
        val profile = valueOf(viewModel(ProfileViewModel::class.java).profile)
        assertEquals(referrer, profile.user.id)
        // load must return the same e-mail, so the earlier read kept the profile locally.
        assertEquals(profile.user.email, onIo { RepositoryFactory.createProfileRepository().load()!! }.user.email)

        // Registering the referee replaces the stored token, so the referrer's token is saved
        // first and put back afterwards. Without that, the referral reads below would run as the
        // referee.
        val token = AuthStorageService.load()
        register(refereeId = referrer)
        AuthStorageService.save(token)
        val referrals = RepositoryFactory.createUserReferralRepository()
        // The referrer has exactly one referral, the referee just registered, and load returns the
        // count that fresh kept.
        assertEquals(1L, onIo { referrals.fresh()!! }.totalReferrals)
        assertEquals(1L, onIo { referrals.load()!! }.totalReferrals)
    }

    @Test
    fun theOrganisationsStatisticsCharityChallengesAndLeaderboardAreReadAndKept() {
        val userId = register()
        val organisation = RepositoryFactory.createOrganisationStatisticsRepository()
        // register uses the demo-company passphrase by default, so the user's organisation is
        // named Demo Company.
        assertEquals("Demo Company", onIo { organisation.fresh()!! }.name)
        assertEquals("Demo Company", onIo { organisation.load()!! }.name)
        val charity = RepositoryFactory.createCharityRepository()
        // The charity is compared only between fresh and load, so any content passes as long as it
        // was kept unchanged.
        assertEquals(onIo { charity.fresh() }, onIo { charity.load() })

        val challenges = RepositoryFactory.createChallengeRepository()
        val listed = onIo { challenges.fresh(1, 10) }
        // single fails unless exactly one listed challenge has current set to true, and a null
        // current counts as not current.
        val current = listed.single { it.current == true }
        assertEquals(listed.map { it.id }, onIo { challenges.load(1, 10) }.map { it.id })
        // A newly registered user must already appear in the current challenge's leaderboard.
        assertTrue(userId in onIo { RepositoryFactory.createLeaderboardsRepository().readUserInChallenge(current.id!!, 1, 50) }.map { it.id })
    }

    @Test
    fun offersAreCachedAndReadFromTheCache() {
        register()
        // inGraph finds this provider field by name through reflection, so a renamed binding fails
        // only when the test runs.
        val rewards = inGraph<RewardsRepository>("provideRewardsRepositoryProvider")
        // runBlocking runs the read on the test thread and waits for it while the user's token is
        // still stored.
        val offers = runBlocking { rewards.getOffersWithClimatePartners(20, 0, null, null, false) }
        assertTrue(offers.isNotEmpty())

        // without a token the server would refuse: the second read can only come from the cache
        AuthStorageService.save("")
        // The same offer ids must come back in the same order.
        assertEquals(offers.map { it.offer.offerId }, runBlocking { rewards.getOffersWithClimatePartners(20, 0, null, null, false) }.map { it.offer.offerId })
    }

    @Test
    fun aPushPreferenceIsSwitchedOffAndThePromptsListed() {
        register()
        val preferences = RepositoryFactory.createNotificationPreferenceRepository()
        val stored = onIo { preferences.fresh()!! }
        val first = stored.preferences.push.first()
        // The saved copy replaces the whole push list with that single entry, switched off.
        onIo { preferences.save(stored.copy(preferences = stored.preferences.copy(push = listOf(first.copy(enabled = false))))) }

        // The switched-off entry is found by type, not by position, in the server's fresh answer.
        assertEquals(false, onIo { preferences.fresh()!! }.preferences.push.first { it.type == first.type }.enabled)
        // An e-mail preference is sent the same way, on its own channel; the push one of its type stays.
        val mail = stored.preferences.email!!.first()
        // The entry carries the e-mail preference's type and channel, and the checks below expect
        // the e-mail list, not the push list, to change.
        onIo { preferences.save(stored.copy(preferences = stored.preferences.copy(push = listOf(PushNotification(false, mail.type, mail.channel))))) }
        val after = onIo { preferences.fresh()!! }.preferences
        assertEquals(false, after.email!!.first { it.type == mail.type }.enabled)
        assertEquals(true, after.push.first { it.type == mail.type }.enabled)
        // A new user has exactly one prompt, of type verify_company_email.
        assertEquals(listOf("verify_company_email"), onIo { RepositoryFactory.createUserPromptsRepository().fresh()!! }.map { it.type })
    }

    @Test
    fun theOrganisationsTextsEntitiesAndConnectionsAreRead() {
        register()
        // The chosen organisation is set to 2 before the reads below, and the entities read is
        // also passed 2 explicitly.
        App.prefs().userChosenOrganisation = 2
        assertEquals("The company challenge.", onIo { RepositoryFactory.createOrganisationEditorialsRepository().fresh() }.description)
        // Both organisations must be listed in this order, compared by display_name.
        assertEquals(listOf("Changers Community", "Demo Company"), onIo { RepositoryFactory.cityCompanyRepository().fresh()!! }.map { it.display_name })
        assertEquals(listOf("Headquarters", "Branch office"), onIo { RepositoryFactory.createOrganisationEntitiesRepository().fresh(2) }.map { it.name })
        // A new user has no connection, so connected must be false.
        assertEquals(false, onIo { RepositoryFactory.allianzWorldRunInfoRepository().fresh()!! }.connected)
    }

    @Test
    fun aReportedPostIsConfirmed() {
        register()
        val reports = viewModel(ContentReportViewModel::class.java)
        // reportPost only starts the report, and its outcome arrives later through uiState.
        reports.reportPost(42)
        // The first non-null uiState is collected on the io scope and handed to answer, which
        // waits for it while the main looper runs.
        assertEquals(UiState.PostReported, answer<UiState> { done -> io.launch { done(reports.uiState.first { it != null }) } })
    }

    @Test
    fun aReportWithoutAStoredProfileIsAnError() {
        register()
        // With the stored profile cleared, the view model must end in UiState.Error even though
        // the user is registered and its token is stored.
        onIo { App.room.profileDao().clear() }
        val reports = viewModel(ContentReportViewModel::class.java)
        reports.reportPost(42)
        assertEquals(UiState.Error, answer<UiState> { done -> io.launch { done(reports.uiState.first { it != null }) } })
    }
}
