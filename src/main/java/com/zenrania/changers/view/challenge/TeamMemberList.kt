/*
 * Shows a team's members in a full-screen dialog, lets the team's creator remove members by
 * swiping and delete the team, and offers an invite sheet while the team has room. The caller
 * passes the team type, team, viewing user's id and a refresh callback; onCreateView inflates the
 * layout, and onViewCreated fills the texts, builds the adapter, loads the members and wires the
 * buttons and swipe handler. Each server call shows the shared progress view first and hides it in
 * every callback branch. The bindings and adapter are shared by all callbacks, so they must be set
 * before any request starts.
 */
package com.zenrania.changers.view.challenge

import android.content.DialogInterface
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenrania.changers.R
import com.zenrania.changers.data.web.IOrganisationApi
import com.zenrania.changers.data.web.errorhandling.AppError
import com.zenrania.changers.data.web.organization.RemoveTeamMemberRequest
import com.zenrania.changers.databinding.LayoutViewTeamMemberBinding
import com.zenrania.changers.domain.model.challenge.Team
import com.zenrania.changers.domain.model.challenge.TeamType
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.changers.service.error.ErrorReportService
import com.zenrania.changers.service.webapi.errorhandling.BaseCallback
import com.zenrania.changers.service.webapi.errorhandling.ErrorFactory
import com.zenrania.changers.service.webapi.organization.OrganisationApi
import com.zenrania.changers.view.challenge.adapter.MemberListAdapter
import com.zenrania.changers.view.challenge.adapter.SwipeToDeleteCallback
import com.zenrania.changers.view.shared.getMessage
import com.zenrania.changers.view.shared.getTeamLimitString
import com.zenrania.commonclient.service.translation.ITranslationService
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class TeamMemberList(
    val teamType: TeamType,
    val team: Team,
    val userId: Long,
    val refresh: () -> Unit
) : Hilt_TeamMemberList() {

    /**
     * For the system, which re-creates a shown list (a turned screen, a restored process) without
     * its team and callback; onCreate closes such a list at once.
     */
    constructor() : this(TeamType(0, "", 0, null, null, false), Team(0, "", 0, 0, null, null, null), 0, {})

    /**
     * Set in onCreateView; every later method and server callback reads it.
     */
    lateinit var bindings: LayoutViewTeamMemberBinding
    /**
     * Null until onViewCreated builds it; the callbacks use safe calls on it.
     */
    var adapter: MemberListAdapter? = null

    @Inject
    lateinit var translation: ITranslationService
    /**
     * Each dialog builds its own client from AuthStorageService when the fragment is constructed.
     */
    private val organisationApi = OrganisationApi(AuthStorageService)

    companion object {
        const val TAG = "TeamMemberList"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        bindings = LayoutViewTeamMemberBinding.inflate(inflater, container, false)

        // Sizes the container to the full display height, so a display 2340 px tall gives a
        // container 2340 px tall.
        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        bindings.container.layoutParams.height = displayMetrics.heightPixels

        return bindings.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs first because it writes into views that exist only once onCreateView has inflated
        // them.
        loadTranslations()

        // True only when the team has a creator id equal to the viewer's id; a creator id of 42
        // with userId 42 gives true, and a null creator id gives false.
        val isTeamCreator = team.created_user_id?.equals(userId) ?: false

        adapter = MemberListAdapter(userId, isTeamCreator)

        // Starts after the adapter exists, because a successful response goes straight into the
        // adapter.
        fetchTeamMembers()

        bindings.closeBtn.setOnClickListener {
            dismiss()
        }

        bindings.sendInvites.setOnClickListener {
            val fragment = ShareTeamBottomSheet(team) {

            }
            // Shown through the child fragment manager, so the invite sheet belongs to this
            // dialog.
            fragment.show(childFragmentManager.beginTransaction(), "ShareTeamBottomSheet")
        }

        bindings.deleteTeam.setOnClickListener {
            val builder = AlertDialog.Builder(requireActivity())
            builder.setTitle(translation.tr(R.string.challenge_delete_team_confirmation_alert))
            builder.setPositiveButton(
                translation.tr(R.string.action_ok),
                DialogInterface.OnClickListener { _, _ ->
                    bindings.teamProgress.root.visibility = View.VISIBLE
                    // Only reached after the user confirms in the alert; the progress view stays
                    // visible until one of the three callbacks runs.
                    organisationApi.deleteTeam(team.id, object : BaseCallback<Any>() {
                        override fun onSuccess(result: Any) {
                            bindings.teamProgress.root.visibility = View.GONE
                            // Refresh runs before dismiss, so the caller is told while this dialog
                            // is still attached.
                            refresh()
                            dismiss()
                        }

                        override fun onError(error: AppError?, httpStatusCode: Int): Boolean {
                            bindings.teamProgress.root.visibility = View.GONE
                            error?.let { ErrorReportService.report(it) }
                            return false
                        }

                        override fun onConnectionError(): Boolean {
                            bindings.teamProgress.root.visibility = View.GONE
                            return super.onConnectionError()
                        }
                    })
                })
            builder.setNegativeButton(
                translation.tr(R.string.action_cancel),
                DialogInterface.OnClickListener { _, _ -> })

            builder.create().show()

        }
        // Uses the same creator check as isTeamCreator, so only the creator sees the delete
        // button.
        bindings.deleteTeam.visibility = if(team.created_user_id?.equals(userId) == true) {
            View.VISIBLE
        } else {
            View.GONE
        }

        bindings.sendInvites.visibility = if(allowInvite()) {
            View.VISIBLE
        } else {
            View.GONE
        }

        bindings.memberList.layoutManager = LinearLayoutManager(requireContext())
        // Safe to force here because onViewCreated assigned the adapter a few lines above.
        bindings.memberList.adapter = adapter!!


        // Swiping a member removes them from the team
        val swipeHandler = object : SwipeToDeleteCallback(requireContext()) {
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

                // Looks up the swiped row's member by its adapter position; the item stays in the
                // list until the server confirms.
                val user = adapter?.currentList?.get(viewHolder.adapterPosition)
                // This userId shadows the viewer's id and holds the swiped member's id for the
                // request and the later lookup.
                user?.user_id?.let { userId ->

                    bindings.teamProgress.root.visibility = View.VISIBLE
                    organisationApi.removeTeamMember(
                            team.id,
                            RemoveTeamMemberRequest(userId),
                            object : BaseCallback<Any>() {
                                override fun onSuccess(result: Any) {
                                    bindings.teamProgress.root.visibility = View.GONE
                                    // Searches for the member by id again after the response,
                                    // since the list may have changed during the request; -1 means
                                    // the member is gone and nothing is removed.
                                    val index = adapter?.currentList?.indexOfFirst { it.user_id == userId } ?: -1
                                    if (index >= 0) adapter?.removeAt(index)
                                }

                                override fun onError(error: AppError?, httpStatusCode: Int): Boolean {
                                    bindings.teamProgress.root.visibility = View.GONE
                                    error?.let { ErrorReportService.report(it) }
                                    // Redraws the list so the swiped row comes back, because the
                                    // member was not removed.
                                    adapter?.notifyDataSetChanged()
                                    return false
                                }


                                override fun onConnectionError(): Boolean {
                                    bindings.teamProgress.root.visibility = View.GONE
                                    adapter?.notifyDataSetChanged()
                                    return super.onConnectionError()
                                }


                            })

                }
            }
        }

        val itemTouchHelper = ItemTouchHelper(swipeHandler)
        itemTouchHelper.attachToRecyclerView(bindings.memberList)

    }

    /**
     * True only when both the member count and the type's maximum are known and the maximum is
     * higher. With a maximum of 5, four members allow invites and five do not.
     */
    private fun allowInvite() : Boolean {
        val currentUsers = team.users ?: return false
        val max = teamType.max ?: return false

        return if(max > currentUsers) {
            true
        } else {
            false
        }
    }

    private fun fetchTeamMembers() {
        bindings.teamProgress.root.visibility = View.VISIBLE
        // Sends the team's current member count along with its id.
        organisationApi.getTeamMembers(team.id, team.users, object : BaseCallback<IOrganisationApi.ListTeamMembersResponse>() {
            override fun onSuccess(result: IOrganisationApi.ListTeamMembersResponse) {
                bindings.teamProgress.root.visibility = View.GONE
                adapter?.submitList(result.items)
            }

            override fun onError(error: AppError?, httpStatusCode: Int): Boolean {
                bindings.teamProgress.root.visibility = View.GONE
                error?.let { ErrorReportService.report(it) }
                return false
            }

            override fun onConnectionError(): Boolean {
                bindings.teamProgress.root.visibility = View.GONE
                // The reported connection error carries a retry action that runs this whole fetch
                // again, progress view included.
                ErrorReportService.report(ErrorFactory.connectionError {
                    fetchTeamMembers()
                })
                return super.onConnectionError()
            }

        })
    }


    private fun loadTranslations() {
        // The team count line is shown only when a limit string can be built for this team and
        // type.
        getTeamLimitString(teamType, team)?.let {
            bindings.teamCount.text = it
            bindings.teamCount.isVisible = true
        } ?: run {
            bindings.teamCount.isVisible = false
        }

        // The message text is set only when one exists for this team type; otherwise its view is
        // hidden.
        getMessage(teamType, translation)?.let {
            bindings.message.text = it
        } ?: run {
            bindings.message.isVisible = false
        }

        bindings.teamNameLabel.text = translation.tr(R.string.create_team_team_name)
        bindings.header.text = translation.tr(R.string.create_team_title)

        // setText is used because the team name view takes an editable text value.
        bindings.teamNameTxt.setText(team.name)
        bindings.sendInvites.text = translation.tr(R.string.team_member_list_send_invite)
        bindings.deleteTeam.text = translation.tr(R.string.team_member_list_delete_team)
    }
}
