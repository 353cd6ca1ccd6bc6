/*
 * Shows one editable row per team type so the user can pick, create, view, manage or leave a team
 * in a challenge, then continue or leave the challenge. Team data arrives in the arguments bundle:
 * loadData copies it into two arrays and bindData rebuilds every row from them. After any team
 * change, refreshteams reloads the team types and then the user's teams, writes both back into the
 * arguments through displayData, and runs loadData and bindData again. The presenter is created in
 * onViewCreated and reports back through the View methods for progress, input locking and
 * join/leave results. Those results are forwarded to the host, which must implement Listener.
 */
package com.zenrania.changers.view.challenge

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.applanga.android.Applanga
import com.zenrania.changers.BuildConfig
import com.zenrania.changers.R
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.domain.model.challenge.Team
import com.zenrania.changers.domain.model.challenge.TeamType
import com.zenrania.changers.domain.model.challenge.UserTeam
import com.zenrania.changers.domain.model.shared.Constants
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.usecase.ReadEntity
import com.zenrania.changers.domain.usecase.ReadTeamTypes
import com.zenrania.changers.domain.usecase.ReadUserTeams
import com.zenrania.changers.presentation.challenge.ChallengeSettingsWithTeamsPresenter
import com.zenrania.changers.service.error.ErrorReportService
import com.zenrania.changers.service.webapi.errorhandling.ErrorFactory
import com.zenrania.changers.view.shared.RepositoryFactory
import com.zenrania.changers.view.shared.ViewUtils
import com.zenrania.changers.view.shared.getTeamLimitString
import com.zenrania.commonclient.shared.Logger
import com.zenrania.commonclient.shared.Utils
import com.zenrania.commonclient.shared.removeSelf
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

@AndroidEntryPoint
class ChallengeSettingsWithTeamsFragment : Hilt_ChallengeSettingsWithTeamsFragment(), ChallengeSettingsWithTeamsPresenter.View {

    /**
     * Team types shown as rows, replaced as a whole on each loadData; it is an empty array when
     * the arguments lack the key.
     */
    private lateinit var availableTeams: Array<TeamType>
    /**
     * Only each entry's teamId is used, to find which team of each type the user is already in.
     */
    private lateinit var currentTeams: Array<UserTeam>
    private var canLeaveChallenge: Boolean = true
    /**
     * Read from the arguments, 0 when absent. It is passed to ReadUserTeams and TeamMemberList and
     * compared with created_user_id to tell whether the user created the current team.
     */
    private var userId: Long = 0
    /**
     * Lazy, so the repository is only built when refreshteams first runs.
     */
    private val teamTypeRepository: Repository<List<TeamType>> by lazy {
        RepositoryFactory.createTeamTypeRepository()
    }
    private val teamRepository: ReadUserTeams.TeamRepository by lazy {
        RepositoryFactory.createTeamRepository()
    }


    // region Presenter Setup
    private lateinit var presenter: ChallengeSettingsWithTeamsPresenter

    // endregion
    private var defaultBoxStrokeWidth = 0
    /**
     * Presenter callback after joining succeeds; once onDetach has cleared the listener, it
     * forwards nowhere.
     */
    override fun onTeamsJoined() {
        listener?.onTeamsSet()
    }

    private var listener: Listener? = null

    /**
     * The host context must implement Listener, otherwise attaching throws, so this fragment only
     * works inside such hosts.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Listener) {
            listener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bundle.getBoolean returns false for a missing key, so the true default applies only when
        // there are no arguments at all. For example, arguments without "canLeave" give false, not
        // true.
        canLeaveChallenge = arguments?.getBoolean(CAN_LEAVE_CHALLENGE) ?: true
        userId = arguments?.getLong(USER_ID) ?: 0L

        // loadTranslations makes btnSecondary visible, and updateLeaveChallengeVisibility runs
        // later so it has the final say. loadData must come before bindData, which reads the
        // arrays it fills.
        loadTranslations()
        loadData()
        bindListeners()
        createPresenter()

        updateLeaveChallengeVisibility()
        bindData()
    }

    /**
     * All three must hold. With the build flag and argument both true but onboarding unfinished,
     * the button is GONE.
     */
    private fun updateLeaveChallengeVisibility() {
        val shouldLeaveChallengeBeVisible =
            BuildConfig.CAN_LEAVE_CHALLENGE &&
                    canLeaveChallenge &&
                    prefs.isOnboardingFinished
        with(binding) {
            if (shouldLeaveChallengeBeVisible) {
                btnSecondary.visibility = View.VISIBLE
            } else {
                btnSecondary.visibility = View.GONE
            }
        }
    }

