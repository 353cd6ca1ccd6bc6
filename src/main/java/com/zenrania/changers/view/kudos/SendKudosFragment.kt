/*
 * Builds the screen for sending kudos to one recipient, given either as a participant object or
 * only by email. The kudos carries a message, a coin amount taken from a chosen wallet, a theme,
 * and an optional organisation entity and area. onStart starts two reads: the profile read, which
 * chains the organisation entity read, and the themes read. The progress overlay hides once both
 * have called markRequestDone. The wallet, entity and area pickers are bottom sheets whose
 * selections update fields and notify the host Listener, while updateTheme and updateState let the
 * host hand back earlier choices that are reapplied when data arrives. Sending renders the preview
 * to a JPEG file in app-private storage, then passes it with the form values to SendKudos.
 */
package com.zenrania.changers.view.kudos

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.os.Bundle
import android.text.Editable
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope

import coil.Coil
import coil.request.ImageRequest

import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.data.web.errorhandling.AppError
import com.zenrania.changers.data.web.kudos.SendKudosWebApi
import com.zenrania.changers.domain.model.kudos.KudosParticipant
import com.zenrania.changers.domain.model.kudos.KudosTheme
import com.zenrania.changers.domain.model.kudos.OrganisationEntity
import com.zenrania.changers.domain.model.kudos.OrganisationEntity.OrganisationArea
import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.domain.model.theming.Colour
import com.zenrania.changers.domain.usecase.ReadEntity
import com.zenrania.changers.domain.usecase.kudos.ReadKudosThemes
import com.zenrania.changers.domain.usecase.kudos.ReadOrganisationEntities
import com.zenrania.changers.domain.usecase.kudos.SendKudos
import com.zenrania.changers.domain.usecase.settings.ReadProfile
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.changers.service.error.ErrorReportService
import com.zenrania.changers.service.webapi.WebClient
import com.zenrania.changers.shared.stockcallbacks.ReadEntityCallback
import com.zenrania.changers.view.customviews.StyleableButton
import com.zenrania.changers.view.customviews.StyleableEditText
import com.zenrania.changers.view.customviews.StyleableLinearLayout
import com.zenrania.changers.view.customviews.StyleableTextView
import com.zenrania.changers.view.shared.RepositoryFactory
import com.zenrania.changers.view.shared.SelectOptionBottomSheetFragment
import com.zenrania.changers.view.shared.ViewUtils
import com.zenrania.commonclient.shared.Formatter
import com.zenrania.commonclient.shared.Logger
import com.zenrania.commonclient.shared.Utils
import com.zenrania.commonclient.shared.removeSelf
import com.zenrania.commonclient.view.shared.AfterTextChangedListener
import com.zenrania.commonclient.view.theming.Stylesheets
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

import dagger.hilt.android.AndroidEntryPoint

import java.io.File
import java.io.FileOutputStream

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * The host context must implement Listener (it is cast in onAttach), and instances come from the
 * companion's newInstance functions so that onCreate finds the receiver in the arguments.
 */
@AndroidEntryPoint
class SendKudosFragment: Hilt_SendKudosFragment() {

    /**
     * Selected wallet, set once the profile arrives, either by tryToLoadWalletPreference or by the
     * wallet picker. Code that can run earlier checks ::wallet.isInitialized or goes through
     * walletCoins.
     */
    private lateinit var wallet: Profile.Wallet
    private var kudosParticipant: KudosParticipant? = null
    /**
     * Counts outstanding reads started in onStart: set to 2 there and decremented by
     * markRequestDone.
     */
    private var requestsLeft: Int = 0
    /**
     * Stored by updateTheme without touching the view, and drawn when the themes read in onStart
     * calls onThemeSelected.
     */
    private var theme: KudosTheme? = null
    /**
     * Assigned in onAttach, so it is available to every callback that runs while the fragment is
     * attached.
     */
    private lateinit var listener: Listener
    private var profile: Profile? = null
    private var emailAddress: String? = null
    /**
     * Null until the options menu is created, so updateConfirmationButton does nothing before
     * then.
     */
    private var send: MenuItem? = null
    private var area: OrganisationEntity.OrganisationArea? = null
    /**
     * Area handed in by updateState, kept apart from area so that it can be reapplied after
     * onEntitySelected resets area.
     */
    private var savedArea: OrganisationArea? = null
    /**
     * Also written by updateState and reapplied when the organisation entities load.
     */
    private var entity: OrganisationEntity? = null
    /**
     * Starts as PRIVATE, so a kudos for which no entity was picked is sent as private.
     */
    private var privacyType = PRIVATE
    /**
     * Privacy value from updateState, reapplied last in bindPrivacyListeners.
     */
    private var privacy: Int? = null

