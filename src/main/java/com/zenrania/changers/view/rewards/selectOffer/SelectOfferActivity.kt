/*
 * Shows the offers of a climate partner, loaded from the intent's deep link URL, either as a list
 * or, when there is only one offer, by jumping straight to its details. onCreate asks the view
 * model for offers before the layout exists, then collects offersStateFlow and switches the
 * progress, retry and empty or error views for each ApiCallState. A Succeed state stores
 * climatePartnerId, which startOfferDetailsActivity later puts into every details launch. Adapter
 * callbacks send list taps to the details screen and wishlist toggles to the view model.
 */
package com.zenrania.changers.view.rewards.selectOffer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.databinding.ActivitySelectOfferBinding
import com.zenrania.changers.shared.utils.ApiCallState
import com.zenrania.changers.view.rewards.offerDetials.OfferDetailsActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint
class SelectOfferActivity : Hilt_SelectOfferActivity() {

    // Properties
    private lateinit var binding: ActivitySelectOfferBinding
    /**
     * Stays 0 until a Succeed state arrives, and details launches pass whatever value it holds at
     * that moment.
     */
    private var climatePartnerId = 0
    val viewModel: SelectOfferViewModel by viewModels()
    /**
     * Created on first use. Item taps open details without finishing, so back returns to this
     * list, and wishlist toggles pass the identifier and new state to the view model.
     */
    val adapter: SelectOfferListAdapter by lazy {
        SelectOfferListAdapter(
            translation = translation,

            onItemClicked = { identifier ->
                // Start OfferDetailsActivity
                startOfferDetailsActivity(
                    offerId = identifier,
                    shouldFinish = false
                )
            },

            toggleWishlist = { identifier, isWishlist ->
                viewModel.toggleWishlistState(identifier, isWishlist)
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Handle data
        val deepLinkUrl = intent.data

        // Load climate partner offers
        viewModel.getClimatePartnerOffers(deepLinkUrl?.toString())

        // Setup binding
        binding = ActivitySelectOfferBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()

        /* Setup */

        // Offers state
        lifecycleScope.launchWhenCreated {
            // flowWithLifecycle pauses collection while the lifecycle is below STARTED.
            // collectLatest drops an unfinished update when a newer state arrives.
            viewModel.offersStateFlow
                .flowWithLifecycle(lifecycle)
                .collectLatest { state ->
                    val isEmpty: Boolean =
                        state is ApiCallState.Succeed && state.data.second.isEmpty()

                    // Progress bar
                    binding.selectOfferProgressBar.root.visibility =
                        if (state is ApiCallState.Loading) View.VISIBLE else View.GONE

                    // Error retry button
                    binding.selectOfferErrorRetryButton.visibility =
                        if (state is ApiCallState.Failed && state.exception?.message == null) View.VISIBLE else View.GONE

                    // Empty error text view
                    binding.selectOfferEmptyErrorTextView.visibility =
                        if (state is ApiCallState.Failed || isEmpty) View.VISIBLE else View.GONE

                    // Empty error text view
                    Applanga.setText(
                        binding.selectOfferEmptyErrorTextView,
                        if (state is ApiCallState.Failed)
                            state.exception?.message
                                ?: translation.tr(R.string.general_load_error)
                        else
                            translation.tr(R.string.climate_partner_select_offer_empty)
                    )

                    // Retrieve updated offers
                    if (state is ApiCallState.Succeed) {
                        climatePartnerId = state.data.first

                        val offers = state.data.second
                        // With two or more offers the list is filled. With exactly one, details
                        // open and this screen finishes. With zero, only the empty text stays
                        // visible. The partner id is stored first, so the launch carries it.
                        if (offers.size > 1) adapter.submitList(offers)
                        else if (offers.size == 1)
                            startOfferDetailsActivity(
                                offerId = offers.first().offerId,
                                shouldFinish = true
                            )
                    }
                }
        }

        // Adapter
        binding.selectOfferOffersListRecyclerView.adapter = adapter

        // Retry button
        binding.selectOfferErrorRetryButton.setOnClickListener {
            // Reads intent.data again, which is the same URL that onCreate used.
            viewModel.getClimatePartnerOffers(intent.data?.toString())
        }
    }

    /* Other methods */

    fun startOfferDetailsActivity(offerId: Int, shouldFinish: Boolean) {
        // The extras are fixed here: is_scanned is always true and is_main_list is always false.
        Intent(this, OfferDetailsActivity::class.java).also {
            it.putExtra("offer_id", offerId)
            it.putExtra("climate_partner_id", climatePartnerId)
            it.putExtra("is_scanned", true)
            it.putExtra("is_main_list", false)
            startActivity(it)
        }
        // Finishing after startActivity means that, in the single-offer case, back from details
        // skips this screen.
        if (shouldFinish) finish()
    }

    private fun setupToolbar() {
        // Setup toolbar
        setSupportActionBar(binding.selectOfferToolbar.root)
        Applanga.setText(
            binding.selectOfferToolbar.toolbarTitle,
            translation.tr(R.string.offer_title)
        )
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_ab_back_white)
    }

    override fun attachBaseContext(context: Context) {
        // The wrap happens before onCreate, so the activity works with the Applanga-wrapped
        // context from the start.
        super.attachBaseContext(Applanga.wrap(context))
    }
}
