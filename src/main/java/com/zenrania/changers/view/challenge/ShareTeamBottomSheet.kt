/*
 * A bottom sheet for inviting people to a team by text message or email. onCreateView inflates the
 * layout and stretches it to the display height. onViewCreated sets translated texts, wires the
 * buttons and starts a profile read whose callback stores the profile. A share tap uses the team's
 * invite text first, then the profile's referral link, and otherwise shows an error toast. Until
 * that callback runs, profile is null, so an early tap can only use the team text or reach the
 * toast.
 */
package com.zenrania.changers.view.challenge

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.databinding.LayoutShareTeamBinding
import com.zenrania.changers.domain.model.challenge.Team
import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.domain.usecase.settings.ReadProfile
import com.zenrania.changers.shared.stockcallbacks.ReadEntityCallback
import com.zenrania.changers.view.shared.RepositoryFactory
import com.zenrania.commonclient.service.translation.ITranslationService
import com.zenrania.commonclient.shared.Utils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

@AndroidEntryPoint
class ShareTeamBottomSheet(val team: Team, val onTeamShared: (team: Team) -> Unit) : Hilt_ShareTeamBottomSheet() {
    /**
     * For the system, which re-creates a shown sheet (a turned screen, a restored process) without
     * its team and callback; onCreate closes such a sheet at once.
     */
    constructor() : this(Team(0, "", 0, 0, null, null, null), {})

    lateinit var bindings: LayoutShareTeamBinding
    /**
     * Set only by profileCallback; tryShareAction reads it as the second source of a link.
     */
    private var profile: Profile? = null

    @Inject
    lateinit var translation: ITranslationService

    /**
     * When the profile read delivers a profile, this stores it, hides the team name and replaces
     * the message with the translated invite copy.
     */
    private val profileCallback = ReadEntityCallback<Profile>(
        { profileData ->
            profile = profileData
            bindings.teamName.visibility = View.INVISIBLE
            Applanga.setText(bindings.message, translation.tr(R.string.invite_team_view_copy))
        }
    )

    companion object {
        const val TAG = "ShareTeamBottomSheet"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        bindings = LayoutShareTeamBinding.inflate(inflater, container, false)

        // Set fullscreen height
        val displayMetrics = DisplayMetrics()
        // getMetrics fills displayMetrics in place. On a 1080x2400 screen, heightPixels is 2400,
        // which becomes the container height.
        requireActivity().windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        bindings.container.layoutParams.height = displayMetrics.heightPixels

        return bindings.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadTranslations()

        bindings.closeBtn.setOnClickListener {
            dismiss()
        }

        bindings.btnClose.setOnClickListener {
            dismiss()
        }

        // Runs after loadTranslations, so the message set by profileCallback replaces any earlier
        // text in that view.
        getProfile()

        bindings.btnInviteText.setOnClickListener {
            tryShareAction(false)
        }

        bindings.btnInviteEmail.setOnClickListener {
            tryShareAction(true)
        }
    }

    /**
     * Picks what to share, in a fixed order. If the team has invite text "Join us", that text is
     * shared even when the profile has a referral link. If both are null, only the toast is shown.
     */
    private fun tryShareAction(isEmail: Boolean) {
        val inviteText = team.inviteTexts?.text
        if (null != inviteText) {
            shareLink(inviteText, isEmail)
            return
        }

        val link = profile?.user?.referralLink?.link
        if (null != link) {
            shareLink(link, isEmail)
            return
        }

        Toast.makeText(
            requireContext(),
            translation.tr(R.string.invite_team_members_error_link_not_found),
            Toast.LENGTH_LONG
        ).show()
    }

    /**
     * For email, link shows up in the body only when the team has no email body text. For text,
     * link is passed as-is to a send chooser that has no title.
     */
    private fun shareLink(link: String, isEmail: Boolean) {
        if (isEmail) {
            val intent = Intent(Intent.ACTION_VIEW)
            // Null when the team has no invite texts or no email body. Otherwise the body is read
            // as HTML, and toString later keeps only its plain text.
            val text = if (team.inviteTexts == null) null else {
                team.inviteTexts?.email?.body?.let { Html.fromHtml(it) }
            }

            // Each part is URI-encoded, so spaces and ampersands in the subject or body can't
            // break the query. The subject is empty when missing, and the empty recipient leaves
            // the address for the user to fill in.
            val mailTo = "mailto:?" +
                    "subject=${Uri.encode(team.inviteTexts?.email?.subject ?: "")}" +
                    "&body=${Uri.encode((if (text != null) text else translation.tr(
                        R.string.invite_friends_share_text, link)).toString())}" +
                    "&to=${""}"
            intent.data = Uri.parse(mailTo)
            startActivity(intent)
        } else {
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_TEXT, link)
            startActivity(Intent.createChooser(intent, null))
        }
    }

    /**
     * The result arrives later through profileCallback, not as a return value. The read gets an
     * IO-dispatcher scope, the fragment's lifecycleScope, a profile repository, LastSynced,
     * LastFailure and false.
     */
    private fun getProfile() {
        ReadProfile(
            profileCallback,
            CoroutineScope(Dispatchers.IO),
            lifecycleScope,
            RepositoryFactory.createProfileRepository(),
            LastSynced,
            LastFailure,
            false
        ).perform()
    }

    private fun loadTranslations() {
        Applanga.setText(bindings.header, translation.tr(R.string.invite_team_members_title))
        Applanga.setText(bindings.btnInviteText, translation.tr(R.string.invite_team_members_invite_per_text))
        Applanga.setText(bindings.btnInviteEmail, translation.tr(R.string.invite_team_members_invite_per_email))
        Applanga.setText(bindings.btnClose, translation.tr(R.string.invite_team_members_button_close))
        // The footer translation is parsed as HTML by Utils.fromHtml before it is set, unlike the
        // plain button and header texts above.
        Applanga.setText(
            bindings.tvFooter,
            Utils.fromHtml(translation.tr(R.string.invite_team_members_footer_text))
        )
    }
}