    private fun createPresenter() {
        presenter = ChallengeSettingsWithTeamsPresenter(this)
        // The profile is fetched up front so the create button can read presenter.profile later;
        // if it is still missing then, that handler fetches it again.
        presenter.fetchProfile()
    }

    private fun loadData() {
        // Each key is checked first, so a missing entry becomes an empty array instead of a null
        // cast.
        availableTeams = if (arguments?.containsKey(AVAILABLE_TEAMS) == true) {
            arguments?.getSerializable(AVAILABLE_TEAMS) as Array<TeamType>
        } else {
            emptyArray()
        }

        currentTeams = if (arguments?.containsKey(CURRENT_TEAMS) == true) {
            arguments?.getSerializable(CURRENT_TEAMS) as Array<UserTeam>
        } else {
            emptyArray()
        }

    }

    /**
     * EditText of every row from the last bindData; disableInput and enableInput walk this list.
     */
    private var edits: MutableList<EditText> = arrayListOf()

    /**
     * region UI Binding
     */
    private fun bindData() {
        // Guards against refresh callbacks that arrive after the fragment has left its activity.
        if (!isAdded) return
        val parentActivity = activity ?: return
        val tmpEdits = arrayListOf<EditText>()
        val inflater: LayoutInflater = LayoutInflater.from(parentActivity)
        val currentTeamIds = currentTeams.map { it.teamId }

        binding.bodyContainer.apply {
            // Clears the old rows so a rebuild after a refresh does not duplicate them.
            removeAllViews()
            availableTeams.forEach { teamType ->
                val view = inflater.inflate(R.layout.item_challengeteamsettings, null)
                val title = view.findViewById<TextView>(R.id.item_challengeTeamSettings_label)
                val teamCount = view.findViewById<TextView>(R.id.item_challengeTeamSettings_label_count)
                val createTeamBtn = view.findViewById<TextView>(R.id.create_btn)
                val leaveTeamBtn = view.findViewById<TextView>(R.id.leave_btn)
                val edit = view.findViewById<EditText>(R.id.item_challengeTeamSettings_spinner)
                val editLayout = view.findViewById<TextInputLayout>(R.id.styleableTextInputLayout)
                val spinnerBtn = view.findViewById<ImageButton>(R.id.btn_challenge_spinner)
                // The first row's default border width is remembered so rows can hide the border
                // (width 0) and later restore it.
                if (defaultBoxStrokeWidth == 0) defaultBoxStrokeWidth = editLayout.boxStrokeWidth
                title.setText(teamType.name)
                createTeamBtn.setText(translation.tr(R.string.challenge_join_team_create_team_button))
                leaveTeamBtn.setText(translation.tr(R.string.challenge_join_team_leave_team_button))
                val noBorderWidth = 0
                editLayout.boxStrokeWidth = noBorderWidth
                // First team of this type whose id is among the user's team ids. It is null when
                // none match or the type has no team list.
                val team = teamType.teams?.firstOrNull { currentTeamIds.contains(it.id) }
                edit.hint = Utils.fromHtml(translation.tr(R.string.challenge_settings_no_teams))
                edit.setOnClickListener {
                    // True both for an empty list and for a null list, since null != false. Either
                    // way the user sees the no-team alert instead of the picker.
                    if (teamType.teams?.isEmpty() != false) {
                        showNoTeamAlert()
                    } else {
                        // Picking a team calls onTeamSelected, which only triggers a refresh that
                        // rebuilds the rows.
                        SelectTeamBottomSheet(teamType) { team ->
                            onTeamSelected(teamType, team)
                        }.show(childFragmentManager.beginTransaction(), "SelectTeamBottomSheet")
                    }
                }
                spinnerBtn.setOnClickListener {
                    edit.performClick()
                }
                Logger.logIfDebug(
                    ChallengeSettingsWithTeamsFragment::class.simpleName,
                    "CURRENT: $currentTeamIds, AVAILABLE: ${teamType.teams?.map { it.id }}"
                )
                // Types that allow creation always show the create button and the normal border. A
                // current team for this type then replaces this click handler below.
                if (teamType.team_creation_allowed) {
                    createTeamBtn.visibility = View.VISIBLE
                    editLayout.boxStrokeWidth = defaultBoxStrokeWidth
                    createTeamBtn.setOnClickListener {
                        // This local id, from the presenter's profile, shadows the userId field. A
                        // null value means the profile is not loaded yet, so it is fetched again
                        // and this tap does nothing.
                        val userId = presenter.profile?.user?.id
                        if (userId == null) {
                            presenter.fetchProfile()
                            return@setOnClickListener
                        } else {
                            // With no current team, or one created by someone else, the create
                            // sheet opens; if the user created the current team, its member list
                            // opens instead.
                            if (team?.created_user_id != userId) {
                                // After creation the share sheet opens and the new team is
                                // appended to this type's local list. The row shows its name and
                                // limit at once, before the refresh rebuilds everything from the
                                // repositories.
                                CreateTeamBottomSheet(teamType, userId) {
                                    onTeamCreated(it)
                                    teamType.teams?.add(it)
                                    edit.setText(it.name)

                                    getTeamLimitString(teamType, it)?.let { teamLimit ->
                                        teamCount.setText(teamLimit)
                                        teamCount.visibility = View.VISIBLE
                                    } ?: run {
                                        teamCount.visibility = View.GONE
                                    }
                                    refreshteams()
                                }.show(
                                    childFragmentManager.beginTransaction(),
                                    "CreateTeamBottomSheet"
                                )

                            } else {
                                viewTeamList(teamType, team)
                            }
                        }
                    }
                }
                // With a current team, the row shows its name and limit, a leave button, and a
                // create button relabelled to show the team. That button and the border appear
                // even for types that disallow creation.
                team?.let {
                    edit.setText(team.name)

                    getTeamLimitString(teamType, team)?.let {
                        teamCount.setText(it)
                        teamCount.visibility = View.VISIBLE
                    } ?: run {
                        teamCount.visibility = View.GONE
                    }
                    leaveTeamBtn.visibility = View.VISIBLE
                    leaveTeamBtn.setOnClickListener {
                        // The row is cleared right away in the presenter's callback; the refresh
                        // then rebuilds it from fresh data.
                        presenter.leaveTeam(team) {
                            edit.setText("")
                            teamCount.setText("")
                            leaveTeamBtn.visibility = View.GONE
                            refreshteams()
                        }
                    }
                    createTeamBtn.setText(translation.tr(R.string.challenge_join_team_show_team_button))
                    createTeamBtn.visibility = View.VISIBLE
                    editLayout.boxStrokeWidth = defaultBoxStrokeWidth
                    // This replaces any create handler set above, so the button now only opens the
                    // member list.
                    createTeamBtn.setOnClickListener {
                        viewTeamList(teamType, team)
                    }
                    // This compares with the userId field from the arguments, not the profile id.
                    // The creator gets the manage label and cannot leave.
                    if (team.created_user_id == userId) {
                        leaveTeamBtn.visibility = View.GONE
                        createTeamBtn.setText(translation.tr(R.string.challenge_settings_manage_teams))
                    }
                } ?: run {
                    // Empty text lets the no-teams hint show.
                    edit.setText("")
                    teamCount.setText("")
                    leaveTeamBtn.visibility = View.GONE
                }

                val params = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // 16dp gap below each row.
                params.bottomMargin = ViewUtils.dpToPx(requireContext(), 16)
                view.removeSelf()
                addView(view, params)
                tmpEdits.add(edit)
            }
        }
        // The scroll view is shown only once the rows exist.
        binding.bodyScrollView.visibility = View.VISIBLE
        // Swapped in whole, so input locking only touches the rows now on screen.
        edits = tmpEdits
        checkAndShowReferalError()
    }

