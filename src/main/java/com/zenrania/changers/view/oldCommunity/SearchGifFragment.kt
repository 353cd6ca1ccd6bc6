/*
 * Shows a bottom-sheet dialog where the user searches Giphy for GIFs and picks one. Typing a
 * trimmed query of at least three characters schedules a search two seconds later. The keyboard's
 * search, done or Enter key searches at once. performSearch shows the progress bar, calls
 * App.giphy().search and, in its completion handler, filters the results into the adapter of a
 * two-column grid, then restores the controls. A tapped result goes to targetFragment when it
 * implements Callback, and the dialog then closes.
 */
package com.zenrania.changers.view.oldCommunity

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenrania.changers.R
import com.zenrania.changers.app.App
import com.zenrania.commonclient.shared.Logger
import com.zenrania.commonclient.view.BaseBottomSheetDialogFragment
import com.zenrania.commonclient.view.shared.AfterTextChangedListener
import com.giphy.sdk.core.models.Media
import com.giphy.sdk.core.models.enums.MediaType
import com.giphy.sdk.core.network.api.CompletionHandler
import com.giphy.sdk.core.network.response.ListMediaResponse

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SearchGifFragment : BaseBottomSheetDialogFragment(), GiphySearchResultsAdapter.Listener {

    /**
     * Implemented by the target fragment to receive the chosen Media; when the target does not
     * implement it, a tap only dismisses the dialog.
     */
    interface Callback {
        fun onChooseGif(media: Media)
    }

    /**
     * Created in onViewCreated, before any listener that leads to performSearch is attached, so
     * the completion handler can use it.
     */
    private lateinit var adapter: GiphySearchResultsAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_searchgif, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = GiphySearchResultsAdapter()
        view.findViewById<RecyclerView>(R.id.dialog_searchgif_results).let {
            it.layoutManager = GridLayoutManager(it.context, 2, GridLayoutManager.VERTICAL, false)
            it.adapter = adapter
        }
        // Makes taps on grid items reach onItemClicked.
        adapter.setListener(this)

        view.findViewById<AppCompatEditText>(R.id.dialog_searchgif_edit).addTextChangedListener(object : AfterTextChangedListener() {
            override fun afterTextChanged(editable: Editable?) {
                editable ?: return
                val query = editable.toString().trim()
                // A text such as " ab " trims to "ab" and starts nothing, and neither does
                // clearing the field, so the last results stay visible.
                if (query.length >= 3) {
                    startSearchDelayed(query)
                }
            }
        })
        // event is null for plain IME actions, so it is checked before its fields are read.
        view.findViewById<AppCompatEditText>(R.id.dialog_searchgif_edit).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
                // Returning true consumes search, done and Enter key-down even when the query is
                // too short; any other action returns false and keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || actionId == EditorInfo.IME_ACTION_DONE || event != null && event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER
                ) {
                    val query = requireView().findViewById<AppCompatEditText>(R.id.dialog_searchgif_edit).text.toString().trim()
                    if (query.length >= 3) {
                        performSearch(query)
                    }
                    return true
                }
                return false
            }
        })
        view.findViewById<AppCompatImageView>(R.id.dialog_searchgif_clear).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Clearing fires afterTextChanged with empty text, which starts no search.
                requireView().findViewById<AppCompatEditText>(R.id.dialog_searchgif_edit).editableText.clear()
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Puts focus in the search field when the dialog opens.
        requireView().findViewById<AppCompatEditText>(R.id.dialog_searchgif_edit).requestFocusFromTouch()
        requireView().findViewById<AppCompatEditText>(R.id.dialog_searchgif_edit).requestFocus()
    }

    override fun onItemClicked(item: Media) {
        (targetFragment as? Callback)?.onChooseGif(item)
        dismiss()
    }

    /**
     * Every qualifying text change launches its own coroutine in lifecycleScope, which ends when
     * the fragment's lifecycle is destroyed.
     */
    private fun startSearchDelayed(query: String) {
        Logger.logIfDebug(this::class.simpleName, "Searching gifs with: $query")
        if (!isAdded) return
        lifecycleScope.launch {
            // After the 2000 ms wait, performSearch checks isAdded again, because the fragment may
            // have been removed in the meantime.
            delay(2000)
            performSearch(query)
        }
    }

    /**
     * Hides the clear button while a request runs; every branch of the completion handler shows it
     * again and hides the progress bar.
     */
    private fun performSearch(query: String) {
        if (!isAdded) return
        requireView().findViewById<ProgressBar>(R.id.dialog_searchgif_progress).visibility = View.VISIBLE
        requireView().findViewById<AppCompatImageView>(R.id.dialog_searchgif_clear).visibility = View.GONE
        // Requests up to 100 results of type gif and leaves the remaining search options as null.
        val giphy = App.giphy()
        giphy.search(
            query, MediaType.gif, 100, null, null, null, object : CompletionHandler<ListMediaResponse> {
                override fun onComplete(result: ListMediaResponse?, e: Throwable?) {
                    // A response that arrives after the fragment has been removed is dropped
                    // before any view lookup.
                    if (!isAdded) return
                    Logger.logIfDebug(this@SearchGifFragment::class.simpleName, "Got response of search $query:\n$result\n$e")
                    result?.let {
                        if (it.data != null) {
                            // A gif with a downsized URL but no size counts as 0 bytes and is
                            // kept; one of 600 KB (614400 bytes) or without a downsized URL is
                            // dropped.
                            Logger.logIfDebug(this@SearchGifFragment::class.simpleName, " ${it.data.size} gifs found for $query")
                            // Keep only gifs with a downsized version of at most 500 KB
                            val list = it.data.filter { gif -> (gif.images.downsized?.gifUrl != null) && ((gif.images.downsized?.gifSize ?: 0) <= 500 * 1024) }
                            requireView().findViewById<RecyclerView>(R.id.dialog_searchgif_results).visibility = View.VISIBLE
                            requireView().findViewById<AppCompatTextView>(R.id.empty_gif_text).visibility = View.GONE
                            closeSoftKeyboard()
                            // The list is replaced whole; if filtering leaves it empty, the grid
                            // shows nothing and no toast appears.
                            adapter.list = list
                            adapter.notifyDataSetChanged()
                            requireView().findViewById<ProgressBar>(R.id.dialog_searchgif_progress).visibility = View.GONE
                            requireView().findViewById<AppCompatImageView>(R.id.dialog_searchgif_clear).visibility = View.VISIBLE
                        } else {
                            // When data is null, the previous results stay in the grid and only a
                            // toast reports the empty search.
                            requireView().findViewById<ProgressBar>(R.id.dialog_searchgif_progress).visibility = View.GONE
                            requireView().findViewById<AppCompatImageView>(R.id.dialog_searchgif_clear).visibility = View.VISIBLE
                            context?.let { Toast.makeText(it, translation.tr(R.string.no_results_found), Toast.LENGTH_SHORT).show() }
                        }
                    } ?: run {
                        // A null result, such as one that comes with an error in e, is handled
                        // like null data.
                        requireView().findViewById<ProgressBar>(R.id.dialog_searchgif_progress).visibility = View.GONE
                        requireView().findViewById<AppCompatImageView>(R.id.dialog_searchgif_clear).visibility = View.VISIBLE
                        context?.let { Toast.makeText(it, translation.tr(R.string.no_results_found), Toast.LENGTH_SHORT).show() }
                    }
                }
            })
    }

    /**
     * Does nothing when the fragment has no activity; otherwise hides the keyboard through the
     * edit field's window token.
     */
    private fun closeSoftKeyboard() {
        (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)?.let {
            it.hideSoftInputFromWindow(requireView().findViewById<AppCompatEditText>(R.id.dialog_searchgif_edit).windowToken, 0)
        }
    }
}
