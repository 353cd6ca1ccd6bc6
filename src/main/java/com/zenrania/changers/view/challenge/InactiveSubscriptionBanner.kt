/*
 * Shows a home-screen banner telling the user their subscription has expired. The layout is
 * inflated in onCreateView, and rootView exposes its root to HomeFragment. Once the view exists,
 * the title and body copy are set from the inherited translation service.
 */
package com.zenrania.changers.view.challenge

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.databinding.FragmentInactiveSubscriptionBannerBinding
import com.zenrania.changers.presentation.HomeFragment

class InactiveSubscriptionBanner: HomeFragment() {
    /**
     * Set only in onCreateView, so calling rootView before the view is created throws because the
     * property is lateinit.
     */
    private lateinit var _bindings: FragmentInactiveSubscriptionBannerBinding

    override fun rootView(): View = _bindings.root

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _bindings = FragmentInactiveSubscriptionBannerBinding
            .inflate(inflater, container, false)
        return _bindings.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after inflation so the header and subHeader views exist when their texts are set.
        setTranslations()
    }

    private fun setTranslations() {
        Applanga.setText(_bindings.header, translation.tr(R.string.expired_subscription_banner_title))
        Applanga.setText(
            _bindings.subHeader,
            translation.tr(R.string.expired_subscription_banner_copy)
        )
    }
}