    private fun checkAndShowReferalError() {
        val referralError = prefs.referralErrorMsg
        // Checked after every rebuild; an empty or null message shows nothing.
        if (!referralError.isNullOrEmpty()) {
            with(Utils) {
                Snackbar.make(binding.root, referralError, Constants.SNACKBAR_DURATION).withColor(
                    ContextCompat.getColor(requireContext(), R.color.red_plane)
                ).show()
            }
            // Cleared after showing, so later rebuilds don't repeat the snackbar.
            prefs.referralErrorMsg = ""
        }
    }

    /**
     * A null team opens nothing; the share sheet's callback does nothing.
     */
    internal fun onTeamCreated(team: Team?) {
        team?.let {
            ShareTeamBottomSheet(it) {
            }.show(childFragmentManager.beginTransaction(), "ShareTeamBottomSheet")
        }
    }

    internal fun showNoTeamAlert() {
        AlertDialog.Builder(requireActivity())
            .setTitle(translation.tr(R.string.challenge_no_team_alert_title))
            .setMessage(translation.tr(R.string.challenge_no_team_alert_copy))
            .setPositiveButton(R.string.action_ok) { _, _ -> }
            .create()
            .show()
    }

    /**
     * Passes the userId field, not the profile id, and refreshes when the sheet reports back.
     */
    internal fun viewTeamList(teamType: TeamType, team: Team) {
        TeamMemberList(teamType, team, userId) {
            refreshteams()
        }.show(childFragmentManager.beginTransaction(), "TeamMemberList")
    }

