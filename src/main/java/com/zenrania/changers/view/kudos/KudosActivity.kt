/*
 * Hosts the kudos flow as tagged fragments in one container: choose a recipient, fill in the send
 * form, optionally pick a theme, then finish. The activity implements the listeners of all three
 * fragments, so each step calls back here and the activity changes which fragment is visible. A
 * change hides the visible fragment and shows or adds the tagged one rather than replacing it, so
 * earlier steps keep their state. The send form and theme picker are removed first whenever a
 * fresh instance is needed. The selected entity, privacy and area are buffered here and passed to
 * the send form after a theme is picked.
 */
package com.zenrania.changers.view.kudos

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.databinding.ActivityKudosBinding
import com.zenrania.changers.domain.model.kudos.KudosParticipant
import com.zenrania.changers.domain.model.kudos.KudosTheme
import com.zenrania.changers.domain.model.kudos.OrganisationEntity
import com.zenrania.changers.view.oldCommunity.CommunityMember
import com.zenrania.commonclient.service.translation.ITranslationService
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class KudosActivity : Hilt_KudosActivity(), SendKudosFragment.Listener, KudosSelectRecipientsFragment.Listener, KudosPickThemeFragment.Listener {

    // --------------------------------------------- properties ------------------------------------

    var isFromChallenge: Boolean = false
    private lateinit var binding: ActivityKudosBinding
    /**
     * Created here before it is added and reused by later steps; after the activity is recreated,
     * onStart looks it up again by tag.
     */
    private var sendKudosFragment: SendKudosFragment? = null

    /**
     * replaceContentsFragment and removeFragment find fragments only by these tags, so each step
     * needs its own distinct tag.
     */
    private val selectRecipientsTag = "selectRecipients"
    private val themePickerTag = "KudosPickThemeFragmentTag"
    private val sendKudosTag = "SendKudosFragment"

    @Inject
    lateinit var translation: ITranslationService

    /**
     * Set by onEntitySelected and onAreaSelected and only read in onThemePicked, where they are
     * passed to the send form.
     */
    private var entity: OrganisationEntity? = null
    private var privacy: Int? = null
    private var area: OrganisationEntity.OrganisationArea? = null

    // --------------------------------------------- lifecycle -------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityKudosBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // On restore, the fragment manager brings back the fragments that were already added, so
        // adding the recipient list again would duplicate it.
        if (savedInstanceState == null) {
            replaceContentsFragment(
                    KudosSelectRecipientsFragment(),
                    selectRecipientsTag
            )
        }
    }

    override fun onStart() {
        super.onStart()

        // A participant in the intent builds the form only once: on later starts (or after a
        // restore) the form already added is kept with what the user entered.
        intent.getParcelableExtra<CommunityMember>(KUDOS_PARTICIPANTS)?.let { participant: CommunityMember ->
            (supportFragmentManager.findFragmentByTag(sendKudosTag) as? SendKudosFragment)?.let {
                // Links the restored form to the field and returns from onStart, so the rebuild
                // below is skipped.
                sendKudosFragment = it
                return
            }
            val recipient = KudosParticipant(
                    participant.id,
                    participant.firstname,
                    participant.lastname,
                    null,
                    participant.image
            )
            // Uses the same path as a selection by the user, so any stale form is removed before
            // the new one is added.
            onRecipientSelected(recipient)
        }
    }

    /**
     * Callback that triggers when the picker is dismissed; when the picker is dismissed we need to
     * kick the sendkudos-fragment to action.
     */
    override fun onDismissThemePicker() {
        showSendKudosFragment()
    }

    /**
     * Shows the previously initialized send-kudos-fragment.
     */
    private fun showSendKudosFragment() {
        // Does nothing if no form has been created yet.
        sendKudosFragment?.also {
            replaceContentsFragment(it, sendKudosTag)
        }
    }

    // --------------------------------------------- KudosPickThemeFragment.Listener ---------------

    override fun onThemePicked(theme: KudosTheme) {
        // The form is shown before it is updated, which also hides the theme picker; the buffered
        // area, entity and privacy may all still be null if nothing was selected.
        showSendKudosFragment()
        sendKudosFragment?.updateTheme(theme)

        sendKudosFragment?.updateState(area, entity, privacy)
    }

    // --------------------------------------------- KudosSelectRecipientsFragment.Listener --------

    override fun onRecipientSelected(member: KudosParticipant) {
        // The removal is committed synchronously, so replaceContentsFragment no longer finds the
        // old tag and adds the new instance instead of showing the old one.
        removeFragment(sendKudosTag)
        sendKudosFragment = SendKudosFragment.newInstance(member)
        showSendKudosFragment()
    }

    override fun onRecipientSelected(email: String) {
        removeFragment(sendKudosTag)
        sendKudosFragment = SendKudosFragment.newInstance(email)
        showSendKudosFragment()
    }

    override fun onNavigateUpFromKudos() {
        finish()
    }

    // --------------------------------------------- Kudos Fragment --------------------------------

    override fun navigateBackToSelectRecipient() {
        if (isFromChallenge) {
            finish()
            return
        }
        switchToKudos()
        supportFragmentManager.popBackStack()
    }

    /**
     * Shows the recipient selection fragment.
     */
    fun switchToKudos() {
        // If a recipient list with this tag still exists, that list is shown and the new instance
        // is discarded.
        replaceContentsFragment(
                KudosSelectRecipientsFragment.newInstance(),
                selectRecipientsTag
        )
    }

    /**
     * Replaces the content of the fragment container view with the supplied fragment.
     *
     * @param fragment the new fragment to add.
     * @param tag The fragments tag to identify it later.
     */
    @Suppress("ComplexCondition")
    private fun replaceContentsFragment(fragment: Fragment, tag: String) {
        // Read before the transaction starts, so the list reflects the state before this change.
        val fragmentList: List<Fragment> = supportFragmentManager.fragments
        val fragmentTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()

        //Hide currently visible fragment if any
        fragmentList.firstOrNull {
            // Only the first visible fragment is hidden, which is enough while the container shows
            // one fragment at a time.
            it.isVisible
        }?.let {
            fragmentTransaction.hide(it)
        }

        val existing = fragmentList.firstOrNull {
            it.tag == tag
        }
        // When the tag already exists, the passed fragment is ignored; callers that need a new
        // instance remove the old one first.
        if (existing == null) {
            fragmentTransaction.add(
                    R.id.kudos_fragmentContainerView,
                    fragment,
                    tag
            )
        } else {
            fragmentTransaction.show(existing)
        }

        // The commit runs asynchronously and allows state loss, so it does not throw after
        // onSaveInstanceState, but the change may not be saved.
        fragmentTransaction.commitAllowingStateLoss()
    }

    private fun removeFragment(tag: String) {
        supportFragmentManager.findFragmentByTag(tag)?.let {
            supportFragmentManager.beginTransaction().remove(it).commitNowAllowingStateLoss()
        }
    }

    override fun showThemePicker(previouslySelected: String, kudosParticipant: KudosParticipant?, email: String) {
        // For example, a participant with firstname "Ana" and a null lastname gives tr(s_s, "Ana",
        // ""); with no participant, the email becomes the title.
        val title: String = kudosParticipant?.let {
            translation.tr(R.string.s_s, it.firstname ?: "", it.lastname ?: "")
        } ?: email
        // Removing the old picker lets each call add a new picker with the current title and
        // image.
        removeFragment(themePickerTag)
        replaceContentsFragment(
                KudosPickThemeFragment.newInstance(title, kudosParticipant?.image),
                themePickerTag
        )
    }

    override fun kudosSent() {
        finish()
    }

    override fun onEntitySelected(privacy: Int?, entity: OrganisationEntity?) {
        this.privacy = privacy
        this.entity = entity
    }

    override fun onAreaSelected(area: OrganisationEntity.OrganisationArea?) {
        this.area = area
    }

    override fun attachBaseContext(context: Context) {
        super.attachBaseContext(Applanga.wrap(context))
    }

    companion object {
        const val KUDOS_PARTICIPANTS = "list_participant"
        /**
         * With a null participant the extra holds null, so onStart finds no participant and the
         * flow stays at recipient selection.
         */
        fun newIntent(context: Context, kudosParticipant: CommunityMember? = null): Intent {
            return Intent(
                    context,
                    KudosActivity::class.java
            ).also { it.putExtra(KUDOS_PARTICIPANTS, kudosParticipant) }
        }
    }
}
