/*
 * Shows community posts in a RecyclerView, giving each post one of three card layouts: text only,
 * text with an image preview, or text with a web page preview. getItemViewType picks the layout
 * from the post. onCreateViewHolder inflates a shared card, fills its ViewStub with the matching
 * contents layout and returns the holder subclass that reads those views. On every bind the holder
 * is cleared and then refilled through bindTo. The base holder fills the author, relative time,
 * teams, text, likes and comments and routes clicks to the Listener, and subclasses add the image
 * or link preview.
 */
package com.zenrania.changers.view.oldCommunity

import android.os.Build
import android.text.TextDirectionHeuristics
import android.text.method.LinkMovementMethod
import android.util.Log
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.text.PrecomputedTextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.Disposable
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.size.Scale
import coil.util.CoilUtils

import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.domain.model.community.old.CommunityUser
import com.zenrania.changers.domain.model.community.old.Post
import com.zenrania.changers.view.shared.AvatarView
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
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import org.joda.time.DateTime
import org.joda.time.Period
import org.joda.time.ReadableInstant

/**
 * Takes the translation service once and hands it to every bind, so all holders format text
 * through the same instance.
 */
class PostAdapter(private val translation: ITranslationService) : RecyclerView.Adapter<PostAdapter.PostViewHolder>() {

