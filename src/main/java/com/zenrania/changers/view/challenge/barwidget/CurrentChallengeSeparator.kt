/*
 * Separator bar for a challenge section that shows a translated label beside one formatted value.
 * The translation service is injected by Hilt, so setLabel and setData work only after injection.
 * Each setData overload sets the value's style class and then its text, and the weight overload
 * also colours the value by sign.
 */
package com.zenrania.changers.view.challenge.barwidget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.app.App
import com.zenrania.changers.domain.model.shared.Distance
import com.zenrania.changers.domain.model.shared.Weight
import com.zenrania.changers.view.customviews.StyleableTextView
import com.zenrania.changers.view.shared.ResourceResolver
import com.zenrania.commonclient.service.translation.ITranslationService
import com.zenrania.commonclient.shared.Utils

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
class CurrentChallengeSeparator @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, style: Int = 0) : Hilt_CurrentChallengeSeparator(context, attributeSet, style) {

  @Inject
  lateinit var translation: ITranslationService

  private val label: StyleableTextView
  private val value: StyleableTextView

  init {
    // Because a parent is passed, the layout is attached to this view and returned, so the lookups
    // below search this view's children.
    LayoutInflater.from(context).inflate(R.layout.home_challenge_results_separator, this).run {
      label = findViewById(R.id.view_challenge_separator_label)
      // The label's style class is set only once here, while the value's style changes with each
      // setData call.
      label.styleInfo.styleClasses = listOf(".challenge-widget-section-bar-title")

      value = findViewById(R.id.view_challenge_separator_value)
    }
  }

  fun setLabel(labelRes: Int) {
    Applanga.setText(label, Utils.fromHtml(translation.tr(labelRes)))
  }

  fun setData(distance: Distance) {
    // The style class is set before the text on each call, so one separator can switch between
    // kinds of value.
    value.styleInfo.styleClasses = listOf(".challenge-widget-section-bar-distance-em")
    Applanga.setText(value, Utils.formattedDistance(translation, distance, App.distanceUnit))
  }

  fun setData(weight: Weight) {
    value.styleInfo.styleClasses = listOf(".challenge-widget-section-bar-co2-em")
    Applanga.setText(value, Utils.formattedWeight(translation, weight, App.weightUnit))
    // Negative weights get the emissions colour and zero or positive weights get the savings
    // colour, so -2.5 kg shows as emissions.
    value.setTextColor(if (weight.kg < 0.0f) ResourceResolver.emissionsColor else ResourceResolver.savingsColor)
  }

  /**
   * Float arguments come here and Int arguments go to the steps overload, so the argument's type
   * picks the formatting.
   */
  fun setData(recoins: Float) {
    value.styleInfo.styleClasses = listOf(".challenge-widget-section-bar-point-em")
    Applanga.setText(value, Utils.formattedRecoinsAbbrev(translation, recoins))
  }

  fun setData(steps: Int) {
    value.styleInfo.styleClasses = listOf(".challenge-widget-section-bar-point-em")
    Applanga.setText(value, Utils.formattedSteps(translation, steps))
  }


}
