/*
 * Builds the activity history list out of two kinds of row: month header rows and day summary
 * rows. A day row expands to show one child row for each mobility type, each custom activity
 * transaction and each reward transaction. getItemViewType returns HEADER for a month row and the
 * day's child count for a day row. onCreateViewHolder therefore inflates a day row with exactly
 * that many child rows, and RecyclerView reuses a holder only for days with the same count.
 * bindSummary fills the day header and then the child rows in a fixed order, and header taps
 * toggle expansion, which is kept in expandedItems by adapter position.
 */
package com.zenrania.changers.view.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.PorterDuff
import android.text.format.DateUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.data.storage.sharedprefs.IPreferencesService
import com.zenrania.changers.domain.model.activity.Transaction
import com.zenrania.changers.domain.model.shared.Distance
import com.zenrania.changers.domain.model.shared.Weight
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.domain.model.tracking.isLot
import com.zenrania.changers.domain.model.tracking.isVoucher
import com.zenrania.changers.app.App
import com.zenrania.changers.view.shared.ResourceResolver
import com.zenrania.commonclient.service.translation.ITranslationService
import com.zenrania.commonclient.shared.Formatter
import com.zenrania.commonclient.shared.Logger
import com.zenrania.commonclient.shared.Utils
import com.zenrania.commonclient.shared.removeSelf
import org.joda.time.Duration
import org.joda.time.LocalDate
import org.joda.time.Period
import org.joda.time.YearMonth
import org.joda.time.format.DateTimeFormat
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * Adapter over a caller-owned mutable list. Items are read by position on every bind, so callers
 * must notify the adapter after changing the list.
 */
