/*
 * Binds a paged list of community posts into RecyclerView rows. Each row shows the author, the
 * post's age and team names, the text with a read-more toggle, an optional image, comment and like
 * counts, and a link preview for the first URL found in the text. The adapter keeps per-post state
 * keyed by post id: measured ellipsis results, fetched previews, retry counts, give-ups and
 * running fetch jobs. This state outlives any single holder, so a recycled row reuses it on
 * rebind. Taps go to the constructor callbacks. A finished preview fetch stores its result and
 * requests a rebind, and that rebind draws the preview from the cache.
 */
package com.zenrania.changers.view.community

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.zenrania.changers.R
import com.zenrania.changers.databinding.PostsListItemBinding
import com.zenrania.changers.domain.model.community.Post
import com.zenrania.changers.domain.model.community.User
import com.zenrania.changers.shared.utils.LinkPreviewUtil
import com.zenrania.changers.shared.utils.OpenGraphResult
import com.zenrania.changers.shared.utils.extensions.getFirstUrl
import com.zenrania.changers.shared.utils.extensions.isEllipsized
import com.zenrania.commonclient.service.translation.ITranslationService
import com.zenrania.commonclient.shared.Utils
import com.zenrania.commonclient.view.shared.launchChromeTab
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.Period

/**
 * coroutineScope is a function, not a scope, and it is called again each time a preview fetch is
 * launched.
 */
