/*
 * Shows a sponsor "about us" card on the home screen. newInstance stores the sponsor's title and
 * image string in the arguments, and onViewCreated reads them back: the title goes to the text
 * view through Applanga, and Coil loads the image into the illustration. It then wires the click
 * handlers. The host activity serves as the Listener from onAttach until onDetach, and card taps
 * are forwarded to it.
 */
package com.zenrania.changers.view.aboutWidget

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView

import coil.Coil
import coil.request.ImageRequest

import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.presentation.HomeFragment
import com.zenrania.changers.view.customviews.StyleableConstraintLayout
import com.zenrania.changers.view.customviews.StyleableFrameLayout
import com.zenrania.changers.view.customviews.StyleableImageButton
import com.zenrania.changers.view.customviews.StyleableTextView

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AboutUsWidget : Hilt_AboutUsWidget() {

    private var listener: Listener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.home_about_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadTranslations()
        setupListeners()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement Listener; otherwise this cast throws ClassCastException
        // on attach.
        listener = activity as Listener
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the activity here means card taps arriving after detach reach no one, because
        // the card's handler calls through "?.".
        listener = null
    }

    /**
     * Returns the card frame rather than the inflated root, and throws if called before the view
     * exists or after it is destroyed.
     */
    override fun rootView(): View = requireView().findViewById<StyleableFrameLayout>(R.id.aboutUsCard)

    private fun setupListeners() {
        // Tapping the card reports to the host; the close button removes the widget itself.
        requireView().findViewById<StyleableConstraintLayout>(R.id.aboutUsRoot).setOnClickListener {
            listener?.onAboutUsClicked()
        }
        requireView().findViewById<StyleableImageButton>(R.id.aboutUsClose).setOnClickListener {
            // Allowing state loss lets removal run even after the host saved its state, at the
            // risk of the widget reappearing on restore.
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }

    private fun loadTranslations() {
        // Without arguments nothing is set, so the layout's own title and image stay.
        val args = arguments ?: return
        // Falls back to the translated default title when no sponsor title was passed.
        Applanga.setText(
            requireView().findViewById<StyleableTextView>(R.id.aboutUsTitle),
            args.getString(ABOUT_US_TITLE) ?: translation.tr(R.string.about_us_widget_title)
        )
        val illustration = requireView().findViewById<AppCompatImageView>(R.id.aboutUsIllustration)
        Coil.imageLoader(illustration.context).enqueue(
            ImageRequest.Builder(illustration.context)
                .data(args.getString(ABOUT_US_IMAGE))
                .target(illustration)
                .build()
        )
    }

    interface Listener {
        fun onAboutUsClicked()
    }

    companion object {
        /**
         * Bundle keys written by newInstance and read back by loadTranslations.
         */
        const val ABOUT_US_TITLE = "abtitle"
        const val ABOUT_US_IMAGE = "abimage"

        /**
         * Declared as HomeFragment, so callers see only the base type.
         */
        fun newInstance(sponsor: Profile.SponsorBanner): HomeFragment = AboutUsWidget().apply {
            arguments = Bundle().apply {
                putString(ABOUT_US_TITLE, sponsor.title)
                putString(ABOUT_US_IMAGE, sponsor.image)
            }
        }

    }

}
