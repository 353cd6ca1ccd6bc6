/*
 * Builds the app's data repositories, each wired to the shared AuthStorageService, one of the
 * WebClient instances and, where needed, local storage taken from App. Functions marked @Provides
 * and @Singleton are called by the generated Dagger component, which keeps one instance per
 * component and injects it by return type. The unannotated functions are plain calls that build a
 * new repository on every call. The badge and home office repositories are lazy properties created
 * on first read, and the three home office ones share one HomeOfficeWebApi.
 */
package com.zenrania.changers.view.shared

import com.zenrania.changers.app.App
import com.zenrania.changers.data.repository.BadgesRepositoryImpl
import com.zenrania.changers.data.repository.activity.CustomActivityCategoriesRepository
import com.zenrania.changers.data.repository.activity.CustomActivitySpecRepositoryImpl
import com.zenrania.changers.data.repository.activity.TransactionRepository
import com.zenrania.changers.data.repository.allianzworldrun.AllianzWorldRunInfoRepository
import com.zenrania.changers.data.repository.challenge.CityCompanyRepositoryImpl
import com.zenrania.changers.data.repository.challenge.TeamRepositoryImpl
import com.zenrania.changers.data.repository.challenge.TeamTypeRepository
import com.zenrania.changers.data.repository.community.old.OwnPostsRepositoryImpl
import com.zenrania.changers.data.repository.community.old.PostsRepositoryImpl
import com.zenrania.changers.data.repository.dailygoal.DailyGoalRepository
import com.zenrania.changers.data.repository.habittracker.HabitsRepository
import com.zenrania.changers.data.repository.homeOffice.HomeOfficeSettingsRepositoryImpl
import com.zenrania.changers.data.repository.homeOffice.HomeOfficeStatsRepositoryImpl
import com.zenrania.changers.data.repository.homeOffice.HomeOfficeTodayDataRepositoryImpl
import com.zenrania.changers.data.repository.kudos.KudosThemesRepository
import com.zenrania.changers.data.repository.kudos.OrganisationEntitiesRepository
import com.zenrania.changers.data.repository.notification.NotificationPreferenceRepository
import com.zenrania.changers.data.repository.notification.NotificationStatsRepositoryImpl
import com.zenrania.changers.data.repository.notification.NotificationsRepositoryImpl
import com.zenrania.changers.data.repository.notification.UserPromptsRepositoryImpl
import com.zenrania.changers.data.repository.report.ContentReportRepository
import com.zenrania.changers.data.repository.report.ContentReportRepositoryImpl
import com.zenrania.changers.data.repository.rewards.RewardsRepository
import com.zenrania.changers.data.repository.settings.CarTypeRepository
import com.zenrania.changers.data.repository.settings.MobilitySettingsRepository
import com.zenrania.changers.data.repository.settings.SolvaRenAuthTokenRepoImpl
import com.zenrania.changers.data.repository.settings.TrackingStatusesRepository
import com.zenrania.changers.data.repository.statistics.ChallengeRepository
import com.zenrania.changers.data.repository.statistics.CharityRepository
import com.zenrania.changers.data.repository.statistics.LeaderboardsRepository
import com.zenrania.changers.data.repository.statistics.OrganisationStatisticsRepository
import com.zenrania.changers.data.repository.statistics.UserStatisticsRepository
import com.zenrania.changers.data.repository.tracking.UndefinedJourneyCountRepository
import com.zenrania.changers.data.repository.tracking.UndefinedJourneysRepository
import com.zenrania.changers.data.repository.user.OrganisationEditorialsRepository
import com.zenrania.changers.data.repository.user.ProfileRepository
import com.zenrania.changers.data.repository.user.ReferralRepository
import com.zenrania.changers.data.storage.room.latestLocation.LatestLocationDatabase
import com.zenrania.changers.data.storage.room.rewards.OffersDatabase
import com.zenrania.changers.data.storage.room.rewards.RewardsDatabase
import com.zenrania.changers.data.web.homeOffice.HomeOfficeWebApi
import com.zenrania.changers.data.web.rewards.RewardsWebApi
import com.zenrania.changers.domain.model.activity.CustomActivityCategory
import com.zenrania.changers.domain.model.allianzworldrun.AllianzWorldRunInfo
import com.zenrania.changers.domain.model.badges.BadgeCategory
import com.zenrania.changers.domain.model.challenge.CityCompany
import com.zenrania.changers.domain.model.challenge.TeamType
import com.zenrania.changers.domain.model.kudos.KudosTheme
import com.zenrania.changers.domain.model.notification.Notification
import com.zenrania.changers.domain.model.notification.NotificationStats
import com.zenrania.changers.domain.model.notification.UserPrompts
import com.zenrania.changers.domain.model.profile.UserReferral
import com.zenrania.changers.domain.model.statistics.OrganisationStatistics
import com.zenrania.changers.domain.model.tracking.ReadUndefinedJourneys
import com.zenrania.changers.domain.model.tracking.TrackingStatus
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.usecase.ReadUserTeams
import com.zenrania.changers.domain.usecase.community.ReadOwnPosts
import com.zenrania.changers.domain.usecase.community.ReadPosts
import com.zenrania.changers.domain.usecase.kudos.ReadOrganisationEntities
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.changers.service.webapi.WebClient

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

