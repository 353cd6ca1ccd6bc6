/*
 * Shows a searchable list of airports in a RecyclerView. Setting filter normalises the query and
 * searches the full airports list on an IO coroutine, matching case-insensitive substrings. It
 * then swaps the hits into filtered and refreshes on the main thread. Only filtered is displayed,
 * so rows appear only after a query of two or more characters matches. A tap on a row is passed to
 * the weakly held Listener.
 */
package com.zenrania.changers.view.manualentry

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.domain.model.manualentry.Airport
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class FilterableAirportAdapter(listener: Listener?, val airports: List<Airport>) :
    RecyclerView.Adapter<FilterableAirportAdapter.ViewHolder>() {

    /**
     * Held weakly, so the adapter does not keep the listener alive; once it has been collected,
     * taps do nothing.
     */
    val listener: WeakReference<Listener> = WeakReference(listener)

    var filtered: List<Airport> = emptyList()
    var filter: String = ""
        set(value) {
            // Read before filtered changes: if the list was already empty, clearing it needs no
            // refresh.
            val shouldNotifyDatasetChanged = filtered.isEmpty()
            field = value.toLowerCase().trim()
            // Queries shorter than two characters after trimming clear the list instead of
            // searching, so "a" empties it while "lo" searches.
            if (filter.isNotBlank() && filter.length >= 2) {
                // Filter off the main thread, then refresh the list on the main thread
                val query = field
                GlobalScope.launch(Dispatchers.IO) {
                    val searchHits = airports.filter {
                        it.municipality?.toLowerCase()?.contains(query) ?: false ||
                                it.keywords?.toLowerCase()?.contains(query) ?: false
                                || it.name?.toLowerCase()?.contains(query) ?: false
                                || it.iataCode?.toLowerCase()?.contains(query) ?: false
                    }
                    // The list is replaced on the main thread together with the refresh, and only
                    // if the filter has not changed since this search started.
                    GlobalScope.launch(Dispatchers.Main) {
                        // Drops stale results: if the search for "lo" finishes after the filter
                        // has become "lon", its hits are discarded.
                        if (query == field) {
                            filtered = searchHits
                            notifyDataSetChanged()
                        }
                    }
                }
            } else {
                filtered = emptyList()
                if (!shouldNotifyDatasetChanged) notifyDataSetChanged()
            }
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_airport_search, parent, false)
    )

    override fun getItemCount(): Int = filtered.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Returns without binding if position is past the current list.
        val airport: Airport = filtered.getOrNull(position) ?: return
        val name = airport.name ?: ""
        val iata = airport.iataCode
        // Shows "Name (IATA)" when both are present, otherwise whichever one is non-blank.
        Applanga.setText(
            holder.line1,
            if (name.isNotBlank() && iata?.isNotBlank() == true)
                "$name ($iata)"
            else if (name.isNotBlank()) name
            else if (iata?.isNotBlank() == true) iata
            else ""
        )
        val line2 = StringBuilder()
        var weComma = false
        airport.municipality?.takeIf { it.isNotBlank() }?.let {
            line2.append(it)
            line2.append(", ")
            weComma = true
        }
        // Only the first non-blank of region, country and local code is appended, because append
        // returns a non-null builder that ends the elvis chain. With municipality "Paris" and none
        // of the three, the text becomes "Paris".
        airport.isoRegion?.takeIf { it.isNotBlank() }?.let {
            line2.append(it)
        } ?: airport.isoCountry?.takeIf { it.isNotBlank() }?.let {
            line2.append(it)
        } ?: airport.localCode?.takeIf { it.isNotBlank() }?.let {
            line2.append(it)
        } ?: run {
            // Nothing follows the municipality, so drop its trailing ", "
            if (weComma) {
                line2.setLength(line2.length - 2)
            }
        }
        Applanga.setText(holder.line2, line2.toString())
        holder.itemView.setOnClickListener { listener.get()?.onItemClicked(airport) }
    }

    /**
     * Looks up the row views once per inflated item, so rebinding does not search the view
     * hierarchy again.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.item_airportSearch_icon)
        val line1: TextView = itemView.findViewById(R.id.item_airportSearch_line1)
        val line2: TextView = itemView.findViewById(R.id.item_airportSearch_line2)
    }

    /**
     * Receives the airport of the tapped row.
     */
    interface Listener {
        fun onItemClicked(airport: Airport)
    }
}
