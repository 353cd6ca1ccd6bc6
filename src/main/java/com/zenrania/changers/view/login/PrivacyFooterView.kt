/*
 * A footer that inflates the privacy layout and sets a translated title. Below it, one text line
 * holds the terms and privacy-policy labels as tappable spans, and taps go to the optional
 * listener. Each constructor calls init, which inflates first and then stops early in the layout
 * editor, so the preview shows only the bare layout. After that it builds the spanned text. A tap
 * calls the matching Listener method only when a listener has been set; otherwise it does nothing.
 */
package com.zenrania.changers.view.login

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.commonclient.service.translation.TranslationService
import com.zenrania.commonclient.shared.Utils
import java.util.Locale

open class PrivacyFooterView : LinearLayoutCompat {

    var listener: Listener? = null

    /**
     * line1 and line2 are never assigned in this class, so reading them throws until a subclass
     * sets them.
     */
    protected lateinit var line1: TextView
    protected lateinit var line2: TextView

    interface Listener {

        fun onTermsClicked()

        fun onPrivacyPolicyClicked()

    }

    constructor(context: Context) : super(context) {
        init(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs, defStyleAttr)
    }

    protected fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {

        // The layout is attached to this view, so v and this share one hierarchy.
        val v = LayoutInflater.from(this.context).inflate(R.layout.register_privacy_view, this, true)

        val translationService = TranslationService(
            context, "psd"
        )
        if (isInEditMode) {
            return
        }

        val title = v.findViewById<TextView>(R.id.register_privacy_terms_title)
        Applanga.setText(title, translationService.tr(R.string.onboard_do_good_bottom_title))

        val termsView = v.findViewById<TextView>(R.id.onboard_do_good_terms)
        val termsBtnTitle = translationService.tr(R.string.settings_terms_conditions)
        val middleTitle = translationService.tr(R.string.privacy_policy_and_der)
        val privacyLinkTitle = translationService.tr(R.string.auto_settings_privacy)
        val infoText = translationService.tr(R.string.zu)


        var pos = 0
        val b = SpannableStringBuilder()
        // The literal is not blank, so this branch runs and the terms label comes first.
        if (!"https://app.example/mobile/{LANG_ID}-tos/".isBlank()) {
            b.append(termsBtnTitle)
            b.append(' ').append(middleTitle).append(' ')
            b.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    listener?.onTermsClicked()
                }
            }, 0, termsBtnTitle.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Start of the privacy label: both labels plus the two added spaces; for "Terms" (5)
            // and "and" (3) pos is 10.
            pos = termsBtnTitle.length + middleTitle.length + 2
        }
        b.append(privacyLinkTitle)
        // For German locales the extra text is appended after the privacy label, so it stays
        // outside the clickable range set below.
        if (Utils.getCurrentLocale(context).language.lowercase(Locale.getDefault()).startsWith("de")) {
            b.append(' ').append(infoText)
        }
        // Only pos to pos + label length is clickable, never the trailing German text.
        b.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                listener?.onPrivacyPolicyClicked()
            }
        }, pos, pos + privacyLinkTitle.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        Applanga.setText(termsView, b)
        // Without a LinkMovementMethod, the ClickableSpans would not receive taps.
        termsView.movementMethod = LinkMovementMethod()
    }

}
