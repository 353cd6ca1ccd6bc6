package com.zenrania.changers.shared

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.zenrania.changers.CoreTestSupport
import com.zenrania.changers.app.App
import com.zenrania.changers.presentation.onboarding.SplashActivityAuto
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.changers.view.shared.RepositoryFactory
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.firebase.dynamiclinks.internal.DynamicLinkData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Deep links: the splash hands the launching intent to UriHandler; the server's invite link stores
 * the referee for the registration, a team's invite link is kept whole for after the login.
 */
@RunWith(RobolectricTestRunner::class)
class UriHandlerTest {

    /** The intent as Play services deliver a resolved dynamic link to the app. */
    private fun linkIntent(link: String) = Intent(RuntimeEnvironment.getApplication(), SplashActivityAuto::class.java).also {
        val data = DynamicLinkData("https://dynamiclinks.example/abc", link, 0, 0L, Bundle(), Uri.parse(link))
        SafeParcelableSerializer.serializeToIntentExtra(data, it, "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA")
    }

    private fun open(link: String) {
        Robolectric.buildActivity(SplashActivityAuto::class.java, linkIntent(link)).setup()
    }

    @Test
    fun inviteAndTeamInviteLinks() {
        val server = CoreTestSupport.startBackend()
        try {
            // The links a user shares: their own invite link and a team's, as the server hands them out.
            CoreTestSupport.signIn()
            val user = runBlocking(Dispatchers.IO) { RepositoryFactory.createProfileRepository().fresh() }!!.user
            val team = runBlocking(Dispatchers.IO) { RepositoryFactory.createTeamTypeRepository().fresh() }!!.flatMap { it.teams.orEmpty() }.first()
            AuthStorageService.save("")

            open(user.referralLink!!.link!!)
            CoreTestSupport.waitFor("referee stored") { App.prefs().refereeId == user.id.toString() }

            val teamInvite = Regex("https://\\S+").find(team.inviteTexts!!.text)!!.value
            open(teamInvite)
            CoreTestSupport.waitFor("team invite kept") { App.prefs().deepLink == teamInvite }
            assertEquals(user.id.toString(), App.prefs().refereeId)
        } finally {
            CoreTestSupport.stopBackend(server)
        }
    }
}
