/*
 * Shows community comments in a RecyclerView, with an extra web-link preview card for comments
 * whose text contains a URL. getItemViewType picks the row type from the comment text, and
 * onCreateViewHolder inflates the preview stub only for the preview type. onBindViewHolder fills
 * the row and hides the divider on the last row. The preview is fetched with Peek inside a
 * coroutine that each holder cancels when it is bound again. Holders read the adapter's userId,
 * userIsAdmin, highlightedComment and listener from the adapter itself, so these values are shared
 * across all rows.
 */
package com.zenrania.changers.view.oldCommunity

import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.data.web.community.old.ICommunityApi
import com.zenrania.changers.view.shared.AvatarView
import com.zenrania.changers.view.shared.ViewUtils
import com.zenrania.commonclient.service.translation.ITranslationService
import com.zenrania.commonclient.shared.Formatter
import com.zenrania.commonclient.shared.Logger
import com.zenrania.commonclient.shared.Utils
import com.zenrania.commonclient.view.shared.LinkTransformationMethod
import com.zenrania.peek.Peek
import com.zenrania.peek.model.WebsitePreview
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.Period

/**
 * The translation service supplies the relative dates, the plural like labels and the preview
 * loading and error titles.
 */
class CommentsAdapter(
    private val translation: ITranslationService
) : RecyclerView.Adapter<CommentsAdapter.CommentViewHolder>() {

    /**
     * The holders raise these callbacks; none fire while no listener is set.
     */
    interface Listener {
        fun onLinkLongPress(url: String)
        fun onLinkPreviewClicked(url: String)
        fun onLikeClicked(comment: ICommunityApi.Comment, adapterPosition: Int)
        fun onMoreOptionsClicked(comment: ICommunityApi.Comment,
                                 currentUserId: Long,
                                 currentUserIsAdmin: Boolean
        )
    }
    /**
     * Like and more-options clicks read this field when tapped, but the preview card keeps the
     * listener that was current at bind time.
     */
    private var listener: Listener? = null
    fun setListener(listener: Listener?) { this.listener = listener }

    /**
     * Assigning a new list redraws every row; changing the list in place does not notify the
     * RecyclerView.
     */
    var commentList: MutableList<ICommunityApi.Comment> = mutableListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Until it is assigned, the more-options callback receives Long.MIN_VALUE. Assigning it
     * redraws every row.
     */
    var userId: Long = Long.MIN_VALUE
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Changing this does not redraw anything, but the more-options click reads it when tapped, so
     * the new value applies to the next tap.
     */
    var userIsAdmin = false
    /**
     * This is read only in bind, so a change shows only after the affected rows are bound again,
     * for example by setting commentList.
     */
    var highlightedComment: Long? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_comment, parent, false)

        // The preview container is made visible first, and the text-only branch hides it again.
        val previewParent = view.findViewById<FrameLayout>(R.id.item_comment_preview_layout)
        previewParent.visibility = VISIBLE
        // The stub is inflated once per holder, so a recycled holder of this type always has the
        // preview views that its findViewById calls expect.
        return if (viewType == COMMENT_WITH_WEB_PREVIEW) {
            view.findViewById<ViewStub>(R.id.item_comment_preview).apply {
                layoutResource = R.layout.item_comment_webpreview
                inflate()
            }

            // Clicks read the current userId, userIsAdmin and listener from the adapter, so later
            // changes also reach holders created earlier.
            CommentWithWebPreviewHolder(view, userId, userIsAdmin, listener)
        } else {
            previewParent.visibility = GONE
            CommentViewHolder(view, userId, userIsAdmin, listener)
        }
    }

    /**
     * If a comment's text gains or loses a URL, its row moves to the other holder type on the next
     * bind.
     */
    override fun getItemViewType(position: Int): Int {
        return if (Utils.hasUrl(commentList[position].text)) COMMENT_WITH_WEB_PREVIEW else TEXT_ONLY_COMMENT
    }

    override fun getItemCount(): Int = commentList.size

    /**
     * getOrNull ignores positions outside the list, and the elvis returns Unit so that the
     * expression body still has type Unit.
     */
    override fun onBindViewHolder(viewHolder: CommentViewHolder, position: Int) =
        commentList.getOrNull(position)?.let { item ->
            viewHolder.bind(item, userId)

            // With three comments, only position 2 hides its divider. Every other row shows it
            // again, because recycled holders may carry a hidden divider.
            if(position == commentList.lastIndex) {
                viewHolder.hideDivider()
            } else {
                viewHolder.showDivider()
            }
        } ?: Unit

    open inner class CommentViewHolder(
        itemView: View,
        protected val currentUserId: Long,
        protected val currentUserIsAdmin: Boolean,
        val listener: Listener?
    ) : RecyclerView.ViewHolder(itemView) {

        private val username: TextView = itemView.findViewById(R.id.item_comment_username)
        val date: TextView = itemView.findViewById(R.id.item_comment_date)
        val text: TextView = itemView.findViewById(R.id.item_comment_text)
        private val likeIcon: ImageView = itemView.findViewById(R.id.item_comment_likeIcon)
        private val likes: TextView = itemView.findViewById(R.id.item_comment_likes)
        private val divider: View = itemView.findViewById(R.id.item_comment_divider)
        protected val more: ImageView = itemView.findViewById(R.id.item_comment_more)
        protected val picture: AvatarView = itemView.findViewById(R.id.item_comment_userpicture)

        open fun clear() {
            picture.clear()
            Applanga.setText(username, "")
            Applanga.setText(date, "")
            Applanga.setText(text, "")
            likeIcon.setImageDrawable(null)
            Applanga.setText(likes, "")
            more.setImageDrawable(null)
        }

        open fun bind(comment: ICommunityApi.Comment, userId: Long?) {
            Applanga.setText(text, comment.text)
            // Together these make links in the text tappable.
            text.transformationMethod = LinkTransformationMethod()
            text.movementMethod = LinkMovementMethod.getInstance()

            Applanga.setText(username, Applanga.getStringNoDefaultValue(itemView.context, R.string.s_s, comment.user.firstname, comment.user.lastname))

            picture.setFallbackText(comment.user.firstname)
            picture.loadUrl(comment.user.image)

            // The date shows time elapsed since updatedAt. A timestamp equal to or later than now
            // shows the just-now text instead.
            val now = DateTime.now()
            val updatedAt = comment.updatedAt

            val diff = if (updatedAt < now) {
                val period = Period(updatedAt, now)
                val formatter = Utils.elapsedTimeFormatter(translation, period)
                val dateText = formatter.print(period)
                // Only the first non-blank line of the formatted period is kept. For example, "\n2
                // days\n5 hours" becomes "2 days", and output with no such line becomes an empty
                // string.
                dateText.split("\n").firstOrNull { it.trim().isNotBlank() } ?: ""
            }
            else translation.tr(R.string.post_creation_time_text_just_now)

            Applanga.setText(date, diff)

            // The label joins the number, formatted without decimals, with the matching plural
            // word for likeCount.
            Applanga.setText(likes, Applanga.getStringNoDefaultValue(
                itemView.context,
                R.string.s_s,
                Formatter.getFormattedNoDecimal(comment.likeCount),
                translation.plural(R.plurals.plural_likes, comment.likeCount)
            ))

            // A null like counts as not liked.
            likeIcon.setImageDrawable(ContextCompat.getDrawable(
                itemView.context,
                if (comment.like == true) R.drawable.star_likes else R.drawable.star_no_likes
            ))

            // adapterPosition is read at tap time, so it reflects moves that happened after
            // binding.
            val likeClickListener = View.OnClickListener { this@CommentsAdapter.listener?.onLikeClicked(comment, adapterPosition ) }
            likeIcon.setOnClickListener(likeClickListener)
            likes.setOnClickListener(likeClickListener)

            // Uses the adapter's current values rather than the ones passed to the holder's
            // constructor.
            more.setOnClickListener { this@CommentsAdapter.listener?.onMoreOptionsClicked(comment, this@CommentsAdapter.userId, userIsAdmin) }

            // A null highlightedComment never matches. Non-matching rows are set back to
            // transparent so that recycled views lose an earlier highlight.
            itemView.setBackgroundColor(
                if (highlightedComment != null && highlightedComment == comment.id) {
                    ViewUtils.highlight(itemView.context)
                }
                else {
                    Color.TRANSPARENT
                }
            )
        }

        fun hideDivider() {
            divider.visibility = GONE
        }

        fun showDivider() {
            divider.visibility = VISIBLE
        }
    }

    inner class CommentWithWebPreviewHolder(
        itemView: View,
        currentUserId: Long,
        currentUserIsAdmin: Boolean,
        listener: Listener?
    ) : CommentViewHolder(itemView, currentUserId, currentUserIsAdmin, listener) {

        /**
         * This is the same container that onCreateViewHolder made visible.
         */
        private val linkPreview: FrameLayout = itemView.findViewById(R.id.item_comment_preview_layout)
        private val linkPreviewTitle: TextView = itemView.findViewById(R.id.item_comment_linkPreviewTitle)
        private val linkPreviewDescription: TextView = itemView.findViewById(R.id.item_comment_linkPreviewDescription)
        private val linkPreviewImage: ImageView = itemView.findViewById(R.id.item_comment_linkPreviewImage)
        /**
         * There is at most one preview load per holder. Cancelling it on rebind keeps a late
         * result for an old comment off a recycled row.
         */
        private var previewJob: Job? = null

        override fun bind(comment: ICommunityApi.Comment, userId: Long?) {
            super.bind(comment, userId)
            tryAndLoadUrlPreview(comment, this@CommentsAdapter.listener)
        }

        private fun tryAndLoadUrlPreview(item: ICommunityApi.Comment, listener: Listener?) {
            // Only the first URL match in the text is used.
            val matcher = Patterns.WEB_URL.matcher(item.text)
            previewJob?.cancel()
            if (matcher.find())
                // The coroutine runs on the main dispatcher, so the bind* calls update views on
                // the UI thread.
                previewJob = GlobalScope.launch(Dispatchers.Main) {
                    bindLoadingView()

                    // If capture group 1 is null, the loading view stays as it is.
                    matcher.group(1)?.let { url ->
                        val preview = Peek.into(url)
                        // If the job was cancelled while Peek was running, the result is dropped.
                        if (!isActive) return@launch
                        if (preview != null) bindUrlPreview(preview, listener)
                        else bindErrorView()
                    }
                }
            else linkPreview.visibility = GONE
        }

        /**
         * Only the container and the title are changed here, so the description and image keep the
         * visibility set by earlier binds.
         */
        internal fun bindLoadingView() {
            linkPreview.visibility = VISIBLE
            Applanga.setText(linkPreviewTitle, Utils.fromHtml(translation.tr(R.string.loading_preview)))
        }

        /**
         * The title text is set even though the container is hidden. bindUrlPreview makes the
         * description visible again on a later success.
         */
        internal fun bindErrorView() {
            linkPreview.visibility = GONE
            Applanga.setText(linkPreviewTitle, Utils.fromHtml(translation.tr(R.string.cannot_load_webpage_preview)))
            linkPreviewDescription.visibility = GONE
            linkPreviewImage.visibility = GONE
        }

        internal fun bindUrlPreview(preview: WebsitePreview, listener: Listener?) {
            if (itemView.context == null) return
            linkPreviewDescription.visibility = VISIBLE
            // The image view appears only when the preview has a picture.
            linkPreviewImage.visibility = if (preview.picture != null) VISIBLE else GONE
            Applanga.setText(linkPreviewTitle, preview.title)
            Applanga.setText(linkPreviewDescription, preview.description)
            // Coil loads the picture asynchronously into the image view, showing the placeholder
            // and then a crossfade.
            preview.picture?.let { url ->
                val loader = Coil.imageLoader(linkPreviewImage.context)
                val request = ImageRequest.Builder(linkPreviewImage.context)
                    .data(url)
                    .target(linkPreviewImage)
                    .placeholder(R.drawable.post_placeholder)
                    .crossfade(true)
                    .build()
                loader.enqueue(request)
                Logger.logIfDebug(PostAdapter::class.simpleName, "Loading image from: $url")
            }
            linkPreview.setOnClickListener { listener?.onLinkPreviewClicked(preview.url) }
            // Returning true consumes the long press, so a click is not also delivered.
            linkPreview.setOnLongClickListener {
                listener?.onLinkLongPress(preview.url)
                true
            }
        }
    }

    companion object {
        /**
         * getItemViewType returns these values and onCreateViewHolder compares against them.
         */
        private const val TEXT_ONLY_COMMENT = 0
        private const val COMMENT_WITH_WEB_PREVIEW = 1
    }
}
