/*
 * Shows custom activity categories as tappable RecyclerView rows, each with a localized title and
 * an image, and passes the tapped category to the constructor's callback. onCreateViewHolder
 * inflates one row binding per holder, onBindViewHolder binds the item at that position, and the
 * DiffUtil callback in the companion object lets submitList update only the rows whose id or shown
 * fields changed.
 */
package com.zenrania.changers.view.customCategories

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.databinding.CustomCategoriesListItemBinding
import com.zenrania.changers.domain.model.activity.CustomActivityCategory
import com.zenrania.changers.view.shared.loadSvg

/**
 * The listener is called with the row's category on each click, and the adapter holds no state
 * besides ListAdapter's current list.
 */
class CustomCategoriesListAdapter(
    private val listener: (CustomActivityCategory) -> Unit
) : ListAdapter<CustomActivityCategory, CustomCategoriesListAdapter.CustomCategoriesListViewHolder>(diffUtil) {

    inner class CustomCategoriesListViewHolder(private val binding: CustomCategoriesListItemBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Runs again whenever a recycled holder is reused, so every view it touches, including the
         * image and the click listener, is set on each call.
         */
        fun bind(category: CustomActivityCategory) {
            Applanga.setText(binding.customCategoriesListItemTitleTextView, category.name)

            // Prefer the banner, then the image, then a bundled icon chosen by slug
            if (!category.mobileBanner.isNullOrEmpty()) {
                binding.customCategoriesListItemImageImageView.loadSvg(category.mobileBanner)
            } else if (!category.image.isNullOrEmpty()) {
                binding.customCategoriesListItemImageImageView.loadSvg(category.image)
            } else {
                // For example, a category with a null banner, an empty image and slug "sport" gets
                // ic_ca_sport, while a null or unknown slug falls through to ic_ca_work_safety.
                val drawableRes = when (category.slug) {
                    "nutrition" -> R.drawable.ic_ca_nutrition
                    "sport" -> R.drawable.ic_ca_sport
                    "conscious_living" -> R.drawable.ic_ca_conscious_living
                    "medical" -> R.drawable.ic_ca_medical_prevention
                    else -> R.drawable.ic_ca_work_safety
                }
                val imageView = binding.customCategoriesListItemImageImageView
                // Loads the drawable resource asynchronously through the shared Coil image loader,
                // targeting this ImageView directly.
                Coil.imageLoader(imageView.context).enqueue(
                    ImageRequest.Builder(imageView.context)
                        .data(drawableRes)
                        .target(imageView)
                        .build()
                )
            }

            // Set on every bind so that a recycled row reports the category it now shows, not the
            // one it showed before.
            binding.root.setOnClickListener { listener(category) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomCategoriesListViewHolder {
        return CustomCategoriesListViewHolder(
            CustomCategoriesListItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: CustomCategoriesListViewHolder, position: Int) {
        holder.bind(getItem(position))
    }


    companion object {
        private val diffUtil = object : DiffUtil.ItemCallback<CustomActivityCategory>() {
            override fun areItemsTheSame(oldItem: CustomActivityCategory, newItem: CustomActivityCategory): Boolean {
                // Identity rests on id alone, so a row with the same id is updated in place rather
                // than removed and reinserted.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: CustomActivityCategory, newItem: CustomActivityCategory): Boolean {
                // Contents are compared by id and the fields shown in the row, so a changed name
                // or image under the same id is rebound.
                return oldItem.id == newItem.id &&
                    oldItem.name == newItem.name &&
                    oldItem.mobileBanner == newItem.mobileBanner &&
                    oldItem.image == newItem.image &&
                    oldItem.slug == newItem.slug
            }
        }
    }

}
