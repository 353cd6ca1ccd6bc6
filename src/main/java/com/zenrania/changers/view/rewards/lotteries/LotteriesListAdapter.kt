/*
 * Shows a list of lotteries, each paired with a user id, in a RecyclerView. DiffUtil matches rows
 * by lottery id and treats a row as unchanged when its lottery objects are equal. Each holder
 * loads the lottery image and title and builds two translated subtitles, the lot count and the
 * drawing date, with their opening text styled. It then colours the card by the lottery's state
 * and makes a tap open the purchased-lottery screen for that lottery.
 */
package com.zenrania.changers.view.rewards.lotteries

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.data.storage.room.rewards.LotteryWithFullData
import com.zenrania.changers.databinding.LotteriesListItemBinding
import com.zenrania.changers.shared.utils.TimeUtil
import com.zenrania.changers.shared.utils.extensions.applySpannedStylesheet
import com.zenrania.changers.view.rewards.purchasedLottery.PurchasedLotteryActivity
import com.zenrania.changers.view.shared.ViewUtils
import com.zenrania.commonclient.service.translation.ITranslationService
import com.zenrania.commonclient.shared.Formatter
import com.zenrania.commonclient.view.BackgroundDrawable
import com.zenrania.commonclient.view.theming.Stylesheets
import java.io.Serializable
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * The translation service fills the lot-count and drawing-date templates for every bound row.
 */
class LotteriesListAdapter(
    private val translation: ITranslationService
): ListAdapter<Pair<LotteryWithFullData, Long>, LotteriesListAdapter.Holder>(diffUtil) {

    companion object {
        private val diffUtil = object : DiffUtil.ItemCallback<Pair<LotteryWithFullData, Long>>() {
            override fun areItemsTheSame(
                oldItem: Pair<LotteryWithFullData, Long>,
                newItem: Pair<LotteryWithFullData, Long>
            ): Boolean {
                // Rows are the same item when their lottery ids match, so a reordered list moves
                // rows rather than rebuilding them.
                return oldItem.first.lottery.id == newItem.first.lottery.id
            }

            override fun areContentsTheSame(
                oldItem: Pair<LotteryWithFullData, Long>,
                newItem: Pair<LotteryWithFullData, Long>
            ): Boolean {
                // Only the lottery object is compared. A change only in purchases, results or the
                // paired user id counts as unchanged content and does not cause a rebind.
                return oldItem.first.lottery == newItem.first.lottery
            }
        }
    }

    /**
     * The layout is inflated with attachToRoot false because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(
            LotteriesListItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class Holder(private val binding: LotteriesListItemBinding): RecyclerView.ViewHolder(binding.root) {
        /**
         * The stylesheet is looked up once per holder and reused on every bind.
         */
        private val boldLotterySubtitleStylesheet = Stylesheets[".lottery-lots-subtitle-bold"]

        /**
         * The expression body returns the binding from apply. Callers here ignore that value.
         */
        fun bind(lotteryWithFullDataAndUserId: Pair<LotteryWithFullData, Long>) =
            binding.apply {
                val lottery = lotteryWithFullDataAndUserId.first.lottery
                val results = lotteryWithFullDataAndUserId.first.results
                // This id is compared with each result's user_id, converted to Long, to decide
                // between won and lost.
                val userId = lotteryWithFullDataAndUserId.second

                val imageView: ImageView = lotteryImageImageView
                // The Coil request is queued and loads the image into the view later, after bind
                // has returned.
                Coil.imageLoader(imageView.context).enqueue(
                    ImageRequest.Builder(imageView.context)
                        .data(lottery.image)
                        .target(imageView)
                        .build()
                )
                Applanga.setText(lotteryTitleTextView, lottery.title)
                // The end index length - (length - indexOf(yourLots)) reduces to
                // indexOf(yourLots). For a 15-character subtitle with the count at index 10, the
                // end is 15 - 5 = 10, so only the text before the number gets the bold style. The
                // drawing-date subtitle below uses the same span rule, with the date parsed in the
                // central European zone.
                Formatter.getFormattedNoDecimal(lotteryWithFullDataAndUserId.first.purchases.size).let { yourLots ->
                    translation.tr(R.string.climate_partner_lottery_result_lots, yourLots).let { formattedSubtitle ->
                        lotteryYourLotsTextView.applySpannedStylesheet(
                            formattedSubtitle,
                            boldLotterySubtitleStylesheet,
                            0,
                            formattedSubtitle.length.minus(formattedSubtitle.length.minus(formattedSubtitle.indexOf(yourLots)))
                        )
                    }
                }
                (TimeUtil.getLocalFormattedTime(
                    TimeUtil.centralEuropeanTimeZoneId,
                    lottery.end_date,
                    DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT),
                    "yyy-MM-dd'T'HH:mm:ssXXX",
                    1L
                ) ?: "").let { drawingDate ->
                    translation.tr(R.string.drawing_on_s, drawingDate).let { formattedSubtitle ->
                        lotteryDrawingDateTextView.applySpannedStylesheet(
                            formattedSubtitle,
                            boldLotterySubtitleStylesheet,
                            0,
                            formattedSubtitle.length.minus(formattedSubtitle.length.minus(formattedSubtitle.indexOf(drawingDate)))
                        )
                    }
                }
                // Ongoing until the end date; afterwards won if the user is among the results, else lost
                ContextCompat.getColor(
                    root.context,
                    (
                            if( TimeUtil.getUTCMillis(
                                    TimeUtil.centralEuropeanTimeZoneId,
                                    lottery.end_date,
                                    "yyy-MM-dd'T'HH:mm:ssXXX"
                                ) > System.currentTimeMillis()
                            )
                                R.color.ongoing_lottery_background_color
                            else (if (results.any { it.user_id.toLong() == userId })
                                R.color.won_lottery_background_color
                            else
                                R.color.lost_lottery_background_color))
                ).let {
                    // The state is checked against the clock only at bind time, so a visible card
                    // keeps its colour until it is rebound. The drawable gets a 10dp corner
                    // radius.
                    root.background = BackgroundDrawable().apply {
                        rectRadius = ViewUtils.dpToPx(root.context, 10)
                        setBackgroundColor(it)
                    }
                }
                // A new listener is set on every bind, replacing the old one, so a tap always uses
                // the lottery currently shown.
                itemView.setOnClickListener {
                    Intent(it.context, PurchasedLotteryActivity::class.java).apply {
                        // Casting to Serializable? selects the Serializable overload of putExtra
                        // under the "lottery_id" key.
                        putExtra("lottery_id", lottery.id as Serializable?)
                        it.context.startActivity(this)
                    }
                }
            }

    }
}
