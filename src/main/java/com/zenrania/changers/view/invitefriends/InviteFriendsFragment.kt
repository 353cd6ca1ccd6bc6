/*
 * Shows a home-screen card inviting the user to recommend the app, and forwards the user's choices
 * to the hosting activity through the Listener interface. The host is captured in onAttach and
 * dropped in onDetach. Once the view exists, onViewCreated fills in translated texts and then
 * wires the click handlers. Tapping the card reports a click at once, while the close button first
 * asks for confirmation and reports a dismissal only if the user confirms.
 */
package com.zenrania.changers.view.invitefriends

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.presentation.HomeFragment
import com.zenrania.changers.shared.BuildUtils
import com.zenrania.changers.view.customviews.StyleableConstraintLayout
import com.zenrania.changers.view.customviews.StyleableFrameLayout
import com.zenrania.changers.view.customviews.StyleableImageButton
import com.zenrania.changers.view.customviews.StyleableTextView
import dagger.hilt.android.AndroidEntryPoint

/**
 * Card fragment to invite a friend
 */
@AndroidEntryPoint
class InviteFriendsFragment : Hilt_InviteFriendsFragment() {
    /**
     * Holds the host activity, cast to Listener in onAttach and cleared in onDetach; every
     * callback uses a safe call, so a click that arrives while detached does nothing.
     */
    private var listener: InviteFriendsFragment.Listener? = null

    companion object {
        /**
         * Factory.
         */
        fun newInstance(): HomeFragment {
            return InviteFriendsFragment()
        }
    }

    /**
     * Callbacks expected by activity using this fragment.
     */
    interface Listener {
        /**
         * User wishes to be asked to invite a friend.
         */
        fun onInviteFriendsClicked()

        /**
         * User has dismissed the invitation to invite a friend.
         */
        fun onInviteFriendsDismissed()
    }

    override fun rootView(): View {
        // Hands the base class the card frame inside the layout rather than the whole inflated
        // view.
        return requireView().findViewById<StyleableFrameLayout>(R.id.invitefriends_card)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.home_invitefriends_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both steps call requireView(), which only succeeds once onCreateView has returned the
        // inflated layout, so they belong here and not in onCreate.
        loadTranslations()
        setupListeners()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Precondition: the host activity must implement Listener, otherwise this cast throws and
        // attaching fails.
        this.listener = activity as Listener
    }

    override fun onDetach() {
        super.onDetach()
        this.listener = null
    }

    /**
     * Setup the click handlers.
     */
    private fun setupListeners() {
        requireView().findViewById<StyleableConstraintLayout>(R.id.invitefriends_root).setOnClickListener {
            listener?.onInviteFriendsClicked()
        }
        requireView().findViewById<StyleableImageButton>(R.id.invitefriends_close).setOnClickListener {
            // The dialog is built inside out: title, then message, then the confirm button, then
            // the cancel button. Each Applanga call takes the builder returned by the call nested
            // in it, and show() runs on the outermost result.
            Applanga.setNegativeButton(
                Applanga.setPositiveButton(
                    Applanga.setMessage(
                        Applanga.setTitle(
                            AlertDialog.Builder(ContextThemeWrapper(context, R.style.AppTheme_AlertDialogStyle)),
                            translation.tr(R.string.invitefriend_dismissed_title)
                        ),
                        translation.tr(R.string.invitefriend_dismissed_message)
                    ),
                    translation.tr(R.string.invitefriend_dismissed_ok),
                    DialogInterface.OnClickListener { dialog, _ ->
                        dialog.dismiss()
                        // Only the confirm button reports the dismissal; Cancel just closes the
                        // dialog and leaves the card in place.
                        listener?.onInviteFriendsDismissed()
                    }
                ),
                translation.tr(R.string.dialog_cancel),
                DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
            ).show()
        }
    }

    /**
     * Translate in the correct language.
     */
    private fun loadTranslations() {
        Applanga.setText(
            requireView().findViewById<StyleableTextView>(R.id.invitefriends_title),
            translation.tr(R.string.homewidget_invitefriends_title)
        )
        Applanga.setText(
            requireView().findViewById<StyleableTextView>(R.id.invitefriends_copy),
            translation.tr(R.string.homewidget_invitefriends_copy)
        )

        // For PSD builds the default copy and illustration become INVISIBLE, which keeps their
        // layout space, and the alternative illustration is shown in their place; other builds
        // keep the layout as inflated.
        if (BuildUtils.isPSD()) {
            requireView().findViewById<StyleableTextView>(R.id.invitefriends_copy).visibility = View.INVISIBLE
            requireView().findViewById<ImageView>(R.id.invitefriends_illustration).visibility = View.INVISIBLE
            requireView().findViewById<ImageView>(R.id.invitefriends_illustration_psd).visibility = View.VISIBLE
        }
    }
}
