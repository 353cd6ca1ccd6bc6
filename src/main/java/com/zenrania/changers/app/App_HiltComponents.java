/*
 * Declares the app's dependency-injection component tree for Dagger and Hilt. It has one root
 * component and seven subcomponents, each tied to an Android lifetime: application, service,
 * retained activity state, ViewModel, activity, fragment and view. A parent makes a child
 * reachable only by installing a small module. That module's subcomponents attribute names the
 * child, and its single @Binds method maps Hilt's builder interface to the child's Builder. This
 * gives the shape SingletonC → ServiceC and ActivityRetainedC → ViewModelC and ActivityC →
 * FragmentC and ViewC → ViewWithFragmentC. A child sees every binding of its ancestors, never the
 * reverse, and each component extends the injector and entry-point interfaces through which Hilt's
 * managers inject objects and fetch builders at runtime.
 */
package com.zenrania.changers.app;

import com.zenrania.changers.data.viewmodel.DailyStepGoalViewModel_HiltModules;
import com.zenrania.changers.data.viewmodel.ProfileViewModel_HiltModules;
import com.zenrania.changers.data.viewmodel.habittracker.HabitsViewModel_HiltModules;
import com.zenrania.changers.data.viewmodel.report.ContentReportViewModel_HiltModules;
import com.zenrania.changers.di.AppModule;
import com.zenrania.changers.presentation.ExpandableFragment_GeneratedInjector;
import com.zenrania.changers.presentation.HomeFragment_GeneratedInjector;
import com.zenrania.changers.presentation.onboarding.EnableSolvaRenActivityFragment_GeneratedInjector;
import com.zenrania.changers.presentation.onboarding.EnableSolvaRenActivity_GeneratedInjector;
import com.zenrania.changers.presentation.onboarding.HiltWrapper_InitializerModule;
import com.zenrania.changers.presentation.onboarding.PassphraseActivity_GeneratedInjector;
import com.zenrania.changers.presentation.onboarding.SplashActivityAuto_GeneratedInjector;
import com.zenrania.changers.presentation.onboarding.homeOffice.HomeOfficeSettingsInfoDialog_GeneratedInjector;
import com.zenrania.changers.presentation.settings.InfoFragment_GeneratedInjector;
import com.zenrania.changers.presentation.shared.BaseActivity_GeneratedInjector;
import com.zenrania.changers.service.analytics.FirebaseAnalyticsModule;
import com.zenrania.changers.service.preferences.PreferencesModule;
import com.zenrania.changers.service.stepcounter.StepCounterService_GeneratedInjector;
import com.zenrania.changers.service.translation.TranslationServiceModule;
import com.zenrania.changers.view.BaseActivityAuto_GeneratedInjector;
import com.zenrania.changers.view.aboutWidget.AboutUsWidget_GeneratedInjector;
import com.zenrania.changers.view.activity.ActivitiesFilterDialog_GeneratedInjector;
import com.zenrania.changers.view.activity.ActivitiesFragment_GeneratedInjector;
import com.zenrania.changers.view.allianzworldrun.AllianzWorldRunPromptFragment_GeneratedInjector;
import com.zenrania.changers.view.allianzworldrun.AllianzWorldRunPromptViewModel_HiltModules;
import com.zenrania.changers.view.allianzworldrun.AwrBannerFragment_GeneratedInjector;
import com.zenrania.changers.view.allianzworldrun.AwrBannerViewModel_HiltModules;
import com.zenrania.changers.view.challenge.BaseFragment_GeneratedInjector;
import com.zenrania.changers.view.challenge.ChallengeEndedActivity_GeneratedInjector;
import com.zenrania.changers.view.challenge.ChallengeResultsActivity_GeneratedInjector;
import com.zenrania.changers.view.challenge.ChallengeSettingsActivity_GeneratedInjector;
import com.zenrania.changers.view.challenge.ChallengeSettingsNoTeamsFragment_GeneratedInjector;
import com.zenrania.changers.view.challenge.ChallengeSettingsWithTeamsFragment_GeneratedInjector;
import com.zenrania.changers.view.challenge.CreateTeamBottomSheet_GeneratedInjector;
import com.zenrania.changers.view.challenge.JoinChallengeFragment_GeneratedInjector;
import com.zenrania.changers.view.challenge.JoinCityOrCompany_GeneratedInjector;
import com.zenrania.changers.view.challenge.JoinCompanyChallengHomeWidget_GeneratedInjector;
import com.zenrania.changers.view.challenge.SelectTeamBottomSheet_GeneratedInjector;
import com.zenrania.changers.view.challenge.ShareTeamBottomSheet_GeneratedInjector;
import com.zenrania.changers.view.challenge.TeamMemberList_GeneratedInjector;
import com.zenrania.changers.view.challenge.barwidget.CurrentChallengeFragment_GeneratedInjector;
import com.zenrania.changers.view.challenge.barwidget.CurrentChallengeSeparator_GeneratedInjector;
import com.zenrania.changers.view.challenge.leaderboard.LeaderboardActivity_GeneratedInjector;
import com.zenrania.changers.view.challenge.leaderboard.LeaderboardFragment_GeneratedInjector;
import com.zenrania.changers.view.challenge.leaderboard.TeamInTeamTypeFragment_GeneratedInjector;
import com.zenrania.changers.view.challenge.leaderboard.UserInOrganisationFragment_GeneratedInjector;
import com.zenrania.changers.view.challenge.leaderboard.UserInTeamFragment_GeneratedInjector;
import com.zenrania.changers.view.challenge.widget.BaseChallengeFragment_GeneratedInjector;
import com.zenrania.changers.view.challenge.widget.ChallengeResultView_GeneratedInjector;
import com.zenrania.changers.view.challenge.widget.RankingsOverview_GeneratedInjector;
import com.zenrania.changers.view.community.CommunityFragment_GeneratedInjector;
import com.zenrania.changers.view.community.CommunityViewModel_HiltModules;
import com.zenrania.changers.view.community.posts.PostsFragment_GeneratedInjector;
import com.zenrania.changers.view.community.posts.PostsViewModel_HiltModules;
import com.zenrania.changers.view.customactivities.CustomActivityInfoFragment_GeneratedInjector;
import com.zenrania.changers.view.customactivities.CustomActivityListActivity_GeneratedInjector;
import com.zenrania.changers.view.customactivities.CustomActivityListFragment_GeneratedInjector;
import com.zenrania.changers.view.dailyStepGoals.DailyGoalSetting_GeneratedInjector;
import com.zenrania.changers.view.dailyStepGoals.DailyStepGoalFragment_GeneratedInjector;
import com.zenrania.changers.view.debug.EventLogActivity_GeneratedInjector;
import com.zenrania.changers.view.habitbuilder.HabitBuilderFragment_GeneratedInjector;
import com.zenrania.changers.view.habitbuilder.HabitBuilderSettingsFragment_GeneratedInjector;
import com.zenrania.changers.view.habitbuilder.HabitReminderFragment_GeneratedInjector;
import com.zenrania.changers.view.home.HomeActivity_GeneratedInjector;
import com.zenrania.changers.view.home.HomeViewModel_HiltModules;
import com.zenrania.changers.view.home.TeamJoinedPrompt_GeneratedInjector;
import com.zenrania.changers.view.invitefriends.InviteFriendsFragment_GeneratedInjector;
import com.zenrania.changers.view.kudos.CompanyEmailFragment_GeneratedInjector;
import com.zenrania.changers.view.kudos.CompanyEmailPendingFragment_GeneratedInjector;
import com.zenrania.changers.view.kudos.EditCompanyEmail_GeneratedInjector;
import com.zenrania.changers.view.kudos.KudosActivity_GeneratedInjector;
import com.zenrania.changers.view.kudos.KudosPickThemeFragment_GeneratedInjector;
import com.zenrania.changers.view.kudos.KudosSelectRecipientsFragment_GeneratedInjector;
import com.zenrania.changers.view.kudos.OrganisationDetailsActivity_GeneratedInjector;
import com.zenrania.changers.view.kudos.OrganisationDetailsFragment_GeneratedInjector;
import com.zenrania.changers.view.kudos.OrganisationSetupFragment_GeneratedInjector;
import com.zenrania.changers.view.kudos.SendKudosFragment_GeneratedInjector;
import com.zenrania.changers.view.login.AccountDeletedPromptActivity_GeneratedInjector;
import com.zenrania.changers.view.login.LoggedOutPromptActivity_GeneratedInjector;
import com.zenrania.changers.view.login.LoginActivity_GeneratedInjector;
import com.zenrania.changers.view.login.LoginFragment_GeneratedInjector;
import com.zenrania.changers.view.login.RegisterFragment_GeneratedInjector;
import com.zenrania.changers.view.login.ResetEmailSentFragment_GeneratedInjector;
import com.zenrania.changers.view.login.ResetPasswordActivityContentsFragment_GeneratedInjector;
import com.zenrania.changers.view.login.ResetPasswordActivity_GeneratedInjector;
import com.zenrania.changers.view.main.TopLevelActivity_GeneratedInjector;
import com.zenrania.changers.view.main.WhatsNewGarminCyclingPrompt_GeneratedInjector;
import com.zenrania.changers.view.manualentry.AirportSearchActivity_GeneratedInjector;
import com.zenrania.changers.view.manualentry.ManualEntryFragment_GeneratedInjector;
import com.zenrania.changers.view.manualentry.ManualEntrySavedDialog_GeneratedInjector;
import com.zenrania.changers.view.manualtracking.prompts.ActivityPrompt_GeneratedInjector;
import com.zenrania.changers.view.manualtracking.prompts.BasePromptDialogFragment_GeneratedInjector;
import com.zenrania.changers.view.manualtracking.prompts.HoustonPromptFragment_GeneratedInjector;
import com.zenrania.changers.view.morescreen.HomeInfoFragment_GeneratedInjector;
import com.zenrania.changers.view.morescreen.NotificationPreferencesFragment_GeneratedInjector;
import com.zenrania.changers.view.morescreen.OpenSourceLicensesFragment_GeneratedInjector;
import com.zenrania.changers.view.morescreen.UnitSettingsFragment_GeneratedInjector;
import com.zenrania.changers.view.newtracking.ManualTrackingWidgetFragment_GeneratedInjector;
import com.zenrania.changers.view.newtracking.TrackingDetail_GeneratedInjector;
import com.zenrania.changers.view.oldCommunity.BaseCommunityFragment_GeneratedInjector;
import com.zenrania.changers.view.oldCommunity.EditPostActivity_GeneratedInjector;
import com.zenrania.changers.view.oldCommunity.EditPostFragment_GeneratedInjector;
import com.zenrania.changers.view.oldCommunity.NotificationsFragment_GeneratedInjector;
import com.zenrania.changers.view.oldCommunity.PostDetailsActivity_GeneratedInjector;
import com.zenrania.changers.view.oldCommunity.PostDetailsFragment_GeneratedInjector;
import com.zenrania.changers.view.oldCommunity.SharePostFragment_GeneratedInjector;
import com.zenrania.changers.view.onboarding.AbstractPassphraseFragment_GeneratedInjector;
import com.zenrania.changers.view.onboarding.AllMobility_GeneratedInjector;
import com.zenrania.changers.view.onboarding.AllSetUpActivity_GeneratedInjector;
import com.zenrania.changers.view.onboarding.AllSetUpFragment_GeneratedInjector;
import com.zenrania.changers.view.onboarding.AnalyticsConsentFragment_GeneratedInjector;
import com.zenrania.changers.view.onboarding.AnalyticsConsent_GeneratedInjector;
import com.zenrania.changers.view.onboarding.CarpoolingPromptActivity_GeneratedInjector;
import com.zenrania.changers.view.onboarding.CarpoolingPromptFragment_GeneratedInjector;
import com.zenrania.changers.view.onboarding.ChooseOrganisationBranch_GeneratedInjector;
import com.zenrania.changers.view.onboarding.DifferentMobility_GeneratedInjector;
import com.zenrania.changers.view.onboarding.IntroScreenActivity_GeneratedInjector;
import com.zenrania.changers.view.onboarding.IntroScreenFragment_GeneratedInjector;
import com.zenrania.changers.view.onboarding.JoinB2bChallengeActivity_GeneratedInjector;
import com.zenrania.changers.view.onboarding.NotificationPermissionFragment_GeneratedInjector;
import com.zenrania.changers.view.onboarding.NotificationPermission_GeneratedInjector;
import com.zenrania.changers.view.profile.EditEmailActivity_GeneratedInjector;
import com.zenrania.changers.view.profile.ProfileActivity_GeneratedInjector;
import com.zenrania.changers.view.profile.ProfileFragment_GeneratedInjector;
import com.zenrania.changers.view.qrcode.QrCodeFragment_GeneratedInjector;
import com.zenrania.changers.view.qrcode.QrCodeInviteFragment_GeneratedInjector;
import com.zenrania.changers.view.qrcode.QrCodeScanFragment_GeneratedInjector;
import com.zenrania.changers.view.rateus.RateUsDialog_GeneratedInjector;
import com.zenrania.changers.view.rewards.GPSPermissionAlertDialog_GeneratedInjector;
import com.zenrania.changers.view.rewards.RewardsFragment_GeneratedInjector;
import com.zenrania.changers.view.rewards.RewardsViewModel_HiltModules;
import com.zenrania.changers.view.rewards.lotteries.LotteriesFragment_GeneratedInjector;
import com.zenrania.changers.view.rewards.lotteries.LotteriesViewModel_HiltModules;
import com.zenrania.changers.view.rewards.lotteryDetails.LotteryDetailsActivity_GeneratedInjector;
import com.zenrania.changers.view.rewards.lotteryDetails.LotteryDetailsViewModel_HiltModules;
import com.zenrania.changers.view.rewards.nearby.NearbyOffersActivity_GeneratedInjector;
import com.zenrania.changers.view.rewards.nearby.NearbyOffersFragment_GeneratedInjector;
import com.zenrania.changers.view.rewards.offerDetials.OfferDetailsActivity_GeneratedInjector;
import com.zenrania.changers.view.rewards.offerDetials.OfferDetailsFragment_GeneratedInjector;
import com.zenrania.changers.view.rewards.offerDetials.OfferDetailsViewModel_HiltModules;
import com.zenrania.changers.view.rewards.offerDetials.PurchaseOfferConfirmationDialog_GeneratedInjector;
import com.zenrania.changers.view.rewards.offerDetials.ScanClimatePartnerQRCodeFragment_GeneratedInjector;
import com.zenrania.changers.view.rewards.offerPurchaseResult.OfferPurchaseResultActivity_GeneratedInjector;
import com.zenrania.changers.view.rewards.offerPurchaseResult.OfferPurchaseResultViewModel_HiltModules;
import com.zenrania.changers.view.rewards.offers.OffersFragment_GeneratedInjector;
import com.zenrania.changers.view.rewards.offers.OffersViewModel_HiltModules;
import com.zenrania.changers.view.rewards.purchasedLottery.PurchasedLotteryActivity_GeneratedInjector;
import com.zenrania.changers.view.rewards.purchasedLottery.PurchasedLotteryViewModel_HiltModules;
import com.zenrania.changers.view.rewards.purchasedVoucher.PurchasedVoucherActivity_GeneratedInjector;
import com.zenrania.changers.view.rewards.purchasedVoucher.PurchasedVoucherViewModel_HiltModules;
import com.zenrania.changers.view.rewards.selectOffer.SelectOfferActivity_GeneratedInjector;
import com.zenrania.changers.view.rewards.selectOffer.SelectOfferViewModel_HiltModules;
import com.zenrania.changers.view.rewards.vouchers.VouchersFragment_GeneratedInjector;
import com.zenrania.changers.view.rewards.vouchers.VouchersViewModel_HiltModules;
import com.zenrania.changers.view.settings.CarPoolingFragment_GeneratedInjector;
import com.zenrania.changers.view.settings.CarpoolingActivity_GeneratedInjector;
import com.zenrania.changers.view.settings.FuelTypeActivity_GeneratedInjector;
import com.zenrania.changers.view.settings.FuelTypeFragment_GeneratedInjector;
import com.zenrania.changers.view.settings.MoreScreenFragment_GeneratedInjector;
import com.zenrania.changers.view.settings.MoreScreenParentFragment_GeneratedInjector;
import com.zenrania.changers.view.settings.TrackingSourcesFragment_GeneratedInjector;
import com.zenrania.changers.view.settings.TrackingSourcesViewModel_HiltModules;
import com.zenrania.changers.view.shared.DatabaseFactory;
import com.zenrania.changers.view.shared.DurationPickerDialog_GeneratedInjector;
import com.zenrania.changers.view.shared.DurationPickerViewModel_HiltModules;
import com.zenrania.changers.view.shared.LocationPermissionInfoFragment_GeneratedInjector;
import com.zenrania.changers.view.shared.ProgressDialogFragment_GeneratedInjector;
import com.zenrania.changers.view.shared.RepositoryFactory;
import com.zenrania.changers.view.shared.TitleAndWebActivity_GeneratedInjector;
import com.zenrania.changers.view.shared.TitleAndWebFragment_GeneratedInjector;
import com.zenrania.changers.view.shared.TopLevelFragment_GeneratedInjector;
import com.zenrania.changers.view.shared.VisibilityInfoFragment_GeneratedInjector;
import com.zenrania.changers.view.stepcounter.GoogleFitPromptActivity_GeneratedInjector;
import com.zenrania.changers.view.stepcounter.StepCounterPromptActivity_GeneratedInjector;
import com.zenrania.changers.view.stepsgoal.StepsGoalFragment_GeneratedInjector;
import com.zenrania.changers.view.stepsgoal.StepsGoalSettingsActivity_GeneratedInjector;
import com.zenrania.changers.view.stepsgoal.StepsGoalSettingsFragment_GeneratedInjector;
import com.zenrania.changers.view.thirdparty.ReconnectThirdPartyPrompt_GeneratedInjector;
import com.zenrania.changers.view.tracking.TrackingActivity_GeneratedInjector;
import com.zenrania.changers.view.tree.CashDonationWidget_GeneratedInjector;
import com.zenrania.changers.view.tree.TreeWidget_GeneratedInjector;
import com.zenrania.changers.view.tree.TreeplantingViewModel_HiltModules;
import com.zenrania.changers.view.tree.TreeplantingWidget_GeneratedInjector;
import com.zenrania.changers.view.undefinedjourneys.DefineJourneysFirstPrompt_GeneratedInjector;
import com.zenrania.changers.view.undefinedjourneys.UndefinedJourneyDetailsActivity_GeneratedInjector;
import com.zenrania.changers.view.undefinedjourneys.UndefinedJourneyFragment_GeneratedInjector;
import com.zenrania.changers.view.undefinedjourneys.UndefinedJourneySettingsFragment_GeneratedInjector;
import com.zenrania.changers.view.undefinedjourneys.UndefinedJourneySettings_GeneratedInjector;
import com.zenrania.changers.view.undefinedjourneys.UndefinedListActivity_GeneratedInjector;
import com.zenrania.changers.view.undefinedjourneys.UndefinedTutorial_GeneratedInjector;
import com.zenrania.changers.view.versionfiveupgrade.ForceUpgradeActivity_GeneratedInjector;
import com.zenrania.changers.view.wheel.WheelFragment_GeneratedInjector;
import com.zenrania.commonclient.view.BaseBottomSheetDialogFragment_GeneratedInjector;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Holds the component classes and builder modules only as nested types. None of them has fields or
 * method bodies, so all behaviour comes from the annotations Dagger reads and from the interfaces
 * each class extends. Moving a nested type out of this holder changes the names other code refers
 * to, such as App_HiltComponents.ActivityC.
 */
