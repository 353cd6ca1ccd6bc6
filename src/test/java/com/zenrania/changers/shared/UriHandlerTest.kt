package com.zenrania.changers.shared

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.zenrania.changers.CoreTestSupport
import com.zenrania.changers.app.App
import com.zenrania.changers.presentation.onboarding.SplashActivityAuto
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.firebase.dynamiclinks.internal.DynamicLinkData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Deep links: the splash hands the launching intent to UriHandler; an invite link stores the
 * referee for the registration, a team invite link is kept whole for after the login.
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
        CoreTestSupport.freshProcess()
        open("https://dynamiclinks.example/links/invite/77")
        CoreTestSupport.waitFor("referee stored") { App.prefs().refereeId == "77" }

        val teamInvite = "https://dynamiclinks.example/links/team_invite?team=5"
        open(teamInvite)
        CoreTestSupport.waitFor("team invite kept") { App.prefs().deepLink == teamInvite }
        assertEquals("77", App.prefs().refereeId)
    }
}