/**
 * As a Kotlin object, this module needs no instance, so Dagger calls its provider functions on the
 * single object.
 */
@Module
object RepositoryFactory {

    /**
     * Dagger builds this once per component and hands the same instance to every injection site; a
     * direct Kotlin call, such as the one in createCharityRepository, bypasses that and builds
     * another.
     */
    @Provides
    @Singleton
    fun createProfileRepository(): ProfileRepository {
        // AuthStorageService is passed as the value itself, so every repository here receives the
        // same one.
        return ProfileRepository(AuthStorageService, App.room, WebClient.forSst)
    }

    @Provides
    @Singleton
    fun createOrganisationEditorialsRepository(): OrganisationEditorialsRepository {
        // userChosenOrganisation is read from App.prefs() when this runs, which under @Singleton
        // happens once per component.
        return OrganisationEditorialsRepository(WebClient.forSst, App.prefs().userChosenOrganisation)
    }

    fun createTeamTypeRepository(): Repository<List<TeamType>> {
        return TeamTypeRepository(AuthStorageService, WebClient.forSst)
    }

    /**
     * Returns the repository type nested in ReadUserTeams, the shape that use case asks for,
     * rather than the concrete TeamRepositoryImpl.
     */
    fun createTeamRepository(): ReadUserTeams.TeamRepository {
        return TeamRepositoryImpl(AuthStorageService, WebClient.forSst)
    }

    @Provides
    @Singleton
    fun createCharityRepository(): CharityRepository {
        // createProfileRepository is called here as an ordinary function, so this repository gets
        // its own ProfileRepository rather than the component's cached one.
        return CharityRepository(AuthStorageService, createProfileRepository(), App.room, WebClient.forActivity)
    }

    @Provides
    @Singleton
    fun createDailyGoalRepository(): DailyGoalRepository {
        // This is the only factory here that passes App.couchbase instead of App.room.
        return DailyGoalRepository(AuthStorageService, App.couchbase, WebClient.forActivity)
    }

    fun createCustomCategoriesRepository(): Repository<List<CustomActivityCategory>> {
        return CustomActivityCategoriesRepository(AuthStorageService, App.room, WebClient.forSst)
    }

    /**
     * Unlike the categories factory above, this returns the concrete Impl type, so callers can use
     * members beyond any shared interface.
     */
    fun createCustomSpecsRepository(): CustomActivitySpecRepositoryImpl {
        return CustomActivitySpecRepositoryImpl(AuthStorageService, App.room, WebClient.forSst)
    }

    @Provides
    @Singleton
    fun createChallengeRepository(): ChallengeRepository {
        // Here, as in createTransactionsRepository, the web client comes before App.room, the
        // reverse of most factories in this object; each argument list matches its own
        // constructor.
        return ChallengeRepository(AuthStorageService, WebClient.forActivity, App.room)
    }

    fun createNotificationsRepository(): Repository<List<Notification>> {
        return NotificationsRepositoryImpl(AuthStorageService, WebClient.forSst)
    }

    fun createNotificationStatsRepository(): Repository<NotificationStats> {
        return NotificationStatsRepositoryImpl(AuthStorageService, WebClient.forSst)
    }

    fun createUserPromptsRepository(): Repository<List<UserPrompts>> {
        return UserPromptsRepositoryImpl(AuthStorageService, WebClient.forSst)
    }

    fun createPostsRepository(): ReadPosts.PostsRepository {
        return PostsRepositoryImpl(AuthStorageService, WebClient.forSst)
    }

    fun createOwnPostsRepository(): ReadOwnPosts.PostsRepository {
        return OwnPostsRepositoryImpl(AuthStorageService, WebClient.forSst)
    }

    fun createUndefinedJourneysRepository(): ReadUndefinedJourneys.UndefinedRepository {
        return UndefinedJourneysRepository(AuthStorageService, WebClient.forActivity)
    }

    /**
     * Takes the whole App.prefs() object, not Room, alongside the activity web client.
     */
    fun createUndefinedJourneyCountRepository(): Repository<Int> {
        return UndefinedJourneyCountRepository(AuthStorageService, App.prefs(), WebClient.forActivity)
    }

    fun createTrackingStatusesRepository(): Repository<List<TrackingStatus>> {
        return TrackingStatusesRepository(AuthStorageService, App.room, WebClient.forActivity)
    }

    fun carTypeRepository(): CarTypeRepository {
        return CarTypeRepository(AuthStorageService, WebClient.forActivity)
    }

    fun mobilitySettingsRepository(): MobilitySettingsRepository {
        return MobilitySettingsRepository(AuthStorageService, WebClient.forActivity)
    }

