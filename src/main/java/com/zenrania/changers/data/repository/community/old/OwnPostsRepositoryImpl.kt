/*
 * Fetches one page of the user's own posts for the ReadOwnPosts use case. It sends the stored
 * token together with limit and offset in a blocking call.
 */
package com.zenrania.changers.data.repository.community.old

import com.zenrania.changers.data.web.community.old.CommunityWebApi
import com.zenrania.changers.domain.model.community.old.WallData
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.usecase.community.ReadOwnPosts
import java.io.IOException
import retrofit2.Retrofit

class OwnPostsRepositoryImpl(
    private val userTokenRepository: Repository<String>,
    sstClient: Retrofit
) : ReadOwnPosts.PostsRepository {

    private val webApi = CommunityWebApi(sstClient)

    @Throws(IOException::class)
    override fun fresh(offset: Int, limit: Int): WallData {
        val userToken = userTokenRepository.load()!!
        // The web API takes limit before offset, the reverse of fresh's parameters. For example,
        // fresh(20, 10) requests 10 posts starting at offset 20.
        val call = webApi.listOwnPosts(userToken, limit, offset)
        val resp = call.execute()
        val body = resp.body()

        if (resp.isSuccessful && body != null && body.isSuccessful) {
            return body.data
        } else throw webApi.exceptionFrom(resp, call)
    }
}
