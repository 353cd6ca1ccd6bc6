/*
 * Home-screen fragment that lists custom categories from its view model and opens a category's
 * activity list when a row is tapped. onCreateView stores the binding, onViewCreated sets the
 * translated texts, attaches the adapter and starts observing, and onDestroyView detaches the
 * adapter and clears the binding. The whole widget hides itself while the list is empty.
 */
package com.zenrania.changers.view.customCategories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.databinding.WidgetCustomCategoriesBinding
import com.zenrania.changers.presentation.HomeFragment
import com.zenrania.changers.view.customactivities.CustomActivityListActivity

class CustomCategoriesWidget : HomeFragment() {

    override fun rootView(): View? = _binding?.root

    private var _binding: WidgetCustomCategoriesBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    private val viewModel: CustomCategoriesWidgetViewModel by viewModels()

    /**
     * Created once per fragment and reattached to each new view, so it can outlive a destroyed
     * view.
     */
    private val listAdapter = CustomCategoriesListAdapter { category ->
        startActivity(CustomActivityListActivity.newIntent(requireContext(), category))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = WidgetCustomCategoriesBinding
        .inflate(inflater, container, false)
        .also { _binding = it }
        .root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Applanga.setText(binding.customCategoriesWidgetTitleTextView, translation.tr(R.string.start_an_activity))
        Applanga.setText(binding.customCategoriesWidgetSubtitleTextView, translation.tr(R.string.custom_categories_widget_subtitle))
        binding.customCategoriesWidgetRecyclerView.adapter = listAdapter

        // For example, an empty list hides the widget's root, and a later non-empty list shows it
        // again.
        viewModel.customCategoriesList.observe(viewLifecycleOwner) {
            listAdapter.submitList(it)
            rootView()?.isVisible = it.isNotEmpty()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detached so the adapter, which outlives the view, stops referencing the old
        // RecyclerView.
        binding.customCategoriesWidgetRecyclerView.adapter = null
        _binding = null
    }
}