    private val email: String
        get() {
            // Throws when onCreate set no email. A participant without a company email yields
            // "n/a" rather than throwing.
            return emailAddress ?: throw IllegalStateException("_email")
        }

    private val name: String
        get() {
            // Example: firstname "A" and lastname null gives "A " with a trailing space; without a
            // participant, the email itself is shown.
            return if (kudosParticipant == null) {
                email
            } else {
                (kudosParticipant?.firstname ?: "") + " " + (kudosParticipant?.lastname ?: "")
            }
        }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View
    {
        val v = inflater.inflate(R.layout.kudos_sendkudos_fragment, container, false)
        // Needed so that onCreateOptionsMenu runs and supplies the send item.
        setHasOptionsMenu(true)
        setupToolbar(v)
        return v
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The participant key wins when both keys are present. The email-only path requires
        // RECEIVER_EMAIL and throws through !! without it.
        if (arguments != null && arguments!!.containsKey(RECEIVER)) {
            kudosParticipant = arguments!!.getSerializable(RECEIVER) as KudosParticipant
            emailAddress = kudosParticipant?.companyEmail ?: "n/a"
        } else {
            emailAddress = arguments?.getString(RECEIVER_EMAIL)!!
        }
    }

    override fun onStart() {
        super.onStart()
        // One request for the profile chain (marked after the organisation entities load) and one
        // for themes; the overlay shown below stays up until both finish.
        requestsLeft = 2
        val layout = requireView().findViewById<FrameLayout>(R.id.sendkudos_progress)
        layout.visibility = View.VISIBLE
        // Order inside the callback matters: the wallet must be set before updateCoinsLeft reads
        // it, and the organisation entity read needs the organisation id from this profile.
        ReadProfile(
            ReadEntityCallback { p ->
                profile = p

                // Try to read the wallet preference first
                tryToLoadWalletPreference(p)

                // Update coins left
                updateCoinsLeft(recoinsFromInput())

                // Wallet Listener
                bindWalletListener(p)

                ReadOrganisationEntities(
                    callback = ReadEntityCallback { organisationEntities ->
                        bindPrivacyListeners(organisationEntities)
                        markRequestDone()
                    },
                    backgroundContext = CoroutineScope(Dispatchers.IO),
                    mainContext = lifecycleScope,
                    lastUpdateTable = LastSynced,
                    lastFailureTable = LastFailure,
                    repository = organisationEntitiesRepository,
                    organisationId = p.organisation.id
                ).perform()
            },
            backgroundScope = CoroutineScope(Dispatchers.IO),
            mainScope = viewLifecycleOwner.lifecycleScope,
            repository = RepositoryFactory.createProfileRepository(),
            lastUpdateTable = LastSynced,
            lastFailureTable = LastFailure,
            forceRefresh = false
        ).perform()

        ReadKudosThemes(
            callback = ReadEntityCallback { themes ->
                if (themes.size > 0 && theme == null) {
                    onThemeSelected(themes.first())
                } else {
                    theme?.run {
                        onThemeSelected(this)
                    }
                }
                markRequestDone()
            },
            backgroundContext = CoroutineScope(Dispatchers.IO),
            mainContext = lifecycleScope,
            lastUpdateTable = LastSynced,
            lastFailureTable = LastFailure,
            repository = kudosThemesRepository
        ).perform()
        // Runs before the reads finish, so the send item starts dimmed until a wallet, a message
        // and a coin amount are in place.
        updateConfirmationButton()
    }

    private fun recoinsFromInput(): Int {
        return try {
            // Empty or non-numeric text gives 0. A leading minus parses, so "-5" gives -5, which
            // isReadyForSubmit rejects.
            requireView().findViewById<StyleableEditText>(R.id.sendkudos_coinsInput).text!!.toString().toInt()
        } catch (e: Throwable) {
            0
        }
    }

