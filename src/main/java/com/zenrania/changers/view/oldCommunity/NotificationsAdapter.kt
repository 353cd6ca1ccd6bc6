/*
 * Lists notifications in a RecyclerView, binding each one into a row inflated from
 * item_notificationlist. The holder looks up its views once, and bindTo fills them from a
 * Notification. Community items show an avatar, while other categories show a fixed icon that a
 * Coil request may replace. Each row also gets an optional picture, a relative date, an action
 * arrow and a highlight background. The list and listener are read at bind time, clicks hand the
 * bound item to the listener, and onViewRecycled calls clear so a reused row drops old text,
 * images and its click handler.
 */
package com.zenrania.changers.view.oldCommunity

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import coil.Coil
import coil.request.ImageRequest
import coil.util.CoilUtils

import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.domain.model.notification.Notification
import com.zenrania.changers.domain.model.notification.NotificationCategory
import com.zenrania.changers.shared.BuildUtils
import com.zenrania.changers.view.shared.AvatarView
import com.zenrania.changers.view.shared.ViewUtils
import com.zenrania.commonclient.service.translation.ITranslationService
import com.zenrania.commonclient.shared.Utils

import org.joda.time.DateTime
import org.joda.time.Period

class NotificationsAdapter(private val translation: ITranslationService) :
    RecyclerView.Adapter<NotificationsAdapter.NotificationViewHolder>() {

    interface Listener {
        fun onItemClicked(notification: Notification)
    }

    /**
     * getItemCount and onBindViewHolder read this list directly, so each row shows what the list
     * held when that row was bound.
     */
    var list: List<Notification> = emptyList()
    private var listener: Listener? = null
    /**
     * Each row captures the listener when it is bound, so a listener set later only reaches rows
     * bound after that.
     */
    fun setListener(listener: Listener?) { this.listener = listener }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_notificationlist, parent, false)
        return NotificationViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: NotificationViewHolder, position: Int) {
        // getOrNull skips binding when position is outside the list, which leaves the holder as it
        // was.
        list.getOrNull(position)?.let { item -> viewHolder.bindTo(item, listener) }
    }

    inner class NotificationViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val title: TextView = itemView.findViewById(R.id.item_notificationlist_title)
        private val body: TextView = itemView.findViewById(R.id.item_notificationlist_body)
        private val date: TextView = itemView.findViewById(R.id.item_notificationlist_date)
        private val avatar: AvatarView = itemView.findViewById(R.id.item_notificationlist_avatar)
        private val icon: ImageView = itemView.findViewById(R.id.item_notificationlist_icon)
        private val image: ImageView = itemView.findViewById(R.id.item_notificationlist_image)
        private val arrow: ImageButton = itemView.findViewById(R.id.item_notificationlist_arrow)

        fun bindTo(item: Notification, listener: Listener?) {
            // Community items use the avatar and hide the icon; INVISIBLE rather than GONE keeps
            // the hidden view's space in the layout.
            if (item.category == NotificationCategory.COMMUNITY) {
                icon.visibility = View.INVISIBLE
                avatar.visibility = View.VISIBLE
                // The avatar is reset before loading, so a recycled row does not keep the previous
                // item's picture or fallback text.
                avatar.clear()
                avatar.setDrawable(null)
                avatar.setFallbackText(item.title)
                avatar.loadUrl(item.icon)
            } else {
                icon.visibility = View.VISIBLE
                avatar.visibility = View.INVISIBLE
                // Disposing the pending Coil request first stops a slower load for an earlier item
                // from landing in this icon after the row is rebound.
                CoilUtils.dispose(icon)
                icon.setImageDrawable(null)
                // Categories without a case here, BADGE included, get no local drawable.
                val res = when (item.category) {
                    NotificationCategory.CHALLENGE -> R.drawable.ic_notification_challenge
                    NotificationCategory.REFERRAL -> R.drawable.ic_notification_friends
                    NotificationCategory.DONATION -> if (BuildUtils.isBielefeld()) R.drawable.bielefeld_donations_widget_icon else R.drawable.ic_notification_donation
                    NotificationCategory.ACTIVITY -> R.drawable.ic_notification_dailyweekly
                    NotificationCategory.TREE -> R.drawable.ic_notification_trees
                    NotificationCategory.MARKETPLACE -> R.drawable.ic_notification_lottery
                    NotificationCategory.ADMIN -> R.drawable.ic_notification_admin
                    NotificationCategory.RECOGNITION -> R.drawable.ic_notification_recognition
                    else -> null
                }
                if (res != null) {
                    icon.setImageResource(res)
                } else {
                    icon.setImageDrawable(null)
                }
                // BADGE items load item.image into the icon slot; every other non-community
                // category loads item.icon, when present, over the local drawable.
                if (item.category == NotificationCategory.BADGE) {
                    Coil.imageLoader(icon.context).enqueue(
                        ImageRequest.Builder(icon.context)
                            .data(item.image)
                            .target(icon)
                            .build()
                    )
                } else {
                    item.icon?.let {
                        Coil.imageLoader(icon.context).enqueue(
                            ImageRequest.Builder(icon.context)
                                .data(it)
                                .target(icon)
                                .build()
                        )
                    }
                }
            }
            Applanga.setText(title, Utils.fromHtml(item.title ?: ""))
            Applanga.setText(body, Utils.fromHtml(item.body ?: ""))
            CoilUtils.dispose(image)
            image.setImageDrawable(null)
            val imageUrl = item.image
            // Badges are left out here because their image is already shown in the icon slot.
            if (imageUrl.isNullOrBlank() || item.category == NotificationCategory.BADGE) {
                image.visibility = View.INVISIBLE
            } else {
                image.visibility = View.VISIBLE
                Coil.imageLoader(image.context).enqueue(
                    ImageRequest.Builder(image.context)
                        .data(imageUrl)
                        .target(image)
                        .build()
                )
            }
            // DateTime(it) parses the string and throws on a format it cannot read, and the catch
            // then shows the raw text; a null date leaves the text as it was, and clear() empties
            // it on recycling.
            item.date?.let {
                try {
                    val now = DateTime.now()
                    val elapsed = Period(DateTime(it), now)
                    Applanga.setText(date, formattedIntervalFrom(elapsed))
                } catch (e: Throwable) {
                    // If parsing the time fails show the timestamp unformatted.
                    Applanga.setText(date, it)
                }
            }
            // hasAction is nullable: only an explicit false hides the arrow, so null shows it.
            arrow.visibility = if (item.hasAction == false) View.GONE else View.VISIBLE
            // A row is highlighted when unseen, or when unread with an action. For example,
            // seen=true, read=false, hasAction=true is highlighted, while seen=null, read=false,
            // hasAction=null stays white, because nulls match neither test.
            val backgroundColor =
                if (item.seen == false || (item.read == false && item.hasAction == true)) ViewUtils.highlight(
                    itemView.context
                ) else Color.WHITE
            itemView.setBackgroundColor(backgroundColor)
            itemView.setOnClickListener {
                listener?.onItemClicked(item)
            }
        }

        /**
         * Resets the row when RecyclerView recycles it, cancelling icon loads and removing the
         * click listener so the old item can no longer be clicked.
         */
        fun clear() {
            Applanga.setText(title, "")
            Applanga.setText(body, "")
            Applanga.setText(date, "")
            itemView.setBackgroundColor(Color.WHITE)
            CoilUtils.dispose(icon)
            icon.setImageDrawable(null)
            avatar.clear()
            avatar.setDrawable(null)
            arrow.visibility = View.GONE
            itemView.setOnClickListener(null)
        }

        /**
         * Utils.elapsedTimeFormatter builds the formatter from the translation service and the
         * period. If its output were "\n2 days\n3 hours", the result is "2 days"; all-blank output
         * gives "".
         */
        private fun formattedIntervalFrom(elapsed: Period): String {
            val formatted = elapsed.toString(Utils.elapsedTimeFormatter(translation, elapsed))
            // Skip empty lines and take only the first remaining line.
            val firstLine =
                formatted.split("\n").firstOrNull { !it.isBlank() }
            return firstLine ?: ""
        }
    }

    /**
     * Runs before a holder goes back to the pool, so clear runs between bindings.
     */
    override fun onViewRecycled(holder: NotificationViewHolder) {
        super.onViewRecycled(holder)
        holder.clear()
    }
}
