/*
 * Lists team members in a RecyclerView with an avatar and first name, and diffs submitted lists by
 * e-mail. Each holder records a type from the current user's id and the canDelete flag. removeAt
 * drops a row by resubmitting an edited copy of the current list.
 */
package com.zenrania.changers.view.challenge.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.applanga.android.Applanga
import com.zenrania.changers.databinding.TeamMemberItemBinding
import com.zenrania.changers.domain.model.challenge.User

class MemberListAdapter(val userId: Long, val canDelete: Boolean): ListAdapter<User, MemberListAdapter.ViewHolder>(diffUtil) {


    companion object {
        /**
         * Both checks compare only email, so two users with equal email count as the same
         * unchanged row and are not rebound.
         */
        private val diffUtil = object : DiffUtil.ItemCallback<User>() {
            override fun areItemsTheSame(oldItem: User, newItem: User): Boolean {
                return oldItem.email == newItem.email
            }

            override fun areContentsTheSame(oldItem: User, newItem: User): Boolean {
                return oldItem.email == newItem.email
            }
        }

        const val TEAM_MEMBER_TYPE = 232
        const val TEAM_LEAD_TYPE = 323
    }

    inner class ViewHolder(private val binding: TeamMemberItemBinding): RecyclerView.ViewHolder(binding.root) {

        var type: Int = TEAM_MEMBER_TYPE

        fun bind(user: User) {
            val firstname = user.firstname.toString()
            binding.avatar.loadUrl(user.image)
            binding.avatar.setFallbackText(firstname)
            Applanga.setText(binding.username, firstname)

            // With userId 7 and canDelete true, user 7 gets TEAM_LEAD_TYPE and user 9 gets
            // TEAM_MEMBER_TYPE. With canDelete false, every row gets TEAM_LEAD_TYPE.
            type = if (user.user_id != userId && canDelete) { TEAM_MEMBER_TYPE } else { TEAM_LEAD_TYPE }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = TeamMemberItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    fun removeAt(position: Int) {
        // currentList is read-only, so a mutable copy is edited and resubmitted and the differ
        // works out the removal. A position out of range throws IndexOutOfBoundsException.
        val list = currentList.toMutableList()
        list.removeAt(position)
        submitList(list)
    }

}
