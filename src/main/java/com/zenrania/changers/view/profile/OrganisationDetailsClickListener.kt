/*
 * Opens the organisation details screen from the profile, marking through its extra that it is not
 * reached from onboarding.
 */
package com.zenrania.changers.view.profile

import android.content.Intent
import android.view.View

import com.zenrania.changers.view.kudos.OrganisationDetailsActivity

class OrganisationDetailsClickListener(private val holder: ProfileFragmentBindListeners) : View.OnClickListener {
    override fun onClick(view: View?) {
        // requireContext throws if the fragment is not attached.
        val intent = Intent(holder.fragment.requireContext(), OrganisationDetailsActivity::class.java)
        intent.putExtra(OrganisationDetailsActivity.IS_FROM_ONBOARDING, false)
        holder.fragment.startActivity(intent)
    }
}
