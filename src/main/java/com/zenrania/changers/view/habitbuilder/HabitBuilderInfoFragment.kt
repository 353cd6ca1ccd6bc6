/*
 * Shows a static info screen and reports a tap on its close button to the hosting activity.
 * onAttach casts the activity to Listener and keeps it. onViewCreated sets the title and body
 * through Applanga, using text from the translation helper, and then wires the close button.
 * onDetach clears the reference.
 */
package com.zenrania.changers.view.habitbuilder

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.view.challenge.BaseFragment
import com.zenrania.changers.view.customviews.StyleableImageButton
import com.zenrania.changers.view.customviews.StyleableTextView

class HabitBuilderInfoFragment : BaseFragment() {
    private var listener: Listener? = null

    interface Listener {
        fun onHabitInfoClosed()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_habit_builder_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Applanga.setText(
            requireView().findViewById<StyleableTextView>(R.id.habit_info_title),
            translation.tr(R.string.habit_info_title)
        )
        Applanga.setText(
            requireView().findViewById<StyleableTextView>(R.id.habit_info),
            translation.tr(R.string.habit_info_text)
        )

        setupListeners()
    }

    private fun setupListeners() {
        requireView().findViewById<StyleableImageButton>(R.id.habit_info_close)
            .setOnClickListener { listener?.onHabitInfoClosed() }
    }

    override fun onAttach(context: Context) {
        // The cast below throws if the host activity does not implement Listener, so the fragment
        // fails as soon as it is attached.
        super.onAttach(context)
        // The hosting activity is expected to implement Listener
        listener = activity as Listener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }
}
