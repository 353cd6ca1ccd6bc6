/*
 * Declares the typed data-binding handle for the tracking sources settings screen. It exposes
 * public final fields for a header text view, a warning banner, a divider line and three included
 * option bindings, plus a bindable view model. Every factory resolves to ViewDataBinding's inflate
 * or bind machinery using the tracking_sources_fragment layout. The concrete subclass supplies
 * setViewModel and the actual binding work.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableTextView;
import com.zenrania.changers.view.customviews.StyleableView;
import com.zenrania.changers.view.settings.TrackingSourcesViewModel;

public abstract class TrackingSourcesFragmentBinding extends ViewDataBinding {
  @NonNull
  public final StyleableTextView automaticTracking;

  @NonNull
  public final SettingsWarningBannerBinding automaticTrackingBatteryOptimizationAlertBanner;

  @NonNull
  public final StyleableView line;

  @NonNull
  public final LayoutSettingsOptionWithImageBinding solvaRenAll;

  @NonNull
  public final LayoutSettingsOptionWithImageBinding solvaRenMotorized;

  @NonNull
  public final FragmentMoreSettingBinding solvaRenOnlyCycling;

  @Bindable
  protected TrackingSourcesViewModel mViewModel;

  /**
   * Protected so only subclasses construct it; _localFieldCount sizes the set of observable slots
   * the base class tracks for change listeners.
   */
  protected TrackingSourcesFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StyleableTextView automaticTracking,
      SettingsWarningBannerBinding automaticTrackingBatteryOptimizationAlertBanner,
      StyleableView line, LayoutSettingsOptionWithImageBinding solvaRenAll,
      LayoutSettingsOptionWithImageBinding solvaRenMotorized,
      FragmentMoreSettingBinding solvaRenOnlyCycling) {
    super(_bindingComponent, _root, _localFieldCount);
    this.automaticTracking = automaticTracking;
    this.automaticTrackingBatteryOptimizationAlertBanner = automaticTrackingBatteryOptimizationAlertBanner;
    this.line = line;
    this.solvaRenAll = solvaRenAll;
    this.solvaRenMotorized = solvaRenMotorized;
    this.solvaRenOnlyCycling = solvaRenOnlyCycling;
  }

  public abstract void setViewModel(@Nullable TrackingSourcesViewModel viewModel);

  @Nullable
  public TrackingSourcesViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static TrackingSourcesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component held by DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TrackingSourcesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and creates the matching binding; attachToRoot follows
    // LayoutInflater rules, so true needs a non-null root.
    return ViewDataBinding.<TrackingSourcesFragmentBinding>inflateInternal(inflater, R.layout.tracking_sources_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static TrackingSourcesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TrackingSourcesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates detached, with a null root and no attach.
    return ViewDataBinding.<TrackingSourcesFragmentBinding>inflateInternal(inflater, R.layout.tracking_sources_fragment, null, false, component);
  }

  @NonNull
  public static TrackingSourcesFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TrackingSourcesFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to the base class, which picks the binding class registered for this layout ID;
    // the view should be the root of a tracking_sources_fragment inflation.
    return (TrackingSourcesFragmentBinding)bind(component, view, R.layout.tracking_sources_fragment);
  }
}