    /**
     * Both parameters are ignored; the new selection is only seen through the refresh.
     */
    fun onTeamSelected(teamType: TeamType, team: Team?) {
        refreshteams()
    }

    // endregion
    override fun onDetach() {
        super.onDetach()
        // Cleared so presenter callbacks after detaching reach no host.
        listener = null
    }

    override fun disableInput() {
        // Locks both buttons and every row's field while the presenter works; skipped once the
        // fragment is detached.
        if (!isAdded) return

        binding.btnSecondary.isEnabled = false
        binding.btnPrimary.isEnabled = false

        edits.forEach {
            it.isEnabled = false
        }
    }

    /**
     * Mirror of disableInput, restoring the same views.
     */
    override fun enableInput() {
        if (!isAdded) return

        binding.btnSecondary.isEnabled = true
        binding.btnPrimary.isEnabled = true

        edits.forEach {
            it.isEnabled = true
        }
    }

    override fun showProgressBar() {
        if (!isAdded) return

        binding.progressBar.visibility = View.VISIBLE
    }

    override fun hideProgressBar() {
        if (!isAdded) return

        binding.progressBar.visibility = View.GONE
    }

    override fun onLeaveChallenge() {
        listener?.onLeaveChallenge()
    }

    private val selections = mutableMapOf<TeamType, Team?>()


    private fun bindListeners() {
        // Nothing in this class re-enables input after onJoined; that depends on the presenter
        // calling enableInput or hideProgressBar through the View interface.
        binding.btnPrimary.setOnClickListener {
            showProgressBar()
            disableInput()
            presenter.onJoined()
        }

        binding.btnSecondary.setOnClickListener {
            // Leaving the challenge needs confirmation: "yes" hands it to the presenter, "no" only
            // dismisses.
            val builder = AlertDialog.Builder(
                ContextThemeWrapper(
                    requireContext(),
                    R.style.AppTheme_AlertDialogStyle
                )
            )

            builder.setTitle(translation.tr(R.string.leave_challenge_alert_title))
            builder.setMessage(translation.tr(R.string.leave_challenge_alert_copy))
            builder.setPositiveButton(translation.tr(R.string.action_yes)) { _, _ ->
                presenter.onLeaveChallengeClicked()
            }

            builder.setNegativeButton(translation.tr(R.string.action_no)) { dialog, _ ->
                dialog.dismiss()
            }
            builder.show()
        }
    }


    private fun loadTranslations() {
        // Runs only while an activity is attached; it sets the title, both buttons and the footer,
        // and makes all four visible.
        activity?.apply {
            with(binding) {
                tvTitle.apply {
                    visibility = View.VISIBLE
                    Applanga.setText(
                        this,
                        translation.tr(R.string.challenge_settings_title)
                    )
                }

                btnPrimary.apply {
                    visibility = View.VISIBLE
                    Applanga.setText(
                        this, translation.tr(R.string.challenge_settings_continue_btn)
                    )
                }

                btnSecondary.apply {
                    visibility = View.VISIBLE
                    Applanga.setText(
                        this, Utils.fromHtml(translation.tr(R.string.register_detected_leave_challenge_btn))
                    )
                }

                tvFooter.apply {
                    visibility = View.VISIBLE
                    Applanga.setText(
                        this, Utils.fromHtml(translation.tr(R.string.join_b2b_footnote))
                    )
                }
            }
        }
    }