    private fun bindWalletListener(p: Profile) {
        requireView().findViewById<StyleableButton>(R.id.sendkudos_walletLink).setOnClickListener {
            val transaction = childFragmentManager.beginTransaction()
            // The company option is offered only when the user has more than one wallet, so index
            // 1 (COMPANY_WALLET) can only be picked then.
            val picker = SelectOptionBottomSheetFragment.newInstance(when (p.user.wallets?.size ?: 0 > 1) {
                true -> arrayListOf(translation.tr(R.string.kudos_privateWallet), translation.tr(R.string.kudos_companyWallet))
                else -> arrayListOf(translation.tr(R.string.kudos_privateWallet))
            })
            // The selection listener is attached once the transaction has committed and the
            // fragment is resumed.
            transaction.runOnCommit {
                lifecycleScope.launchWhenResumed {
                    // Bind listener
                    picker.setListener(object: SelectOptionBottomSheetFragment.OnSelectListener {
                        override fun onSelect(index: Int, option: String) {
                            // Index 1 takes the first wallet of type "recognition", any other
                            // index the first of type "recoins". A null wallet list falls back to
                            // dummyWallet.
                            wallet = when (index) {
                                COMPANY_WALLET -> {
                                    p.user.wallets?.first { it.type == "recognition" }
                                }
                                else -> {
                                    p.user.wallets?.first { it.type == "recoins" }
                                }
                            } ?: dummyWallet(p)
                            updateWalletLabel()
                            updateCoinsLeft(recoinsFromInput())
                        }
                    })
                }
            }
            picker.show(transaction, "wallet_picker")
        }
    }

    /**
     * Handles finding the preferred wallet, and by default setting it to the first wallet
     * or a dummy one if there are none
     */
    private fun tryToLoadWalletPreference(p: Profile) {
        // Only positive stored ids are looked up, so the id 0 of dummyWallet is never treated as a
        // preference. An id that matches none of the user's wallets falls through to the first
        // wallet.
        prefs.preferredWalletId.takeIf { it > 0 }?.let { preferredWalletId ->
            if (p.user.wallets?.any { it.id == preferredWalletId } == true) {
                wallet = p.user.wallets?.first { it.id == preferredWalletId } ?: dummyWallet(p)
                updateWalletLabel()
                return
            }
        }
        wallet = p.user.wallets?.firstOrNull() ?: dummyWallet(p)
        updateWalletLabel()
    }

    /**
     * Fallback wallet of type "recoins" with id 0, holding the user's recoins balance, or 0.0 when
     * that is null.
     */
    private fun dummyWallet(p: Profile) = Profile.Wallet(0, p.user.recoins ?: 0.toDouble(), "recoins")

    private fun updateWalletLabel() {
        // The label names the company wallet only for type "recognition"; every other type,
        // including the fallback, shows the private wallet name.
        Applanga.setText(requireView().findViewById<StyleableButton>(R.id.sendkudos_walletLink), Utils.fromHtml(translation.tr(R.string.underlined_s,
            if (wallet.type == "recognition") translation.tr(R.string.kudos_companyWallet) else translation.tr(R.string.kudos_privateWallet)
        )))
    }

    private fun markRequestDone() {
        // Calls after the count reaches zero keep the overlay hidden, and each call also refreshes
        // the send item's alpha.
        requestsLeft--
        if (requestsLeft < 1) {
            val layout = requireView().findViewById<FrameLayout>(R.id.sendkudos_progress)
            layout.visibility = View.GONE
        }
        updateConfirmationButton()
    }

    private fun bindPrivacyListeners(organisationEntities: List<OrganisationEntity>) {
        // Options are a leading private entry followed by entities with kudos enabled and a
        // non-null name, so picker index i > 0 maps to list[i - 1]. For example, index 2 picks the
        // second filtered entity.
        requireView().findViewById<StyleableTextView>(R.id.sendkudos_organisationEntity).setOnClickListener {
            val transaction = childFragmentManager.beginTransaction()
            val list = organisationEntities
                .filter { it.settings?.kudosEnabled ?: false }
                .filter { it.name != null }
            val picker = SelectOptionBottomSheetFragment.newInstance(arrayListOf(translation.tr(R.string.sendkudos_private)).apply {
                addAll(list.map { it.name ?: "" })
            })
            transaction.runOnCommit {
                lifecycleScope.launchWhenResumed {
                    // Bind listener
                    picker.setListener(object: SelectOptionBottomSheetFragment.OnSelectListener {
                        override fun onSelect(index: Int, option: String) {
                            when (index) {
                                0 -> {
                                    onPrivateSelected(PRIVATE)
                                }
                                else -> {
                                    // -1 marks an entity choice. performSend sets publicFeedItem
                                    // only when privacyType is PRIVATE, which is the value
                                    // onPrivateSelected(PRIVATE) stores.
                                    privacyType = -1
                                    onEntitySelected(list[index - 1])
                                }
                            }
                        }
                    })
                }
            }
            picker.show(transaction, "organisation_entity_picker")
        }
        // Restores state from updateState in a fixed order. The entity comes first and resets
        // area; the saved area then overrides that reset; privacy comes last and, when present,
        // clears entity and area again.
        entity?.let { privacyType = -1; onEntitySelected(it) }
        savedArea?.run { onAreaSelected(this) }
        privacy?.run { onPrivateSelected(this) }
    }

