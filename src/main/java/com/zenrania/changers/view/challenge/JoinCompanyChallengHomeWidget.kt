/*
 * Shows a home-screen card that invites the user to join a company challenge. Tapping the card
 * calls Listener.joinChallenge. In the radkultur flavor, the navigate icon becomes a close icon,
 * and tapping it asks for confirmation before calling onJoinChallegeDismissed. In other flavors,
 * taps on that icon do nothing. The Listener comes from setListener, not from attachment, so it
 * stays null until the caller sets it, and every call on it is a safe call.
 */
package com.zenrania.changers.view.challenge

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.databinding.LayoutJoinCompanyHomeBinding
import com.zenrania.changers.shared.BuildUtils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class JoinCompanyChallengHomeWidget : FragmentHelper<Any>() {

    interface Listener {
        fun joinChallenge()
        fun onJoinChallegeDismissed()
    }

    companion object {
        const val TAG = "joinChallenge"

        fun newInstance() : JoinCompanyChallengHomeWidget {
            return JoinCompanyChallengHomeWidget()
        }
    }

    /**
     * Assigned in onCreateView; calling rootView before that throws, because a lateinit property
     * is read before it is set.
     */
    private lateinit var _bindings : LayoutJoinCompanyHomeBinding
    private var listener: Listener? = null
    fun setListener(listener: Listener?) { this.listener = listener }

    override fun rootView(): View {
        return _bindings.root
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _bindings = LayoutJoinCompanyHomeBinding.inflate(inflater, container, false)
        return _bindings.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = _bindings

        binding.joinOrga.container.apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    listener?.joinChallenge()
                }
            })
        }

        // The icon and its style change only in the radkultur flavor, and the click handler below
        // checks the same condition.
        if (BuildUtils.isRadkultur()) {
            binding.joinOrga.imgNavigate.apply {
                setImageResource(com.zenrania.changers.R.drawable.ic_close_white)
                applyStyles()
            }
        }
        binding.joinOrga.imgNavigate.apply {
            setOnClickListener(object : View.OnClickListener {

                override fun onClick(v: View?) {
                    // In other flavors the icon still has this listener, but a tap returns at once
                    // without showing a dialog.
                    if (!BuildUtils.isRadkultur()) return

                    // The ContextThemeWrapper applies the alert dialog style to this fragment's
                    // context.
                    AlertDialog.Builder(ContextThemeWrapper(this@JoinCompanyChallengHomeWidget.context, com.zenrania.changers.R.style.AppTheme_AlertDialogStyle))
                        .setTitle(translation.tr(R.string.invitefriend_dismissed_title))
                        .setMessage(translation.tr(R.string.join_challenge_dismissed_message))
                        .setPositiveButton(translation.tr(R.string.invitefriend_dismissed_ok), object : DialogInterface.OnClickListener {

                            override fun onClick(dialog: DialogInterface, which: Int) {
                                dialog.dismiss()
                                // The dialog is closed before the host is told the card was
                                // dismissed, while the negative button only closes the dialog.
                                listener?.onJoinChallegeDismissed()
                            }

                        })
                        .setNegativeButton(translation.tr(R.string.dialog_cancel), object : DialogInterface.OnClickListener {

                            override fun onClick(dialog: DialogInterface, which: Int) {
                                dialog.dismiss()
                            }

                        })
                        .show()
                }
            })
        }
        Applanga.setText(binding.joinOrga.joinChallenge, translation.tr(R.string.join_company_challenge))
    }
}
