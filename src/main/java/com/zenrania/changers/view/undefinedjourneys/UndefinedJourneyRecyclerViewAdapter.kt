/*
 * Displays a mixed list in which each entry is either an undefined journey (Left) or a date
 * separator (Right), and picks the row layout by which side the entry holds. The caller assigns
 * list, and getItemViewType, onCreateViewHolder and onBindViewHolder all index into it. The view
 * type chosen for a position therefore decides which holder subclass the bind step casts to.
 * Journey rows show distance, duration, a best-guess colour and icon, and a button for each
 * activity type the journey lists. Every button and the swipe gesture report back through the
 * optional listener. Separator rows show a relative or short date plus a journey count and total
 * distance.
 */
package com.zenrania.changers.view.undefinedjourneys

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.app.App
import com.zenrania.changers.domain.model.shared.Distance
import com.zenrania.changers.domain.model.shared.Either
import com.zenrania.changers.domain.model.shared.Left
import com.zenrania.changers.domain.model.shared.Right
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.domain.model.tracking.UndefinedJourney
import com.zenrania.changers.view.shared.ResourceResolver
import com.zenrania.commonclient.service.translation.TranslationService
import com.zenrania.commonclient.shared.Logger
import com.zenrania.commonclient.shared.Utils
import com.tubb.smrv.SwipeHorizontalMenuLayout
import com.tubb.smrv.SwipeMenuLayout
import com.tubb.smrv.listener.SimpleSwipeSwitchListener

import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import org.joda.time.format.PeriodFormatter

/**
 * [RecyclerView.Adapter] that can display a [UndefinedJourney] and makes a call to the
 * specified [UndefinedJourneyFragment.OnListFragmentInteractionListener].
 */