    fun createUserStatisticsRepository(): UserStatisticsRepository {
        return UserStatisticsRepository(AuthStorageService, App.room, WebClient.forActivity)
    }

    fun createOrganisationStatisticsRepository(): Repository<OrganisationStatistics> {
        return OrganisationStatisticsRepository(AuthStorageService, App.room, WebClient.forActivity)
    }

    /**
     * Like the undefined journey count factory, this one takes App.prefs() instead of App.room.
     */
    fun createSolvaRenAuthTokenRepo(): SolvaRenAuthTokenRepoImpl {
        return SolvaRenAuthTokenRepoImpl(AuthStorageService, App.prefs(), WebClient.forActivity)
    }

    fun createLeaderboardsRepository(): LeaderboardsRepository {
        return LeaderboardsRepository(AuthStorageService, WebClient.forActivity)
    }

    fun createTransactionsRepository(): TransactionRepository {
        return TransactionRepository(AuthStorageService, WebClient.forActivity, App.room)
    }

    fun createUserReferralRepository(): Repository<UserReferral> {
        return ReferralRepository(AuthStorageService, App.room, WebClient.forSst)
    }

    fun createOrganisationEntitiesRepository(): ReadOrganisationEntities.Repository {
        return OrganisationEntitiesRepository(AuthStorageService, WebClient.forSst)
    }

    fun createKudosThemesRepository(): Repository<List<KudosTheme>> {
        return KudosThemesRepository(AuthStorageService, WebClient.forSst)
    }

    /**
     * Marked internal, so only code in the same Kotlin module can call it.
     */
    internal fun createNotificationPreferenceRepository(): NotificationPreferenceRepository {
        return NotificationPreferenceRepository(AuthStorageService, WebClient.forSst)
    }

    /**
     * The name lacks the create prefix, but Dagger matches providers by return type, so injecting
     * HabitsRepository still reaches this function.
     */
    @Provides
    @Singleton
    fun habitRepository(): HabitsRepository {
        return HabitsRepository(AuthStorageService, App.room, WebClient.forSst)
    }

    /**
     * Builds a new instance on every call and exposes it only through the generic Repository
     * interface.
     */
    fun allianzWorldRunInfoRepository(): Repository<AllianzWorldRunInfo> {
        return AllianzWorldRunInfoRepository(AuthStorageService, WebClient.forSst)
    }

    @Provides
    @Singleton
    fun contentReportRepository(): ContentReportRepository {
        return ContentReportRepositoryImpl(AuthStorageService, App.room, WebClient.forSst)
    }

    @Provides
    @Singleton
    fun cityCompanyRepository(): Repository<List<CityCompany>> {
        return CityCompanyRepositoryImpl(AuthStorageService, WebClient.forSst)
    }

    /**
     * The three databases come from other providers in the Dagger graph, so the component must be
     * able to build each of them before it can create this repository.
     */
    @Provides
    @Singleton
    fun provideRewardsRepository(
        rewardsDatabase: RewardsDatabase,
        offersDatabase: OffersDatabase,
        latestLocationDatabase: LatestLocationDatabase,
    ): RewardsRepository {
        // A RewardsWebApi is created here around WebClient.forRewards, the only use of that client
        // in this object; because of @Singleton it is built once per component.
        return RewardsRepository(
            rewardsDatabase,
            offersDatabase,
            latestLocationDatabase,
            RewardsWebApi(WebClient.forRewards),
            AuthStorageService
        )
    }

    /**
     * Built on first read and reused afterwards; Kotlin's default lazy is synchronized, so
     * concurrent first reads still create a single instance.
     */
    val badgesRepository: Repository<List<BadgeCategory>> by lazy {
        BadgesRepositoryImpl(WebClient.forSst, AuthStorageService, App.room)
    }

    // Shared by the home office repositories below.
    private val homeOfficeWebApi = HomeOfficeWebApi(WebClient.forSst)

    /**
     * Created on first read from homeOfficeWebApi, which already exists once this object has
     * initialised, so all three home office repositories send requests through one
     * HomeOfficeWebApi instance.
     */
    val homeOfficeSettingsRepository: HomeOfficeSettingsRepositoryImpl by lazy {
        HomeOfficeSettingsRepositoryImpl(homeOfficeWebApi, AuthStorageService, App.room)
    }

    /**
     * Shares homeOfficeWebApi with the settings and stats repositories and, like them, is created
     * only once, on first read.
     */
    val homeOfficeTodayDataRepository: HomeOfficeTodayDataRepositoryImpl by lazy {
        HomeOfficeTodayDataRepositoryImpl(homeOfficeWebApi, AuthStorageService, App.room)
    }

    /**
     * The last of the three lazily built home office repositories, taking the same
     * homeOfficeWebApi, AuthStorageService and App.room as the other two.
     */
    val homeOfficeStatsRepository: HomeOfficeStatsRepositoryImpl by lazy {
        HomeOfficeStatsRepositoryImpl(homeOfficeWebApi, AuthStorageService, App.room)
    }
}
