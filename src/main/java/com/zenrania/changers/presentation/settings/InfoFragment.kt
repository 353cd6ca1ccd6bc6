/*
 * Shows a translated title and HTML body text, with an optional picture, a walking or cycling icon
 * and a close button. newInstance packs every value into the arguments bundle, onCreate reads them
 * back into nullable fields, and onViewCreated applies them to the views that onCreateView
 * inflated, so these must run in that order. Both close controls report to the listener set by the
 * host, which does the removal.
 */
package com.zenrania.changers.presentation.settings

import android.os.Bundle
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.text.util.LinkifyCompat

import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.databinding.FragmentInfoBinding
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.commonclient.shared.Utils

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class InfoFragment : Hilt_InfoFragment() {
    /**
     * Implemented by the host; the fragment only asks to be removed and never removes itself.
     */
    interface Listener {
        fun removeInfoFragment()
    }

    /**
     * These stay null until onCreate reads the arguments; a null value skips or hides its view.
     */
    private var title: Int? = null
    private var text: Int? = null
    private var trackingType: TransactionType? = null
    private var picture: Int? = null
    private var showClose: Boolean? = null
    private var binding: FragmentInfoBinding? = null

    /**
     * If left null, taps on either close control do nothing.
     */
    var listener: Listener? = null

    companion object {
        @JvmStatic
        fun newInstance(title: Int, text: Int, picture: Int? = null, trackingTypeValue: TransactionType? = null, showCloseValue: Boolean? = null) =
            InfoFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_TITLE, title)
                    putInt(ARG_TEXT, text)
                    picture?.let {
                        putInt(ARG_IMAGE, it)
                    }
                    // Kept in the arguments, so a fragment that the system re-creates still
                    // shows the control and the close button.
                    trackingTypeValue?.let { putInt(ARG_TRACKING_TYPE, it.code) }
                    showCloseValue?.let { putBoolean(ARG_SHOW_CLOSE, it) }
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            title = it.getInt(ARG_TITLE)
            text = it.getInt(ARG_TEXT)
            // The key check keeps a missing picture as null instead of the 0 that getInt would
            // return, so the picture view gets hidden.
            picture = if (it.containsKey(ARG_IMAGE)) it.getInt(ARG_IMAGE) else null
            // No type has code 0, the value of a missing key.
            trackingType = TransactionType.fromCode(it.getInt(ARG_TRACKING_TYPE))
            showClose = if (it.containsKey(ARG_SHOW_CLOSE)) it.getBoolean(ARG_SHOW_CLOSE) else null
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentInfoBinding.inflate(inflater, container, false)
        // The binding is kept so onViewCreated can fill the same views.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.infofragmentClose?.setOnClickListener {
            listener?.removeInfoFragment()
        }

        title?.let { binding?.infofragmentTitle?.let { view -> Applanga.setText(view, translation.tr(it)) } }
        text?.let { binding?.infofragmentCopy?.let { view -> Applanga.setText(view, Utils.fromHtml(translation.tr(it))) } }
        // Runs after the body text is set, because addLinks scans the text the view holds at that
        // moment.
        binding?.infofragmentCopy?.let { LinkifyCompat.addLinks(it, Linkify.ALL) }

        if (null != picture) {
            binding?.infofragmentPicture?.visibility = View.VISIBLE
            binding?.infofragmentPicture?.setImageResource(picture!!)
        }else {
            binding?.infofragmentPicture?.visibility = View.GONE
        }

        if (null != trackingType) {
            binding?.cyclingControl?.visibility = View.VISIBLE
            // Only walking gets the walking icon; every other type gets the cycling one.
            binding?.controlIcon?.setImageResource(if (trackingType == TransactionType.ACTIVITY_WALKING) R.drawable.ic_walking else R.drawable.ic_cycling)
        }

        // The button shows whenever any value was passed, without reading the value itself.
        if(null != showClose) {
            binding?.closeBtn?.visibility = View.VISIBLE
            binding?.closeBtn?.let { view -> Applanga.setText(view, translation.tr(R.string.prompt_close)) }

            binding?.closeBtn?.setOnClickListener {
                listener?.removeInfoFragment()
            }
        }
    }

}
