/*
 * Mirrors the user's profile in a Room table. load() prefers the local row and falls back to
 * fresh(), which fetches with the stored token and replaces the table contents. save() sends a
 * profile to the server and stores the copy built from its reply. Both network paths need a token
 * from userTokenRepository and throw EmptyTokenException when it is absent.
 */
package com.zenrania.changers.data.repository.user

import com.zenrania.changers.data.repository.shared.EmptyTokenException
import com.zenrania.changers.data.shared.ConnectionError
import com.zenrania.changers.data.storage.room.AppDatabase
import com.zenrania.changers.data.storage.room.profile.ProfileDao
import com.zenrania.changers.data.web.user.ProfileWebApi
import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.domain.repository.Repository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import retrofit2.Retrofit

class ProfileRepository(
    private val userTokenRepository: Repository<String>,
    database: AppDatabase,
    retrofitClient: Retrofit
) : Repository<Profile> {

    private val profileDao: ProfileDao = database.profileDao()
    private val profileWebApi = ProfileWebApi(retrofitClient)

    override fun save(entity: Profile) {
        userTokenRepository.load()?.let {
            val call = profileWebApi.saveProfile(it, entity) ?: throw EmptyTokenException()
            val response = call.execute()

            response.body().let {
                if (response.isSuccessful && it?.isSuccessful == true) {
                    // The saved copy takes its user from the server's reply. The table is then
                    // cleared before the insert, so only one profile row exists at a time.
                    val profile = entity.copy(user = it.data)

                    profileDao.clear()
                    profileDao.saveProfile(profile)
                } else {
                    throw ConnectionError("Cannot save profile")
                }
            }
        } ?: throw EmptyTokenException()
    }

    override fun load(): Profile? {
        // Runs on the IO dispatcher and blocks the calling thread until it finishes. Any exception
        // from the database or the network is printed and turned into null.
        return runBlocking(Dispatchers.IO) {
            return@runBlocking try {
                loadProfileFromDatabase() ?: fresh()
            } catch (ex: Exception) {
                ex.printStackTrace()

                null
            }
        }
    }

    override fun fresh(): Profile? {
        userTokenRepository.load()?.let {
            val response = profileWebApi.readProfile(it)?.execute()

            return response?.body().let {
                if (response?.isSuccessful == true && it?.isSuccessful == true) {
                    it.data?.apply {
                        // The profile id is copied from its user's id before storing, so the local
                        // row is keyed by the user id.
                        id = user.id

                        profileDao.clear()
                        profileDao.saveProfile(this)
                    }

                    // Returns the same object that was stored, or null when the body carried no
                    // profile, in which case the table is left untouched.
                    return@let it.data
                } else {
                    throw EmptyTokenException()
                }
            }
        } ?: throw EmptyTokenException()
    }

    private fun loadProfileFromDatabase(): Profile? {
        return profileDao.getProfile()
    }
}
