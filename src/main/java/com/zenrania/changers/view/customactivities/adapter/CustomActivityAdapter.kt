/*
 * Turns a flat list of custom activity specs into a sectioned RecyclerView list: featured
 * activities go under one header and the rest under a second header, and an empty section gets no
 * header. Header text comes from the current category's group name and description, falling back
 * to translated resource strings; a name with a description gives a featured-style header. Each
 * row's view type is its item type's enum ordinal, which onCreateViewHolder maps back to a layout
 * and onBindViewHolder uses to cast the holder. setItems stores the category, rebuilds the list
 * and notifies, while updateList alone only rebuilds.
 */
package com.zenrania.changers.view.customactivities.adapter

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zenrania.changers.BuildConfig
import com.zenrania.changers.R
import com.zenrania.changers.app.App
import com.zenrania.changers.domain.model.activity.CustomActivityCategory
import com.zenrania.changers.domain.model.activity.CustomActivitySpec
import com.zenrania.changers.shared.BuildUtils
import com.zenrania.changers.view.customactivities.adapter.viewholders.CustomActivitiesFeaturedHeaderViewHolder
import com.zenrania.changers.view.customactivities.adapter.viewholders.CustomActivitiesHeaderViewHolder
import com.zenrania.changers.view.customactivities.adapter.viewholders.CustomActivitiesViewHolder
import com.zenrania.changers.view.shared.ResourceResolver
import com.zenrania.changers.view.shared.ViewUtils
import com.zenrania.commonclient.service.translation.ITranslationService
import com.zenrania.commonclient.view.theming.Stylesheets

/**
 * The constructor builds the first list while category is still null, so its headers come from the
 * resource fallbacks or, on Changers builds, from newFeaturedHeader.
 */
