/*
 * Shows a bottom sheet where the user names a new team and creates it for the team type and user
 * given to the constructor. The view is inflated and sized in onCreateView, then onViewCreated
 * fills in the translated texts and wires the buttons. Save checks the name, shows the progress
 * indicator and sends a CreateTeamRequest through OrganisationApi. Every callback outcome hides
 * the progress indicator again. Success passes the created team to onTeamCreate and closes the
 * sheet, and a connection error is reported together with a retry.
 */
package com.zenrania.changers.view.challenge

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.data.web.errorhandling.AppError
import com.zenrania.changers.data.web.organization.CreateTeamRequest
import com.zenrania.changers.databinding.FragmentCreateTeamBinding
import com.zenrania.changers.domain.model.challenge.Team
import com.zenrania.changers.domain.model.challenge.TeamType
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.changers.service.error.ErrorReportService
import com.zenrania.changers.service.webapi.errorhandling.BaseCallback
import com.zenrania.changers.service.webapi.errorhandling.ErrorFactory
import com.zenrania.changers.service.webapi.organization.OrganisationApi
import com.zenrania.changers.view.shared.getMessage
import com.zenrania.commonclient.service.translation.ITranslationService

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

/**
 * teamType supplies the request's type id and the min/max shown in the counter, userId becomes the
 * creator id, and onTeamCreate receives the server's team just before the sheet dismisses.
 */
@AndroidEntryPoint
class CreateTeamBottomSheet(
    val teamType: TeamType,
    val userId: Long,
    val onTeamCreate: (team: Team) -> Unit
) : Hilt_CreateTeamBottomSheet() {

    companion object {
        const val TAG = "CreateTeamBottomSheet"
    }

    /**
     * Assigned in onCreateView, so onViewCreated and the API callbacks can rely on it being set;
     * reading it earlier throws because it is lateinit.
     */
    lateinit var bindings: FragmentCreateTeamBinding

    @Inject
    lateinit var translation: ITranslationService

    private val organisationApi = OrganisationApi(AuthStorageService)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        bindings =
            FragmentCreateTeamBinding.inflate(inflater, container, false)

        // Stretches the sheet's container to the full display height in pixels, so the sheet opens
        // at screen height instead of wrapping its content.
        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        bindings.container.layoutParams.height = displayMetrics.heightPixels

        return bindings.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadTranslations()
        bindings.btnSave.setOnClickListener {
            // A null or empty name only shows an error on the input layout and sends nothing,
            // while a name of only spaces passes this check.
            if (bindings.teamNameTxt.text.isNullOrEmpty()) {
                bindings.teamNameLayout.error =
                    translation.tr(R.string.create_team_empty_title_warning)
            } else {
                // The indicator stays visible until one of the callbacks in createTeam hides it.
                bindings.createTeamProgress.visibility = View.VISIBLE
                createTeam(
                    CreateTeamRequest(
                        name = bindings.teamNameTxt.text.toString(),
                        team_type_id = teamType.id,
                        created_user_id = userId
                    )
                )
            }
        }
        bindings.closeBtn.setOnClickListener { dismiss() }
    }

    private fun createTeam(data: CreateTeamRequest) {
        organisationApi.createTeam(data, object : BaseCallback<Team>() {
            override fun onSuccess(result: Team) {
                bindings.createTeamProgress.visibility = View.GONE
                result?.let {
                    // The new team is handed to the caller before dismiss, so the caller gets it
                    // while the sheet is still attached.
                    onTeamCreate.invoke(it)
                    dismiss()
                }
            }

            override fun onError(
                error: AppError?,
                httpStatusCode: Int
            ): Boolean {
                bindings.createTeamProgress.visibility = View.GONE
                error?.let {
                    ErrorReportService.report(it)
                }
                return false
            }

            // After a failed connection the sheet stays open with the progress hidden, so the user
            // can also press save again.
            override fun onConnectionError(): Boolean {
                bindings.createTeamProgress.visibility = View.GONE
                // Reported error offers a retry of the same request
                ErrorReportService.report(
                    ErrorFactory.connectionError {
                        // The retry reuses the same data object, so it sends exactly the request
                        // that failed.
                        createTeam(data)
                    }
                )
                return super.onConnectionError()
            }
        }
        )
    }

    private fun loadTranslations() {
        // The counter shows max if set, else min, else "-", so a type with max null and min 3
        // reads "1/3".
        Applanga.setText(
            this.bindings.teamCount,
            "1/${teamType.max ?: teamType.min ?: "-"}"
        )

        // When both limits are missing the counter is hidden, so "1/-" is never visible.
        if (teamType.max == null && teamType.min == null)
            this.bindings.teamCount.visibility = View.GONE

        // A null message from getMessage hides the message view instead of leaving it empty.
        val message = getMessage(teamType, translation)
        if (message != null) {
            Applanga.setText(this.bindings.message, message)
        } else {
            this.bindings.message.visibility = View.GONE
        }

        Applanga.setText(this.bindings.teamNameLabel, translation.tr(R.string.create_team_team_name))
        Applanga.setText(this.bindings.header, translation.tr(R.string.create_team_title))
        Applanga.setHint(
            this.bindings.teamNameTxt,
            translation.tr(R.string.create_team_button_hint)
        )
        Applanga.setText(this.bindings.btnSave, translation.tr(R.string.action_save))
    }
}
