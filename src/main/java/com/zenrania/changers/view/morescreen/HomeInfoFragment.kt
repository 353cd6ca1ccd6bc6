/*
 * Builds a list of info cards once in onCreate from parallel resource arrays, and picks the
 * description array from the user's weight and distance units. When the view is created, the
 * header text is set and one row per card is inflated into a linear layout. Each row is filled
 * with a title, a coloured description and an image that Coil loads asynchronously. onCreate must
 * run before onViewCreated, because initView reads the items it fills.
 */
package com.zenrania.changers.view.morescreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.app.App
import com.zenrania.changers.databinding.FragmentInfoHomeBinding
import com.zenrania.changers.domain.model.shared.DistanceUnit
import com.zenrania.changers.domain.model.shared.WeightUnit
import com.zenrania.commonclient.shared.removeSelf
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.extensions.LayoutContainer

@AndroidEntryPoint
class HomeInfoFragment : Hilt_HomeInfoFragment() {
    companion object {
        protected val TAG = "HomeInfoFragment"
    }

    /**
     * Assigned in onCreateView, so initView and loadStrings may only run after it.
     */
    private lateinit var binding: FragmentInfoHomeBinding
    /**
     * Filled in onCreate rather than with the view, so the list survives view recreation while the
     * fragment instance lives.
     */
    private lateinit var items: List<Item>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
    }

    /**
     * The drawable array's length sets how many cards are built, so the title, description and
     * colour arrays must each have at least that many entries for the index reads to succeed.
     */
    private fun initData() {
        items = mutableListOf<Item>().also { list ->

            val descriptions = Applanga.getStringArray(
                resources,
                when {
                    // The combined case must come first; a pound user with kilometres skips it and
                    // lands on the second branch, and a gram user with miles lands on the third.
                    App.weightUnit == WeightUnit.LB && App.distanceUnit == DistanceUnit.MI ->
                        R.array.info_home_description_list_pound_mile

                    App.weightUnit == WeightUnit.LB ->
                        R.array.info_home_description_list_pound_km

                    App.distanceUnit == DistanceUnit.MI ->
                        R.array.info_home_description_list_gram_mile

                    else ->
                        R.array.info_home_description_list_gram_km
                }
            )

            val titles = Applanga.getStringArray(requireActivity().resources, R.array.info_home_title_list)
            val colors = requireActivity().resources.getIntArray(R.array.info_home_color_list)
            // The drawable IDs need a TypedArray because they are resource references;
            // getResourceId falls back to 0 when an entry has none.
            val drawables = requireActivity().resources.obtainTypedArray(R.array.info_home_img_list)
            repeat(drawables.length()) { index ->
                list += Item(
                    titles[index],
                    descriptions[index],
                    drawables.getResourceId(index, 0),
                    colors[index],
                )
            }
            // Releases the TypedArray only after every index in the loop has been read.
            drawables.recycle()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentInfoHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        loadStrings()
    }

    override fun onStart() {
        super.onStart()
        analytics.sendScreenName("help.co2")
    }

    /**
     * The header description depends only on the weight unit, not on distance.
     */
    private fun initView() {
        Applanga.setText(
            binding.infoHomeDescription,
            translation.tr(
                if (App.weightUnit == WeightUnit.LB) R.string.info_home_description_pound
                else R.string.info_home_description_kg
            )
        )

        val inflater = LayoutInflater.from(context)
        items.forEach { item ->
            val view = inflater.inflate(R.layout.item_home_info, binding.fragmentCo2BalanceLinearLayout, false)
            val holder = HomeInfoViewHolder(view)
            // addView needs a view with no parent, so any existing parent is cleared before the
            // row is attached.
            view.removeSelf()
            binding.fragmentCo2BalanceLinearLayout.addView(view)
            // Binding after addView means the row is already in the layout when Coil is given it
            // as a target.
            holder.bindHomeItem(item)
        }
    }

    private fun loadStrings() {
        Applanga.setText(binding.fragmentInfoHomeTitle, translation.tr(R.string.info_home_title))
    }

    protected data class Item(val title: String, val description: String, val drawable: Int, val color: Int)

    /**
     * A RecyclerView holder is used only to wrap one inflated row; no adapter is involved, and
     * every bind looks its views up by id.
     */
    protected class HomeInfoViewHolder(
        override val containerView: View
    ) : RecyclerView.ViewHolder(containerView), LayoutContainer {
        fun bindHomeItem(item: Item) {
            Applanga.setText(containerView.findViewById<TextView>(R.id.info_home_item_title), item.title)
            (containerView.findViewById(R.id.info_home_item_text) as TextView).run {
                Applanga.setText(this, item.description)
                setTextColor(item.color)
            }
            with(containerView.findViewById(R.id.info_home_item_img) as ImageView) {
                // The request is enqueued, so the image appears asynchronously after bind returns.
                Coil.imageLoader(context).enqueue(
                    ImageRequest.Builder(context)
                        .data(item.drawable)
                        .target(this)
                        .build()
                )
            }
        }
    }
}