public final class App_HiltComponents {
  /**
   * Private so the holder itself is never instantiated; only its nested types are meant to be
   * used.
   */
  private App_HiltComponents() {
  }

  @Component(
      modules = {
          AppModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          ApplicationContextModule.class,
          DatabaseFactory.class,
          FirebaseAnalyticsModule.class,
          PreferencesModule.class,
          RepositoryFactory.class,
          TranslationServiceModule.class,
          HiltWrapper_InitializerModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements App_GeneratedInjector,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Installed in SingletonC. Naming ServiceC in subcomponents lets Dagger supply ServiceC.Builder
   * inside SingletonC, so each service component inherits every singleton binding.
   */
  @Module(
      subcomponents = ServiceC.class
  )
  abstract interface ServiceCBuilderModule {
    /**
     * Exposes the child builder under Hilt's ServiceComponentBuilder type, the type that
     * ServiceComponentBuilderEntryPoint on SingletonC returns. Without this binding that entry
     * point would have nothing to satisfy it.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  @Subcomponent
  @dagger.hilt.android.scopes.ServiceScoped
  public abstract static class ServiceC implements StepCounterService_GeneratedInjector,
      ServiceComponent,
      GeneratedComponent {
    /**
     * Dagger requires a builder on any subcomponent named in a module's subcomponents list.
     * Extending ServiceComponentBuilder gives it Hilt's method for passing in the service
     * instance, followed by build().
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Installed in SingletonC and makes ActivityRetainedC its child. This is the only route by which
   * the retained, ViewModel, activity, fragment and view components become reachable.
   */
  @Module(
      subcomponents = ActivityRetainedC.class
  )
  abstract interface ActivityRetainedCBuilderModule {
    /**
     * Binds Hilt's ActivityRetainedComponentBuilder to the concrete builder, so the
     * retained-builder entry point on SingletonC can return one that creates ActivityRetainedC.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  @Subcomponent(
      modules = {
          AllianzWorldRunPromptViewModel_HiltModules.BindsModule.class,
          AwrBannerViewModel_HiltModules.BindsModule.class,
          CommunityViewModel_HiltModules.BindsModule.class,
          ContentReportViewModel_HiltModules.BindsModule.class,
          DailyStepGoalViewModel_HiltModules.BindsModule.class,
          DurationPickerViewModel_HiltModules.BindsModule.class,
          HabitsViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HomeViewModel_HiltModules.BindsModule.class,
          LotteriesViewModel_HiltModules.BindsModule.class,
          LotteryDetailsViewModel_HiltModules.BindsModule.class,
          OfferDetailsViewModel_HiltModules.BindsModule.class,
          OfferPurchaseResultViewModel_HiltModules.BindsModule.class,
          OffersViewModel_HiltModules.BindsModule.class,
          PostsViewModel_HiltModules.BindsModule.class,
          ProfileViewModel_HiltModules.BindsModule.class,
          PurchasedLotteryViewModel_HiltModules.BindsModule.class,
          PurchasedVoucherViewModel_HiltModules.BindsModule.class,
          RewardsViewModel_HiltModules.BindsModule.class,
          SelectOfferViewModel_HiltModules.BindsModule.class,
          TrackingSourcesViewModel_HiltModules.BindsModule.class,
          TreeplantingViewModel_HiltModules.BindsModule.class,
          VouchersViewModel_HiltModules.BindsModule.class
      }
  )
  @dagger.hilt.android.scopes.ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // Extends ViewModelComponentBuilder. The ViewModelFactoriesEntryPoint on the class above is
    // how Hilt's factory reads the ViewModel providers out of each ViewModelC it builds.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Installed in ActivityRetainedC rather than ActivityC, which places ViewModelC beside ActivityC
   * under the retained component instead of below the activity.
   */
  @Module(
      subcomponents = ViewModelC.class
  )
  abstract interface ViewModelCBuilderModule {
    /**
     * Maps Hilt's ViewModelComponentBuilder to ViewModelC.Builder, the type under which Hilt looks
     * the builder up when it creates a ViewModel.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  @dagger.hilt.android.scopes.ActivityScoped
  public abstract static class ActivityC implements EnableSolvaRenActivity_GeneratedInjector,
      PassphraseActivity_GeneratedInjector,
      SplashActivityAuto_GeneratedInjector,
      BaseActivity_GeneratedInjector,
      BaseActivityAuto_GeneratedInjector,
      ChallengeEndedActivity_GeneratedInjector,
      ChallengeResultsActivity_GeneratedInjector,
      ChallengeSettingsActivity_GeneratedInjector,
      LeaderboardActivity_GeneratedInjector,
      CustomActivityListActivity_GeneratedInjector,
      DailyGoalSetting_GeneratedInjector,
      EventLogActivity_GeneratedInjector,
      HomeActivity_GeneratedInjector,
      KudosActivity_GeneratedInjector,
      OrganisationDetailsActivity_GeneratedInjector,
      AccountDeletedPromptActivity_GeneratedInjector,
      LoggedOutPromptActivity_GeneratedInjector,
      LoginActivity_GeneratedInjector,
      ResetPasswordActivity_GeneratedInjector,
      TopLevelActivity_GeneratedInjector,
      WhatsNewGarminCyclingPrompt_GeneratedInjector,
      AirportSearchActivity_GeneratedInjector,
      EditPostActivity_GeneratedInjector,
      PostDetailsActivity_GeneratedInjector,
      AllMobility_GeneratedInjector,
      AllSetUpActivity_GeneratedInjector,
      AnalyticsConsent_GeneratedInjector,
      CarpoolingPromptActivity_GeneratedInjector,
      ChooseOrganisationBranch_GeneratedInjector,
      DifferentMobility_GeneratedInjector,
      IntroScreenActivity_GeneratedInjector,
      JoinB2bChallengeActivity_GeneratedInjector,
      NotificationPermission_GeneratedInjector,
      EditEmailActivity_GeneratedInjector,
      ProfileActivity_GeneratedInjector,
      LotteryDetailsActivity_GeneratedInjector,
      NearbyOffersActivity_GeneratedInjector,
      OfferDetailsActivity_GeneratedInjector,
      OfferPurchaseResultActivity_GeneratedInjector,
      PurchasedLotteryActivity_GeneratedInjector,
      PurchasedVoucherActivity_GeneratedInjector,
      SelectOfferActivity_GeneratedInjector,
      CarpoolingActivity_GeneratedInjector,
      FuelTypeActivity_GeneratedInjector,
      TitleAndWebActivity_GeneratedInjector,
      GoogleFitPromptActivity_GeneratedInjector,
      StepCounterPromptActivity_GeneratedInjector,
      StepsGoalSettingsActivity_GeneratedInjector,
      TrackingActivity_GeneratedInjector,
      UndefinedJourneyDetailsActivity_GeneratedInjector,
      UndefinedJourneySettings_GeneratedInjector,
      UndefinedListActivity_GeneratedInjector,
      ForceUpgradeActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Extends ActivityComponentBuilder, so the activity instance is passed in before build().
    // Callers reach this builder through ActivityComponentBuilderEntryPoint on ActivityRetainedC.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Sits in ActivityRetainedC's module list, so an ActivityC can only be built once a retained
   * component exists. When an activity is recreated under the same retained component, it gets a
   * fresh ActivityC while the retained-scoped instances carry over.
   */
  @Module(
      subcomponents = ActivityC.class
  )
  abstract interface ActivityCBuilderModule {
    /**
     * Bound under Hilt's ActivityComponentBuilder type so that ActivityComponentManager can get it
     * through the entry point that ActivityRetainedC implements.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  @Subcomponent(
      modules = {
          AllianzWorldRunPromptViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          AwrBannerViewModel_HiltModules.KeyModule.class,
          CommunityViewModel_HiltModules.KeyModule.class,
          ContentReportViewModel_HiltModules.KeyModule.class,
          DailyStepGoalViewModel_HiltModules.KeyModule.class,
          DurationPickerViewModel_HiltModules.KeyModule.class,
          HabitsViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HomeViewModel_HiltModules.KeyModule.class,
          LotteriesViewModel_HiltModules.KeyModule.class,
          LotteryDetailsViewModel_HiltModules.KeyModule.class,
          OfferDetailsViewModel_HiltModules.KeyModule.class,
          OfferPurchaseResultViewModel_HiltModules.KeyModule.class,
          OffersViewModel_HiltModules.KeyModule.class,
          PostsViewModel_HiltModules.KeyModule.class,
          ProfileViewModel_HiltModules.KeyModule.class,
          PurchasedLotteryViewModel_HiltModules.KeyModule.class,
          PurchasedVoucherViewModel_HiltModules.KeyModule.class,
          RewardsViewModel_HiltModules.KeyModule.class,
          SelectOfferViewModel_HiltModules.KeyModule.class,
          TrackingSourcesViewModel_HiltModules.KeyModule.class,
          TreeplantingViewModel_HiltModules.KeyModule.class,
          VouchersViewModel_HiltModules.KeyModule.class
      }
  )
  @dagger.hilt.android.scopes.ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Extends ActivityRetainedComponentBuilder. Hilt's retained-component manager obtains it from
    // SingletonC through the builder entry point that SingletonC implements.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Installed in FragmentC, which makes ViewWithFragmentC a child of the fragment component and a
   * grandchild of ActivityC.
   */
  @Module(
      subcomponents = ViewWithFragmentC.class
  )
  abstract interface ViewWithFragmentCBuilderModule {
    /**
     * Gives the builder under Hilt's ViewWithFragmentComponentBuilder type, the type returned by
     * the ViewWithFragmentComponentBuilderEntryPoint that FragmentC implements.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed in ActivityC, so every fragment component is built from an activity component and
   * inherits activity, retained and singleton bindings.
   */
  @Module(
      subcomponents = FragmentC.class
  )
  abstract interface FragmentCBuilderModule {
    /**
     * Exposes FragmentC.Builder as FragmentComponentBuilder, which FragmentComponentManager
     * fetches through the entry point on ActivityC.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  @dagger.hilt.android.scopes.FragmentScoped
  public abstract static class FragmentC implements ExpandableFragment_GeneratedInjector,
      HomeFragment_GeneratedInjector,
      EnableSolvaRenActivityFragment_GeneratedInjector,
      HomeOfficeSettingsInfoDialog_GeneratedInjector,
      InfoFragment_GeneratedInjector,
      AboutUsWidget_GeneratedInjector,
      ActivitiesFilterDialog_GeneratedInjector,
      ActivitiesFragment_GeneratedInjector,
      AllianzWorldRunPromptFragment_GeneratedInjector,
      AwrBannerFragment_GeneratedInjector,
      BaseFragment_GeneratedInjector,
      ChallengeSettingsNoTeamsFragment_GeneratedInjector,
      ChallengeSettingsWithTeamsFragment_GeneratedInjector,
      CreateTeamBottomSheet_GeneratedInjector,
      JoinChallengeFragment_GeneratedInjector,
      JoinCityOrCompany_GeneratedInjector,
      JoinCompanyChallengHomeWidget_GeneratedInjector,
      SelectTeamBottomSheet_GeneratedInjector,
      ShareTeamBottomSheet_GeneratedInjector,
      TeamMemberList_GeneratedInjector,
      CurrentChallengeFragment_GeneratedInjector,
      LeaderboardFragment_GeneratedInjector,
      TeamInTeamTypeFragment_GeneratedInjector,
      UserInOrganisationFragment_GeneratedInjector,
      UserInTeamFragment_GeneratedInjector,
      BaseChallengeFragment_GeneratedInjector,
      CommunityFragment_GeneratedInjector,
      PostsFragment_GeneratedInjector,
      CustomActivityInfoFragment_GeneratedInjector,
      CustomActivityListFragment_GeneratedInjector,
      DailyStepGoalFragment_GeneratedInjector,
      HabitBuilderFragment_GeneratedInjector,
      HabitBuilderSettingsFragment_GeneratedInjector,
      HabitReminderFragment_GeneratedInjector,
      TeamJoinedPrompt_GeneratedInjector,
      InviteFriendsFragment_GeneratedInjector,
      CompanyEmailFragment_GeneratedInjector,
      CompanyEmailPendingFragment_GeneratedInjector,
      EditCompanyEmail_GeneratedInjector,
      KudosPickThemeFragment_GeneratedInjector,
      KudosSelectRecipientsFragment_GeneratedInjector,
      OrganisationDetailsFragment_GeneratedInjector,
      OrganisationSetupFragment_GeneratedInjector,
      SendKudosFragment_GeneratedInjector,
      LoginFragment_GeneratedInjector,
      RegisterFragment_GeneratedInjector,
      ResetEmailSentFragment_GeneratedInjector,
      ResetPasswordActivityContentsFragment_GeneratedInjector,
      ManualEntryFragment_GeneratedInjector,
      ManualEntrySavedDialog_GeneratedInjector,
      ActivityPrompt_GeneratedInjector,
      BasePromptDialogFragment_GeneratedInjector,
      HoustonPromptFragment_GeneratedInjector,
      HomeInfoFragment_GeneratedInjector,
      NotificationPreferencesFragment_GeneratedInjector,
      OpenSourceLicensesFragment_GeneratedInjector,
      UnitSettingsFragment_GeneratedInjector,
      ManualTrackingWidgetFragment_GeneratedInjector,
      TrackingDetail_GeneratedInjector,
      BaseCommunityFragment_GeneratedInjector,
      EditPostFragment_GeneratedInjector,
      NotificationsFragment_GeneratedInjector,
      PostDetailsFragment_GeneratedInjector,
      SharePostFragment_GeneratedInjector,
      AbstractPassphraseFragment_GeneratedInjector,
      AllSetUpFragment_GeneratedInjector,
      AnalyticsConsentFragment_GeneratedInjector,
      CarpoolingPromptFragment_GeneratedInjector,
      IntroScreenFragment_GeneratedInjector,
      NotificationPermissionFragment_GeneratedInjector,
      ProfileFragment_GeneratedInjector,
      QrCodeFragment_GeneratedInjector,
      QrCodeInviteFragment_GeneratedInjector,
      QrCodeScanFragment_GeneratedInjector,
      RateUsDialog_GeneratedInjector,
      GPSPermissionAlertDialog_GeneratedInjector,
      RewardsFragment_GeneratedInjector,
      LotteriesFragment_GeneratedInjector,
      NearbyOffersFragment_GeneratedInjector,
      OfferDetailsFragment_GeneratedInjector,
      PurchaseOfferConfirmationDialog_GeneratedInjector,
      ScanClimatePartnerQRCodeFragment_GeneratedInjector,
      OffersFragment_GeneratedInjector,
      VouchersFragment_GeneratedInjector,
      CarPoolingFragment_GeneratedInjector,
      FuelTypeFragment_GeneratedInjector,
      MoreScreenFragment_GeneratedInjector,
      MoreScreenParentFragment_GeneratedInjector,
      TrackingSourcesFragment_GeneratedInjector,
      DurationPickerDialog_GeneratedInjector,
      LocationPermissionInfoFragment_GeneratedInjector,
      ProgressDialogFragment_GeneratedInjector,
      TitleAndWebFragment_GeneratedInjector,
      TopLevelFragment_GeneratedInjector,
      VisibilityInfoFragment_GeneratedInjector,
      StepsGoalFragment_GeneratedInjector,
      StepsGoalSettingsFragment_GeneratedInjector,
      ReconnectThirdPartyPrompt_GeneratedInjector,
      CashDonationWidget_GeneratedInjector,
      TreeWidget_GeneratedInjector,
      TreeplantingWidget_GeneratedInjector,
      DefineJourneysFirstPrompt_GeneratedInjector,
      UndefinedJourneyFragment_GeneratedInjector,
      UndefinedJourneySettingsFragment_GeneratedInjector,
      UndefinedTutorial_GeneratedInjector,
      WheelFragment_GeneratedInjector,
      BaseBottomSheetDialogFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    // Extends FragmentComponentBuilder, so the fragment instance is passed in before build().
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  @Subcomponent
  @dagger.hilt.android.scopes.ViewScoped
  public abstract static class ViewC implements CurrentChallengeSeparator_GeneratedInjector,
      ChallengeResultView_GeneratedInjector,
      RankingsOverview_GeneratedInjector,
      ViewComponent,
      GeneratedComponent {
    /**
     * Extends ViewComponentBuilder. Callers get it through ViewComponentBuilderEntryPoint on
     * ActivityC.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Installed in ActivityC, which is what places ViewC directly under the activity component.
   */
  @Module(
      subcomponents = ViewC.class
  )
  abstract interface ViewCBuilderModule {
    /**
     * Binds ViewC.Builder as Hilt's ViewComponentBuilder so that ViewComponentManager can resolve
     * it from an ActivityC.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  @Subcomponent
  @dagger.hilt.android.scopes.ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Extends ViewWithFragmentComponentBuilder, the last builder in the chain; no component is
     * declared below ViewWithFragmentC.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }
}
