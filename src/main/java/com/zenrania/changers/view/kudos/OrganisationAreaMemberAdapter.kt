/*
 * Shows kudos participants in a RecyclerView and lets the user select at most one of them. The
 * selected id is held by the adapter, not by the rows. A row click toggles that id, ticks or
 * unticks the row's own checkbox directly, and asks the adapter to rebind the row that was
 * selected before, whose bind then unticks it. Each change is reported to the listener. Binding
 * the last position calls loadMore.
 */
package com.zenrania.changers.view.kudos

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.domain.model.kudos.KudosParticipant
import com.zenrania.changers.view.shared.AvatarView
import com.zenrania.commonclient.service.translation.ITranslationService
import com.zenrania.commonclient.shared.Logger
import java.util.concurrent.atomic.AtomicBoolean

class OrganisationAreaMemberAdapter(
    val translation: ITranslationService,
    list: ArrayList<KudosParticipant> = arrayListOf(),
    var loadMore: () -> Unit,
    ) : RecyclerView.Adapter<OrganisationAreaMemberAdapter.ViewHolder>() {


    /**
     * Null means nothing is selected. Only row clicks change it.
     */
    private var _selectedId: Long? = null
    var listener: Listener? = null
    var data: ArrayList<KudosParticipant> = list
    val selectedId: Long?
        get() = _selectedId

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val name: TextView = view.findViewById(R.id.name)
        val email: TextView = view.findViewById(R.id.email)
        val avatar: AvatarView = view.findViewById(R.id.avatar)
        val checkBox: CheckBox = view.findViewById(R.id.checkbox)
        // Ignores further clicks while a selection change is being handled
        val blocked = AtomicBoolean(false)

        fun bind(item: KudosParticipant, checked: Boolean) {
            avatar.clear()
            checkBox.isChecked = checked
            val na = translation.tr(R.string.value_not_available_symbol)
            Applanga.setText(
                name,
                translation.tr(
                    R.string.s_s,
                    item.firstname ?: na,
                    item.lastname ?: ""
                )
            )
            Applanga.setText(email, item.companyEmail ?: na)

            avatar.setFallbackText(item.firstname)
            item.image?.let { avatar.loadUrl(it) }
            itemView.setOnClickListener {
                if (blocked.getAndSet(true)) return@setOnClickListener
                // Looked up before the id changes, so it is the previously selected row. It is -1
                // when nothing was selected, the item is no longer in data, or ids are null.
                val selected = data.indexOfFirst { it.id != null && it.id == _selectedId }
                // Clicking the row that is already selected clears the selection. Any other row
                // replaces it.
                _selectedId =
                    if (_selectedId == item.id) {
                        Logger.logIfDebug("OrganisationAreaMemberAdapter", "unckeck")
                        checkBox.isChecked = false
                        null
                    } else {
                        Logger.logIfDebug("OrganisationAreaMemberAdapter", "ckeck")
                        checkBox.isChecked = true
                        item.id
                    }
                Logger.logIfDebug("OrganisationAreaMemberAdapter", "selected = $selectedId ")
                blocked.set(false)
                // The clicked row was already updated above, so only a different row is rebound.
                // With A selected at 0, tapping B at 3 gives selected = 0, and row 0 rebinds
                // unchecked.
                if (selected >= 0 && selected != bindingAdapterPosition)
                    notifyItemChanged(selected)
                // The label falls back from company email to first name to the not-available
                // symbol.
                listener?.onSelectedItemChanged(_selectedId, item.companyEmail ?: item.firstname ?: translation.tr( R.string.value_not_available_symbol))
            }
        }

        fun clear() {
            checkBox.isChecked = false
            Applanga.setText(name, "")
            Applanga.setText(email, "")
            avatar.clear()
            itemView.handler?.removeCallbacksAndMessages(null)
            itemView.setOnClickListener(null)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.organisationareamember_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val participant = data[position]
        holder.bind(participant, selectedId == participant.id)
        // This runs on every bind of the last position, including rebinds, so loadMore can be
        // called more than once. With empty data it is never called.
        if (position == this.data.size - 1)
            loadMore()
    }

    override fun getItemCount(): Int = data.size

    interface Listener {

        /**
         * The email argument may hold a first name or the not-available symbol instead.
         */
        fun onSelectedItemChanged(selectedId: Long?, email: String?)
    }
}