    /**
     * Starts the reload chain: team types first, then, in readTeamTypesCallback, the user's teams,
     * then displayData. The progress bar shown here is hidden on every branch that ends the chain.
     */
    internal fun refreshteams() {
        showProgressBar()
        ReadTeamTypes(
            readTeamTypesCallback(),
            CoroutineScope(Dispatchers.IO),
            lifecycleScope,
            teamTypeRepository,
            LastSynced,
            LastFailure, true
        ).perform()
    }

    /**
     * Fresh data is written into a new arguments bundle so loadData can read it like the first
     * time. canLeaveChallenge and userId are copied over so they aren't lost.
     */
    private fun displayData(aTeams: List<UserTeam>, aTeamTypes: List<TeamType>) {
        val newBundle = Bundle()
        newBundle.putSerializable(
            AVAILABLE_TEAMS,
            aTeamTypes.toTypedArray()
        )
        newBundle.putSerializable(
            CURRENT_TEAMS,
            aTeams.toTypedArray()
        )
        newBundle.putBoolean(
            CAN_LEAVE_CHALLENGE,
            canLeaveChallenge
        )
        newBundle.putLong(USER_ID, userId)
        arguments = newBundle
        loadData()
        bindData()
        hideProgressBar()
    }

    /**
     * The team types are captured here so both lists reach displayData together.
     */
    private fun readTeamsCallback(teamTypes: List<TeamType>): ReadEntity.Callback<List<UserTeam>> {

        return object : ReadEntity.Callback<List<UserTeam>> {

            override fun onSuccess(entity: List<UserTeam>) {
                displayData(entity, teamTypes)
            }

            /**
             * If refreshing fails but a cached list exists, the cached teams are shown.
             */
            override fun onCannotRefresh(throwable: Throwable, cachedVersion: List<UserTeam>) {
                displayData(cachedVersion, teamTypes)
            }

            /**
             * On a hard error the old rows stay; only the progress bar is hidden.
             */
            override fun onError(throwable: Throwable) {
                ErrorReportService.report(throwable)
                hideProgressBar()
            }
        }
    }

    private fun readTeamTypesCallback(): ReadEntity.Callback<List<TeamType>> {
        return object : ReadEntity.Callback<List<TeamType>> {
            override fun onSuccess(entity: List<TeamType>) {
                // An empty type list ends the chain with no rebuild, leaving the old rows on
                // screen.
                if (entity.isNotEmpty()) {
                    ReadUserTeams(
                        readTeamsCallback(entity),
                        CoroutineScope(Dispatchers.IO),
                        lifecycleScope,
                        teamRepository,
                        LastSynced,
                        LastFailure,
                        true,
                        userId
                    ).perform()
                } else {
                    hideProgressBar()
                }
            }

            override fun onCannotRefresh(throwable: Throwable, cachedVersion: List<TeamType>) {
                // Same chain as onSuccess, but fed with the cached team types.
                if (cachedVersion.isNotEmpty()) {
                    ReadUserTeams(
                        readTeamsCallback(cachedVersion),
                        CoroutineScope(Dispatchers.IO),
                        lifecycleScope,
                        teamRepository,
                        LastSynced,
                        LastFailure,
                        true,
                        userId
                    ).perform()
                } else {
                    hideProgressBar()
                }
            }

            override fun onError(throwable: Throwable) {
                // A connection error from ErrorFactory is reported, not the throwable received.
                ErrorReportService.report(ErrorFactory.connectionError {})
                hideProgressBar()
            }
        }
    }

    /**
     * The host activity must implement this; onAttach enforces it.
     */
    interface Listener {
        fun onLeaveChallenge()

        fun onTeamsSet()
    }

    companion object {

        /**
         * Keys shared by newInstance, onViewCreated, loadData and displayData, so all four must
         * use the same names.
         */
        private const val AVAILABLE_TEAMS = "available_teams"
        private const val CURRENT_TEAMS = "current_teams"
        private const val CAN_LEAVE_CHALLENGE = "canLeave"
        private const val USER_ID = "userId"

        /**
         * Packs all four values into the arguments that onViewCreated and loadData read back.
         */
        fun newInstance(
            availableTeams: Array<TeamType>,
            currentTeams: Array<UserTeam>,
            canLeaveChallenge: Boolean,
            userId: Long
        ) =
            ChallengeSettingsWithTeamsFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(AVAILABLE_TEAMS, availableTeams)
                    putSerializable(CURRENT_TEAMS, currentTeams)
                    putBoolean(CAN_LEAVE_CHALLENGE, canLeaveChallenge)
                    putLong(USER_ID, userId)
                }
            }
    }
}
