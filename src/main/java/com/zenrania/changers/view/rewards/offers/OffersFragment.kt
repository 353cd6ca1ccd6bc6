package com.zenrania.changers.view.rewards.offers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.databinding.FragmentOffersBinding
import com.zenrania.changers.view.shared.paging.PaginatedListLoadStateAdapter
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint
class OffersFragment : Hilt_OffersFragment() {
    // View binding value
    private var _binding : FragmentOffersBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null then.
     */
    val binding: FragmentOffersBinding get() = _binding!!
    // View model object of the current view
    internal val viewModel: OffersViewModel by viewModels()
    // List adapter of offers displayed
    internal val listAdapter: OffersListAdapter by lazy {
        // The lifecycle is passed as a lambda so it is read when called. The view lifecycle owner
        // changes each time the view is recreated, and reading it before a view exists throws.
        OffersListAdapter(translation, { viewLifecycleOwner.lifecycle }) { activationId, isWishlisted ->
            viewModel.toggleWishlistState(activationId, isWishlisted)
        }
    }
    // Load state listener registered on the list adapter for the current view
    private var loadStateListener: ((CombinedLoadStates) -> Unit)? = null
    // List adapter of offer pagination load states
    private val stateAdapter : PaginatedListLoadStateAdapter by lazy {
        PaginatedListLoadStateAdapter(translation) { listAdapter.retry() }
    }
    // List grid layout manager for full span list items
    private val layoutManager: GridLayoutManager by lazy {
        GridLayoutManager(requireContext(), 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // View type 1 takes one of the two columns, so those items sit two per row. Every
                // other type spans both columns and fills the row.
                override fun getSpanSize(position: Int): Int = when (listAdapter.getItemViewType(position)) {
                    1 -> 1
                    else -> 2
                }
            }
        }
    }

    /*
     * Inflates the view by the view binding
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentOffersBinding.inflate(inflater, container, false)
        return binding.root
    }

    /*
     * Releases the view binding
     */
    override fun onDestroyView() {
        super.onDestroyView()
        loadStateListener?.let { listAdapter.removeLoadStateListener(it) }
        loadStateListener = null
        binding.offersRecyclerView.adapter = null
        // Drops the view reference after the view is gone. Any binding access after this throws.
        _binding = null
    }

    /*
     * Called immediately after onCreateView(LayoutInflater, ViewGroup, Bundle) has returned, but before
     * any saved state has been restored in to the view. Here we start the loading of the list data.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Offer list adapter
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.offersListFlow.collectLatest {
                // collectLatest cancels a pending submit when newer PagingData arrives.
                listAdapter.submitData(it)
            }
        }
        // List adapter pagination events
        val listener: (CombinedLoadStates) -> Unit = { loadStates ->
            val loadError = loadStates.refresh is LoadState.Error
            val isLoading = loadStates.refresh is LoadState.Loading
            val isEmpty = listAdapter.itemCount == 0
            // Showing of empty/error text
            binding.offersEmptyErrorTextView.visibility =
                if (isLoading || (!isEmpty && !loadError)) View.GONE else View.VISIBLE
            // Showing of retry button
            binding.offersErrorRetryButton.visibility = if(loadError) View.VISIBLE else View.GONE
            // Change of empty/error text
            val textRes = if(loadError) R.string.general_load_error else R.string.my_offers_empty
            Applanga.setText(binding.offersEmptyErrorTextView, translation.tr(textRes))
            // Showing of list swipe refresher
            binding.offersSwipeRefreshLayout.isRefreshing = isLoading
        }
        loadStateListener = listener
        listAdapter.addLoadStateListener(listener)

        // Setup of recycler view adapters and layout manager
        binding.offersRecyclerView.layoutManager = layoutManager
        // The footer shows the append load state below the offers.
        binding.offersRecyclerView.adapter = listAdapter.withLoadStateFooter(stateAdapter)
        // Error retry button click handler
        binding.offersErrorRetryButton.setOnClickListener {
            listAdapter.retry()
        }
        // Pull-to-refresh refresh handler
        binding.offersSwipeRefreshLayout.setOnRefreshListener {
            viewModel.refresh()
        }
    }

    /*
     * Called when the Fragment is visible to the user. Refreshes the list.
     */
    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen always reloads the list.
        viewModel.refresh()
    }
}
