/*
 * Opens the about-user dialog for the user shown in the profile fragment, built from the
 * fragment's current profile, cropped picture, background picture and about text, and shows it as
 * a child dialog of that fragment.
 */
package com.zenrania.changers.view.profile

import android.view.View

import com.zenrania.changers.domain.model.statistics.Competitor
import com.zenrania.changers.domain.model.statistics.PrivacySettings
import com.zenrania.changers.view.oldCommunity.AboutUserFragment

class AboutUserClickListener(private val holder: ProfileFragmentBindListeners) : View.OnClickListener {
    override fun onClick(view: View?) {
        // With no loaded profile the click does nothing.
        val profile = holder.fragment.profile ?: return
        // Visibility falls back to true and public-profile visibility to false when the user
        // fields are null, and a null about text (the watcher stores null for empty input) becomes
        // an empty string.
        AboutUserFragment.newInstance(
            Competitor(
                id = profile.user.id,
                firstname = profile.user.firstname,
                image = holder.fragment.croppedProfilePicture.toString(),
                visible = holder.fragment.profile?.user?.visible ?: true,
                settings = PrivacySettings(
                    holder.fragment.profile?.user?.publicProfileVisible ?: false,
                    holder.fragment.profile?.user?.visible ?: true
                )
            ),
            preview = AboutUserFragment.Companion.Preview(
                backgroundImage = holder.fragment.backgroundPicture,
                about = holder.fragment.about ?: "",
            )
        )
            .show(holder.fragment.childFragmentManager, AboutUserFragment::class.simpleName)
    }
}
