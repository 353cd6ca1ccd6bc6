/*
 * Declares the data-binding API for the fragment_more_setting layout: the same set of option-row
 * views plus three bindable variables, namely the checked state, the loading state and an option
 * model. The setters are abstract, and the implementing class writes these fields and pushes their
 * values into the views. The static inflate and bind methods delegate to ViewDataBinding, which
 * inflates or wraps the layout and returns the binding created for it. The getters return whatever
 * was last given to the matching setter, or null before any call.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableCheckBox;
import com.zenrania.changers.view.customviews.StyleableImageButton;
import com.zenrania.changers.view.customviews.StyleableTextView;
import com.zenrania.changers.view.settings.TrackingSourcesViewModel;

public abstract class FragmentMoreSettingBinding extends ViewDataBinding {
  /**
   * Written only by the implementing setter; the implementation treats null the same as false.
   */
  @Bindable
  protected Boolean mIsChecked;

  /**
   * Also null-means-false in the implementation; it decides whether the checkbox or the progress
   * bar is shown.
   */
  @Bindable
  protected Boolean mIsLoading;

  /**
   * Supplies the title, image, info-button visibility and both click listeners that the
   * implementation reads.
   */
  @Bindable
  protected TrackingSourcesViewModel.TrackingOptionViewModel mOption;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final LinearLayoutCompat thirdPartAppBox;

  @NonNull
  public final StyleableTextView thirdPartAppName;

  @NonNull
  public final StyleableCheckBox thirdPartCheckbox;

  @NonNull
  public final StyleableTextView thirdPartDescription;

  @NonNull
  public final AppCompatImageView thirdPartIcon;

  @NonNull
  public final StyleableImageButton thirdPartInfoIcon;

  @NonNull
  public final ProgressBar thirdPartProgress;

  /**
   * The views arrive already located by the subclass, and _localFieldCount tells the base class
   * how many observable fields to track.
   */
  protected FragmentMoreSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout container, LinearLayoutCompat thirdPartAppBox,
      StyleableTextView thirdPartAppName, StyleableCheckBox thirdPartCheckbox,
      StyleableTextView thirdPartDescription, AppCompatImageView thirdPartIcon,
      StyleableImageButton thirdPartInfoIcon, ProgressBar thirdPartProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.thirdPartAppBox = thirdPartAppBox;
    this.thirdPartAppName = thirdPartAppName;
    this.thirdPartCheckbox = thirdPartCheckbox;
    this.thirdPartDescription = thirdPartDescription;
    this.thirdPartIcon = thirdPartIcon;
    this.thirdPartInfoIcon = thirdPartInfoIcon;
    this.thirdPartProgress = thirdPartProgress;
  }

  /**
   * Each implementation stores the value, marks it changed and schedules a rebind instead of
   * updating views immediately.
   */
  public abstract void setIsChecked(Boolean IsChecked);

  public abstract void setIsLoading(Boolean IsLoading);

  public abstract void setOption(TrackingSourcesViewModel.TrackingOptionViewModel Option);

  @Nullable
  public TrackingSourcesViewModel.TrackingOptionViewModel getOption() {
    return mOption;
  }

  @Nullable
  public Boolean getIsChecked() {
    return mIsChecked;
  }

  @Nullable
  public Boolean getIsLoading() {
    return mIsLoading;
  }

  @NonNull
  public static FragmentMoreSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMoreSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by its id, handles attaching to root itself, and returns
    // the binding for it.
    return ViewDataBinding.<FragmentMoreSettingBinding>inflateInternal(inflater, R.layout.fragment_more_setting, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMoreSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMoreSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and no attach yield a detached view tree.
    return ViewDataBinding.<FragmentMoreSettingBinding>inflateInternal(inflater, R.layout.fragment_more_setting, null, false, component);
  }

  @NonNull
  public static FragmentMoreSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMoreSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the base bind call returns the general ViewDataBinding type for
    // the given layout id.
    return (FragmentMoreSettingBinding)bind(component, view, R.layout.fragment_more_setting);
  }
}