@SuppressLint("UseCompatLoadingForDrawables")
class ActivityListAdapter(
    val prefs: IPreferencesService,
    val items: MutableList<Item>,
    val translation: ITranslationService,
) : RecyclerView.Adapter<ActivityListAdapter.BaseViewHolder>() {

    /**
     * Shared constants and sort orders. They are used by bindSummary to order child rows and
     * header icons.
     */
    companion object {
        /**
         * Tag passed to Logger when DailySummary.Data computes childCount.
         */
        val TAG = "ActivityListAdapter"
        /**
         * Most header icons drawn for a collapsed day. Further icons are dropped, not wrapped.
         */
        private const val HEADER_ICONS = 3

        /**
         * View type for month rows. Day rows use their child count as view type, which is never
         * negative, so -1 cannot clash with a count.
         */
        const val HEADER = -1

        /**
         * Short weekday plus day of month, e.g. "Mon, 5". relativeDate uses it for days before
         * yesterday.
         */
        private val dateFormat = DateTimeFormat.forPattern("E, d")

        /**
         * Display rank of custom activity category slugs. A slug's rank is its index in this
         * array.
         */
        private val customOrder = arrayOf(
            "nutrition",
            "medical",
            "conscious_living",
            "sport",
            "safety",
        )

        /**
         * Orders slugs by their rank in customOrder, with null last. A slug not in customOrder
         * gets indexOf -1 and so sorts ahead of every listed one. Example: "sport" (3) vs
         * "nutrition" (0) gives 3, so nutrition comes first.
         */
        private val customSlugComparator = object : Comparator<String?> {
            override fun compare(a: String?, b: String?): Int {
                if (a == null) {
                    return 1
                }
                if (b == null) {
                    return -1
                }
                return customOrder.indexOf(a) - customOrder.indexOf(b)
            }
        }

        /**
         * Same ranking as customSlugComparator, but read from a transaction's custom activity
         * category. A transaction without a slug compares as greater, so it moves toward the end.
         */
        private val customComparator = object : Comparator<Transaction?> {
            override fun compare(a: Transaction?, b: Transaction?): Int {
                val aSlug = a?.entity?.customActivity?.category?.slug ?: return 1
                val bSlug = b?.entity?.customActivity?.category?.slug ?: return -1
                return customOrder.indexOf(aSlug) - customOrder.indexOf(bSlug)
            }
        }

        /**
         * Display rank of mobility types, used to order header icons.
         */
        private val mobilityOrder = arrayOf(
            TransactionType.ACTIVITY_RUNNING,
            TransactionType.ACTIVITY_WALKING,
            TransactionType.ACTIVITY_CYCLING,
            TransactionType.ACTIVITY_PUBLIC_TRANSPORT,
            TransactionType.ACTIVITY_LONG_DISTANCE_PUBLIC_TRANSPORT,
            TransactionType.ACTIVITY_CAR,
            TransactionType.ACTIVITY_AIRPLANE
        )

        /**
         * Ranks mobility types by their position in mobilityOrder, with null last. Example: CAR
         * (5) vs WALKING (1) gives 4, so WALKING sorts first.
         */
        private val mobilityComparator = object : Comparator<TransactionType?> {
            override fun compare(a: TransactionType?, b: TransactionType?): Int {
                if (a == null) {
                    return 1
                }
                if (b == null) {
                    return -1
                }
                return mobilityOrder.indexOf(a) - mobilityOrder.indexOf(b)
            }
        }
    }

    /**
     * The view type is the value from getItemViewType: HEADER or a day's child count.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            HEADER -> createSectionViewHolder(parent)
            else -> createItemViewHolder(parent, viewType)
        }
    }

    /**
     * Month rows use the separator layout. Its views are looked up once in HeaderViewHolder.
     */
    private fun createSectionViewHolder(parent: ViewGroup): BaseViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(
            R.layout.item_activitieslist_separator,
            parent,
            false,
        )
        return BaseViewHolder.HeaderViewHolder(view)
    }

    /**
     * childCount is the view type, i.e. DailySummary.Data.childCount. Exactly that many child rows
     * are inflated, so bindSummary can index children from 0 up to childCount - 1.
     */
    private fun createItemViewHolder(parent: ViewGroup, childCount: Int): BaseViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        val view = layoutInflater.inflate(
            R.layout.item_activitylist,
            parent,
            false,
        )

        val holder = BaseViewHolder.ParentViewHolder(view)

        (0 until childCount).forEach { i ->
            val childView = layoutInflater.inflate(R.layout.item_activitylist_child, null)
            val childHolder = BaseViewHolder.ChildViewHolder(childView)

            val lp = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )

            // addView throws if the view already has a parent, so any parent is cleared before
            // inserting.
            childView.removeSelf()
            holder.layout.addView(childView, 1, lp)
            holder.children.add(childHolder)
        }

        return holder
    }

    /**
     * The casts hold because getItemViewType maps HeaderItem to HEADER and DailySummary to a
     * parent holder.
     */
    override fun onBindViewHolder(viewHolder: BaseViewHolder, position: Int) {
        when (val item = items[position]) {
            is Item.HeaderItem -> bindHeader(item, viewHolder as BaseViewHolder.HeaderViewHolder)
            is Item.DailySummary -> bindSummary(item, viewHolder as BaseViewHolder.ParentViewHolder)
        }
    }


    /**
     * Binds one day. First the header, or the single visible row when the day has one child. Then
     * child rows in this order: mobility types, custom transactions, kudos, referrals, trees,
     * vouchers. i is the next free child slot, advanced by the mobility and custom loops and used
     * as the base offset for the reward binders.
     */
    private fun bindSummary(
        item: Item.DailySummary,
        headerViewHolder: BaseViewHolder.ParentViewHolder,
    ) {
        var i = 0

        // The three sorts are stable, so the last key dominates. The final order is by customOrder
        // rank, then by slug, then by duration descending. Missing durations count as 0.
        val custom = item.data.customActivities.values.flatten().sortedByDescending { c -> c.entity?.duration ?: 0L }
            .sortedBy { c -> c.entity?.customActivity?.category?.slug ?: "" }
            .sortedWith(customComparator)

        // One-child days show no collapsible header. The only child row is styled as a standalone
        // row instead.
        if (item.data.childCount == 1) {
            val itemViewHolder = headerViewHolder.children.getOrNull(i)

            headerViewHolder.header.visibility = View.GONE

            // Safe here because a holder for a one-child day holds exactly one child, so this
            // range is empty.
            headerViewHolder.children.subList(1, headerViewHolder.children.size).forEach { holder ->
                holder.itemView.visibility = View.GONE
            }

            // Replaces any earlier listener with one that does nothing, so tapping the lone row
            // never toggles expansion.
            headerViewHolder.header.setOnClickListener { }

            // Row 0 is the only child. It carries the date in bottomRightText and the day's total
            // duration. The mobility or custom loops below may overwrite durationView for that
            // row.
            itemViewHolder?.itemView?.visibility = View.VISIBLE
            itemViewHolder?.marginStart?.visibility = View.GONE
            itemViewHolder?.itemView?.setBackgroundColor(Color.WHITE)
            itemViewHolder?.icon?.scaleType = ImageView.ScaleType.FIT_START
            itemViewHolder?.bottomRightText?.let { Applanga.setText(it, item.data.date.relativeDate()) }
            itemViewHolder?.durationView?.let { durationView ->
                val duration = item.data.duration
                Applanga.setText(
                    durationView,
                    if (duration != null) {
                        durationView.visibility = View.VISIBLE
                        // The period fills the second argument of s_bullet_s, with an empty first
                        // argument.
                        translation.tr(R.string.s_bullet_s, "", Utils.periodFormatter(translation).print(duration).also {
                            Log.d(ActivityListAdapter::class.simpleName, "BOUND $it MINUTES")
                        })
                    } else {
                        // INVISIBLE rather than GONE keeps the row layout stable when there is no
                        // duration.
                        durationView.visibility = View.INVISIBLE
                        ""
                    }
                )
            }

        } else {

            // All mobility transactions of every type are merged into one list and sorted by
            // duration descending. Only the sums below use it.
            val mobility = item.data.mobilityActivities.entries.fold(arrayListOf<Transaction>()) { l, entry -> l.apply { addAll(entry.value) } }
                .sortedByDescending { it.entity?.duration ?: 0L }

            val vouchers =
                item.data.vouchers
            val trees = item.data.trees
            val kudos = item.data.kudos
            val referrals = item.data.referrals

            // Total distance in metres across all mobility transactions, with missing distances
            // counted as 0. It is computed but not shown in this branch.
            val distance = Distance.fromMeters(mobility.fold(0.0) { a, t -> a + (t.entity?.distance?.meters ?: 0.0) })
            // Day total of CO2 for the header sign and colour. It sums co2Sum of mobility and
            // custom transactions and co2Avoided of reward transactions, with a null co2Avoided
            // counted as 0. Example: mobility -1.2 kg plus a tree at 0.5 kg gives -0.7 kg, which
            // is shown as emissions.
            val weight = Weight(
                (mobility.fold(0.0) { a, t -> a + t.co2Sum.kg }
                    + custom.fold(0.0) { a, t -> a + t.co2Sum.kg }
                    + (vouchers).fold(0.0) { a, t -> a + (t.co2Avoided?.kg ?: 0.0) }
                    + (kudos).fold(0.0) { a, t -> a + (t.co2Avoided?.kg ?: 0.0) }
                    + (trees).fold(0.0) { a, t -> a + (t.co2Avoided?.kg ?: 0.0) }
                    + (referrals).fold(0.0) { a, t -> a + (t.co2Avoided?.kg ?: 0.0) })
            )

            // One icon per mobility type present, in mobilityOrder rank. Types without a resolver
            // entry are dropped.
            val mobilityIcons = item.data.mobilityActivities.keys.sortedWith(mobilityComparator).mapNotNull { a -> ResourceResolver.resourcesFor(a)?.drawResActivity }.toSet()
            // Category icons of the sorted custom transactions, deduplicated by toSet, so several
            // activities in one category give one icon.
            val customIcons = custom.mapNotNull { transaction ->
                transaction.entity?.customActivity?.category?.slug
            }.sortedWith(customSlugComparator).mapNotNull { it -> ResourceResolver.resourcesFor(it)?.activityIcon }.toSet()
            // Reward kinds add a single icon each when the day has at least one such transaction,
            // whatever their count.
            val treeIcons = if (item.data.trees.isNotEmpty()) {
                setOf(ResourceResolver.treesDrawable)
            } else {
                setOf()
            }
            val kudosIcons = if (item.data.kudos.isNotEmpty()) {
                setOf(ResourceResolver.kudosDrawable)
            } else {
                setOf()
            }
            val referralIcons = if (item.data.referrals.isNotEmpty()) {
                setOf(ResourceResolver.referralsDrawable)
            } else {
                setOf()
            }
            val voucherIcons = if (item.data.vouchers.isNotEmpty()) {
                setOf(ResourceResolver.voucherDrawable)
            } else {
                setOf()
            }

            // Set union keeps first-seen order: kudos, referrals, trees, mobility, vouchers,
            // custom.
            val icons = kudosIcons + referralIcons + treeIcons + mobilityIcons + voucherIcons + customIcons

            // Resource id 0 is not a valid drawable, so those entries are dropped before drawing.
            val iconsSet = icons.filterNot { it == 0 }.toSet()

            // adding icons programmatically
            headerViewHolder.circlesLayout.removeAllViews()
            // Takes the first three icons in set order, each inserted at index 0, so they appear
            // reversed on screen. Example: {kudos, walking} puts walking left of kudos.
            iconsSet.take(HEADER_ICONS).forEach { drawResId ->
                val imageView = ImageView(headerViewHolder.circlesLayout.context)
                imageView.scaleType = ImageView.ScaleType.FIT_START
                imageView.setImageDrawable(ContextCompat.getDrawable(headerViewHolder.circlesLayout.context, drawResId))
                imageView.adjustViewBounds = true
                val size = imageView.resources.getDimensionPixelSize(R.dimen.activity_list_icon)
                val lp = LinearLayout.LayoutParams(size, size)
                // Equal weights share the row width between the drawn icons.
                lp.weight = 1.0f

                val margin = headerViewHolder.circlesLayout.context.run { resources.getDimension(R.dimen.activitylist_iconmargin).toInt() }
                lp.setMargins(margin, margin, margin, margin)
                lp.gravity = Gravity.CENTER
                imageView.removeSelf()
                headerViewHolder.circlesLayout.addView(imageView, 0, lp)
            }

            headerViewHolder.header.visibility = View.VISIBLE
            // The header's distance field shows the pluralised count of child rows, e.g. "5
            // activities" for a childCount of 5, not a distance.
            Applanga.setText(headerViewHolder.distance, translation.plural(R.plurals.s_activities, item.data.childCount, Formatter.getFormattedNoDecimal(item.data.childCount)))
            Applanga.setText(headerViewHolder.durationView, item.data.duration?.let { Utils.periodFormatter(translation).print(it) } ?: "")
            // A negative total means net emissions (thumb down, emissions colour), a positive one
            // net savings (thumb up). Exactly zero hides both the thumb and the CO2 text.
            if (weight.kg < 0.0) {
                headerViewHolder.thumb.visibility = View.VISIBLE
                headerViewHolder.co2.visibility = View.VISIBLE
                headerViewHolder.co2.setTextColor(ResourceResolver.emissionsColor)

                val thumb = ContextCompat.getDrawable(headerViewHolder.itemView.context, R.drawable.ic_thumb_down)
                // MULTIPLY tints the thumb drawable with the emissions colour.
                thumb?.setColorFilter(ResourceResolver.emissionsColor, PorterDuff.Mode.MULTIPLY)

                headerViewHolder.thumb.setImageDrawable(thumb)
            } else if (weight.kg > 0.0) {
                headerViewHolder.thumb.visibility = View.VISIBLE
                headerViewHolder.co2.visibility = View.VISIBLE
                headerViewHolder.co2.setTextColor(ResourceResolver.savingsColor)

                val thumb = ContextCompat.getDrawable(headerViewHolder.itemView.context, R.drawable.ic_thumb_up)
                thumb?.setColorFilter(ResourceResolver.savingsColor, PorterDuff.Mode.MULTIPLY)
                headerViewHolder.thumb.setImageDrawable(thumb)
            } else {
                headerViewHolder.thumb.visibility = View.GONE
                headerViewHolder.co2.visibility = View.GONE
            }
            // formatted returns "" for zero weight, so a zero day leaves the hidden text empty.
            Applanga.setText(headerViewHolder.co2, formatted(weight))
            headerViewHolder.children.forEach { holder ->
                holder.itemView.visibility = View.GONE
            }
            // The lookup uses the holder's current adapterPosition, not the bound position.
            // Missing entries count as collapsed, so the first tap expands.
            val clickListener: (View) -> Unit = {
                val expanded = expandedItems[headerViewHolder.adapterPosition] != true
                expandedItems[headerViewHolder.adapterPosition] = expanded
                headerViewHolder.setExpanded(expanded, item.data.childCount)

            }

            headerViewHolder.header.setOnClickListener(clickListener)

            headerViewHolder.expandIcon.setOnClickListener(clickListener)

            Applanga.setText(headerViewHolder.date, item.data.date.relativeDate())

            // Undoes the standalone styling used for one-child days on row 0.
            val itemViewHolder = headerViewHolder.children.getOrNull(i)
            itemViewHolder?.marginStart?.visibility = View.VISIBLE
            itemViewHolder?.itemView?.background = null
            itemViewHolder?.bottomRightText?.let { Applanga.setText(it, "") }

            if (this@ActivityListAdapter.expandedItems.get(headerViewHolder.adapterPosition) == true) {
                headerViewHolder.setExpanded(true, item.data.childCount)
            }

        }

        headerViewHolder.expandIcon.rotation = 0f


        // One child row per mobility type. Its weight, distance and duration are summed over all
        // transactions of that type.
        for (mobilityEntry in item.data.mobilityActivities) {
            val itemViewHolder = headerViewHolder.children[i]
            val ctx = itemViewHolder.itemView.context

            val weight = Weight(mobilityEntry.value.fold(0.0) { a, t -> a + t.co2Sum.kg })
            val distance = Distance.fromMeters(mobilityEntry.value.fold(0.0) { a, t -> a + (t.entity?.distance?.meters ?: 0.0) })

            // Same sign rule as the header. A zero total leaves the text INVISIBLE, keeping its
            // space.
            if (weight.kg < 0.0) {
                itemViewHolder.topRightText.visibility = View.VISIBLE
                itemViewHolder.topRightText.setTextColor(ResourceResolver.emissionsColor)
            } else if (weight.kg > 0.0) {
                itemViewHolder.topRightText.visibility = View.VISIBLE
                itemViewHolder.topRightText.setTextColor(ResourceResolver.savingsColor)
            } else {
                itemViewHolder.topRightText.visibility = View.INVISIBLE
            }

            Applanga.setText(itemViewHolder.topRightText, formatted(weight))
            Applanga.setText(itemViewHolder.topLeftText, formatted(distance))
            itemViewHolder.icon.setImageDrawable(ResourceResolver.drawableFor(ctx, mobilityEntry.key))
            // total duration of all entries, in seconds
            val duration = mobilityEntry.value.fold(0L) { a, t -> a + (t.entity?.duration ?: 0L) }.takeIf { it > 0 }?.let {
                Duration(TimeUnit.SECONDS.toMillis(it)).toPeriod()
            }
            Applanga.setText(
                itemViewHolder.durationView,
                duration?.let {
                    translation.tr(R.string.s_bullet_s, "", Utils.periodFormatter(translation).print(it))
                } ?: ""
            )
            if (duration == null) {
                itemViewHolder.durationView.visibility = View.INVISIBLE
            } else {
                itemViewHolder.durationView.visibility = View.VISIBLE
            }
            i++
        }

        // One child row per custom transaction, in the order built above. A zero weight hides
        // topRightText with GONE, unlike the mobility rows.
        for (c in custom) {
            val itemViewHolder = headerViewHolder.children[i]
            val ctx = itemViewHolder.itemView.context
            val w = c.co2Sum

            if (w.kg < 0.0) {
                itemViewHolder.topRightText.visibility = View.VISIBLE
                itemViewHolder.topRightText.setTextColor(ResourceResolver.emissionsColor)
            } else if (c.co2Sum.kg > 0.0) {
                itemViewHolder.topRightText.visibility = View.VISIBLE
                itemViewHolder.topRightText.setTextColor(ResourceResolver.savingsColor)
            } else {
                itemViewHolder.topRightText.visibility = View.GONE
            }

            // Title fallback chain: activity name, then category slug, then transaction id, then
            // "".
            Applanga.setText(itemViewHolder.topLeftText, c?.entity?.customActivity?.let { ca -> ca.name ?: ca.category?.slug } ?: c.id?.toString() ?: "")

            Applanga.setText(itemViewHolder.topRightText, formatted(w))

            val slug = c.entity?.customActivity?.category?.slug

            itemViewHolder.icon.setImageDrawable(slug?.let { ResourceResolver.drawableFor(ctx, it) })

            val duration =
                c.duration?.takeIf { it > 0 }?.let {
                    Duration(TimeUnit.SECONDS.toMillis(it)).toPeriod()
                }

            Applanga.setText(
                itemViewHolder.durationView,
                duration?.let {
                    translation.tr(R.string.s_bullet_s, "", Utils.periodFormatter(translation).print(it).also { s ->
                        Log.d(ActivityListAdapter::class.simpleName, "BOUND $s MINUTES")
                    })
                } ?: ""
            )
            itemViewHolder.durationView.visibility = if (duration == null) View.INVISIBLE else View.VISIBLE
            i++
        }

        // The remaining slots are reward rows. Their CO2 text is made visible and, on multi-child
        // days, their duration is hidden because the reward binders never set it.
        headerViewHolder.children.drop(i).forEach { holder ->
            holder.topRightText.visibility = View.VISIBLE
            if (item.data.childCount > 1) holder.durationView.visibility = View.INVISIBLE
        }

        // Reward rows follow mobility and custom rows in this order: kudos, referrals, trees,
        // vouchers. Each offset adds the sizes of the earlier kinds. Example: i = 3 with 2 kudos
        // and 1 referral puts trees starting at slot 6.
        bindKudos(item, headerViewHolder,
            i
        )
        bindReferrals(
            item, headerViewHolder,
            i + item.data.kudos.size
        )
        bindTrees(
            item, headerViewHolder,
            i + item.data.kudos.size + item.data.referrals.size
        )
        bindVoucher(
            item, headerViewHolder,
            i + item.data.kudos.size + item.data.referrals.size + item.data.trees.size
        )
    }

    /**
     * Fills one row per voucher-list transaction from offset on. The offset plus the list size
     * must not exceed the children count, which childCount guarantees.
     */
    private fun bindVoucher(item: Item.DailySummary, headerViewHolder: BaseViewHolder.ParentViewHolder, offset: Int) {
        val drawable = ResourceResolver.voucherDrawable
        item.data.vouchers.withIndex().forEach { cv ->
            val index = cv.index + offset
            val transaction = cv.value
            val itemViewHolder = headerViewHolder.children[index]
            itemViewHolder.icon.setImageResource(drawable)
            Applanga.setText(itemViewHolder.topRightText, formatted(transaction.co2Avoided))
            // A null co2Avoided counts as 0 and so takes the savings colour. Only a negative value
            // uses the emissions colour.
            itemViewHolder.topRightText.setTextColor(if ((transaction.co2Avoided?.kg ?: 0.0) < 0.0) ResourceResolver.emissionsColor else ResourceResolver.savingsColor)
            // The title comes from the voucher or the lottery entity by transaction type, falling
            // back to the entity id, then the transaction id, then "". For other types topLeftText
            // keeps its previous text.
            if (transaction.transactionTypeId.isVoucher()) {
                Applanga.setText(itemViewHolder.topLeftText, transaction.entity?.voucher?.title ?: transaction.entity?.voucherId?.toString() ?: transaction.id?.toString() ?: "")
            } else if (transaction.transactionTypeId.isLot()) {
                Applanga.setText(itemViewHolder.topLeftText, transaction.entity?.lottery?.title ?: transaction.entity?.lotteryId?.toString() ?: transaction.id?.toString() ?: "")
            }
        }
    }

    /**
     * One row per referral transaction. Each shows the same translated caption, parsed as HTML.
     */
    private fun bindReferrals(item: Item.DailySummary, headerViewHolder: BaseViewHolder.ParentViewHolder, offset: Int) {
        val drawable = ResourceResolver.referralsDrawable
        item.data.referrals.withIndex().forEach { cv ->
            val index = cv.index + offset
            val transaction = cv.value
            val itemViewHolder = headerViewHolder.children[index]
            itemViewHolder.icon.setImageResource(drawable)
            Applanga.setText(itemViewHolder.topRightText, formatted(transaction.co2Avoided))
            itemViewHolder.topRightText.setTextColor(if ((transaction.co2Avoided?.kg ?: 0.0) < 0.0) ResourceResolver.emissionsColor else ResourceResolver.savingsColor)
            Applanga.setText(itemViewHolder.topLeftText, Utils.fromHtml(translation.tr(R.string.activityList_referralsReward)))
        }

    }

    /**
     * One row per tree transaction with a fixed translated caption, parsed as HTML.
     */
    private fun bindTrees(item: Item.DailySummary, headerViewHolder: BaseViewHolder.ParentViewHolder, offset: Int) {
        val drawable = ResourceResolver.treesDrawable
        item.data.trees.withIndex().forEach { cv ->
            val index = cv.index + offset
            val transaction = cv.value
            val itemViewHolder = headerViewHolder.children[index]
            itemViewHolder.icon.setImageResource(drawable)
            Applanga.setText(itemViewHolder.topRightText, formatted(transaction.co2Avoided))
            itemViewHolder.topRightText.setTextColor(if ((transaction.co2Avoided?.kg ?: 0.0) < 0.0) ResourceResolver.emissionsColor else ResourceResolver.savingsColor)
            Applanga.setText(itemViewHolder.topLeftText, Utils.fromHtml(translation.tr(R.string.activityList_treePlanted)))
        }

    }

    /**
     * One row per kudos transaction with a fixed translated caption. These rows come first among
     * the reward rows.
     */
    private fun bindKudos(item: Item.DailySummary, headerViewHolder: BaseViewHolder.ParentViewHolder, offset: Int) {
        val drawable = ResourceResolver.kudosDrawable
        item.data.kudos.withIndex().forEach { cv ->
            val index = cv.index + offset
            val transaction = cv.value
            val itemViewHolder = headerViewHolder.children[index]
            itemViewHolder.icon.setImageResource(drawable)
            Applanga.setText(itemViewHolder.topRightText, formatted(transaction.co2Avoided))
            itemViewHolder.topRightText.setTextColor(if ((transaction.co2Avoided?.kg ?: 0.0) < 0.0) ResourceResolver.emissionsColor else ResourceResolver.savingsColor)
            Applanga.setText(itemViewHolder.topLeftText, Utils.fromHtml(translation.tr(R.string.activityList_kudosReceived)))
        }

    }

    /**
     * Yesterday, today and later dates get a relative text at day resolution, such as "Yesterday".
     * Older dates use dateFormat, e.g. "Mon, 5".
     */
    private fun LocalDate.relativeDate(): CharSequence =
        if (!isBefore(LocalDate.now().minusDays(1))) {
            val dateTime = toDateTimeAtStartOfDay()

            DateUtils.getRelativeTimeSpanString(
                dateTime.millis,
                System.currentTimeMillis(),
                DateUtils.DAY_IN_MILLIS,
                DateUtils.FORMAT_ABBREV_RELATIVE,
            )
        } else {
            toString(dateFormat)
        }

    /**
     * Null or exactly zero weights give "", so zero CO2 shows no text. Other values use the
     * app-wide weight unit.
     */
    private fun formatted(weight: Weight?) =
        if (weight != null && weight.kg != 0.0) {
            Utils.formattedWeight(translation, weight, App.weightUnit)
        } else {
            ""
        }

    /**
     * Zero distance is still formatted here. Callers decide whether to hide it.
     */
    private fun formatted(distance: Distance?) =
        if (distance != null) {
            Utils.formattedDistance(translation, distance, App.distanceUnit)
        } else {
            ""
        }


    /**
     * Month rows always show a thumb. Only a negative total gets thumb down and the emissions
     * colour, so zero is shown as savings.
     */
    private fun bindHeader(item: Item.HeaderItem, headerViewHolder: BaseViewHolder.HeaderViewHolder) {
        with(item.data) {
            // Full month name with the first letter capitalised.
            Applanga.setText(headerViewHolder.label, month.toString("MMMM").capitalize())
            val color = if (co2Sum.kg < 0.0) {
                ResourceResolver.emissionsColor
            } else {
                ResourceResolver.savingsColor
            }
            headerViewHolder.co2.setTextColor(color)
            val thumb = ContextCompat.getDrawable(headerViewHolder.itemView.context, if (co2Sum.kg < 0.0) R.drawable.ic_thumb_down else R.drawable.ic_thumb_up)
            thumb?.setColorFilter(color, PorterDuff.Mode.MULTIPLY)
            headerViewHolder.thumb.setImageDrawable(thumb)
            Applanga.setText(headerViewHolder.co2, formatted(item.data.co2Sum))
            // Distances whose absolute value is below 0.01 km are left blank. Otherwise the
            // formatted distance fills the first argument of s_s_bullet.
            Applanga.setText(
                headerViewHolder.distance,
                if (abs(item.data.distance.kilometers) < 0.01) {
                    ""
                } else {
                    translation.tr(R.string.s_s_bullet, formatted(item.data.distance), "")
                }
            )
            Applanga.setText(
                headerViewHolder.durationView,
                item.data.duration?.let {
                    // Unlike the day rows, the period here fills the first argument of s_bullet_s.
                    translation.tr(R.string.s_bullet_s, Utils.periodFormatter(translation).print(it).also { s ->
                        Log.d(ActivityListAdapter::class.simpleName, "BOUND $s MINUTES")
                    }, "")
                } ?: ""
            )
        }
    }

    /**
     * One row per entry in items, with month headers and days mixed in list order.
     */
    override fun getItemCount(): Int = items.size

    /**
     * A day's view type is its child count, which ties holder reuse to an exact number of child
     * rows.
     */
    override fun getItemViewType(position: Int): Int =
        when (val item = items[position]) {
            is Item.HeaderItem -> HEADER
            is Item.DailySummary -> item.data.childCount
        }

    /**
     * Expanded flags by adapter position, kept across rebinds. Entries are never removed, so
     * changing the list shifts which row a flag applies to.
     */
    private val expandedItems = mutableMapOf<Int, Boolean>()

    /**
     * A list entry is either a month header or a day summary, each with its own data type.
     */
    sealed class Item {
        abstract val data: Any

        class DailySummary(override val data: Data) : Item() {
            /**
             * One day's transactions grouped by kind. Mobility is keyed by type, giving one row
             * per type, and custom activities are keyed by string with one row per transaction.
             */
            class Data(
                val date: LocalDate,
                val mobilityActivities: Map<TransactionType, List<Transaction>>,
                val vouchers: List<Transaction>,
                val trees: List<Transaction>,
                val kudos: List<Transaction>,
                val referrals: List<Transaction>,
                val customActivities: Map<String, List<Transaction>>,
                val duration: Period?
            ) {
                /**
                 * Number of child rows the day needs: map keys for mobility, plus every voucher,
                 * kudos, referral, tree and custom transaction. Example: {WALKING: 3 tx, CAR: 1
                 * tx}, 1 voucher and 2 custom transactions give 2 + 1 + 2 = 5. It is recomputed,
                 * and logged, on every read.
                 */
                val childCount: Int
                    get() {
                        val nonCustomCount = mobilityActivities.size + vouchers.size + kudos.size + referrals.size + trees.size
                        val customCount = customActivities.values.fold(0) { acc, list ->
                            acc + list.size
                        }
                        val count: Int = nonCustomCount + customCount
                        Logger.logIfDebug(TAG, "CHILDREN[$date] = $customCount")
                        return count
                    }
            }
        }

        // Month totals held in mutable fields, which bindHeader reads.
        class HeaderItem(override val data: Data) : Item() {
            class Data(
                val month: YearMonth,
                var co2Sum: Weight = Weight(0.0),
                var distance: Distance = Distance(0.0),
                var duration: Period? = null
            )
        }
    }

    /**
     * Parent and header holders for RecyclerView. Child rows use the plain ChildViewHolder below.
     */
    @SuppressLint("SetTextI18n")
    sealed class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * View lookups for a month separator row, done once when the holder is created.
         */
        class HeaderViewHolder(itemView: View) : BaseViewHolder(itemView) {
            val label: TextView = itemView.findViewById(R.id.item_activitieslist_separator_text)
            val co2: TextView = itemView.findViewById(R.id.item_activitieslist_separator_co2)
            val distance: TextView = itemView.findViewById(R.id.item_activitieslist_separator_activities_and_distance)
            val thumb: ImageView = itemView.findViewById(R.id.item_activitieslist_separator_thumb)
            val durationView: TextView = itemView.findViewById(R.id.item_activitieslist_separator_duration)
        }

        /**
         * A day row: the collapsible header views, the icon strip and the container that receives
         * the child rows.
         */
        class ParentViewHolder(itemView: View) : BaseViewHolder(itemView) {
            val circlesLayout: LinearLayoutCompat = itemView.findViewById(R.id.item_activitieslist_header_circles)
            val expandIcon: ImageView = itemView.findViewById(R.id.item_activitieslist_header_expand)
            val distance: TextView = itemView.findViewById(R.id.item_activitieslist_header_distance)
            val co2: TextView = itemView.findViewById(R.id.item_activitieslist_header_co2)
            val thumb: ImageView = itemView.findViewById(R.id.item_activitieslist_header_thumb)
            val date: TextView = itemView.findViewById(R.id.item_activitieslist_header_date)
            val durationView: TextView = itemView.findViewById(R.id.item_activitieslist_header_duration)
            val layout: LinearLayoutCompat = itemView.findViewById(R.id.item_activitieslist_layout)
            val header: View = itemView.findViewById(R.id.item_activitylist_headeritem)

            private var _expanded = false

            /**
             * Shows or hides every child row together and animates the expand icon to 180 degrees
             * when open or 0 when closed.
             */
            fun setExpanded(expanded: Boolean, childrenCount: Int) {
                _expanded = expanded

                val visibility = if (expanded) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                children.forEach { child ->
                    child.itemView.visibility = visibility
                }

                expandIcon.animate()
                    .rotation(if (_expanded) 180f else 0f)
                    .start()
            }

            /**
             * Child holders in insertion order. bindSummary addresses them by slot index.
             */
            val children = mutableListOf<ChildViewHolder>()
        }

        /**
         * Plain holder for one child row inside a day row. It is not recycled by RecyclerView on
         * its own and lives as long as its parent holder.
         */
        class ChildViewHolder(val itemView: View) {
            val marginStart: View = itemView.findViewById(R.id.item_activitieslist_child_startmargin)
            val icon: ImageView = itemView.findViewById(R.id.item_activitieslist_child_icon)
            val topLeftText: TextView = itemView.findViewById(R.id.item_activitieslist_child_toplefttext)
            val topRightText: TextView = itemView.findViewById(R.id.item_activitieslist_child_toprighttext)
            val bottomRightText: TextView = itemView.findViewById(R.id.item_activitieslist_child_bottomrighttext)
            val durationView: TextView = itemView.findViewById(R.id.item_activitieslist_child_duration)
        }
    }
}
