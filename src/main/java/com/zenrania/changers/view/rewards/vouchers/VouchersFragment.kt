/*
 * Shows the user's vouchers from VouchersViewModel in a RecyclerView, with pull-to-refresh, a
 * retry button and swipe-to-redeem. The view model's list flow feeds the adapter. Its apiCallState
 * flow drives the refresh spinner, the empty or error text and the retry button. Both collectors
 * run only while the view lifecycle is at least STARTED. Data is refreshed on each resume, on
 * pull, on retry and when the adapter's callback fires.
 */
package com.zenrania.changers.view.rewards.vouchers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.databinding.FragmentVouchersBinding
import com.zenrania.changers.shared.utils.ApiCallState
import com.zenrania.changers.view.challenge.BaseFragment
import com.zenrania.changers.view.challenge.adapter.SwipeToDeleteCallback
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint
class VouchersFragment : BaseFragment() {

    private var _binding: FragmentVouchersBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so code that can run late uses
     * _binding with safe calls instead.
     */
    val binding: FragmentVouchersBinding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentVouchersBinding.inflate(inflater, container, false)
        return binding.root
    }

    private val viewModel: VouchersViewModel by viewModels()

    private val listAdapter: VouchersListAdapter by lazy {
        // The adapter's callback passes true, while refreshes started by the user pass false.
        VouchersListAdapter(translation) {
            viewModel.refreshData(true)
        }
    }

    private val swipeHandler by lazy {
        // Lazy because requireContext only works once the fragment is attached.
        object : SwipeToDeleteCallback(requireContext()) {
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

                // The position indexes currentList, so it must match what the adapter shows. Only
                // voucher rows are redeemed, and swipes on other item kinds do nothing.
                when (val item = listAdapter.currentList[viewHolder.absoluteAdapterPosition]) {
                    is VouchersListItem.VoucherItem -> viewModel.markVoucherAsRedeemed(item.voucher)
                    else -> {}
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.vouchersErrorRetryButton.setOnClickListener {
            viewModel.refreshData(false)
        }
        binding.vouchersSwipeRefreshLayout.setOnRefreshListener {
            viewModel.refreshData(false)
        }
        binding.vouchersListRecyclerView.adapter = listAdapter
        ItemTouchHelper(swipeHandler).attachToRecyclerView(binding.vouchersListRecyclerView)

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.vouchersListFlow
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collectLatest { list ->

                    // Scroll to the top when the new list is larger and starts with a different item
                    val countNotifyRequired =
                        list.size > listAdapter.itemCount && listAdapter.currentList.run {
                            firstOrNull() != list.firstOrNull()
                        }

                    // The callback runs after the diff is applied, when the view may already be
                    // gone, hence the safe call on _binding.
                    listAdapter.submitList(list) {
                        if (countNotifyRequired) {
                            _binding?.vouchersListRecyclerView?.scrollToPosition(0)
                        }
                    }
                }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.apiCallState
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collectLatest { state ->
                    handleLoadStateUI(state)
                }
        }
    }

    private fun handleLoadStateUI(apiCallState: ApiCallState<Unit>) = binding.apply {

        val isLoading = apiCallState is ApiCallState.Loading
        val isFailed = apiCallState is ApiCallState.Failed

        // Emptiness comes from the adapter when the state arrives, so the result depends on the
        // list submitted so far.
        val isListEmpty = listAdapter.itemCount == 0

        // The spinner shows only while loading an empty list, so refreshing a non-empty list shows
        // none.
        vouchersSwipeRefreshLayout.isRefreshing = isLoading && isListEmpty

        vouchersEmptyErrorTextView.isVisible = isListEmpty && isLoading.not()

        // The text is set even while hidden: Failed gives the load error, and any other state
        // gives the empty-list message.
        Applanga.setText(
            vouchersEmptyErrorTextView,
            translation.tr(
                if (isFailed) R.string.general_load_error
                else R.string.vouchers_list_empty
            )
        )

        vouchersErrorRetryButton.isVisible = isListEmpty && isFailed
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Timers are cancelled here, not in onDestroyView, because the lazy adapter lives as long
        // as the fragment.
        listAdapter.cancelCountDownTimers()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first display.
        viewModel.refreshData(false)
    }
}
