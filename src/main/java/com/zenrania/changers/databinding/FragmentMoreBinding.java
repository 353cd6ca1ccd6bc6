/*
 * Holds typed references to the views of the fragment_more layout, so code that drives this screen
 * can reach them without looking them up by id, using the Android data binding library. Instances
 * come only from the static inflate and bind methods, which pass R.layout.fragment_more to
 * ViewDataBinding and get back an object of this type. The constructor stores every view reference
 * once into final fields, so the set of views stays fixed for the life of the binding. Fields
 * typed as other binding classes wrap included sub-layouts, and the inner views of those
 * sub-layouts are reached through the nested bindings.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableCheckBox;
import com.zenrania.changers.view.customviews.StyleableConstraintLayout;
import com.zenrania.changers.view.customviews.StyleableImageButton;
import com.zenrania.changers.view.customviews.StyleableTextView;
import com.zenrania.changers.view.customviews.StyleableView;

/**
 * Declared abstract, so code never builds it with new; the library hands back an instance of a
 * subclass when the layout is inflated or bound.
 */
public abstract class FragmentMoreBinding extends ViewDataBinding {
  /**
   * Like every view field below, this is assigned exactly once in the constructor and annotated
   * NonNull, so tooling treats it as always present for the life of the binding.
   */
  @NonNull
  public final AppCompatImageView appCompatImageView3;

  @NonNull
  public final StyleableView carSettingLine;

  @NonNull
  public final CoordinatorLayout content;

  @NonNull
  public final StyleableView fitbitLine;

  @NonNull
  public final StyleableCheckBox fragmentMoreAnalyticsCheckBox;

  @NonNull
  public final StyleableImageButton fragmentMoreAnalyticsInfo;

  @NonNull
  public final RelativeLayout fragmentMoreAnalyticsLayout;

  @NonNull
  public final StyleableView fragmentMoreAnalyticsLayoutDevider;

  @NonNull
  public final ProgressBar fragmentMoreAnalyticsLoading;

  @NonNull
  public final StyleableTextView fragmentMoreAnalyticsTextView;

  /**
   * Holds the binding of an included layout rather than a plain view; twelve fields in this class
   * share this option-row binding type, so its inner views are reached as, for example,
   * fragmentMoreAutoDefine followed by that binding's own field.
   */
  @NonNull
  public final FragmentMoreOptionwithiconLayoutBinding fragmentMoreAutoDefine;

  @NonNull
  public final FragmentMoreCarsettingsBinding fragmentMoreCarSettings;

  @NonNull
  public final FragmentMoreChallengesettingsprofileBinding fragmentMoreChallengeSettingsProfile;

  @NonNull
  public final FragmentMoreChallengesettingsectionBinding fragmentMoreChallengeSettingsSection;

  @NonNull
  public final StyleableView fragmentMoreDividerAutoDefine;

  @NonNull
  public final StyleableView fragmentMoreDividerAutoDefine1;

  @NonNull
  public final StyleableView fragmentMoreDividerAutoDefine2;

  @NonNull
  public final FragmentMoreOptionwithiconLayoutBinding fragmentMoreFitbit;

  @NonNull
  public final FragmentMoreOptionwithiconLayoutBinding fragmentMoreGarminCycling;

  @NonNull
  public final FragmentMoreOptionwithiconLayoutBinding fragmentMoreGarminWalking;

  @NonNull
  public final FragmentMoreOptionwithiconLayoutBinding fragmentMoreGoogleFitCycling;

  @NonNull
  public final StyleableView fragmentMoreGoogleFitCyclingDivider;

  @NonNull
  public final FragmentMoreOptionwithiconLayoutBinding fragmentMoreGoogleFitWalking;

  @NonNull
  public final StyleableView fragmentMoreGoogleFitWalkingDivider;

  @NonNull
  public final FragmentMoreInfosectionBinding fragmentMoreInfosection;

  @NonNull
  public final FragmentMoreOptionwithiconLayoutBinding fragmentMoreKeepAsUndefined;

  @NonNull
  public final FragmentMoreOptionwithiconLayoutBinding fragmentMoreManualBiking;

  @NonNull
  public final StyleableView fragmentMoreManualBikingDivider;

  @NonNull
  public final StyleableView fragmentMoreManualDivider;

  @NonNull
  public final FragmentMoreOptionwithiconLayoutBinding fragmentMoreManualWalking;