    private fun cleanOrganisationArea() {
        this.area = null
    }

    private fun cleanOrganisationEntity() {
        this.entity = null
    }

    /**
     * Shows the private label, drops any entity and area, hides the area field, and reports the
     * privacy value with a null entity to the host.
     */
    private fun onPrivateSelected(type: Int) {
        val view = requireView().findViewById<StyleableTextView>(R.id.sendkudos_organisationEntity)
        Applanga.setText(view, translation.tr(R.string.sendkudos_private))
        privacyType = type
        cleanOrganisationEntity()
        cleanOrganisationArea()
        hideOrganisationArea()
        updateConfirmationButton()
        listener.onEntitySelected(privacyType, null)
    }

    private fun hideOrganisationArea() {
        val view = requireView().findViewById<StyleableTextView>(R.id.sendkudos_organisationArea)
        view.visibility = View.GONE
    }

    private fun showOrganisationArea() {
        val view = requireView().findViewById<StyleableTextView>(R.id.sendkudos_organisationArea)
        view.visibility = View.VISIBLE
    }

    private fun updateConfirmationButton() {
        // Only the action view's alpha changes and the item stays clickable;
        // uploadImageAndSendKudos repeats the checks before sending.
        send?.run {
            when (isReadyForSubmit()) {
                true -> actionView?.alpha = 1.0f
                else -> actionView?.alpha = 0.25f
            }

        }
    }

    /**
     * Returns 0 until a wallet is set, so a balance check made before the profile loads fails for
     * any positive amount.
     */
    private fun walletCoins(): Int = if (::wallet.isInitialized) wallet.recoins.toInt() else 0

    private fun isReadyForSubmit(): Boolean {
        // The balance comes from the selected wallet and is truncated toward zero.
        val coins = walletCoins()
        val neededCoins = recoinsFromInput()
        val message = requireView().findViewById<StyleableEditText>(R.id.sendkudos_messageInput).text
        val messageIsGiven = !(message == null || message.isBlank())
        val coinsAreGiven = try {
            requireView().findViewById<StyleableEditText>(R.id.sendkudos_coinsInput).text.toString().toInt()
            true
        } catch (e: Throwable) {
            false
        }
        // Ready means a non-blank message, coin text that parses as an Int, and an amount from 0
        // up to the selected wallet's recoins truncated to an Int. For example, 12.9 recoins allows 12 but
        // not 13. An empty coin field fails here even though recoinsFromInput reports 0.
        return (messageIsGiven && coinsAreGiven) && coins >= neededCoins && neededCoins >= 0
    }

    /**
     * A null area clears the label; the host is notified in both cases.
     */
    private fun onAreaSelected(organisationArea: OrganisationArea?) {
        Applanga.setText(requireView().findViewById<StyleableTextView>(R.id.sendkudos_organisationArea), organisationArea?.name ?: "")
        this.area = organisationArea
        listener.onAreaSelected(organisationArea)
        updateConfirmationButton()
    }