class UndefinedJourneyRecyclerViewAdapter(
    context: Context,
    private val listener: UndefinedJourneyFragment.OnListFragmentInteractionListener?
) : RecyclerView.Adapter<UndefinedJourneyRecyclerViewAdapter.ViewHolder>() {

    /**
     * Built with the adapter's context and used for the distance, duration, plural and
     * relative-date text in every row.
     */
    val translation: TranslationService = TranslationService(context, "psd")
    /**
     * Built once from translation and reused to print each journey's period.
     */
    private val periodFormatter: PeriodFormatter = Utils.periodFormatter(translation)

    /**
     * Entries in display order: Left holds a journey and Right holds a separator. Assigning a new
     * list makes no notify call here.
     */
    var list: List<Either<UndefinedJourney, Separator>> = emptyList()

    /**
     * Right entries map to SEPARATOR and everything else to JOURNEY, and onCreateViewHolder
     * branches on exactly these two values.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            list[position] is Right -> SEPARATOR
            else -> JOURNEY
        }
    }

    /**
     * Any type other than SEPARATOR gets the journey item layout, so each holder matches the cast
     * onBindViewHolder later applies.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        if (viewType == SEPARATOR) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.fragment_undefinedjourney_separator, parent, false)
            return SeparatorViewHolder(view)
        }

        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.fragment_undefinedjourney_item, parent, false)
        return UndefinedJourneyViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The casts match because each holder was created for the view type that getItemViewType
        // returned for this same entry.
        when (val either = list[position]) {
            is Left -> onBindJourney(holder as UndefinedJourneyViewHolder, either.value)
            is Right -> onBindHeader(holder as SeparatorViewHolder, either.value)
        }
    }

    private fun onBindJourney(holder: UndefinedJourneyViewHolder, journey: UndefinedJourney) {
        // The period may be null, and then the duration text is set to an empty string.
        val period = journey.getPeriod()
        val distance = journey.distance
        // Number and unit are split so they fill two separate text views, using the app-wide
        // distance unit.
        val (distanceText, unitText) = Utils.formattedDistanceAndUnit(translation, distance, App.distanceUnit)
        val bestGuess = journey.bestGuess
        // Without a best guess there are no resources, so the row falls back to white and the
        // default app icon.
        val resources = when {
            bestGuess != null -> ResourceResolver.resourcesFor(bestGuess)
            else -> null
        }
        val context = holder.itemView.context
        val color =
            ContextCompat.getColor(context, resources?.colorBackground ?: R.color.white)
        val drawable =
            ContextCompat.getDrawable(context, resources?.drawResActivity ?: R.drawable.changersicon)

        holder.color.setBackgroundColor(color)
        holder.icon.setImageDrawable(drawable)
        Logger.logIfDebug(
            "UndefinedJourneyRecyclerViewAdapter",
            "start: ${journey.startTime} end: ${journey.endTime} period: ${journey.getPeriod()}"
        )
        // Kept on the holder so the bound journey can be read from the row later.
        holder.journey = journey
        Applanga.setText(holder.distance, distanceText)
        Applanga.setText(holder.distanceLabel, unitText)
        Applanga.setText(holder.duration, period?.let { periodFormatter.print(it) } ?: "")
        val activities = journey.activities
        // Each activity button is visible only when activities is non-null and contains that type,
        // so a null list hides all four.
        holder.carButton.visibility =
            if (activities?.contains(TransactionType.ACTIVITY_CAR) == true) View.VISIBLE else View.GONE
        holder.cycleButton.visibility =
            if (activities?.contains(TransactionType.ACTIVITY_CYCLING) == true) View.VISIBLE else View.GONE
        holder.publicTransportButton.visibility = if (activities?.contains(
                TransactionType.ACTIVITY_PUBLIC_TRANSPORT
            ) == true
        )
            View.VISIBLE else View.GONE
        holder.flightButton.visibility =
            if (activities?.contains(TransactionType.ACTIVITY_AIRPLANE) == true) View.VISIBLE else View.GONE
        // The accept button reuses the best-guess icon and colour, showing which type accepting
        // will assign.
        holder.acceptButton.setImageDrawable(drawable)
        holder.acceptButton.setBackgroundColor(color)
        // Listeners are replaced on every bind, so a recycled holder reports the journey now bound
        // and not an earlier one. With a null listener, taps do nothing.
        holder.view.setOnClickListener {
            listener?.onItemClicked(journey)
        }
        holder.carButton.setOnClickListener {
            listener?.onJourneyDefined(journey, TransactionType.ACTIVITY_CAR)
        }
        holder.cycleButton.setOnClickListener {
            listener?.onJourneyDefined(journey, TransactionType.ACTIVITY_CYCLING)
        }
        holder.flightButton.setOnClickListener {
            listener?.onJourneyDefined(journey, TransactionType.ACTIVITY_AIRPLANE)
        }
        holder.publicTransportButton.setOnClickListener {
            listener?.onJourneyDefined(journey, TransactionType.ACTIVITY_PUBLIC_TRANSPORT)
        }
        holder.discardButton.setOnClickListener {
            listener?.onJourneyDiscarded(journey)
        }
        // Does nothing when there is no best guess. Otherwise it defines the journey as that
        // guess.
        holder.acceptButton.setOnClickListener {
            val currentGuess = journey.bestGuess
            if (currentGuess != null) {
                listener?.onJourneyDefined(journey, currentGuess)
            }
        }
        // Opening the swipe menu defines the journey with its best guess right away, just like
        // accept. With no guess, opening has no effect.
        holder.swipeMenuLayout.setSwipeListener(object : SimpleSwipeSwitchListener() {
            override fun beginMenuOpened(swipeMenuLayout: SwipeMenuLayout) {
                val currentGuess = journey.bestGuess
                if (currentGuess != null) {
                    listener?.onJourneyDefined(journey, currentGuess)
                }
            }
        })
    }

    private fun onBindHeader(holder: SeparatorViewHolder, separator: Separator) {
        holder.separator = separator

        // Both texts are rebuilt on every bind, so a relative label such as today stays correct
        // for the current date.
        Applanga.setText(holder.date, formattedDate(holder.itemView.context, separator.date))
        Applanga.setText(
            holder.countAndDistance,
            formattedCountAndDistance(holder.itemView.context, separator.count, separator.distance)
        )
    }

    /**
     * The count is passed both as the plural selector and as the text argument. For example, 3
     * picks the plural form for three and fills in "3", then a middle dot and the formatted total
     * distance follow.
     */
    private fun formattedCountAndDistance(context: Context, count: Int, distance: Distance): String {
        return "${translation.plural(
            R.plurals.plural_journeys,
            count,
            count.toString()
        )} \u00B7 ${Utils.formattedDistance(translation, distance, App.distanceUnit)}"
    }

    /**
     * Compares the date against the device's current date on each call. Dates 0, 1 or 2 days back
     * get translated labels, and any other date, including future ones, uses the locale's short
     * date format.
     */
    private fun formattedDate(context: Context, date: LocalDate): String {
        val today = LocalDate.now()
        val yesterday = today.minusDays(1)
        val twoDaysAgo = today.minusDays(2)
        return when {
            date == today -> translation.tr(R.string.today)
            date == yesterday -> translation.tr(R.string.yesterday)
            date == twoDaysAgo -> translation.tr(R.string.two_days_ago)
            else -> date.toString(DateTimeFormat.shortDate())
        }
    }

    override fun getItemCount(): Int = list.size

    /**
     * Common base so onCreateViewHolder can return either row kind. Being inner lets the
     * subclasses reach the adapter.
     */
    abstract inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    inner class UndefinedJourneyViewHolder(view: View) : UndefinedJourneyRecyclerViewAdapter.ViewHolder(view) {
        var journey: UndefinedJourney? = null
        val distance: TextView = view.findViewById(R.id.fragment_undefinedjourney_distance)
        val distanceLabel: TextView = view.findViewById(R.id.fragment_undefinedjourney_distanceLabel)
        val duration: TextView = view.findViewById(R.id.fragment_undefinedjourney_duration)
        var icon: ImageView = view.findViewById(R.id.item_undefinedJourney_icon)
        var color: View = view.findViewById(R.id.item_undefinedJourney_lineColor)
        val cycleButton: ImageView = view.findViewById(R.id.menu_cycling)
        val publicTransportButton: ImageView = view.findViewById(R.id.menu_public_transport)
        val carButton: ImageView = view.findViewById(R.id.menu_car)
        val flightButton: ImageView = view.findViewById(R.id.menu_flight)
        val discardButton: ImageView = view.findViewById(R.id.menu_discard)
        val acceptButton: ImageView = view.findViewById(R.id.undefinedMenu_accept)
        val swipeMenuLayout: SwipeHorizontalMenuLayout = view.findViewById(R.id.sml)
    }

    inner class SeparatorViewHolder(view: View) : UndefinedJourneyRecyclerViewAdapter.ViewHolder(view) {
        var separator: Separator? = null
        var date: TextView = view.findViewById(R.id.fragment_undefinedJourneyHeader_date)
        var countAndDistance: TextView =
            view.findViewById(R.id.fragment_undefinedJourneyHeader_countAndDistance)
    }

    /**
     * Data for one separator row: its date, the journey count and the total distance shown beside
     * it.
     */
    class Separator(val date: LocalDate, val count: Int, val distance: Distance)

    companion object {
        /**
         * Values returned by getItemViewType and checked in onCreateViewHolder.
         */
        private val SEPARATOR = 0
        private val JOURNEY = 1

        private val timeFormatter: DateTimeFormatter = DateTimeFormat.forPattern("HH:mm")
    }
}
