/*
 * Updates the stored profile from the arguments that are given, and keeps the current value
 * wherever an argument is null. perform loads the profile on executor, builds an edited copy of
 * its user, saves it, and then calls fresh() on the statistics repository. The new profile, or any
 * error thrown along the way, is delivered to the callback on mainThread.
 */
package com.zenrania.changers.domain.usecase.settings

import com.zenrania.changers.domain.model.kudos.OrganisationEntity
import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.domain.model.statistics.UserStatistics
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.usecase.UseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class EditProfile(
    internal val callback: Callback,
    private val executor: CoroutineScope,
    internal val mainThread: CoroutineScope,
    internal val repository: Repository<Profile>,
    internal val userStatisticsRepository: Repository<UserStatistics>,
    internal val firstName: String? = null,
    internal val lastName: String? = null,
    internal val companyEmail: String? = null,
    internal val organisationEntityId: Long? = null,
    internal val organisationAreaId: Long? = null,
    internal val about: String? = null
) : UseCase {

    override fun perform() {
        executor.launch {
            try {
                // If load() returns null, !! throws a NullPointerException, and the catch block
                // reports it through onError.
                val profile = repository.load()!!
                val user = profile.user
                val userFirstName = firstName ?: profile.user.firstname
                val userLastName = lastName ?: profile.user.lastname
                val userAbout = about ?: profile.user.about
                // Long.MIN_VALUE as area id clears the organisation area
                val userOrganisationArea = if (organisationAreaId != null && organisationAreaId == Long.MIN_VALUE) {
                    null
                } else {
                    // In every other case an area object is built, even when both the argument and
                    // the current area id are null, which gives an area with a null id.
                    val userOrganisationAreaId = organisationAreaId ?: profile.user.organisationArea?.id
                    OrganisationEntity.OrganisationArea(userOrganisationAreaId)
                }
                val userOrganisationEntityId = organisationEntityId ?: profile.user.organisationEntity?.id
                // The entity has no clearing value, unlike the area. It is always rebuilt from the
                // id alone, with the argument taking precedence over the current entity's id.
                val userOrganisationEntity = OrganisationEntity(userOrganisationEntityId)
                val userCompanyEmail = companyEmail ?: profile.user.companyEmail
                val newProfile = profile.copy(
                    user = user.copy(
                        firstname = userFirstName,
                        lastname = userLastName,
                        about = userAbout,
                        organisationEntity = userOrganisationEntity,
                        organisationArea = userOrganisationArea,
                        companyEmail = userCompanyEmail
                    )
                )
                repository.save(newProfile)
                // This runs only after the save has completed. If it throws, the edited profile is
                // already stored, but the caller still receives onError.
                userStatisticsRepository.fresh()
                mainThread.launch { callback.onSuccess(newProfile) }
            } catch (e: Throwable) {
                e.printStackTrace()
                mainThread.launch { callback.onError(e) }
            }
        }
    }

    /**
     * Receives the outcome of perform. Both methods are called from a coroutine launched on
     * mainThread.
     */
    interface Callback {

        fun onSuccess(profile: Profile)

        fun onError(throwable: Throwable)

    }
}