    private fun onEntitySelected(organisationEntity: OrganisationEntity) {
        showOrganisationArea()
        this.entity = organisationEntity
        val view = requireView().findViewById<StyleableTextView>(R.id.sendkudos_organisationEntity)
        Applanga.setText(view, organisationEntity.name)
        // Example: areas [A, B] leave the area unset for the user to choose, while [A] selects A
        // at once. A null list counts as empty.
        val list = ArrayList(organisationEntity.organisationAreas ?: listOf())
        if (list.size == 1) {
            onAreaSelected(list.first())
        } else {
            onAreaSelected(null)
        }
        // Each call replaces the click listener, so the picker always lists the areas of the
        // latest entity.
        requireView().findViewById<StyleableTextView>(R.id.sendkudos_organisationArea).setOnClickListener {
            val transaction = childFragmentManager.beginTransaction()
            // Unnamed areas are left out, and allowedAreas is used for the index lookup so indices
            // match the shown names. For example, [A, unnamed, C] shows A and C, and index 1
            // selects C.
            val allowedAreas = list.filter { it.name != null }
            val areas = allowedAreas.map { it.name ?: "" }
            val picker = SelectOptionBottomSheetFragment.newInstance(ArrayList(areas))
            transaction.runOnCommit {
                lifecycleScope.launchWhenResumed {
                    // Bind listener
                    picker.setListener(object: SelectOptionBottomSheetFragment.OnSelectListener {
                        override fun onSelect(index: Int, option: String) {
                            onAreaSelected(allowedAreas[index])
                        }
                    })
                }
            }
            picker.show(transaction, "organisation_area_picker")
        }
        // The host receives a null privacy value together with the entity, the reverse of what
        // onPrivateSelected reports.
        listener.onEntitySelected(null, organisationEntity)
    }

