/*
 * Shows a badge widget that fills its list from one view model's badge flow and shows or hides its
 * root view from a second view model's full badge list. Tapping "all", or tapping a badge with no
 * achieved_at, opens the all-badges sheet. Tapping a badge with achieved_at set opens a details
 * sheet for that badge's type.
 */
package com.zenrania.changers.view.badges.widget

import android.graphics.Paint
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.databinding.FragmentBadgesBinding
import com.zenrania.changers.domain.model.badges.Badge
import com.zenrania.changers.view.badges.allBadges.AllBadgesBottomSheet
import com.zenrania.changers.view.badges.allBadges.AllBadgesViewModel
import com.zenrania.changers.view.badges.badgeDetails.BadgeDetailsBottomSheet
import com.zenrania.changers.view.challenge.widget.BaseBindingFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class BindingWidgetFragment :
    BaseBindingFragment<FragmentBadgesBinding>(FragmentBadgesBinding::inflate) {

    private val viewModel by viewModels<BadgesWidgetViewModel>()
    private val allBadgesViewModel by viewModels<AllBadgesViewModel>()

    /**
     * The adapter is created with the fragment, not with its view, and sends every item tap to
     * onBadgeClick.
     */
    private val badgesAdapter = BadgesWidgetListAdapter { onBadgeClick(it) }

    override fun init() {
        setupViews()
        subscribeObservers()
    }

    override fun rootView(): View = binding.viewUserBadges

    private fun setupViews() {
        binding.run {
            Applanga.setText(
                badgesTvViewAll,
                translation.tr(R.string.all)
            )
            Applanga.setText(
                badgesWidgetTitle,
                translation.tr(
                    R.string.badges_widget_title
                )
            )
            // OR-ing with the current flags adds the underline and keeps any flags already set on
            // the text.
            badgesTvViewAll.paintFlags = badgesTvViewAll.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            badgesRv.adapter = badgesAdapter

            badgesTvViewAll.setOnClickListener {
                AllBadgesBottomSheet().show(parentFragmentManager, null)
            }
        }
    }

    private fun subscribeObservers() {
        // Collection is tied to the view lifecycle, so it stops when the view is destroyed;
        // collectLatest drops an unfinished update when a newer list arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.badgesList.collectLatest { list ->
                badgesAdapter.setData(list)
            }
        }

        // The widget is hidden while there are no badges at all
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            allBadgesViewModel.allBadges.collectLatest { list ->
                if (list.isEmpty()) {
                    // A later non-empty list sets the root back to VISIBLE, so the widget can
                    // reappear.
                    rootView().visibility = View.GONE
                } else {
                    rootView().visibility = View.VISIBLE
                }
            }
        }
    }

    private fun onBadgeClick(badge: Badge) {
        // A null achieved_at sends the user to the full list instead of a details sheet.
        if (badge.achieved_at == null) {
            AllBadgesBottomSheet().show(parentFragmentManager, null)
        } else {
            BadgeDetailsBottomSheet().apply {
                // Only the badge type is passed, under the "BADGE_TYPE" key.
                arguments = bundleOf("BADGE_TYPE" to badge.type)
            }.show(parentFragmentManager, null)
        }
    }
}
