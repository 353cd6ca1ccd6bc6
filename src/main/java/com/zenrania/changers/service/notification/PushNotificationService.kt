/*
 * Receives push messages through the Pusher FCM messaging service, sends a broadcast for each one,
 * and turns it into a system notification. onMessageReceived parses the "data" JSON into
 * NotificationExtras and then takes one of three paths: download an attachment image with Coil and
 * show it in big-picture style, use the message's own notification payload, or use title and body
 * from the data map. Every path starts from newNotificationBuilder, whose tap action comes from
 * startAppIntent, which picks a screen by the "category" data field. Notification ids and
 * pending-intent request codes all come from the shared random generator.
 */
package com.zenrania.changers.service.notification

import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder
import coil.Coil
import coil.request.ImageRequest
import coil.target.Target
import com.zenrania.changers.R
import com.zenrania.changers.app.App
import com.zenrania.changers.domain.model.notification.NotificationCategory
import com.zenrania.changers.domain.model.notification.NotificationExtras
import com.zenrania.changers.presentation.onboarding.navigation.OnboardingController
import com.zenrania.changers.view.challenge.ChallengeResultsActivity
import com.zenrania.changers.view.community.CommunityFragment
import com.zenrania.changers.view.home.HomeActivity
import com.zenrania.changers.view.kudos.KudosActivity
import com.zenrania.changers.view.oldCommunity.PostDetailsActivity
import com.zenrania.changers.view.rewards.RewardsFragment
import com.zenrania.commonclient.presentation.onboarding.navigation.StockScreens
import com.zenrania.commonclient.shared.Logger
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.pusher.pushnotifications.fcm.MessagingService
import kotlin.math.min
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PushNotificationService : MessagingService() {

    companion object {
        /**
         * Action of the broadcast sent for every received message, before any notification is
         * built; the Intent carries no extras.
         */
        const val UNSEEN_NOTIFICATIONS_COUNT_CHANGED_ACTION = "NEW_NOTIFICATION_EVENT_ACTION"
        private const val DATA = "data"
        /**
         * Gson's LOWER_CASE_WITH_UNDERSCORES policy maps this key to the attachmentUrl field, so
         * "attachment-url" in the payload is rewritten to it first.
         */
        private const val ATTACHMENT_URL = "attachment_url"
        private const val TAG = "PushNotificationService"
        /**
         * The default generator gives a different sequence of notification ids on every process start.
         * Ids are random so a new notification does not replace an earlier one.
         */
        private val random: Random = Random.Default
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Logger.logIfDebug(TAG, "MESSAGE: $remoteMessage")

        Logger.logIfDebug(TAG, "FROM: ${remoteMessage.from}")

        Logger.logIfDebug(TAG, "DATA: ${remoteMessage.data}")

        remoteMessage.data.entries.forEach {
            val key = it.key
            val value = it.value

            Logger.logIfDebug(TAG,"DATA [$key] = $value")
        }

        Logger.logIfDebug(TAG, "MESSAGE ID: ${remoteMessage.messageId}")

        Logger.logIfDebug(TAG, "MESSAGE TYPE: ${remoteMessage.messageType}")

        Logger.logIfDebug(TAG, "COLLAPSE KEY: ${remoteMessage.collapseKey}")

        Logger.logIfDebug(TAG, "NOTIFICATION: ${remoteMessage.notification}")

        Logger.logIfDebug(TAG, "ORIGINAL PRIORITY: ${remoteMessage.originalPriority}")

        Logger.logIfDebug(TAG, "PRIORITY: ${remoteMessage.priority}")

        Logger.logIfDebug(TAG, "SENT TIME: ${remoteMessage.sentTime}")

        Logger.logIfDebug(TAG, "TO: ${remoteMessage.to}")

        Logger.logIfDebug(TAG, "TTL: ${remoteMessage.ttl}")

        Logger.logIfDebug(TAG, "TO INTENT: ${remoteMessage.toIntent()}")

        Logger.logIfDebug(TAG, "RAW: ${remoteMessage.rawData}")

        // The broadcast goes out before parsing, so it is sent even when no notification ends up
        // being posted.
        applicationContext.sendBroadcast(Intent(UNSEEN_NOTIFICATIONS_COUNT_CHANGED_ACTION))

        val msg = remoteMessage
        val extras = extrasFrom(msg)
        // The attachment check comes first, so a message with both an attachment and a
        // notification payload gets the picture notification and ignores the payload's title and
        // body.
        if (extras.hasAttachment()) {
            downloadImageAndThenNotify(msg, extras)
        } else if (remoteMessage.notification != null) {
            showNotification(remoteMessage, extras) 
        } else {
            createNotification(msg, extras)
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Logger.logIfDebug(TAG, "Refreshed token: $token")
    }

    private fun showNotification(
        remoteMessage: RemoteMessage,
        extras: NotificationExtras
    ) {
        // This path runs only when the notification payload exists, but its body may still be
        // null, and then the expanded text is empty.
        val bodyText: String = (remoteMessage.notification?.body ?: "")
        val notification: Notification? = newNotificationBuilder(remoteMessage, extras)
            ?.setContentTitle(remoteMessage.notification?.title)
            ?.setStyle(bigTextStyle(remoteMessage, bodyText))
            ?.build()

        // A null here means newNotificationBuilder caught an exception, and nothing is posted.
        if (notification != null) {
            NotificationManagerCompat.from(this).notify(random.nextInt(), notification)
        }
    }

    /**
     * Title comes from the notification payload, so on the data-only path it is null and the
     * expanded view keeps no title of its own.
     */
    private fun bigTextStyle(remoteMessage: RemoteMessage, bodyText: String): NotificationCompat.BigTextStyle {
        return NotificationCompat.BigTextStyle()
            .setBigContentTitle(remoteMessage.notification?.title)
            .bigText(bodyText)
    }
    
    private fun createNotification(
        msg: RemoteMessage,
        extras: NotificationExtras
    ) {
        // Both values come from the data map and are empty strings when the keys are missing.
        val title: String = title(msg)
        val body: String = body(msg)
        val notification: Notification? = newNotificationBuilder(msg, extras)
            ?.setContentTitle(title)
            ?.setStyle(bigTextStyle(msg, body))
            ?.build()

        if (notification != null) {
            NotificationManagerCompat.from(this).notify(random.nextInt(), notification)
        }
    }

    private fun downloadImageAndThenNotify(
        remoteMessage: RemoteMessage,
        extras: NotificationExtras
    ) {
        // Title and body are read here, before the asynchronous work starts, so the callback below
        // uses these captured values.
        val imgUrl: String = extras.attachmentUrl ?: ""
        val title: String = title(remoteMessage)
        val body: String = body(remoteMessage)
        // The request is built inside GlobalScope, and the actual load runs in a separate IO
        // coroutine; the service does not wait for either.
        GlobalScope.launch {
            val request = ImageRequest.Builder(applicationContext)
                .data(imgUrl)
                .allowHardware(false)
                .target(object : Target {
                    override fun onSuccess(result: Drawable) {
                        // Posting happens only in this callback, after the image has loaded.
                        val image: Bitmap = (result as BitmapDrawable).bitmap
                        val notification: Notification? = newNotificationBuilder(remoteMessage, extras)
                            ?.setSmallIcon(R.drawable.status_icon)
                            ?.setStyle(bigPictureStyle(title, body, image))
                            ?.build()

                        if (notification != null) {
                            NotificationManagerCompat.from(this@PushNotificationService).notify(random.nextInt(), notification)
                        }
                    }

                    // If the image fails to load, no notification is posted for this message.
                    override fun onError(error: Drawable?) {}
                    override fun onStart(placeholder: Drawable?) {}
                })
                .build()
            CoroutineScope(Dispatchers.IO).launch {
                Coil.imageLoader(applicationContext).execute(request)
            }
        }
    }

    internal fun bigPictureStyle(
        title: String,
        body: String,
        image: Bitmap
    ): NotificationCompat.BigPictureStyle {
        // Body text becomes the summary line under the picture, and the launcher icon is shown as
        // the large icon in the expanded view.
        return NotificationCompat.BigPictureStyle()
            .setBigContentTitle(title)
            .setSummaryText(body)
            .bigLargeIcon(largeIcon())
            .bigPicture(image)
    }

    /**
     * Returns default extras when the "data" key is missing (Gson yields null for the empty
     * string) or when parsing throws. For example, {"attachment-url":"x"} is parsed as
     * {"attachment_url":"x"}. The replace acts on the whole string, including values.
     */
    private fun extrasFrom(remoteMessage: RemoteMessage): NotificationExtras {
        return try {
            GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create()
                .fromJson(
                    remoteMessage.data[DATA]?.replace("attachment-url", ATTACHMENT_URL) ?: "",
                    NotificationExtras::class.java
                ) ?: NotificationExtras()
        } catch (e: Throwable) {
            NotificationExtras()
        }
    }

    /**
     * Reads the "body" key of the data map; a missing key gives an empty string.
     */
    private fun body(remoteMessage: RemoteMessage): String {
        return remoteMessage.data["body"] ?: ""
    }

    /**
     * Reads the "title" key of the data map, with an empty string when it is absent.
     */
    private fun title(remoteMessage: RemoteMessage): String {
        return remoteMessage.data["title"] ?: ""
    }

    /**
     * Never returns null, so a missing category reaches startAppIntent as an empty string.
     */
    private fun category(remoteMessage: RemoteMessage): String {
        return remoteMessage.data["category"] ?: ""
    }

    /**
     * Base builder shared by all three paths, on a fixed channel id. Callers override the title or
     * the style afterwards. Any exception is printed and turned into null, and the callers then
     * skip posting.
     */
    internal fun newNotificationBuilder(
        remoteMessage: RemoteMessage,
        extras: NotificationExtras
    ): NotificationCompat.Builder? {
        return try {
            val body: String = body(remoteMessage)

            return NotificationCompat.Builder(
                applicationContext,
                "com.zenrania.changers.psd.notification_channel_info"
            )
                .setSmallIcon(R.drawable.status_icon)
                .setContentIntent(startAppIntent(extras, category(remoteMessage)))
                .setLargeIcon(largeIcon())
                .setContentTitle(title(remoteMessage))
                .setContentText(body)
                .setTicker(body.subSequence(0, min(body.length, 15)))
        } catch (e: Exception) {
            e.printStackTrace()

            null
        }
    }

    /**
     * Decodes the launcher icon resource again on each call.
     */
    private fun largeIcon(): Bitmap {
        return BitmapFactory.decodeResource(applicationContext.resources, R.mipmap.ic_launcher)
    }

    /**
     * Maps the category slug to the screen opened on tap and wraps it in a PendingIntent.
     */
    private fun startAppIntent(
        extras: NotificationExtras,
        category: String?
    ): PendingIntent? {
        val intent: Intent

        // Some branches build their intent with this application context, others with the service
        // itself.
        val context = App.context()

        when(category) {
            NotificationCategory.MARKETPLACE.slug -> {
                intent = RewardsFragment.newIntent(context)
            }
            NotificationCategory.CHALLENGE.slug -> {
                intent = ChallengeResultsActivity.newIntent(context)
            }
            NotificationCategory.COMMUNITY.slug -> {
                // A community notification with a postId opens that post, passing commentId along.
                // Without a postId, it falls back to the community screen.
                intent = extras.postId?.let {
                    PostDetailsActivity.newIntent(
                        this,
                        it,
                        false,
                        extras.commentId
                    )
                } ?: CommunityFragment.newIntent(
                    context = this
                )
            }
            NotificationCategory.ADMIN.slug -> {
                intent = CommunityFragment.newIntent(
                    context = this
                )
            }
            NotificationCategory.RECOGNITION.slug -> {
                intent = KudosActivity.newIntent(this)
            }
            NotificationCategory.TREE.slug -> {

                intent = HomeActivity.newIntent(
                    context = this,
                    showTreeInfo = true
                )
            }
            // Activity, donation, referral, null and unknown categories all open the splash screen
            // from OnboardingController.
            NotificationCategory.ACTIVITY.slug -> {
                intent = OnboardingController.getScreen(StockScreens.SPLASH.tag).makeIntent.invoke(context)
            }
            NotificationCategory.DONATION.slug, null, NotificationCategory.REFERRAL.slug -> {
                intent = OnboardingController.getScreen(StockScreens.SPLASH.tag).makeIntent.invoke(context)
            }
            else -> {
                intent = OnboardingController.getScreen(StockScreens.SPLASH.tag).makeIntent.invoke(context)
            }
        }

        // The parent stack is added, so Back from the target screen returns through its declared
        // parents instead of leaving the app. A random request code keeps FLAG_UPDATE_CURRENT from
        // overwriting the extras of an earlier notification's PendingIntent.
        return TaskStackBuilder.create(context).run {
            addNextIntentWithParentStack(intent)
            getPendingIntent(random.nextInt(), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }
    }
}
