/*
 * Shows a home-screen card with a translated title and subtitle, and opens a Chrome custom tab
 * when the card is tapped. The view binding is created in onCreateView, read in onViewCreated and
 * cleared in onDestroyView. It may only be read between those calls.
 */
package com.zenrania.changers.view.externalLink

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.databinding.WidgetExternalLinkBinding
import com.zenrania.changers.presentation.HomeFragment
import com.zenrania.commonclient.view.shared.launchChromeTab

class ExternalLinkWidget : HomeFragment() {
    private var _binding: WidgetExternalLinkBinding? = null
    /**
     * Non-null accessor over _binding; it throws if read before onCreateView or after
     * onDestroyView has cleared it.
     */
    private val binding get() = _binding!!

    /**
     * Returns null, so this widget hands no root view to the HomeFragment base, unlike the habit
     * card below.
     */
    override fun rootView(): View? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = WidgetExternalLinkBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.e("External", "I am right here")
        Applanga.setText(binding.externalLinkWidgetTitleTextView, translation.tr(R.string.external_link_widget_title))
        Applanga.setText(binding.externalLinkWidgetSubtitleTextView, translation.tr(R.string.external_link_widget_subtitle))
        // The whole card is the tap target, and requireActivity() is resolved at tap time, when
        // the fragment is attached.
        binding.root.setOnClickListener {
            launchChromeTab(requireActivity(), "")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding after the base teardown so the destroyed view hierarchy is not held
        // until the fragment itself goes away.
        _binding = null
    }
}