class PostsListAdapter(
    private val translation: ITranslationService,
    private val coroutineScope: () -> CoroutineScope,
    private val like: (postId: Long) -> Unit,
    private val showPostDetails: (postId: Long, openKeyboard: Boolean) -> Unit,
    private val showOptions: (post: Post) -> Unit,
    private val showUserInfo: (user: User) -> Unit
) : PagingDataAdapter<Post, PostsListAdapter.Holder>(diffUtil) {

    companion object {
        private val diffUtil = object : DiffUtil.ItemCallback<Post>() {
            // Rows count as the same post when ids match, even if other fields differ.
            override fun areItemsTheSame(oldItem: Post, newItem: Post): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: Post, newItem: Post): Boolean {
                // Post supports copy(), so it is a data class and this compares all its
                // constructor properties.
                return oldItem == newItem
            }
        }
    }

    /**
     * Only successful previews are written here, so a missing key means no preview is known yet.
     */
    private val linkPreviewsMap = mutableMapOf<Long, OpenGraphResult?>()
    private val failedPreviewsList = mutableListOf<Long>()
    /**
     * Counts consecutive failed fetches per post. Once the limit is reached, the id moves to
     * failedPreviewsList and bind stops asking for a preview.
     */
    private val failedPreviewRetriesMap = mutableMapOf<Long, Int>()
    /**
     * Holds one fetch job per post, so starting a new fetch can cancel the previous one.
     */
    private val getLinkPreviewJobs = mutableMapOf<Long, Job?>()

    /**
     * Has three states per post: no key means not measured, null means a measurement is queued,
     * and true or false is the measured result.
     */
    private val ellipsizeMap = mutableMapOf<Long, Boolean?>()

    override fun onBindViewHolder(holder: Holder, position: Int) {
        getItem(position)?.let {
            holder.bind(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding: PostsListItemBinding = PostsListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return Holder(binding)
    }

    inner class Holder(private val binding: PostsListItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(post: Post) {

            val user = post.user

            binding.postUserPictureImageView.load(user.image) {
                crossfade(true)
                placeholder(ColorDrawable(Color.LTGRAY))
                error(R.drawable.ic_person_gray)
                fallback(R.drawable.ic_person_gray)
            }

            binding.postUserNameTextView.text = itemView.context.getString(R.string.s_s, user.firstname, user.lastname)

            binding.postTimeTextView.text = handlePostTime(post)
            binding.postTextTextView.text = post.post
            binding.postReadMoreTextView.text = translation.tr(R.string.community_post_read_more)

            // The null marker is stored first so that binds made before layout do not queue a
            // second measurement. post {} defers the check until the TextView has been laid out
            // and its lines are known.
            if (!ellipsizeMap.containsKey(post.id)) {
                ellipsizeMap[post.id] = null
                binding.postTextTextView.post {
                    val ellipsized = binding.postTextTextView.isEllipsized()
                    binding.postReadMoreTextView.isVisible = ellipsized
                    ellipsizeMap[post.id] = ellipsized
                }
            } else {
                // While the measurement is still pending, the null value hides read-more.
                binding.postReadMoreTextView.isVisible = ellipsizeMap[post.id] ?: false
            }

            // Hides the text when it holds nothing but U+2800 characters and whitespace.
            binding.postTextTextView.isVisible = post.post.replace("\u2800", "").isNotBlank()

            binding.postImageImageView.isVisible = !post.image.isNullOrBlank()

            binding.postImageImageView.load(post.image) {
                crossfade(true)
                placeholder(R.drawable.post_placeholder)
                error(R.drawable.post_placeholder)
            }

            binding.postCommentButton.text = itemView.context.getString(
                R.string.d_s,
                post.comment_count,
                translation.plural(R.plurals.plural_comment, post.comment_count)
            )

            handleLikeStatus(post)

            //listeners
            binding.postLikeButton.setOnClickListener {
                // Redraws the like state from a modified copy before reporting the tap. For
                // example, an unliked post with 4 likes shows as liked with 5.
                val isSelected = !post.like
                val likeCount = if (isSelected) post.like_count + 1 else post.like_count - 1
                handleLikeStatus(post.copy(like = isSelected, like_count = likeCount))
                like(post.id)
            }

            binding.postOptionsImageButton.setOnClickListener { showOptions(post) }

            binding.postCommentButton.setOnClickListener { showPostDetails(post.id, true) }

            binding.root.setOnClickListener { showPostDetails(post.id, false) }

            binding.postUserNameTextView.setOnClickListener { showUserInfo(post.user) }

            binding.postUserPictureImageView.setOnClickListener { showUserInfo(post.user) }

            //load link preview
            linkPreviewsMap[post.id]?.let { showPreviewData(it) }
            // The preview area is visible only when a cached result exists.
            binding.postUrlPreview.root.isVisible = linkPreviewsMap[post.id] != null
            // A fetch starts only when no result is cached and the post has not been given up on.
            if (linkPreviewsMap[post.id] == null && !failedPreviewsList.contains(post.id)) {
                val urlInPost = getFirstUrl(post.post)
                if (!urlInPost.isNullOrEmpty()) {
                    loadPreview(post, urlInPost)
                }
            }
        }

        private fun loadPreview(post: Post, urlInPost: String) {
            // Cancels any earlier fetch for this post so that only one runs per id.
            getLinkPreviewJobs[post.id]?.cancel()
            getLinkPreviewJobs[post.id] = coroutineScope().launch {
                val linkPreview = LinkPreviewUtil.getLinkPreview(urlInPost)
                if (linkPreview == null) {
                    // Worked example of three allowed retries: counts 0, 1 and 2 each store the
                    // next value and relaunch. On the fourth failure in a row the count is 3, so
                    // the id is added to failedPreviewsList.
                    val previewFailedTime = failedPreviewRetriesMap[post.id] ?: 0
                    //after 3 failed retries, we simply give up
                    if (previewFailedTime < 3) {
                        failedPreviewRetriesMap[post.id] = previewFailedTime + 1
                        loadPreview(post, urlInPost)
                    } else {
                        failedPreviewsList.add(post.id)
                    }
                } else {
                    linkPreviewsMap[post.id] = linkPreview
                    // Asks for a rebind at the holder's current position, and bind then shows the
                    // cached preview.
                    notifyItemChanged(absoluteAdapterPosition)
                }
            }
        }

        private fun showPreviewData(linkPreview: OpenGraphResult) {
            binding.postUrlPreview.linkPreviewImageView.load(linkPreview.image) {
                crossfade(true)
                placeholder(R.drawable.post_placeholder)
                error(R.drawable.post_placeholder)
            }
            binding.postUrlPreview.linkPreviewTitleTextView.text = linkPreview.title
            binding.postUrlPreview.linkPreviewDescriptionTextView.text = linkPreview.description
            // Hides the description view when the preview has no description.
            binding.postUrlPreview.linkPreviewDescriptionTextView.isVisible = linkPreview.description != null
            binding.postUrlPreview.root.setOnClickListener {
                // The tap does nothing when the preview carries no url.
                linkPreview.url?.let { launchChromeTab(itemView.context, it) }
            }
        }

        private fun handleLikeStatus(post: Post) {
            // Shared by bind and the like tap, so both draw the icon and plural count the same
            // way.
            binding.postLikeButton.setIconResource(if (post.like) R.drawable.star_likes else R.drawable.star_no_likes)
            binding.postLikeButton.text = itemView.context.getString(
                R.string.d_s,
                post.like_count,
                translation.plural(R.plurals.plural_likes, post.like_count)
            )
        }

        private fun handlePostTime(post: Post): String {
            val now = DateTime.now()
            val createdAt = DateTime(post.created_at)
            return appendTeamsIfNeeded(
                post,
                if (createdAt >= now) {
                    translation.tr(R.string.post_creation_time_text_just_now)
                } else {
                    formattedIntervalFrom(translation, Period(createdAt, now))
                }
            )
        }

        private fun appendTeamsIfNeeded(item: Post, string: String): String {
            return if (item.team_names.isEmpty()) {
                string
            } else {
                // Appends each team name after the time text, using the s_bullet_s format with a
                // space as its first argument.
                val sb = StringBuilder(string)
                item.team_names.forEach {
                    sb.append(itemView.context.getString(R.string.s_bullet_s, " ", it))
                }
                sb.toString()
            }
        }

        private fun formattedIntervalFrom(translation: ITranslationService, elapsed: Period): String {
            // The formatter output is split on newlines and the first non-blank line is kept. If
            // every line is blank, the result is an empty string.
            return elapsed.toString(Utils.elapsedTimeFormatter(translation, elapsed)).split("\n").firstOrNull { it.isNotBlank() } ?: ""
        }
    }
}
