/*
 * The view model's paged post flow feeds a lazily built adapter, and one load-state listener
 * drives the refresh spinner and the error views. Adapter callbacks like posts through the view
 * model, open details or the author's sheet, and open the options sheet with the cached profile.
 * Sheet choices come back through the Callback methods, which edit, delete or ask for a report
 * confirmation.
 */
package com.zenrania.changers.view.community.posts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.databinding.FragmentPostsBinding
import com.zenrania.changers.domain.model.community.old.Post
import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.domain.model.statistics.Competitor
import com.zenrania.changers.view.community.PostsListAdapter
import com.zenrania.changers.view.oldCommunity.AboutUserFragment
import com.zenrania.changers.view.oldCommunity.EditOrDeleteBottomSheetFragment
import com.zenrania.changers.view.oldCommunity.EditPostActivity
import com.zenrania.changers.view.oldCommunity.PostDetailsActivity
import com.zenrania.changers.view.shared.showReportDialog
import com.zenrania.commonclient.service.translation.ITranslationService
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The community feed: all posts, or only the user's own when the "is_my_posts" argument is true.
 * Posts can be liked, opened, and through their options sheet edited, deleted or reported.
 */
@AndroidEntryPoint
open class PostsFragment : Hilt_PostsFragment(), EditOrDeleteBottomSheetFragment.Callback {

    @Inject
    lateinit var translation: ITranslationService

    private var _binding: FragmentPostsBinding? = null
    /**
     * Throws outside the onCreateView to onDestroyView window; the load-state listener reads
     * _binding instead.
     */
    private val binding get() = _binding!!

    private val viewModel: PostsViewModel by viewModels()
    /**
     * Last value from userProfileFlow; null until it emits.
     */
    private var profile: Profile? = null
    /**
     * Kept so onDestroyView removes this exact listener; otherwise every recreated view would add
     * another one to the adapter.
     */
    private var loadStateListener: ((CombinedLoadStates) -> Unit)? = null

    /**
     * Lazy and owned by the fragment, so the same adapter and its loaded pages survive view
     * recreation; the scope lambda looks up viewLifecycleOwner when called, giving the current
     * view's scope.
     */
    private val listAdapter by lazy {
        PostsListAdapter(
            translation,
            { viewLifecycleOwner.lifecycleScope },
            { postId -> viewModel.like(postId) },
            { postId, openKeyboard -> startActivity(PostDetailsActivity.newIntent(requireContext(), postId, openKeyboard, null)) },
            { post -> showOptions(post.getOldObject()) },
            { user ->
                AboutUserFragment.newInstance(Competitor(id = user.id, firstname = user.firstname, lastname = user.lastname, image = user.image))
                    .show(childFragmentManager, AboutUserFragment::class.simpleName)
            }
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentPostsBinding.inflate(inflater, container, false).also { _binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.postsRecyclerView.adapter = listAdapter
        // Pull-to-refresh reloads from the start, while the button retries only the load that
        // failed.
        binding.postsSwipeRefreshLayout.setOnRefreshListener { listAdapter.refresh() }
        binding.postsErrorTryAgainButton.setOnClickListener { listAdapter.retry() }
        Applanga.setText(binding.postsErrorTextView, translation.tr(R.string.general_load_error))

        val listener: (CombinedLoadStates) -> Unit = onStates@{ states ->
            val binding = _binding ?: return@onStates
            // The error views show only if the refresh failed with nothing listed: an error with
            // 20 items already on screen keeps the list and hides them.
            val failed = states.refresh is LoadState.Error && listAdapter.itemCount == 0
            // The spinner follows any refresh load, including the first one.
            binding.postsSwipeRefreshLayout.isRefreshing = states.refresh is LoadState.Loading
            binding.postsErrorTextView.isVisible = failed
            binding.postsErrorTryAgainButton.isVisible = failed
        }
        loadStateListener = listener
        listAdapter.addLoadStateListener(listener)
        // collectLatest cancels an unfinished submitData when newer PagingData arrives; all four
        // collectors stop with the view's lifecycle.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.postsFlow.collectLatest { listAdapter.submitData(it) } }
        viewLifecycleOwner.lifecycleScope.launch { viewModel.userProfileFlow.collectLatest { profile = it } }
        // Each emission shows one translated toast.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.userReportedFlow.collectLatest { showToast(R.string.community_alert_report_feedback_user_copy) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.postReportedFlow.collectLatest { showToast(R.string.community_alert_report_feedback_post_copy) }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removed before the binding is cleared, since the adapter outlives the view.
        loadStateListener?.let { listAdapter.removeLoadStateListener(it) }
        loadStateListener = null
        _binding = null
    }

    private fun showOptions(post: Post) {
        // Without a loaded profile the sheet cannot tell own posts apart, so nothing opens yet.
        val profile = profile ?: return
        // isAdmin == true maps a null admin flag to false.
        EditOrDeleteBottomSheetFragment.newInstance(post, null, profile.user.id, profile.user.isAdmin == true).apply {
            // Makes this fragment the sheet's target; this fragment implements the sheet's
            // Callback, whose methods follow.
            setTargetFragment(this@PostsFragment, 0)
        }.show(parentFragmentManager, EditOrDeleteBottomSheetFragment::class.simpleName)
    }

    private fun showToast(message: Int) {
        Toast.makeText(requireContext(), translation.tr(message), Toast.LENGTH_SHORT).show()
    }

    override fun onEditPostClicked(post: Post) {
        startActivity(EditPostActivity.newIntent(requireContext(), post))
    }

    override fun onDeletePostClicked(post: Post) {
        // Only asks the view model to delete by id; the list itself is not refreshed here.
        viewModel.delete(post.id)
    }

    override fun onUserReport(userId: Long) {
        // The report call is handed to showReportDialog as its action, so nothing is reported
        // unless that action runs.
        showReportDialog(R.string.community_alert_report_user_copy) { viewModel.reportUser(userId) }
    }

    override fun onPostReport(postId: Long) {
        showReportDialog(R.string.community_alert_report_post_copy) { viewModel.reportPost(postId) }
    }
}
