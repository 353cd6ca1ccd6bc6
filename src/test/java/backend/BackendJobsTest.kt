/*
 * Checks that a team joined through OrganisationApi shows up when the user's teams are next read
 * fresh from the server. The callback-based join becomes a blocking wait through answer, so the
 * final read runs only after the join has answered.
 */
package backend

import com.zenrania.changers.data.web.errorhandling.AppError
import com.zenrania.changers.domain.model.challenge.UserTeam
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.changers.service.webapi.errorhandling.BaseCallback
import com.zenrania.changers.service.webapi.organization.OrganisationApi
import com.zenrania.changers.view.shared.RepositoryFactory
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The app's web jobs, through its own Retrofit clients and repositories, against the replacement server.
 */
class BackendJobsTest : BackendTest() {

    @Test
    fun aJoinedTeamIsSeenInTheNextRead() {
        val userId = register()
        // flatMap treats a team type whose teams are null as empty, and first throws if no type
        // has any team.
        val team = onIo { RepositoryFactory.createTeamTypeRepository().fresh()!! }.flatMap { it.teams.orEmpty() }.first()

        answer<UserTeam> { done ->
            OrganisationApi(AuthStorageService).joinTeam(team.id, object : BaseCallback<UserTeam>() {
                override fun onSuccess(result: UserTeam) = done(result)
                override fun onError(error: AppError?, httpStatusCode: Int): Boolean {
                    // answer rethrows a Throwable it is handed, so a failed join fails the test at
                    // once instead of waiting out the timeout.
                    done(AssertionError("join failed: $error"))
                    return true
                }
            })
        }

        // The expected list holds exactly this one team, so any team the new user already belonged
        // to would also fail the check.
        assertEquals(listOf(team.id), onIo { RepositoryFactory.createTeamRepository().fresh(userId) }.map { it.teamId })
    }
}