    private fun setupToolbar(rootView: View) {
        // Throws if the host activity is not an AppCompatActivity.
        val activity = activity as AppCompatActivity
        val toolbar = rootView.findViewById<Toolbar>(com.zenrania.changers.psd.R.id.toolbar)
        toolbar.setNavigationIcon(ViewUtils.navUpArrow(activity))
        activity.setSupportActionBar(toolbar)
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val title = rootView.findViewById<TextView>(com.zenrania.changers.psd.R.id.toolbar_title)
        Applanga.setText(title, translation.tr(R.string.sendkudos_title))
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Removes items added earlier to this menu, so only this screen's items remain.
        menu.clear()
        val menuInflater = Applanga.getMenuInflater(inflater)
        menuInflater.inflate(R.menu.kudos_sendkudos_menu, menu)
        Applanga.localizeMenu(menuInflater, R.menu.kudos_sendkudos_menu, menu)
        // Cached so that updateConfirmationButton and performSend can change the item's alpha and
        // visibility.
        send = menu.findItem(R.id.kudos_send)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both steps call requireView, so they run here, after the view exists.
        loadStrings()
        setupListeners()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Re-caches the item in case the menu was rebuilt.
        menu.findItem(R.id.kudos_send)?.let {
            send = it
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any context that does not implement Listener throws ClassCastException here.
        listener = context as Listener
    }

    private fun setupListeners() {
        requireView().findViewById<StyleableEditText>(R.id.sendkudos_coinsInput)
            .addTextChangedListener(object: AfterTextChangedListener() {
                override fun afterTextChanged(s: Editable?) {
                    // The wallet may not be loaded during early text changes, so the
                    // remaining-coins label only updates once it is.
                    val coins = recoinsFromInput()
                    if (::wallet.isInitialized) updateCoinsLeft(coins)
                    updateConfirmationButton()
                    // The keyboard action becomes Send only when the whole form is ready.
                    when (isReadyForSubmit()) {
                        true -> requireView().findViewById<StyleableEditText>(R.id.sendkudos_coinsInput).imeOptions = EditorInfo.IME_ACTION_SEND
                        false -> requireView().findViewById<StyleableEditText>(R.id.sendkudos_coinsInput).imeOptions = EditorInfo.IME_ACTION_UNSPECIFIED
                    }
                }
            })

        requireView().findViewById<StyleableEditText>(R.id.sendkudos_coinsInput)
            .setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
                    var handled = false

                    event?.let {
                        // Any key event with Shift held returns false so the editor handles it
                        // itself, for example Shift+Enter.
                        if (it.isShiftPressed) return handled
                    }

                    // If triggered by an enter key, this is the event; otherwise, this is null.
                    if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE ||
                        (event != null && event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER)) {
                        // Validation happens inside uploadImageAndSendKudos, so an unready form
                        // only shows a toast.
                        uploadImageAndSendKudos()
                        handled = true
                    }
                    return handled
                }
            })

        requireView().findViewById<StyleableEditText>(R.id.sendkudos_messageInput)
            .addTextChangedListener(object: AfterTextChangedListener() {
                override fun afterTextChanged(s: Editable?) {
                    updateConfirmationButton()
                }
            })

        requireView().findViewById<StyleableTextView>(R.id.sendkudos_themeInput)
            .setOnClickListener {
                // An empty string is passed as the previous selection, whatever theme is currently
                // set.
                listener.showThemePicker("", kudosParticipant, email)
            }
    }

    fun updateCoinsLeft(coins: Int) {
        // Example: 12.9 recoins and an input of 15 gives 12 - 15 = -3, shown in the stylesheet's
        // emissions colour; an input of 5 gives 7 in the amount-left colour. Requires wallet to be
        // set.
        val total = this.wallet.recoins.toInt()
        val remaining = total - coins
        Applanga.setText(requireView().findViewById<StyleableTextView>(R.id.sendkudos_coinsRemaining), translation.tr(R.string.sendkudos_coins_left, Formatter.getFormattedNoDecimal(remaining)))
        requireView().findViewById<StyleableTextView>(R.id.sendkudos_coinsRemaining).setTextColor(
            when {
                remaining < 0 -> Colour.fromHex(Stylesheets.get("color").get("emissions")!!).asInt
                else -> Colour.fromHex(Stylesheets.get(".recognition-form-amount-left").get("text-color")!!).asInt
            }
        )
    }

    private fun loadStrings() {
        Applanga.setText(requireView().findViewById<StyleableTextView>(R.id.sendkudos_kudosToHint),
            translation.tr(R.string.sendkudos_kudosto_label))
        Applanga.setText(requireView().findViewById<StyleableTextView>(R.id.sendkudos_coinsHint),
            translation.tr(R.string.sendkudos_kudosTo_addCoinsHint, translation.tr(R.string.coin_name_plural_no_quantity)))
        Applanga.setText(requireView().findViewById<StyleableTextView>(R.id.sendkudos_orgSettingsHint),
            translation.tr(R.string.sendkudos_orgSettingsHint))
        Applanga.setHint(requireView().findViewById<StyleableTextView>(R.id.sendkudos_organisationEntity), translation.tr(R.string.sendkudos_orgEntityHint))
        Applanga.setHint(requireView().findViewById<StyleableTextView>(R.id.sendkudos_organisationArea), translation.tr(R.string.sendkudos_orgAreaHint))
        Applanga.setText(requireView().findViewById<StyleableTextView>(R.id.sendkudos_messageHint), translation.tr(R.string.sendkudos_messageHint))
        Applanga.setText(requireView().findViewById<StyleableTextView>(R.id.sendkudos_themeHint), translation.tr(R.string.sendkudos_themeHint))
        Applanga.setHint(requireView().findViewById<StyleableEditText>(R.id.sendkudos_coinsInput), translation.tr(R.string.sendkudos_coinsExample))
        requireView().findViewById<SendKudosPreview>(R.id.sendkudos_preview)
            .recipientPicture = kudosParticipant?.image ?: ""
        requireView().findViewById<SendKudosPreview>(R.id.sendkudos_preview)
            .recipientName = name

        // The chip group is passed only for layout parameters (attachToRoot is false); removeSelf
        // is called before the chip is added to the kudos-to row at wrap-content size.
        val chip = LayoutInflater.from(context).inflate(R.layout.view_chip,
            requireView().findViewById<ChipGroup>(R.id.fragment_newpost_teamsLayout),
            false) as Chip
        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        Applanga.setText(chip, name)
        chip.removeSelf()
        requireView().findViewById<StyleableLinearLayout>(R.id.sendkudos_kudosToLayout)
            .addView(chip, layoutParams)

        Logger.logIfDebug(SendKudosFragment::class.simpleName, "NAME: $name, EMAIL: $email")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns true for the two handled ids, otherwise the superclass result.
        var consumed = true
        when (item.itemId) {
            R.id.kudos_send -> uploadImageAndSendKudos()
            android.R.id.home -> listener.navigateBackToSelectRecipient()
            else -> consumed = super.onOptionsItemSelected(item)
        }
        return consumed
    }

    private fun uploadImageAndSendKudos() {
        when {
            // The balance is checked first so that a too-large amount gets its own message; for
            // example, 12.9 recoins with 13 entered shows the not-enough toast rather than the
            // required-fields one.
            walletCoins() < recoinsFromInput() -> {
                val toast = Toast.makeText(requireContext(),
                    translation.tr(R.string.voucherdetails_not_enough_recoins),
                    Toast.LENGTH_SHORT)
                toast.show()
                return
            }
            !isReadyForSubmit() -> {
                val toast = Toast.makeText(requireContext(),
                    translation.tr(R.string.all_fields_required),
                    Toast.LENGTH_SHORT)
                toast.show()
                return
            }
        }
        val bitmap: Bitmap
        try {
            // A null bitmap or any exception while drawing the preview is reported and ends the
            // send before any file is touched.
            val bmp = requireView().findViewById<SendKudosPreview>(R.id.sendkudos_preview).getBitmapFromView()
            bitmap = bmp!!
        } catch (e: Throwable) {
            ErrorReportService.report(AppError(
                translation.tr(R.string.cannot_write_share_image),
                Log.getStackTraceString(e)))
            return
        }
        val file = postImageFile()
        try {
            // Removes the previous image, since each send writes to the same file name.
            file.delete()
        } catch (e: Exception) {
            Logger.logIfDebug(SendKudosFragment::class.simpleName, "CANNOT DELETE FILE: ${file.absolutePath}")
        }

        // Scaled against a 720 by 720 limit and later compressed as JPEG at quality 85. The full
        // bitmap is recycled once the scaled copy exists and must not be used afterwards.
        val scaled = ViewUtils.scaledBitmapFrom(bitmap, 720, 720)
        bitmap.recycle()

        file.createNewFile()
        file.deleteOnExit()
        val outputStream = FileOutputStream(file)
        scaled.compress(Bitmap.CompressFormat.JPEG, 85, outputStream)
        Logger.logIfDebug(SendKudosFragment::class.simpleName, "TARGET: ${scaled.width} x ${scaled.height}")
        val fileSizeInKB = (file.length() / 1024).toInt()
        Logger.logIfDebug(SendKudosFragment::class.simpleName, "FILE SIZE: $fileSizeInKB")
        outputStream.flush()
        outputStream.close()
        Logger.logIfDebug(SendKudosFragment::class.simpleName, "FILE SAVED")
        scaled.recycle()
        Logger.logIfDebug(SendKudosFragment::class.simpleName, "BITMAP RECYCLED")


        // If the fragment has lost its context while the file was written, no send is started.
        if (context == null) {
            Logger.logIfDebug(SendKudosFragment::class.simpleName, "CONTEXT IS  NULL")
            return
        }
        Logger.logIfDebug(SendKudosFragment::class.simpleName, "CONTEXT IS NON-NULL")
        performSend()
    }

    private fun postImageFile() : File {
        // getDir returns an app-private directory named "images" and creates it if needed, so the
        // mkdir branch only runs if it is still absent.
        val cw = ContextWrapper(activity)
        val directory = cw.getDir("images", Context.MODE_PRIVATE)
        if (!directory.exists()) {
            try {
                directory.mkdir()
            } catch (e: Throwable) {
                analytics.sendCustomEvent("non_fatal", Bundle().apply {
                    putString("details", "directory images cannot be created")
                    putString("stacktrace", Log.getStackTraceString(e))
                })
            }
        }
        // Returns the same path every time; performSend calls this again to find the file just
        // written.
        return File(directory, POST_IMAGE)
    }

    private fun performSend() {
        try {
            // The spinner is shown and the send item hidden while the request runs. On success
            // neither is reset, and the host takes over through kudosSent.
            requireView().findViewById<FrameLayout>(R.id.sendkudos_progress).visibility = View.VISIBLE
            send?.isVisible = false
            val type: String = wallet.type
            val file = postImageFile()
            // receiverUserId is null for an email-only recipient. theme!!.slug!! throws when no
            // theme or slug is set, and the catch below handles that. The area id is dropped when
            // its organisationId is -1, and private is true only for PRIVATE.
            SendKudos(
                callback = object : ReadEntity.Callback<Any?> {
                    override fun onSuccess(entity: Any?) {
                        listener.kudosSent()
                    }

                    override fun onError(throwable: Throwable) {
                        ErrorReportService.reportInDialog(AppError(
                            translation.tr(R.string.sendkudos_cannotSend_title),
                            translation.tr(R.string.sendkudos_cannotSend_message)
                        ))

                        send?.isVisible = true
                        updateConfirmationButton()
                        // On failure the spinner hides and the send item is shown again with its
                        // alpha refreshed so the user can retry.
                        requireView().findViewById<FrameLayout>(R.id.sendkudos_progress).visibility = View.GONE
                    }

                    // Left empty, so a cached-version failure changes nothing on screen.
                    override fun onCannotRefresh(throwable: Throwable, cachedVersion: Any?) {
                    }
                },
                companyEmail = email,
                wallet = type,
                imageFile = file,
                receiverUserId = kudosParticipant?.id,
                theme = theme!!.slug!!,
                recoins = recoinsFromInput(),
                message = requireView().findViewById<StyleableEditText>(R.id.sendkudos_messageInput).text.toString(),
                private = privacyType == PRIVATE,
                organisationEntityId = entity?.id,
                organisationAreaId = area?.takeIf { it.organisationId != -1L }?.id,
                backgroundContext = CoroutineScope(Dispatchers.IO),
                mainContext = lifecycleScope,
                webApi = SendKudosWebApi(
                    sstClient = WebClient.forSst,
                    authRepo = AuthStorageService
                )
            ).perform()
        } catch (e: Throwable) {
            // Any exception while building or starting the request is reported, and the UI reverts
            // as in onError.
            ErrorReportService.report(e)
            send?.isVisible = true
            updateConfirmationButton()
            requireView().findViewById<FrameLayout>(R.id.sendkudos_progress).visibility = View.GONE
        }
    }



    /**
     * Implemented by the host context (see onAttach); it carries navigation, theme picking and the
     * current privacy, entity and area choices out of this fragment.
     */
    interface Listener {
        fun kudosSent()
        fun navigateBackToSelectRecipient()
        fun showThemePicker(previouslySelected: String = "", kudosParticipant: KudosParticipant?, email: String)
        fun onAreaSelected(area: OrganisationArea?)
        /**
         * Called either with a privacy value and a null entity (private choice) or with null
         * privacy and an entity.
         */
        fun onEntitySelected(privacy: Int?, entity: OrganisationEntity?)
    }

    /**
     * Stores the theme without updating the view; the themes callback in onStart then draws it
     * through onThemeSelected.
     */
    fun updateTheme(theme: KudosTheme) {
        this.theme = theme
    }

    /**
     * Only stores values. They take effect when bindPrivacyListeners runs after the organisation
     * entities load in onStart.
     */
    fun updateState(
        area: OrganisationArea?,
        entity: OrganisationEntity?,
        privacy: Int?
    ) {
        this.savedArea = area
        this.entity = entity
        this.privacy = privacy
    }

    /**
     * Needs the view. Loads the background into the theme preview image through Coil, and sets the
     * card preview's background and message from the theme, using empty strings for nulls.
     */
    fun onThemeSelected(theme: KudosTheme) {
        this.theme = theme
        Applanga.setText(requireView().findViewById<StyleableTextView>(R.id.sendkudos_themeInput), theme.title)
        requireView().findViewById<AppCompatImageView>(R.id.sendkudos_themePreview).let { image ->
            Coil.imageLoader(image.context).enqueue(
                ImageRequest.Builder(image.context)
                    .data(theme.background)
                    .target(image)
                    .build()
            )
        }
        requireView().findViewById<SendKudosPreview>(R.id.sendkudos_preview).backgroundImage = theme.background ?: ""
        requireView().findViewById<SendKudosPreview>(R.id.sendkudos_preview).message = theme.title ?: ""
    }

    companion object {
        /**
         * Argument keys for the two newInstance forms, read back in onCreate.
         */
        private const val RECEIVER_EMAIL = "receiver_email"
        private const val RECEIVER = "receiver"
        /**
         * Index of the company option in the wallet picker.
         */
        private const val COMPANY_WALLET = 1
        /**
         * Fixed file name inside the app-private images directory, overwritten on each send.
         */
        private const val POST_IMAGE = "post_image.jpg"
        /**
         * Also the picker index of the private option, and the value passed to onPrivateSelected
         * for it.
         */
        private const val PRIVATE = 0
        @JvmStatic
        fun newInstance(kudosParticipant: KudosParticipant): SendKudosFragment {
            val f = SendKudosFragment()
            val bundle = Bundle()
            bundle.putSerializable(RECEIVER, kudosParticipant)
            f.arguments = bundle
            return f
        }

        @JvmStatic
        fun newInstance(email: String): SendKudosFragment {
            val f = SendKudosFragment()
            val bundle = Bundle()
            bundle.putString(RECEIVER_EMAIL, email)
            f.arguments = bundle
            return f
        }
    }
}
