/*
 * Dagger module that supplies one CommunityApi per component scope, created as a service from
 * WebClient.forSst.
 */
package com.zenrania.changers.di

import com.zenrania.changers.data.web.community.CommunityApi
import com.zenrania.changers.service.webapi.WebClient
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
object AppModule {

    @Provides
    @Singleton
    fun provideCommunityApi(): CommunityApi {
        return WebClient.forSst.create(CommunityApi::class.java)
    }

}
