/*
 * Base for community list screens. It inflates one shared layout holding a swipe-to-refresh list,
 * an empty-state text and an error text, then plugs in the adapter and empty message that each
 * subclass supplies. A pull to refresh calls reloadData(true). The layoutManager field is assigned
 * only in onViewCreated, so subclasses must not read it before the view exists. setErrorView
 * replaces the list with the error text and stops the refresh spinner.
 */
package com.zenrania.changers.view.oldCommunity

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.view.customviews.StyleableTextView
import com.zenrania.changers.view.shared.ViewUtils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
abstract class BaseCommunityFragment : Hilt_BaseCommunityFragment() {

    protected lateinit var layoutManager: LinearLayoutManager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.community_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<SwipeRefreshLayout>(R.id.community_fragment_swipeRerefreshLayout).setOnRefreshListener {
            reloadData(true)
        }
        Applanga.setText(requireView().findViewById<StyleableTextView>(R.id.community_fragment_emptyView), translation.tr(emptyMessageRes()))
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.community_fragment_recyclerView)
        recyclerView.adapter = adapter()
        layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
        // Asks the activity to rebuild its options menu so the toolbar reflects this screen once
        // its view is ready.
        requireActivity().invalidateOptionsMenu()
    }

    //region Protected methods

    protected fun drawable(id: Int): Drawable? {
        // Returns null while the fragment has no context; otherwise the loaded drawable is passed
        // through ViewUtils.styleForToolbar.
        return context?.let { ViewUtils.styleForToolbar(ContextCompat.getDrawable(it, id)) }
    }

    protected fun setErrorView() {
        // Skips the update when the fragment is not attached, for example after a late network
        // reply, where requireView could throw.
        if (!isAdded) {
            return
        }
        // INVISIBLE keeps the list's layout space, while the empty text uses GONE and takes up
        // none.
        requireView().findViewById<RecyclerView>(R.id.community_fragment_recyclerView).visibility = View.INVISIBLE
        requireView().findViewById<StyleableTextView>(R.id.community_fragment_emptyView).visibility = View.GONE
        requireView().findViewById<StyleableTextView>(R.id.community_fragment_errorView).visibility = View.VISIBLE
        // Stops the spinner so a failed refresh does not leave it running.
        requireView().findViewById<SwipeRefreshLayout>(R.id.community_fragment_swipeRerefreshLayout).isRefreshing = false
    }

    //endregion

    //region Abstract methods

    abstract fun adapter(): RecyclerView.Adapter<*>
    abstract fun emptyMessageRes(): Int
    abstract fun loadContents()

    //endregion
}
