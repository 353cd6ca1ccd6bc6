/*
 * Shows the details of an offer. It inflates the view binding, makes the toolbar's root the action
 * bar with a translated title, and on first creation places an OfferDetailsFragment in the
 * container.
 */
package com.zenrania.changers.view.rewards.offerDetials

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.commit
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.databinding.ActivityOfferDetailsBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class OfferDetailsActivity : Hilt_OfferDetailsActivity() {

    private lateinit var binding: ActivityOfferDetailsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityOfferDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()

        // This runs only on a fresh start. After recreation the fragment manager restores the
        // existing fragment, and replacing it again would discard that restored instance.
        if(savedInstanceState == null) {
            supportFragmentManager.commit {
                replace(R.id.offer_details_fragmentContainerView, OfferDetailsFragment())
            }
        }
    }

    private fun setupToolbar() {
        with(binding.offerDetailsToolbar) {
            setSupportActionBar(root)
        }

        Applanga.setText(binding.offerDetailsToolbar.toolbarTitle, translation.tr(R.string.offer_title))
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(Applanga.wrap(newBase))
    }
}
