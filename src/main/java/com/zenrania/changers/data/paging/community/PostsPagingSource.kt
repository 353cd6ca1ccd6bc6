/*
 * Loads community posts for the Paging library, keyed by item offset, from getUserPosts when
 * isMyPosts is set and getPosts otherwise. Each load requests loadSize items starting at the key.
 */
package com.zenrania.changers.data.paging.community

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.zenrania.changers.data.web.community.CommunityApi
import com.zenrania.changers.domain.model.community.GetPostsResponse
import com.zenrania.changers.domain.model.community.Post

class PostsPagingSource(
    private val communityApi: CommunityApi,
    private val authorization: String,
    private val isMyPosts: Boolean
) : PagingSource<Int, Post>() {

    override fun getRefreshKey(state: PagingState<Int, Post>): Int? {
        val numberOfItems = state.config.pageSize
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // With prevKey 40 and pageSize 20, refresh restarts at 60; a first page has no
            // prevKey, so the result is null.
            anchorPage?.prevKey?.plus(numberOfItems)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Post> {
        // Start at 0 if undefined.
        val offset = params.key ?: 0
        val numberOfItems = params.loadSize

        return try {
            val postsResponse: GetPostsResponse = if (isMyPosts)
                communityApi.getUserPosts(authorization, offset, numberOfItems)
            else
                communityApi.getPosts(authorization, offset, numberOfItems)

            val posts = postsResponse.data.posts

            // With offset 60 and loadSize 20, prevKey is 40; any offset below 20 has no previous
            // page.
            val prevKey = if (offset < numberOfItems) null else offset - numberOfItems
            // A page shorter than requested ends paging.
            val nextKey = if (posts.size >= numberOfItems) offset + numberOfItems else null

            LoadResult.Page(
                data = posts,
                prevKey = prevKey,
                nextKey = nextKey
            )
        } catch (exception: Exception) {
            // Failures are returned as an Error result, not thrown.
            return LoadResult.Error(exception)
        }
    }
}