    /**
     * View type codes produced by getItemViewType and read by onCreateViewHolder; their numeric
     * order carries no meaning.
     */
    companion object {
        private const val PREVIEW_IMAGE = 1
        private const val WEBPAGE_PREVIEW = 3
        private const val TEXT_ONLY = 0
        private const val FULL_IMAGE = 2

        /**
         * Treats two posts as the same row when their ids match, and as unchanged only when they
         * are equal by ==.
         */
        val POST_COMPARATOR: DiffUtil.ItemCallback<Post> = object : DiffUtil.ItemCallback<Post>() {
            override fun areItemsTheSame(oldItem: Post, newItem: Post): Boolean = oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: Post, newItem: Post): Boolean = oldItem == newItem
        }
    }

    /**
     * Read directly by getItemCount, getItemViewType and onBindViewHolder; unlike userId,
     * assigning it calls no notify method.
     */
    var list: List<Post> = emptyList()
    /**
     * Changing the user rebinds every row, because the like icon and the options callback depend
     * on it; a null id reaches bindTo as Long.MIN_VALUE.
     */
    var userId: Long? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * Passed unchanged to onMoreOptionsClicked when the options icon is tapped.
     */
    var userIsAdmin = false
    var listener: Listener? = null

    /**
     * Callbacks for user actions on a card; every call site uses a safe call, so with no listener
     * set the taps do nothing.
     */
    interface Listener {

        fun onLinkPreviewClicked(url: String)
        fun onLinkLongPress(url: String)
        fun onPictureLongPress(url: String)

        fun onCommentClicked(post: Post)
        fun onLike(post: Post)
        fun onMoreOptionsClicked(post: Post, userId: Long, userIsAdmin: Boolean)
        fun onPostClicked(post: Post)
        fun onUserPictureClicked(user: CommunityUser)
        fun onUserNameClicked(user: CommunityUser)
    }

    override fun getItemCount(): Int = list.size

    /**
     * Example: viewType WEBPAGE_PREVIEW selects the web preview layout, which is inflated into the
     * card's stub, and a WebPreviewPostViewHolder is returned. For TEXT_ONLY the layout id stays
     * 0, so the stub is never inflated and the card has no contents block.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostViewHolder {
        val previewViewRes = when (viewType) {
            PREVIEW_IMAGE -> R.layout.item_postlistcontents_previewimage
            WEBPAGE_PREVIEW -> R.layout.item_postlistcontents_webpreview
            else -> 0
        }

        val itemView = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.item_postlist_card, parent, false)

        (itemView.findViewById<View>(R.id.item_postlist_contents) as ViewStub).run {
            layoutResource = previewViewRes
            if (previewViewRes != 0) {
                inflate()
            }
        }

        // The holder class has to match the inflated contents, because subclasses look up their
        // preview views in the layout inflated above.
        return when (viewType) {
            PREVIEW_IMAGE -> ImagePreviewPostViewHolder(itemView)
            WEBPAGE_PREVIEW -> WebPreviewPostViewHolder(itemView)
            else /* TEXT_ONLY */ -> PostViewHolder(itemView)
        }
    }

    /**
     * An image takes priority over a link. Example: a post with both an image and a URL in its
     * text gets PREVIEW_IMAGE, so no web preview is built for it.
     */
    override fun getItemViewType(position: Int): Int {
        val post = list[position]
        return when {
            post.image != null -> PREVIEW_IMAGE
            Utils.hasUrl(post.post) -> WEBPAGE_PREVIEW
            else -> TEXT_ONLY
        }
    }

    /**
     * Clearing first drops the text, drawables, listeners and, in subclasses, pending loads left
     * from the row this recycled holder showed before.
     */
    override fun onBindViewHolder(viewHolder: PostViewHolder, position: Int) {
        viewHolder.clear()
        val post = list[position]
        // Long.MIN_VALUE is what bindTo compares like authors against when no user id has been
        // set.
        viewHolder.bindTo(translation, post, userId ?: Long.MIN_VALUE, userIsAdmin, listener)
    }

    /**
     * Base holder for every card type; it fills the shared card views, and subclasses extend
     * bindTo and clear for their contents block.
     */
    open class PostViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Built once per holder in init and used by subclasses to load post and preview images.
         */
        protected val imageLoader: ImageLoader
        private val commentIcon: ImageView = itemView.findViewById(R.id.item_postlist_commentsIcon)
        private val commentTextView: TextView = itemView.findViewById(R.id.item_postlist_comments)
        private val dateAndTeams: TextView = itemView.findViewById(R.id.item_postlist_dateAndTeams)
        private val likeIcon: ImageView = itemView.findViewById(R.id.item_postlist_likesIcon)
        private val likeTextView: TextView = itemView.findViewById(R.id.item_postlist_likes)
        private val moreIcon: ImageView = itemView.findViewById(R.id.item_postlist_more)
        internal val postText: TextView = itemView.findViewById(com.zenrania.changers.psd.R.id.item_postlist_postText)
        internal val readMoreText: TextView = itemView.findViewById(R.id.item_postlist_readMore)
        private val userName: TextView = itemView.findViewById(R.id.item_postlist_username)
        private val userPicture: AvatarView = itemView.findViewById(R.id.item_postlist_userpicture)

        init {
            imageLoader = ImageLoader.Builder(itemView.context)
                .components {
                    // From API 28 the ImageDecoder-based decoder is registered and on older
                    // versions GifDecoder, so animated images can be decoded on both.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        add(ImageDecoderDecoder.Factory())
                    } else {
                        add(GifDecoder.Factory())
                    }
                }
                .build()
        }

        /**
         * Fills the card from the post. userId decides whether the star shows as liked, and
         * userIsAdmin is only forwarded to the options callback.
         */
        open fun bindTo(
            translation: ITranslationService,
            item: Post,
            userId: Long,
            userIsAdmin: Boolean,
            listener: Listener?
        ) {
            userPicture.setFallbackText(item.user.firstname)
            userPicture.loadUrl(item.user.image)
            Applanga.setText(userName, Applanga.getStringNoDefaultValue(itemView.context,
                R.string.s_s,
                item.user.firstname, item.user.lastname))

            // A creation time equal to or after now shows the "just now" text. An earlier one
            // becomes a Period up to now. Example: a post made 3 hours 20 minutes ago gives a
            // Period of 3 hours 20 minutes, which formattedIntervalFrom reduces to its first
            // non-blank line.
            val nowInstant: ReadableInstant = DateTime.now()
            val comparedInstant = DateTime(item.createdAt)
            val timeAgo = if (comparedInstant >= nowInstant) {
                translation.tr(R.string.post_creation_time_text_just_now)
            } else {
                val period = Period(comparedInstant, nowInstant)
                formattedIntervalFrom(translation, period)
            }

            // Logs the parsed creation time, the current time and their difference in
            // milliseconds; the difference is negative for posts created in the past.
            Log.e("Item created", "Item DateTime " + comparedInstant)
            Log.e("Item created", "Item " + item.createdAt)
            Log.e("Item created", "Created millis " + DateTime(item.createdAt).millis)
            Log.e("Item created", "Now Millis " + DateTime.now().millis)
            Log.e("Item created", "Difference Millis " + (DateTime(item.createdAt).millis - DateTime.now().millis))

            // The relative time plus any team names is parsed as HTML before being set, so markup
            // in the string resources is rendered.
            val dateAndTeamsText = appendTeamsIfNeeded(translation, item, timeAgo)
            Applanga.setText(dateAndTeams, Utils.fromHtml(dateAndTeamsText))

            // Built from postText's own paint and locale text direction so the precomputed layout
            // matches the view it is set on.
            val precomputedPostTextParams = PrecomputedTextCompat.Params.Builder(postText.paint)
                .setTextDirection(TextDirectionHeuristics.LOCALE)
                .build()
            val postPrecomputedText = PrecomputedTextCompat.create(item.post, precomputedPostTextParams)
            Applanga.setText(postText, postPrecomputedText)
            // The transformation method handles the links in the text, and LinkMovementMethod
            // makes them respond to taps.
            postText.transformationMethod = LinkTransformationMethod()
            postText.movementMethod = LinkMovementMethod.getInstance()

            // Each count string joins the formatted number and the translated plural word through
            // the same two-argument resource. Example: with 1200 likes the number is formatted
            // without decimals and plural_likes is resolved for 1200.
            val likeCount = Applanga.getStringNoDefaultValue(itemView.context,
                R.string.s_s,
                Formatter.getFormattedNoDecimal(item.likeCount),
                translation.plural(R.plurals.plural_likes, item.likeCount))

            val commentCount = Applanga.getStringNoDefaultValue(itemView.context,
                R.string.s_s,
                Formatter.getFormattedNoDecimal(item.commentCount),
                translation.plural(R.plurals.plural_comment, item.commentCount))

            Applanga.setText(likeTextView, likeCount)

            // The filled star shows if the post is flagged as liked or if any entry in likes
            // belongs to userId. Example: userId 42 with a like from user 42 gives star_likes.
            // With likes null the check yields false and the empty star shows.
            val likeDrawable = if (item.like) {
                R.drawable.star_likes
            } else {
                val likes = item.likes
                val isAlreadyLiked = likes?.any { it.user.id == userId } == true
                if (isAlreadyLiked) R.drawable.star_likes else R.drawable.star_no_likes
            }
            likeIcon.setImageDrawable(ContextCompat.getDrawable(itemView.context, likeDrawable))
            // One listener instance is shared by the icon and its count text, so tapping either
            // one reports the same like.
            val likeClickListener = View.OnClickListener {
                listener?.onLike(item)
            }
            val commentClickListener = View.OnClickListener {
                listener?.onCommentClicked(item)
            }
            likeIcon.setOnClickListener(likeClickListener)
            likeTextView.setOnClickListener(likeClickListener)
            Applanga.setText(commentTextView, commentCount)

            val commentDrawable = if (item.comment) {
                R.drawable.comment
            } else {
                R.drawable.no_comment
            }
            commentIcon.setImageDrawable(ContextCompat.getDrawable(itemView.context, commentDrawable))
            // Called after the text is set, so the line count it checks belongs to this post.
            updateReadMore(translation)

            commentTextView.setOnClickListener(commentClickListener)
            commentIcon.setOnClickListener(commentClickListener)

            // Taps on the card and on the post text both open the post. The text needs its own
            // listener because LinkMovementMethod makes it handle its own touches.
            itemView.setOnClickListener{
                listener?.onPostClicked(item)
            }

            postText.setOnClickListener{
                listener?.onPostClicked(item)
            }
            moreIcon.setOnClickListener {
                listener?.onMoreOptionsClicked(item, userId, userIsAdmin)
            }

            userPicture.setOnClickListener {
                listener?.onUserPictureClicked(item.user)
            }

            this.userName.setOnClickListener {
                listener?.onUserNameClicked(item.user)
            }
        }

        /**
         * Adds a one-shot draw listener. After the next draw it posts a check comparing postText's
         * laid-out line count with maxLines. Example: maxLines 5 and text that lays out to 8 lines
         * shows "read more", while 5 lines or fewer hides it. The listener removes itself inside
         * the posted runnable, because removing an OnDrawListener during onDraw is not allowed.
         */
        private fun updateReadMore(translation: ITranslationService){
            val listener = object : ViewTreeObserver.OnDrawListener {
                override fun onDraw() {
                    postText.post {
                        readMoreText.visibility = if (postText.lineCount > postText.maxLines) {
                            Applanga.setText(readMoreText, translation.tr(R.string.community_post_read_more))
                            View.VISIBLE
                        } else {
                            View.GONE
                        }

                        postText.viewTreeObserver.removeOnDrawListener(this)
                    }
                }
            }

            postText.viewTreeObserver.addOnDrawListener(listener)
            // Forces a draw so the listener fires even when nothing else on screen changes.
            postText.invalidate()
        }

        /**
         * Resets what bindTo sets, so a recycled card shows no stale data. readMoreText is left as
         * it is, because updateReadMore sets it again on the next bind.
         */
        open fun clear() {
            Applanga.setText(userName, "")
            Applanga.setText(dateAndTeams, "")
            Applanga.setText(postText, "")
            Applanga.setText(likeTextView, "")
            Applanga.setText(commentTextView, "")

            userPicture.clear()
            likeIcon.setImageDrawable(null)
            commentIcon.setImageDrawable(null)

            itemView.setOnClickListener(null)
            moreIcon.setOnClickListener(null)

            commentIcon.setOnClickListener(null)
            commentTextView.setOnClickListener(null)
            likeIcon.setOnClickListener(null)
            likeTextView.setOnClickListener(null)
        }

        /**
         * Returns timeAgo unchanged when there are no teams. Otherwise each team is appended
         * through the s_bullet_s resource with a space as first argument. Example: teams A and B
         * give timeAgo followed by two such formatted pieces, in list order.
         */
        private fun appendTeamsIfNeeded(
            translation: ITranslationService,
            item: Post,
            timeAgo: String
        ): String {

            if (item.teamNames.isEmpty()) {
                return timeAgo
            }

            val builder = StringBuilder(timeAgo)
            for (teamName in item.teamNames) {
                val text = Applanga.getStringNoDefaultValue(itemView.context,
                    R.string.s_bullet_s, " ", teamName)

                builder.append(text)
            }
            return builder.toString()
        }

        /**
         * The elapsed-time formatter may produce several lines. Only the first non-blank one is
         * kept, and if there is none the result is an empty string instead of null.
         */
        private fun formattedIntervalFrom(translation: ITranslationService, elapsed: Period): String {
            return elapsed.toString(Utils.elapsedTimeFormatter(translation, elapsed))
                .split("\n")
                .firstOrNull { it.isNotBlank() }
                .orEmpty()
        }
    }

    /**
     * Card whose contents block holds a preview of the post's own image.
     */
    class ImagePreviewPostViewHolder(itemView: View) : PostViewHolder(itemView) {

        private val postImagePreview = itemView.findViewById<ImageView>(R.id.item_postlistcontents_postImagePreview)

        override fun bindTo(
            translation: ITranslationService,
            item: Post,
            userId: Long,
            userIsAdmin: Boolean,
            listener: Listener?
        ) {

            super.bindTo(translation, item, userId, userIsAdmin, listener)

            // Loads the post image scaled to fill the preview, with a placeholder while loading.
            // Tapping the image opens the post.
            imageLoader.enqueue(ImageRequest.Builder(postImagePreview.context)
                .data(item.image)
                .target(postImagePreview)
                .scale(Scale.FILL)
                .placeholder(R.drawable.post_placeholder)
                .build())

            postImagePreview.setOnClickListener {
                listener?.onPostClicked(item)
            }

            // A long press reports the image URL and consumes the event. If the post has no image
            // it returns false, so the press is not consumed.
            postImagePreview.setOnLongClickListener {
                val image = item.image
                if (image == null) {
                    false
                } else {
                    listener?.onPictureLongPress(image)
                    true
                }
            }
        }

        /**
         * Removes the image and the long-press handler. The click handler is replaced on the next
         * bind.
         */
        override fun clear() {
            super.clear()

            postImagePreview.setImageDrawable(null)
            postImagePreview.setOnLongClickListener(null)
        }
    }

    /**
     * Card that loads the post's image into the view with the contents id, without scaling or
     * placeholder options.
     */
    class FullImagePostViewHolder(itemView: View) : PostViewHolder(itemView) {

        private val postImage = itemView.findViewById<ImageView>(R.id.item_postlist_contents)

        override fun bindTo(
            translation: ITranslationService,
            item: Post,
            userId: Long,
            userIsAdmin: Boolean,
            listener: Listener?
        ) {

            super.bindTo(translation, item, userId, userIsAdmin, listener)

            imageLoader.enqueue(ImageRequest.Builder(postImage.context)
                .data(item.image)
                .target(postImage)
                .build())
        }

        override fun clear() {
            super.clear()

            postImage.setImageDrawable(null)
        }
    }

    /**
     * Card that fetches and shows a preview of the first URL found in the post text.
     */
    class WebPreviewPostViewHolder(itemView: View) : PostViewHolder(itemView) {

        private val linkPreview = itemView.findViewById<View>(R.id.item_postlist_contents)
        private val linkPreviewTitle = itemView.findViewById<TextView>(R.id.item_postlist_linkPreviewTitle)
        private var linkPreviewDescription = itemView.findViewById<TextView>(R.id.item_postlist_linkPreviewDescription)
        private var linkPreviewImage = itemView.findViewById<ImageView>(R.id.item_postlist_linkPreviewImage)

        /**
         * Kept so clear can dispose the preview image load of a recycled card.
         */
        private var previewImageRequest: Disposable? = null

        override fun bindTo(
            translation: ITranslationService,
            item: Post,
            userId: Long,
            userIsAdmin: Boolean,
            listener: Listener?
        ) {

            super.bindTo(translation, item, userId, userIsAdmin, listener)

            tryAndLoadUrlPreview(translation, item, listener)
        }

        private fun tryAndLoadUrlPreview(
            translation: ITranslationService,
            item: Post,
            listener: Listener?
        ) {

            // Finds the first web URL in the text. Without a match the preview block is hidden and
            // no fetch starts.
            val matcher = Patterns.WEB_URL.matcher(item.post)
            val hasUrl = matcher.find()

            if (hasUrl) {
                bindLoadingView(translation)
                // Shows the loading title, then starts a coroutine on the main thread. async
                // inherits Dispatchers.Main, so Peek.into starts there too. If group 1 of the
                // match is null the coroutine ends and the loading title stays. A null preview
                // hides the block, and any other result is bound.
                previewJob = GlobalScope.launch(Dispatchers.Main) {
                    val url = matcher.group(1) ?: return@launch
                    val deferred = async { Peek.into(url) }
                    val preview = deferred.await()
                    if (preview == null) {
                        hidePreview()
                    } else {
                        bindUrlPreview(preview, listener)
                    }
                }

            } else {
                linkPreview.visibility = View.GONE
            }
        }

        /**
         * Placeholder title shown while the preview is being fetched; bindUrlPreview replaces it
         * when a preview arrives.
         */
        private fun bindLoadingView(translation: ITranslationService) {
            val title = translation.tr(R.string.loading_preview)
            Applanga.setText(linkPreviewTitle, Utils.fromHtml(title))
        }


        private fun hidePreview() {
            linkPreview.visibility = View.GONE
        }

        /**
         * Makes the block visible and shows the description only when it is not blank. The title
         * falls back to the preview URL when it is blank.
         */
        private fun bindUrlPreview(preview: WebsitePreview, listener: Listener?) {
            if (itemView.context == null) {
                return
            }

            linkPreview.visibility = View.VISIBLE

            linkPreviewDescription.visibility = if (!preview.description.isBlank()) {
                Applanga.setText(linkPreviewDescription, preview.description)
                View.VISIBLE
            } else {
                View.GONE
            }

            linkPreviewImage.visibility = View.VISIBLE

            Applanga.setText(linkPreviewTitle, preview.title.ifBlank { preview.url })

            // The image request is stored only when a picture URL exists. With no picture the
            // image view is hidden and the stored request becomes null.
            previewImageRequest = if (!preview.picture.isNullOrEmpty()) {
                linkPreviewImage.visibility = View.VISIBLE

                imageLoader.enqueue(ImageRequest.Builder(linkPreviewImage.context)
                    .data(preview.picture)
                    .target(linkPreviewImage)
                    .placeholder(R.drawable.post_placeholder)
                    .listener(object : ImageRequest.Listener {
                        override fun onCancel(request: ImageRequest) = Unit
                        override fun onError(request: ImageRequest, result: ErrorResult) = Unit
                        override fun onStart(request: ImageRequest) = Unit
                        override fun onSuccess(request: ImageRequest, result: SuccessResult) = Unit
                    })
                    .build())
            } else {
                linkPreviewImage.visibility = View.GONE
                null
            }

            preview.picture?.let {
                imageLoader.enqueue(ImageRequest.Builder(linkPreviewImage.context)
                    .data(it)
                    .target(linkPreviewImage)
                    .build())
                Logger.logIfDebug(PostAdapter::class.simpleName, "Loading image from: $it")
            }

            // A tap opens the preview URL. A long press reports the same URL and returns true, so
            // the press is consumed.
            linkPreview.setOnClickListener { listener?.onLinkPreviewClicked(preview.url) }
            linkPreview.setOnLongClickListener {
                listener?.onLinkLongPress(preview.url)

                true
            }
        }

        /**
         * Cancels a preview fetch that is still running, so a late result cannot bind into a card
         * that now shows another post. Also disposes the preview image loads.
         */
        override fun clear() {
            super.clear()

            Applanga.setText(linkPreviewTitle, "")
            Applanga.setText(linkPreviewDescription, "")

            CoilUtils.dispose(linkPreviewImage)
            linkPreview.setOnClickListener(null)

            previewJob?.apply {
                if (!isCompleted) {
                    cancel()
                }
            }
            previewImageRequest?.dispose()
        }

        /**
         * Set when a preview fetch starts and checked by clear.
         */
        private var previewJob: Job? = null
    }
}
