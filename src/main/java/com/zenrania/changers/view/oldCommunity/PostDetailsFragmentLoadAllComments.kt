/*
 * Loads the post's comments into a fresh list, sorts them oldest first and then updates the
 * comments section to show the list with a scroll to the highlighted comment, an empty-state text,
 * or a load-error text. loadComments fills the list passed to it and returns a status. All view
 * changes run in launchWhenResumed blocks, so they wait until the fragment is resumed.
 */
package com.zenrania.changers.view.oldCommunity

import android.view.View
import android.widget.ProgressBar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.data.web.community.old.ICommunityApi
import com.zenrania.changers.view.customviews.StyleableTextView

public fun PostDetailsFragment.loadAllComments() {
        // loadComments returns 0 when the comments were loaded
        val loadSuccess  : Int              = 0
        val commentsList : MutableList<ICommunityApi.Comment> = ArrayList()

        val loadStatus : Int = loadComments(0, commentsList)

        // Any status other than loadSuccess counts as a failed load.
        if (loadStatus == loadSuccess) {
            // Ascending by creation time in milliseconds; comments at 2000 and 1000 end up as
            // 1000, 2000.
            commentsList.sortBy { it.createdAt.millis }

            // Deferred until the fragment is resumed, when requireView() has a view to return.
            lifecycleScope.launchWhenResumed {
                bindComments(commentsList)

                requireView().findViewById<ProgressBar>(R.id.fragment_postdetails_commentsLoading)
                             .visibility = View.GONE

                // A successful load with no comments shows the localized empty text instead of the
                // list.
                if (commentsList.isEmpty()) {
                    requireView().findViewById<RecyclerView>(R.id.fragment_postdetails_commentsRecyclerView)
                                 .visibility = View.GONE

                    requireView().findViewById<StyleableTextView>(R.id.fragment_postdetails_commentsEmptyView)
                                 .visibility = View.VISIBLE

                    Applanga.setText(
                        requireView().findViewById<StyleableTextView>(R.id.fragment_postdetails_commentsEmptyView),
                        translation.tr(R.string.comments_empty_text)
                    )

                } else {
                    requireView().findViewById<RecyclerView>(R.id.fragment_postdetails_commentsRecyclerView)
                                 .visibility = View.VISIBLE
                    requireView().findViewById<StyleableTextView>(R.id.fragment_postdetails_commentsEmptyView)
                                 .visibility = View.GONE

                    // Scrolls within the same sorted list that was just bound.
                    scrollToHighligtedComment(commentsList)
                }
            }

        } else {
            // On failure the spinner and list are hidden and the empty view is reused for the
            // cannot-load text.
            lifecycleScope.launchWhenResumed {
                requireView().findViewById<RecyclerView>(R.id.fragment_postdetails_commentsRecyclerView)
                             .visibility = View.GONE

                requireView().findViewById<ProgressBar>(R.id.fragment_postdetails_commentsLoading)
                             .visibility = View.GONE

                requireView().findViewById<StyleableTextView>(R.id.fragment_postdetails_commentsEmptyView)
                             .visibility = View.VISIBLE

                Applanga.setText(
                    requireView().findViewById<StyleableTextView>(R.id.fragment_postdetails_commentsEmptyView),
                    translation.tr(R.string.comments_cannot_load)
                )
            }
        }
    }