  @NonNull
  public final FragmentMoreOptionwithiconLayoutBinding fragmentMoreMisfit;

  @NonNull
  public final StyleableTextView fragmentMoreNotificationsTextView;

  @NonNull
  public final FrameLayout fragmentMoreProgressView;

  @NonNull
  public final FragmentMoreOptionwithiconLayoutBinding fragmentMoreRuntastic;

  @NonNull
  public final NestedScrollView fragmentMoreScroll;

  @NonNull
  public final FragmentMoreOptionwithiconLayoutBinding fragmentMoreStepCounter;

  @NonNull
  public final StyleableView fragmentMoreStepCounterDivider;

  @NonNull
  public final StyleableTextView fragmentMoreTitleAutoDefine;

  @NonNull
  public final StyleableTextView fragmentMoreTitleBuiltIn;

  @NonNull
  public final StyleableView fragmentMoreTitleBuiltInDivider;

  @NonNull
  public final StyleableTextView fragmentMoreTitleDevices;

  @NonNull
  public final StyleableTextView fragmentMoreTitleGfit;

  @NonNull
  public final StyleableView fragmentMoreTitleGfitDivider;

  @NonNull
  public final StyleableTextView fragmentMoreTitleManualDefine;

  @NonNull
  public final StyleableTextView fragmentMoreTitlePrivacy;

  /**
   * Nested binding for the included toolbar layout; the toolbar's views are reached through this
   * object, not through fields of this class.
   */
  @NonNull
  public final ToolbarLayoutBinding fragmentMoreToolbar;

  @NonNull
  public final LinearLayoutCompat fragmentTrackingSources;

  @NonNull
  public final StyleableView garminCyclingLine;

  @NonNull
  public final StyleableView garminWalkingLine;

  @NonNull
  public final StyleableImageButton imgNavigate;

  @NonNull
  public final StyleableTextView joinChallengeHeaderText;

  @NonNull
  public final StyleableView misfitLine;

  @NonNull
  public final StyleableView runtasticLine;

  @NonNull
  public final StyleableConstraintLayout settingsJoinOrga;

  /**
   * Another nested binding, this one for an included warning banner layout; its inner views are
   * reached through this field.
   */
  @NonNull
  public final SettingsWarningBannerBinding stepCounterBatteryOptimizationAlertBanner;

  @NonNull
  public final StyleableTextView trackingSettings;

