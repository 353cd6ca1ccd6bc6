/*
 * Header view that sums up one challenge: its period, participant count, days left and the user's
 * rank. The layout is inflated once at construction, and each assignment to challenge redraws
 * every label from the current value. Any piece of data that is missing shows the translated
 * not-available symbol instead. The info icon opens a ChallengeInfoDialog through the fragment
 * manager of the activity that hosts the view.
 */
package com.zenrania.changers.view.challenge.barwidget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.domain.model.statistics.Challenge
import com.zenrania.changers.domain.model.statistics.ChallengePhase
import com.zenrania.changers.view.challenge.widget.ChallengeInfoDialog
import com.zenrania.changers.view.customviews.StyleableImageButton
import com.zenrania.changers.view.customviews.StyleableTextView
import com.zenrania.changers.view.shared.ViewUtils.endDate
import com.zenrania.changers.view.shared.ViewUtils.startDate
import com.zenrania.commonclient.service.translation.ITranslationService
import com.zenrania.commonclient.service.translation.TranslationService
import com.zenrania.commonclient.shared.Formatter
import com.zenrania.commonclient.shared.Utils
import com.zenrania.commonclient.view.shared.getActivityFrom

import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.format.DateTimeFormat

class CurrentChallengeFragmentHeader @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, style: Int = 0): ConstraintLayout(context, attributeSet, style) {

  /**
   * Built per instance from the view's own context, and used to resolve every label and template
   * below.
   */
  val translation: ITranslationService = TranslationService(context, "psd")
  private var _challenge: Challenge? = null

  init {
    LayoutInflater.from(context).inflate(R.layout.home_challenge_results_header, this, true)
  }

  var challenge: Challenge?
    get() = _challenge
    set(value) {
      _challenge = value
      // Every assignment redraws, including null, which resets all value fields to the
      // placeholder.
      updateViews()
    }

  private fun updateViews() {
    val dtf = DateTimeFormat.forPattern("dd MMM")

    val startDate: DateTime? = challenge?.startDate()
    val endDate: DateTime? = challenge?.endDate()
    // The participant count comes from the total in the current user's leaderboard entry, so no
    // entry means no count.
    val participants = challenge?.leaderboards?.users?.me?.total
    val placeholder = translation.tr(R.string.value_not_available_symbol)
    val rank = challenge?.leaderboards?.users?.me?.let { rank -> rank.position.formatted() } ?: placeholder
    // Whole days from now until the end date, rounded toward zero, so an end 3.5 days away gives
    // 3; a past end date gives a negative count.
    val daysToGo = endDate?.let { Days.daysBetween(DateTime.now(), endDate) }

    // The listener is set again on every redraw, replacing the earlier one instead of adding
    // another.
    findViewById<StyleableImageButton>(R.id.view_challenge_infoIcon).apply {
      setOnClickListener {
        openInfo()
      }
    }
    // During the warmup phase the duration row gets its own label text; every other state uses the
    // standard one.
    val durationStringId =
      if (challenge?.stateId == ChallengePhase.WARMUP.code) R.string.challenge_widget_challenge_duration_warmup else R.string.challenge_widget_challenge_duration
    Applanga.setText(findViewById<StyleableTextView>(R.id.home_challenge_results_header_durationLabel), Utils.fromHtml(translation.tr(durationStringId)))
    Applanga.setText(findViewById<StyleableTextView>(R.id.home_challenge_results_header_participantsLabel), Utils.fromHtml(translation.tr(R.string.challenge_widget_challenge_participants)))
    findViewById<StyleableTextView>(R.id.home_challenge_results_header_durationValue).apply {
      // Both dates are needed to show the interval, for example "05 Mar" to "02 Apr"; if either is
      // missing the placeholder is shown.
      Applanga.setText(this, if (startDate != null && endDate != null) Utils.fromHtml(translation.tr(R.string.challenge_widget_challenge_interval, startDate.toString(dtf), endDate.toString(dtf))) else placeholder)
    }
    findViewById<StyleableTextView>(R.id.home_challenge_results_header_participantsValue).apply {
      Applanga.setText(this, if (participants != null) Formatter.getFormattedNoDecimal(participants) else placeholder)
    }
    findViewById<StyleableTextView>(R.id.home_challenge_results_header_daysToGo).apply {
      Applanga.setText(this, Utils.fromHtml(translation.tr(R.string.challenge_widget_days_to_go, daysToGo?.days?.formatted() ?: placeholder)))
    }
    findViewById<StyleableTextView>(R.id.home_challenge_results_header_rank).apply {
      Applanga.setText(this, Utils.fromHtml(translation.tr(R.string.challenge_widget_your_rank, rank)))
    }
  }

  private fun openInfo() {
    // Without a hosting activity there is no fragment manager to show the dialog, so the click is
    // ignored.
    val activity = this@CurrentChallengeFragmentHeader.context.getActivityFrom() ?: return
    // No dialog is shown on an activity that is already finishing.
    if (activity.isFinishing) return
    ChallengeInfoDialog().show(activity.supportFragmentManager, ChallengeInfoDialog::class.simpleName)
  }

  /**
   * Formats counts and positions with no decimal places, using the same formatter as the
   * participant count.
   */
  private fun Int.formatted() = Formatter.getFormattedNoDecimal(this)

}
