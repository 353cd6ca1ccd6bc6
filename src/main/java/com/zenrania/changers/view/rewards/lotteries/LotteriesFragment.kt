/*
 * Shows a pull-to-refresh list of lotteries, reloading whenever the fragment resumes or the user
 * swipes. The view model's flow emits pairs of load state and rows; each pair fills the adapter,
 * then sets the spinner, the empty or error text and the retry button. The binding exists only
 * between onCreateView and onDestroyView.
 */
package com.zenrania.changers.view.rewards.lotteries

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.databinding.FragmentLotteriesBinding
import com.zenrania.changers.shared.utils.ApiCallState
import com.zenrania.changers.view.challenge.BaseFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint
class LotteriesFragment : BaseFragment() {
    private var _binding: FragmentLotteriesBinding? = null
    /**
     * Throws outside that window, which is why the submitList callback reads _binding instead.
     */
    val binding: FragmentLotteriesBinding get() = _binding!!
    private val viewModel by viewModels<LotteriesViewModel>()
    /**
     * Lazy, so translation is first read when onViewCreated attaches the adapter.
     */
    private val listAdapter: LotteriesListAdapter by lazy {
        LotteriesListAdapter(translation)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentLotteriesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.lotteriesRecyclerView.adapter = listAdapter
        binding.lotteriesSwipeRefreshLayout.setOnRefreshListener {
            viewModel.refreshData()
        }

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.lotteriesListAndApiCallStateFlow
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collectLatest {
                    // The page is laid out again once the rows are committed: rows that arrive
                    // while the pager lays this page out stay unmeasured otherwise (a cancelled
                    // refresh no longer emits a second state that redid it).
                    listAdapter.submitList(it.second) { _binding?.root?.requestLayout() }
                    handleLoadStateUI(it.first, it.second.isEmpty())
                }
        }
    }

    private fun handleLoadStateUI(apiCallState: ApiCallState<Unit>, isEmpty: Boolean) = binding.apply {
        val isLoading = apiCallState is ApiCallState.Loading
        val isFailed = apiCallState is ApiCallState.Failed

        lotteriesSwipeRefreshLayout.isRefreshing = isLoading

        // Empty while loading shows nothing; empty after success shows the empty-list text; empty
        // after failure shows the load error plus the retry button. A failure with rows still
        // listed hides both.
        lotteriesEmptyErrorTextView.visibility =
            if (isEmpty && !isLoading) View.VISIBLE else View.GONE
        Applanga.setText(
            lotteriesEmptyErrorTextView,
            translation.tr(if (isFailed) R.string.general_load_error else R.string.my_lots_empty)
        )

        lotteriesErrorRetryButton.visibility = if (isEmpty && isFailed) View.VISIBLE else View.GONE
    }

    override fun onDestroyView() {
        // Dropped so the fragment does not hold the destroyed view hierarchy.
        _binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first, so returning here reloads the list.
        viewModel.refreshData()
    }
}
