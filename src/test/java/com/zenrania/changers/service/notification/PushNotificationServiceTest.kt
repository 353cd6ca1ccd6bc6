/*
 * Hands a raw FCM receive intent to FcmBroadcastProcessor and catches the service start it causes.
 * It then runs PushNotificationService with that intent by hand, since Robolectric does not run
 * started services on its own. The title and body extras become the notification's texts, and the
 * category picks the screen a tap opens. The test also checks for the unseen-count broadcast.
 */
package com.zenrania.changers.service.notification

import android.app.NotificationManager
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.zenrania.changers.CoreTestSupport
import com.zenrania.changers.view.kudos.KudosActivity
import com.google.firebase.messaging.FcmBroadcastProcessor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A push message reaches the app as FCM hands it over (its receiver passes the message intent to
 * the messaging service); the service posts the notification, and tapping it opens the screen of
 * the message's category.
 */
@RunWith(RobolectricTestRunner::class)
class PushNotificationServiceTest {

    @Test
    fun messageBecomesANotificationThatOpensItsScreen() {
        val app = RuntimeEnvironment.getApplication()
        // a high-priority message: FCM's receiver starts the messaging service for it
        val received = Intent("com.google.android.c2dm.intent.RECEIVE").addFlags(Intent.FLAG_RECEIVER_FOREGROUND).apply {
            putExtra("google.message_id", "0:1700000000000000%kudos")
            putExtra("from", "100000000000")
            putExtra("title", "Kudos for you")
            putExtra("body", "Ada sent you kudos")
            // The category extra decides which screen the notification's tap opens.
            putExtra("category", "recognition")
        }
        FcmBroadcastProcessor(app).process(received)
        var started: Intent? = null
        // started keeps the first service intent, because nextStartedService removes each intent
        // it returns.
        CoreTestSupport.waitFor("messaging service started") { started = started ?: shadowOf(app).nextStartedService; started != null }
        // startCommand(0, 1) delivers the intent with no flags and start id 1.
        Robolectric.buildService(PushNotificationService::class.java, started).create().startCommand(0, 1)

        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        CoreTestSupport.waitFor("notification posted") { notifications.allNotifications.isNotEmpty() }
        // single() fails if more or fewer than one notification was posted.
        val notification = notifications.allNotifications.single()
        assertEquals("Kudos for you", notification.extras.getCharSequence(NotificationCompat.EXTRA_TITLE).toString())
        assertEquals("Ada sent you kudos", notification.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString())
        assertTrue(shadowOf(app).broadcastIntents.any { it.action == PushNotificationService.UNSEEN_NOTIFICATIONS_COUNT_CHANGED_ACTION })

        // savedIntents holds what a tap on the PendingIntent would launch. Only the last one is
        // checked, so any earlier intents in the stack are ignored.
        val opened = shadowOf(notification.contentIntent).savedIntents.last()
        assertEquals(KudosActivity::class.java.name, opened.component!!.className)
    }
}
