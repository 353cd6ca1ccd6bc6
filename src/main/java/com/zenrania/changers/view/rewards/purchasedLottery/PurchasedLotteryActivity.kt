/*
 * Shows one purchased lottery using the view model's flow of profile and lottery data. While the
 * lottery is running it lists the user's lot codes, the lot count and the drawing date; after it
 * ends it shows a win or no-win result. Each emission redraws the screen through displayUI, and an
 * emission without lottery data closes the activity. The end time picks which branch runs, and a
 * win depends only on whether a result exists for the user's id.
 */
package com.zenrania.changers.view.rewards.purchasedLottery

import android.content.Context
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import coil.Coil
import coil.request.ImageRequest
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.data.storage.room.rewards.LotteryWithFullData
import com.zenrania.changers.databinding.ActivityPurchasedLotteryBinding
import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.shared.utils.TimeUtil
import com.zenrania.changers.shared.utils.extensions.applySpannedStylesheet
import com.zenrania.changers.view.shared.TitleAndWebActivity
import com.zenrania.commonclient.shared.Formatter
import com.zenrania.commonclient.view.theming.Stylesheets
import dagger.hilt.android.AndroidEntryPoint
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint
class PurchasedLotteryActivity : Hilt_PurchasedLotteryActivity() {

    private lateinit var binding: ActivityPurchasedLotteryBinding

    private val viewModel: PurchasedLotteryViewModel by viewModels()

    /**
     * Created with the activity and attached in onCreate; lot codes are submitted to it only while
     * the lottery is ongoing.
     */
    private val listAdapter = PurchasedLotsCodesListAdapter()

    private val boldLotterySubtitleStylesheet = Stylesheets.get(".lottery-lots-subtitle-bold")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityPurchasedLotteryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.purchasedLotteryLotsRecyclerView.adapter = listAdapter

        binding.purchasedLotteryCloseImageButton.setOnClickListener {
            finish()
        }

        // flowWithLifecycle uses its default STARTED state, so collection stops while the screen
        // is stopped and resumes with fresh values when it starts again.
        lifecycleScope.launchWhenCreated {
            viewModel.profileAndLotteryFlow
                .flowWithLifecycle(lifecycle)
                .collectLatest { (profile, lotteryWithFullData) ->
                    if (lotteryWithFullData == null) {
                        // Without lottery data there is nothing to draw, so the screen closes
                        // instead.
                        finish()
                        return@collectLatest
                    }

                    displayUI(profile, lotteryWithFullData)
                }
        }
    }

    private fun displayUI(
        profile: Profile?,
        lotteryWithFullData: LotteryWithFullData
    ): ActivityPurchasedLotteryBinding {
        val user = profile?.user

        // A missing profile or user falls back to id 0, which is then searched among the results
        // like any other id.
        val userId = (user?.id ?: 0).toInt()

        val lottery = lotteryWithFullData.lottery
        val purchases = lotteryWithFullData.purchases
        val lots = purchases.map { it.code }
        val userResult = lotteryWithFullData.results.find { it.user_id == userId }
        // The prize is matched against the lottery_prize_id of the user's own result; with no
        // result, it is compared against null.
        val prize = lotteryWithFullData.prizes.find {
            it.id == userResult?.lottery_prize_id
        }

        /**
         * Main content
         */

        binding.purchasedLotteryImageView.apply {
            Coil.imageLoader(context)
                .enqueue(
                    ImageRequest.Builder(context)
                        .data(lottery.image)
                        .target(this)
                        .build()
                )
        }

        // The lottery has ended if the [current time] > [Lottery end date]
        val lotteryEndTime =
            TimeUtil.getUTCMillis(TimeUtil.centralEuropeanTimeZoneId, lottery.end_date, "yyy-MM-dd'T'HH:mm:ssXXX")
        // The end date is read in the central European zone, converted to UTC milliseconds and
        // compared with the device clock. A later end time shows the ongoing layout; an equal or
        // earlier one shows the result layout.
        val isLotteryOngoing = lotteryEndTime > System.currentTimeMillis()

        // The lot count line belongs only to the ongoing layout.
        binding.purchasedLotteryLotsTextView.isVisible = isLotteryOngoing

        if (isLotteryOngoing) {
            Applanga.setText(binding.purchasedLotteryTitleTextView, lottery.title)

            val purchasedLots = Formatter.getFormattedNoDecimal(lottery.lots_purchased ?: 0)
            val purchasedLotsText =
                translation.tr(R.string.climate_partner_lottery_result_lots, purchasedLots)

            // The end index reduces to purchasedLotsText.indexOf(purchasedLots), so only the text
            // before the number is bold. For example, a 20-character text with the number at index
            // 12 gives 20 - (20 - 12) = 12.
            binding.purchasedLotteryLotsTextView.applySpannedStylesheet(
                purchasedLotsText,
                boldLotterySubtitleStylesheet,
                0,
                purchasedLotsText.length - (purchasedLotsText.length -
                        purchasedLotsText.indexOf(purchasedLots))
            )

            // Last lottery day Format: yyy-MM-dd'T'HH:mm:ssXXX
            val endDateFormatted = TimeUtil.getLocalFormattedTime(
                TimeUtil.centralEuropeanTimeZoneId,
                lottery.end_date,
                DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT),
                "yyy-MM-dd'T'HH:mm:ssXXX"
            ).orEmpty()

            val formattedDateString = translation.tr(
                R.string.drawing_on_s,
                endDateFormatted
            )

            // The same arithmetic applies here: the bold span runs from 0 up to where the
            // formatted end date starts.
            binding.purchasedLotteryDescriptionTextView.applySpannedStylesheet(
                formattedDateString,
                boldLotterySubtitleStylesheet,
                0,
                formattedDateString.length - (formattedDateString.length -
                        formattedDateString.indexOf(endDateFormatted))
            )

            listAdapter.submitList(lots)
        } else {
            // Any result for this user counts as a win; the prize only supplies the description
            // text.
            val isUserWin = userResult != null

            val title = if (isUserWin) {
                translation.tr(
                    R.string.climate_partner_lottery_result_win_title,
                    user?.firstname ?: ""
                )
            } else {
                translation.tr(R.string.climate_partner_lottery_result_not_win_title)
            }
            Applanga.setText(binding.purchasedLotteryTitleTextView, title)

            // A win with no matching prize leaves the description null.
            val description: String? =
                if (isUserWin) prize?.prize_name
                else translation.tr(R.string.climate_partner_lottery_result_not_win_subtitle)
            Applanga.setText(binding.purchasedLotteryDescriptionTextView, description)

            if (isUserWin) {
                binding.btnPrimary.isVisible = true
                Applanga.setText(binding.btnPrimary, translation.tr(R.string.prompt_lottery_win_button))

                // The listener is set on each redraw that shows a win. It opens the lottery's
                // how-to HTML in a web screen titled with the translated how-to heading.
                binding.btnPrimary.setOnClickListener {
                    // Without how-to content there is nothing to open
                    lotteryWithFullData.lottery.how_to?.let { htmlHowTo ->
                        startActivity(
                            TitleAndWebActivity.forRawContent(
                                this,
                                translation.tr(R.string.how_to_use_this_lot),
                                htmlHowTo
                            )
                        )
                    }
                }
            }
        }

        return binding
    }

    /**
     * Wrapping the base context gives Applanga the context before the activity uses it, so
     * translated strings apply on this screen.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(Applanga.wrap(newBase))
    }
}