  /**
   * Takes the binding component, root view and local field count for the superclass, then every
   * view reference in a fixed positional order. Seventeen parameters are StyleableView and twelve
   * share the option-row binding type, so the compiler cannot catch two swapped arguments of the
   * same type; reordering parameters here needs the same change in every caller, or views end up
   * in the wrong fields.
   */
  protected FragmentMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView appCompatImageView3, StyleableView carSettingLine,
      CoordinatorLayout content, StyleableView fitbitLine,
      StyleableCheckBox fragmentMoreAnalyticsCheckBox,
      StyleableImageButton fragmentMoreAnalyticsInfo, RelativeLayout fragmentMoreAnalyticsLayout,
      StyleableView fragmentMoreAnalyticsLayoutDevider, ProgressBar fragmentMoreAnalyticsLoading,
      StyleableTextView fragmentMoreAnalyticsTextView,
      FragmentMoreOptionwithiconLayoutBinding fragmentMoreAutoDefine,
      FragmentMoreCarsettingsBinding fragmentMoreCarSettings,
      FragmentMoreChallengesettingsprofileBinding fragmentMoreChallengeSettingsProfile,
      FragmentMoreChallengesettingsectionBinding fragmentMoreChallengeSettingsSection,
      StyleableView fragmentMoreDividerAutoDefine, StyleableView fragmentMoreDividerAutoDefine1,
      StyleableView fragmentMoreDividerAutoDefine2,
      FragmentMoreOptionwithiconLayoutBinding fragmentMoreFitbit,
      FragmentMoreOptionwithiconLayoutBinding fragmentMoreGarminCycling,
      FragmentMoreOptionwithiconLayoutBinding fragmentMoreGarminWalking,
      FragmentMoreOptionwithiconLayoutBinding fragmentMoreGoogleFitCycling,
      StyleableView fragmentMoreGoogleFitCyclingDivider,
      FragmentMoreOptionwithiconLayoutBinding fragmentMoreGoogleFitWalking,
      StyleableView fragmentMoreGoogleFitWalkingDivider,
      FragmentMoreInfosectionBinding fragmentMoreInfosection,
      FragmentMoreOptionwithiconLayoutBinding fragmentMoreKeepAsUndefined,
      FragmentMoreOptionwithiconLayoutBinding fragmentMoreManualBiking,
      StyleableView fragmentMoreManualBikingDivider, StyleableView fragmentMoreManualDivider,
      FragmentMoreOptionwithiconLayoutBinding fragmentMoreManualWalking,
      FragmentMoreOptionwithiconLayoutBinding fragmentMoreMisfit,
      StyleableTextView fragmentMoreNotificationsTextView, FrameLayout fragmentMoreProgressView,
      FragmentMoreOptionwithiconLayoutBinding fragmentMoreRuntastic, NestedScrollView fragmentMoreScroll,
      FragmentMoreOptionwithiconLayoutBinding fragmentMoreStepCounter,
      StyleableView fragmentMoreStepCounterDivider, StyleableTextView fragmentMoreTitleAutoDefine,
      StyleableTextView fragmentMoreTitleBuiltIn, StyleableView fragmentMoreTitleBuiltInDivider,
      StyleableTextView fragmentMoreTitleDevices, StyleableTextView fragmentMoreTitleGfit,
      StyleableView fragmentMoreTitleGfitDivider, StyleableTextView fragmentMoreTitleManualDefine,
      StyleableTextView fragmentMoreTitlePrivacy, ToolbarLayoutBinding fragmentMoreToolbar,
      LinearLayoutCompat fragmentTrackingSources, StyleableView garminCyclingLine,
      StyleableView garminWalkingLine, StyleableImageButton imgNavigate,
      StyleableTextView joinChallengeHeaderText, StyleableView misfitLine,
      StyleableView runtasticLine, StyleableConstraintLayout settingsJoinOrga,
      SettingsWarningBannerBinding stepCounterBatteryOptimizationAlertBanner,
      StyleableTextView trackingSettings) {
    // Java requires the superclass call first; ViewDataBinding keeps the component and root view
    // and uses the count to size its array of local field observers.
    super(_bindingComponent, _root, _localFieldCount);
    // These assignments only copy references; nothing here inflates or searches for views, so each
    // argument must already be the matching view from the inflated layout.
    this.appCompatImageView3 = appCompatImageView3;
    this.carSettingLine = carSettingLine;
    this.content = content;
    this.fitbitLine = fitbitLine;
    this.fragmentMoreAnalyticsCheckBox = fragmentMoreAnalyticsCheckBox;
    this.fragmentMoreAnalyticsInfo = fragmentMoreAnalyticsInfo;
    this.fragmentMoreAnalyticsLayout = fragmentMoreAnalyticsLayout;
    this.fragmentMoreAnalyticsLayoutDevider = fragmentMoreAnalyticsLayoutDevider;
    this.fragmentMoreAnalyticsLoading = fragmentMoreAnalyticsLoading;
    this.fragmentMoreAnalyticsTextView = fragmentMoreAnalyticsTextView;
    // From here on several arguments are nested bindings, stored whole so that callers go through
    // them to reach the views of the included layouts.
    this.fragmentMoreAutoDefine = fragmentMoreAutoDefine;
    this.fragmentMoreCarSettings = fragmentMoreCarSettings;
    this.fragmentMoreChallengeSettingsProfile = fragmentMoreChallengeSettingsProfile;
    this.fragmentMoreChallengeSettingsSection = fragmentMoreChallengeSettingsSection;
    this.fragmentMoreDividerAutoDefine = fragmentMoreDividerAutoDefine;
    this.fragmentMoreDividerAutoDefine1 = fragmentMoreDividerAutoDefine1;
    this.fragmentMoreDividerAutoDefine2 = fragmentMoreDividerAutoDefine2;
    this.fragmentMoreFitbit = fragmentMoreFitbit;
    this.fragmentMoreGarminCycling = fragmentMoreGarminCycling;
    this.fragmentMoreGarminWalking = fragmentMoreGarminWalking;
    this.fragmentMoreGoogleFitCycling = fragmentMoreGoogleFitCycling;
    this.fragmentMoreGoogleFitCyclingDivider = fragmentMoreGoogleFitCyclingDivider;
    this.fragmentMoreGoogleFitWalking = fragmentMoreGoogleFitWalking;
    this.fragmentMoreGoogleFitWalkingDivider = fragmentMoreGoogleFitWalkingDivider;
    this.fragmentMoreInfosection = fragmentMoreInfosection;
    this.fragmentMoreKeepAsUndefined = fragmentMoreKeepAsUndefined;
    this.fragmentMoreManualBiking = fragmentMoreManualBiking;
    this.fragmentMoreManualBikingDivider = fragmentMoreManualBikingDivider;
    this.fragmentMoreManualDivider = fragmentMoreManualDivider;
    this.fragmentMoreManualWalking = fragmentMoreManualWalking;
    this.fragmentMoreMisfit = fragmentMoreMisfit;
    this.fragmentMoreNotificationsTextView = fragmentMoreNotificationsTextView;
    this.fragmentMoreProgressView = fragmentMoreProgressView;
    this.fragmentMoreRuntastic = fragmentMoreRuntastic;
    this.fragmentMoreScroll = fragmentMoreScroll;
    this.fragmentMoreStepCounter = fragmentMoreStepCounter;
    this.fragmentMoreStepCounterDivider = fragmentMoreStepCounterDivider;
    this.fragmentMoreTitleAutoDefine = fragmentMoreTitleAutoDefine;
    this.fragmentMoreTitleBuiltIn = fragmentMoreTitleBuiltIn;
    this.fragmentMoreTitleBuiltInDivider = fragmentMoreTitleBuiltInDivider;
    this.fragmentMoreTitleDevices = fragmentMoreTitleDevices;
    this.fragmentMoreTitleGfit = fragmentMoreTitleGfit;
    this.fragmentMoreTitleGfitDivider = fragmentMoreTitleGfitDivider;
    this.fragmentMoreTitleManualDefine = fragmentMoreTitleManualDefine;
    this.fragmentMoreTitlePrivacy = fragmentMoreTitlePrivacy;
    this.fragmentMoreToolbar = fragmentMoreToolbar;
    this.fragmentTrackingSources = fragmentTrackingSources;
    this.garminCyclingLine = garminCyclingLine;
    this.garminWalkingLine = garminWalkingLine;
    this.imgNavigate = imgNavigate;
    this.joinChallengeHeaderText = joinChallengeHeaderText;
    this.misfitLine = misfitLine;
    this.runtasticLine = runtasticLine;
    this.settingsJoinOrga = settingsJoinOrga;
    this.stepCounterBatteryOptimizationAlertBanner = stepCounterBatteryOptimizationAlertBanner;
    // Last assignment; once it runs every final field is set, and no method in this class changes
    // any of them afterwards.
    this.trackingSettings = trackingSettings;
  }

  /**
   * Convenience overload that fills in the process-wide default component from DataBindingUtil,
   * which is null unless one was set there. With attachToRoot false, the inflated root is not
   * added to root, which then only supplies layout parameters.
   */
  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload below so inflation runs through a single path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated; the component is passed straight through instead of being taken from
   * DataBindingUtil.
   */
  @Deprecated
  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_more with the given parent and attach flag and
    // returns the binding; the explicit type argument fixes the generic return type, so no cast is
    // needed.
    return ViewDataBinding.<FragmentMoreBinding>inflateInternal(inflater, R.layout.fragment_more, root, attachToRoot, component);
  }

  /**
   * Overload with no parent: the root view gets no layout parameters from a container and is
   * attached nowhere, so the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Reuses the deprecated component overload, supplying the default component in place of one
    // from the caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated; same parentless inflation as above, but with the component given by the
   * caller.
   */
  @Deprecated
  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent paired with false matches the parentless overload above; with no parent there
    // is nothing to attach the root to.
    return ViewDataBinding.<FragmentMoreBinding>inflateInternal(inflater, R.layout.fragment_more, null, false, component);
  }

  /**
   * Builds a binding over a view hierarchy that was already inflated from fragment_more, instead
   * of inflating a new one, and uses the default component.
   */
  @NonNull
  public static FragmentMoreBinding bind(@NonNull View view) {
    // Delegates so that both bind overloads share one path into ViewDataBinding.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated; takes the component from the caller instead of from DataBindingUtil.
   */
  @Deprecated
  @NonNull
  public static FragmentMoreBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to produce for this view; the cast narrows the
    // general ViewDataBinding result to this type.
    return (FragmentMoreBinding)bind(component, view, R.layout.fragment_more);
  }
}