class CustomActivityAdapter(
    miscActivities: List<CustomActivitySpec>,
    private val mListener: OnItemInteractionListener,
    val res: ResourceResolver.CustomActivityTypeResources,
    val translation: ITranslationService
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null until setItems is called; the header builders treat null as blank names.
     */
    private var category: CustomActivityCategory? = null

    /**
     * Each callback gets the clicked spec and the holder's position at click time.
     */
    interface OnItemInteractionListener {
        fun onInfoClicked(activity: CustomActivitySpec?, adapterPosition: Int)
        fun onTitleClicked(activity: CustomActivitySpec?, adapterPosition: Int)
        fun addButtonClicked(activity: CustomActivitySpec?, adapterPosition: Int)
    }

    // Header and activity items shown in the list.
    protected var mList: List<CustomActivitiesListItem> = emptyList()

    // Used to add a loading spinner.
    private val mLoadingAdd = SparseBooleanArray()

    /**
     * This must stay below mList's declaration, because property initializers and init blocks run
     * in source order and emptyList() would otherwise overwrite the built list.
     */
    init {
        updateList(miscActivities)
    }

    /**
     * Checks run in order. For example, a category slug " nutrition " on a non-Changers build
     * always gets the translated plain header. A name "Top" with a description gives a featured
     * header, and a name alone gives a plain header.
     */
    protected fun featuredHeader(context: Context): CustomActivitiesListItem {
        val newFeaturedHeader = res.newFeaturedHeader
        val featuredGroupName = category?.featuredGroupName ?: ""
        val featuredGroupDescription = category?.featuredGroupDescription ?: ""

        if ("nutrition".trim() == category?.slug?.trim() && !BuildUtils.isChangers()) {
            return CustomActivitiesListItem.newHeader(translation.tr(featuredHeaderText()))
        }

        return when {
            featuredGroupDescription.isNotBlank() && featuredGroupName.isNotBlank() -> {
                CustomActivitiesListItem.newFeaturedHeader(featuredGroupName, featuredGroupDescription)
            }
            featuredGroupName.isNotBlank() -> {
                CustomActivitiesListItem.newHeader(featuredGroupName)
            }
            // newFeaturedHeader is a factory that takes a Context. It is used only on Changers
            // builds when the category supplies no group name.
            newFeaturedHeader != null && BuildUtils.isChangers() -> {
                newFeaturedHeader(context)
            }
            else -> {
                CustomActivitiesListItem.newHeader(translation.tr(featuredHeaderText()))
            }
        }
    }

    protected fun featuredHeaderText(): Int {
        return res.featuredHeaderText
    }

    /**
     * Follows the same name and description rules as featuredHeader, without the slug check or the
     * factory branch.
     */
    private fun nonFeaturedHeader(): CustomActivitiesListItem {
        val plainGroupName = category?.plainGroupName ?: ""
        val plainGroupDescription = category?.plainGroupDescription ?: ""

        return when {
            plainGroupDescription.isNotBlank() && plainGroupName.isNotBlank() -> {
                CustomActivitiesListItem.newFeaturedHeader(plainGroupName, plainGroupDescription)
            }
            plainGroupName.isNotBlank() -> {
                CustomActivitiesListItem.newHeader(plainGroupName)
            }
            else -> {
                CustomActivitiesListItem.newHeader(translation.tr(nonFeaturedHeaderText()))
            }
        }
    }

    protected fun nonFeaturedHeaderText(): Int {
        return res.headerText
    }

    protected fun mainColor(): Int {
        return res.toolbarColor
    }

    protected fun checkedIcon(): Int {
        return res.checkIcon
    }

    /**
     * The same ordinal is decoded in onCreateViewHolder, so the two stay consistent even if the
     * enum is reordered.
     */
    override fun getItemViewType(position: Int): Int {
        return mList[position].type.ordinal
    }

    fun updateList(miscActivities: List<CustomActivitySpec>) {

        val newList = ArrayList<CustomActivitiesListItem>()

        // A spec counts as featured only if featured is exactly true, so null goes to the
        // non-featured section. Specs A(true), B(null), C(false) give [featured header, A, plain
        // header, B, C].
        val featured = miscActivities.filter { it.featured == true }.map { CustomActivitiesListItem.wrapFunction()(it) }
        val nonFeatured = miscActivities.filter { it.featured != true }.map { CustomActivitiesListItem.wrapFunction()(it) }

        if (featured.isNotEmpty()) {
            newList.add(featuredHeader(App.context()))
            newList.addAll(featured)
        }

        if (nonFeatured.isNotEmpty()) {
            newList.add(nonFeaturedHeader())
            newList.addAll(nonFeatured)
        }

        // Replaces the reference without notifying the RecyclerView; setItems adds the notify.
        mList = newList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Indexing throws if viewType is not a valid ordinal, so only values from getItemViewType
        // may arrive here.
        val type = CustomActivitiesListItem.Type.values()[viewType]
        return when (type) {
            CustomActivitiesListItem.Type.HEADER -> CustomActivitiesHeaderViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_customactivities_header,
                    parent,
                    false
                )
            )
            CustomActivitiesListItem.Type.HEADER_FEATURED -> CustomActivitiesFeaturedHeaderViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_customactivities_headerfeatured,
                    parent,
                    false
                )
            )
            CustomActivitiesListItem.Type.ITEM -> {
                CustomActivitiesViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_customactivities,
                        parent,
                        false
                    )
                )
            }
        }
    }

    override fun onBindViewHolder(baseHolder: RecyclerView.ViewHolder, position: Int) {
        val item = mList[position]
        if (getItemViewType(position) == CustomActivitiesListItem.Type.HEADER.ordinal) {
            val headerHolder = baseHolder as CustomActivitiesHeaderViewHolder
            headerHolder.bindHeaderViewHolder(item, ContextCompat.getColor(App.context(), mainColor()))
        } else if (getItemViewType(position) == CustomActivitiesListItem.Type.HEADER_FEATURED.ordinal) {
            val headerHolder = baseHolder as CustomActivitiesFeaturedHeaderViewHolder
            headerHolder.bindFeaturedHeaderViewHolder(item, ContextCompat.getColor(App.context(), mainColor()))
        } else {
            val holder = baseHolder as CustomActivitiesViewHolder

            bindItemViewHolder(item, holder)

            setClickListeners(item, holder)
        }
    }

    private fun bindItemViewHolder(item: CustomActivitiesListItem, holder: CustomActivitiesViewHolder) {
        val context = holder.itemView.context

        holder.setTextStyle(Stylesheets.get(".custom-list-activity"))

        // ITEM rows are built by wrapping a spec, so activity is expected to be non-null here; the
        // !! throws otherwise.
        val activity = item.activity!!

        // The text is set only when the name is non-null.
        activity.name?.let { holder.setText(it) }

        // The spinner state is read from mLoadingAdd at the holder's current binding position.
        holder.showAddProgress(loadingAdd(holder))
        holder.setProgressColor(ContextCompat.getColor(context, mainColor()))

        // Icon.
        val primaryColor = ViewUtils.primaryColor(context, activity.categoryData?.slug)

        val icon = activity.icon

        // Checked icon.
        val drawable: Drawable = when {
            activity.completed == true -> {
                ContextCompat.getDrawable(context, checkedIcon())!!.apply {
                    colorFilter = PorterDuffColorFilter(primaryColor, PorterDuff.Mode.MULTIPLY)
                }
            }
            // The QR icon appears only when the build flag is on; otherwise QR activities show the
            // unchecked icon.
            BuildConfig.ENABLE_QRCODE_SCANNER && activity.usesQrCode == true -> {
                ContextCompat.getDrawable(context, qrCodeIcon())!!
            }
            else -> {
                ContextCompat.getDrawable(context, uncheckedIcon())!!
            }
        }

        holder.setImages(icon, drawable)
    }

    // Used to update the data set.
    fun setItems(category: CustomActivityCategory?, miscActivities: List<CustomActivitySpec>) {
        this.category = category
        updateList(miscActivities)
        notifyDataSetChanged()
    }

    protected fun loadingAdd(holder: CustomActivitiesViewHolder): Boolean {
        // Positions never set read as false, meaning no spinner.
        return mLoadingAdd[holder.bindingAdapterPosition, false]
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * notifyItemChanged rebinds just that row, so bindItemViewHolder picks up the new flag through
     * loadingAdd.
     */
    fun setLoadingAdd(adapterPosition: Int, loading: Boolean) {
        mLoadingAdd.put(adapterPosition, loading)
        notifyItemChanged(adapterPosition)
    }

    protected fun setClickListeners(item: CustomActivitiesListItem, holder: CustomActivitiesViewHolder) {
        // Info and title taps are wired only for activities with editorial content. Otherwise both
        // listeners are removed, so a recycled holder does not keep handlers from an earlier row.
        if (item.activity?.hasEditorial() == true) {
            holder.setIconListener {
                mListener.onInfoClicked(item.activity, holder.bindingAdapterPosition)
            }

            holder.setTextListener {
                mListener.onTitleClicked(item.activity, holder.bindingAdapterPosition)
            }
        } else {
            holder.removeTextListener()
            holder.removeIconListener()
        }

        // The add button is always active, and its position is read when clicked rather than when
        // bound.
        holder.setAddListener {
            mListener.addButtonClicked(item.activity, holder.adapterPosition)
        }
    }

    protected fun qrCodeIcon(): Int {
        return R.drawable.customactivity_qrcode
    }

    protected fun uncheckedIcon(): Int {
        return R.drawable.ic_check_unchecked
    }
}
