/*
 * Shows a translated intro to taking part. Close and skip simply finish the screen. Confirm opens
 * OrganisationDetailsActivity, marked as not coming from onboarding, and then finishes.
 */
package com.zenrania.changers.view.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.databinding.RecognitionProgramIntroBinding
import com.zenrania.changers.presentation.shared.BaseActivity
import com.zenrania.changers.view.kudos.OrganisationDetailsActivity
import com.zenrania.commonclient.shared.Utils

class RecognitionProgramIntro : BaseActivity() {
    private lateinit var binding: RecognitionProgramIntroBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RecognitionProgramIntroBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Runs after setContentView, because it writes into the views of the binding.
        loadTranslations()
        setupListeners()
    }

    private fun setupListeners() {
        binding.organisationdetailsClose.setOnClickListener {
            finish()
        }

        binding.organisationdetailsSkipButton.setOnClickListener {
            finish()
        }

        binding.organisationdetailsConfirmButton.setOnClickListener {
            val nextIntent = Intent(this, OrganisationDetailsActivity::class.java)
            nextIntent.putExtra(OrganisationDetailsActivity.IS_FROM_ONBOARDING, false)
            startActivity(nextIntent)
            // Finishing here keeps Back from returning to this intro.
            finish()
        }
    }

    private fun loadTranslations() {

        binding.apply {
            Applanga.setText(organisationdetailsTitle, translation.tr(R.string.take_part))
            // Only this text and the skip label go through Utils.fromHtml.
            Applanga.setText(detailOne, Utils.fromHtml(translation.tr(R.string.take_part_details_one)))
            Applanga.setText(organisationdetailsConfirmButton, translation.tr(R.string.organisationdetails_continue_btn))
            Applanga.setText(organisationdetailsSkipButton, Utils.fromHtml(translation.tr(R.string.thanks_not_now)))
        }
    }

    override fun attachBaseContext(newBase: Context) {
        // Every resource lookup of this activity goes through the Applanga-wrapped context.
        super.attachBaseContext(Applanga.wrap(newBase))
    }
}
