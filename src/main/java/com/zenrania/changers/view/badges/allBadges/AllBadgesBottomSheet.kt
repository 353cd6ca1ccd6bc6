/*
 * Shows every badge from AllBadgesViewModel in a RecyclerView and opens a BadgeDetailsBottomSheet
 * when a badge is tapped. The view model's allBadges flow is collected for the view's lifetime,
 * and each emission is handed to the adapter. When the first diff finishes on a fresh creation,
 * the list scrolls toward the group named by the SCROLL_TO_CATEGORY argument.
 */
package com.zenrania.changers.view.badges.allBadges

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.zenrania.changers.databinding.BottomSheetAllBadgesBinding
import com.zenrania.changers.view.badges.badgeDetails.BadgeDetailsBottomSheet
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.flow.collectLatest

class AllBadgesBottomSheet : BottomSheetDialogFragment() {

    private val viewModel by viewModels<AllBadgesViewModel>()
    /**
     * A tap opens the details sheet for that badge type, with SHOW_ALL_BADGES_BUTTON set to false.
     */
    private val adapter = AllBadgesListAdapter { badge ->
        BadgeDetailsBottomSheet().apply {
            arguments = bundleOf(
                "BADGE_TYPE" to badge.type,
                "SHOW_ALL_BADGES_BUTTON" to false
            )
        }.show(parentFragmentManager, null)

    }
    private var _binding: BottomSheetAllBadgesBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BottomSheetAllBadgesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.allBadgesRecyclerView.itemAnimator = null
        binding.allBadgesRecyclerView.adapter = adapter

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.allBadges.collectLatest {
                adapter.submitList(it) {
                    // Scrolling happens only on a fresh creation, so a recreated sheet does not
                    // jump back to the category.
                    if (savedInstanceState == null) {
                        handleScroll()
                    }
                }
            }
        }

    }

    private fun handleScroll() {
        // Scrolls to two rows above the first matching group row, so index 5 scrolls to 3. Matches
        // at index 0 or 1 leave the list where it is, and _binding is null-checked because the
        // diff callback can arrive after the view is gone.
        arguments?.getString(SCROLL_TO_CATEGORY)?.let {
            val items = adapter.currentList
            items
                .firstOrNull { item -> item is AllBadgesListModel.BadgesListModel && item.group == it }
                ?.let { model -> items.indexOf(model) }
                ?.let { if (it >= 2) _binding?.allBadgesRecyclerView?.scrollToPosition(it - 2) }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the binding does not outlive the view.
        _binding = null
    }

    companion object {
        const val SCROLL_TO_CATEGORY = "SCROLL_TO_CATEGORY"
    }

}
