/*
 * Lets the user pick one team of a given team type on a number picker and join it on the server.
 * onViewCreated fills the picker from the type's teams and wires the buttons, while
 * loadTranslations sets the texts and the limit line before any choice is made. Confirming calls
 * joinTeam, which sends the request through OrganisationApi. Only on success does it pass the team
 * to onTeamSelected and close the sheet. Errors hide the progress overlay and go to
 * ErrorReportService, so the sheet stays open for another try.
 */
package com.zenrania.changers.view.challenge

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.data.web.errorhandling.AppError
import com.zenrania.changers.databinding.FragmentSelectTeamBottomSheetBinding
import com.zenrania.changers.domain.model.challenge.Team
import com.zenrania.changers.domain.model.challenge.TeamType
import com.zenrania.changers.domain.model.challenge.UserTeam
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.changers.service.error.ErrorReportService
import com.zenrania.changers.service.webapi.errorhandling.BaseCallback
import com.zenrania.changers.service.webapi.errorhandling.ErrorFactory
import com.zenrania.changers.service.webapi.organization.OrganisationApi
import com.zenrania.changers.view.shared.getMessage
import com.zenrania.changers.view.shared.getTeamLimitString
import com.zenrania.commonclient.service.translation.ITranslationService
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class SelectTeamBottomSheet(
    val teamType: TeamType,
    val onTeamSelected: (Team) -> Unit
) : Hilt_SelectTeamBottomSheet() {

    /**
     * For the system, which re-creates a shown sheet (a turned screen, a restored process) without
     * its team type and callback; onCreate closes such a sheet at once.
     */
    constructor() : this(TeamType(0, "", 0, null, null, false), {})

    /**
     * Set in onCreateView, and every later method reaches its views through it, so none of them
     * may run before the view exists.
     */
    lateinit var bindings: FragmentSelectTeamBottomSheetBinding

    @Inject
    lateinit var translation: ITranslationService

    private val organisationApi = OrganisationApi(AuthStorageService)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        bindings = FragmentSelectTeamBottomSheetBinding.inflate(inflater,container,false)
        return bindings.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadTranslations()
        // Copies the teams, with a null list becoming empty; the listeners below share this list
        // and index it by picker value minus one.
        val options = ArrayList(teamType.teams ?: listOf())

        if (options.isNotEmpty()) {
            val displayedOptions = Array<String?>(options.size) { options[it].name }
            bindings.picker.apply {
                // Picker values run from 1 to the team count, so with three teams value 2 shows
                // and selects options[1]; turning off wrapping keeps the first and last values at
                // the ends.
                minValue = 1
                maxValue = options.size
                displayedValues = displayedOptions
                wrapSelectorWheel = false
            }
        } else {
            bindings.picker.visibility = View.INVISIBLE
        }

        bindings.picker.setOnValueChangedListener { _, _, newVal ->
            Applanga.setText(bindings.teamCount, getTeamLimitString(teamType, options[newVal-1]))
            bindings.teamCount.visibility = View.VISIBLE
            // With neither a max nor a min, the limit line is hidden again, as loadTranslations
            // also does.
            if(teamType.max == null && teamType.min == null){
                bindings.teamCount.visibility = View.GONE
            }
        }

        bindings.cancelBtn.setOnClickListener {
            dismiss()
        }

        bindings.comfirmBtn.setOnClickListener {
            val team = options[bindings.picker.value-1]
            // A team whose id is Long.MIN_VALUE is not joined: the sheet just closes and
            // onTeamSelected is not called.
            if(team.id != Long.MIN_VALUE){
                // The progress overlay stays until success dismisses the sheet or an error
                // callback hides it.
                bindings.teamProgress.root.visibility = View.VISIBLE
                joinTeam(team) {
                    onTeamSelected(team)
                    dismiss()
                }
            }else{
                dismiss()
            }
        }
    }

    /**
     * continueAction runs only from onSuccess, so both error paths leave the sheet open and the
     * choice unreported.
     */
    private fun joinTeam(team: Team, continueAction: () -> Unit){
        organisationApi.joinTeam(team.id, object : BaseCallback<UserTeam>(){
            override fun onSuccess(result: UserTeam) {
                continueAction()
            }

            override fun onError(error: AppError?, httpStatusCode: Int): Boolean {
                bindings.teamProgress.root.visibility = View.GONE
                if (error != null) {
                    ErrorReportService.report(error)
                }
                return false
            }

            override fun onConnectionError(): Boolean {
                bindings.teamProgress.root.visibility = View.GONE
                // the reported error offers a retry of the same request
                ErrorReportService.report(ErrorFactory.connectionError { joinTeam(team, continueAction) })
                return false
            }
        })
    }

    private fun loadTranslations(){
        val messageValue = getMessage(teamType, translation)
        if(messageValue != null)
            Applanga.setText(bindings.message, messageValue)
        else
            bindings.message.visibility = View.GONE

        Applanga.setText(bindings.comfirmBtn, translation.tr(R.string.action_confirm))
        Applanga.setText(bindings.cancelBtn, translation.tr(R.string.action_cancel))

        // With a max, the limit line starts from the first team, which matches the picker's first
        // value before any change; with no max it is hidden.
        teamType.max?.let {
            it.toInt()
            Applanga.setText(bindings.teamCount, getTeamLimitString(teamType, teamType.teams?.get(0)))
        } ?: bindings.teamCount.run { visibility = View.GONE }

        // Having no limits at all also hides the message, even when getMessage returned one.
        if(teamType.max == null && teamType.min == null){
            bindings.teamCount.visibility = View.GONE
            bindings.message.visibility = View.GONE
        }
    }

    companion object {
        const val TAG = "SelectTeamBottomSheet"
    }
}
