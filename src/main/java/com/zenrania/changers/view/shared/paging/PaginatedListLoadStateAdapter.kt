/*
 * Draws the footer row that Paging shows under a paginated list. It shows a progress bar while the
 * next page loads, and translated error texts with a retry button when loading fails. The adapter
 * inflates a footer binding for each holder and passes every LoadState to the holder's bind, which
 * switches visibility. Tapping the button calls the retry lambda supplied by the caller.
 */
package com.zenrania.changers.view.shared.paging

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.databinding.PaginatedListFooterItemBinding
import com.zenrania.commonclient.service.translation.ITranslationService

class PaginatedListLoadStateAdapter(
    private val translation: ITranslationService,
    val retry: () -> Unit
) : LoadStateAdapter<PaginatedListLoadStateAdapter.Holder>() {

    override fun onBindViewHolder(holder: Holder, loadState: LoadState) {
        holder.bind(loadState)
    }

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState) =
        Holder(
            PaginatedListFooterItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    inner class Holder(private val binding: PaginatedListFooterItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(loadState: LoadState) {
            // With LoadState.NotLoading both flags are false, so the footer shows neither the
            // spinner nor any of the error views.
            val isLoading = loadState is LoadState.Loading
            val isError = loadState is LoadState.Error

            binding.paginatedListFooterProgressBar.root.isVisible = isLoading

            // The error texts are set on every bind, whatever the state, so they are already
            // filled in when an error makes them visible.
            Applanga.setText(
                binding.paginatedListFooterErrorTitleTextView,
                translation.tr(R.string.load_pagination_error_title)
            )

            Applanga.setText(
                binding.paginatedListFooterErrorSubtitleTextView,
                translation.tr(R.string.load_pagination_error_copy)
            )

            Applanga.setText(
                binding.paginatedListFooterErrorRetryButton,
                translation.tr(R.string.load_pagination_error_button)
            )

            binding.paginatedListFooterErrorTitleTextView.isVisible = isError
            binding.paginatedListFooterErrorSubtitleTextView.isVisible = isError
            binding.paginatedListFooterErrorRetryButton.isVisible = isError

            // The listener is set again on each bind and only calls the retry lambda given to the
            // constructor.
            binding.paginatedListFooterErrorRetryButton.setOnClickListener { retry() }
        }
    }
}
