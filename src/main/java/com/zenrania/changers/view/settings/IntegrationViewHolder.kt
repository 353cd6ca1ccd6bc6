/*
 * Looks up the views of one third-party integration row once, when the holder is built, and keeps
 * them so callers can bind the row without repeated lookups. It is a plain holder and does not
 * extend a RecyclerView holder.
 */
package com.zenrania.changers.view.settings

import android.view.View
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.zenrania.changers.R

class IntegrationViewHolder(
    val itemView: View
) {
    /**
     * Non-null fields throw at construction if the inflated view lacks their id.
     */
    val title: TextView = itemView.findViewById(R.id.third_part_app_name)
    val description: TextView = itemView.findViewById(R.id.third_part_description)
    val checkBox: CheckBox = itemView.findViewById(R.id.third_part_checkbox)
    val info: ImageButton = itemView.findViewById(R.id.third_part_info_icon)
    /**
     * icon and descriptionImage are nullable, so layouts without those ids still work.
     */
    val icon: ImageView? = itemView.findViewById(R.id.third_part_icon)
    val descriptionImage: ImageView? = itemView.findViewById(R.id.third_part_descriptionImage)
    val progress: ProgressBar = itemView.findViewById(R.id.third_part_progress)
}
