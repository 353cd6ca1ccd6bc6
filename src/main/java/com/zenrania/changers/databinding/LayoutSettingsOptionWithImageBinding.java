/*
 * Declares the data-bound row for a tracking-source setting. It holds the row's views and three
 * bindable variables: the option model, the checked state and the loading state. A concrete
 * subclass supplies the setters and the code that pushes these values into the views. The static
 * inflate and bind methods go through ViewDataBinding and DataBindingUtil, which pick that
 * subclass from the layout resource, so callers get instances only through them. Getters return
 * whatever the last setter stored, which may be null.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableCheckBox;
import com.zenrania.changers.view.customviews.StyleableImageButton;
import com.zenrania.changers.view.customviews.StyleableTextView;
import com.zenrania.changers.view.settings.TrackingSourcesViewModel;

public abstract class LayoutSettingsOptionWithImageBinding extends ViewDataBinding {
  @NonNull
  public final StyleableTextView thirdPartAppName;

  @NonNull
  public final StyleableCheckBox thirdPartCheckbox;

  @NonNull
  public final StyleableTextView thirdPartDescription;

  @NonNull
  public final AppCompatImageView thirdPartDescriptionImage;

  @NonNull
  public final StyleableImageButton thirdPartInfoIcon;

  @NonNull
  public final ProgressBar thirdPartProgress;

  /**
   * Bindable state that is read when bindings execute; only the subclass's setters write these
   * fields.
   */
  @Bindable
  protected TrackingSourcesViewModel.TrackingOptionViewModel mOption;

  /**
   * Boxed and nullable; the subclass unboxes a null value to false when applying it.
   */
  @Bindable
  protected Boolean mIsChecked;

  @Bindable
  protected Boolean mIsLoading;

  /**
   * _localFieldCount tells the base class how many observable fields it tracks for change
   * listeners; the view arguments are assigned once and never replaced.
   */
  protected LayoutSettingsOptionWithImageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, StyleableTextView thirdPartAppName, StyleableCheckBox thirdPartCheckbox,
      StyleableTextView thirdPartDescription, AppCompatImageView thirdPartDescriptionImage,
      StyleableImageButton thirdPartInfoIcon, ProgressBar thirdPartProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.thirdPartAppName = thirdPartAppName;
    this.thirdPartCheckbox = thirdPartCheckbox;
    this.thirdPartDescription = thirdPartDescription;
    this.thirdPartDescriptionImage = thirdPartDescriptionImage;
    this.thirdPartInfoIcon = thirdPartInfoIcon;
    this.thirdPartProgress = thirdPartProgress;
  }

  /**
   * Abstract so that the subclass can mark the matching dirty bit and schedule a rebind, not just
   * store the value.
   */
  public abstract void setOption(
      @Nullable TrackingSourcesViewModel.TrackingOptionViewModel option);

  @Nullable
  public TrackingSourcesViewModel.TrackingOptionViewModel getOption() {
    return mOption;
  }

  public abstract void setIsChecked(@Nullable Boolean isChecked);

  @Nullable
  public Boolean getIsChecked() {
    return mIsChecked;
  }

  public abstract void setIsLoading(@Nullable Boolean isLoading);

  @Nullable
  public Boolean getIsLoading() {
    return mIsLoading;
  }

  @NonNull
  public static LayoutSettingsOptionWithImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component; the four-argument form below does the actual
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSettingsOptionWithImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and binds it to the concrete binding class registered
    // for this layout id.
    return ViewDataBinding.<LayoutSettingsOptionWithImageBinding>inflateInternal(inflater, R.layout.layout_settings_option_with_image, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutSettingsOptionWithImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSettingsOptionWithImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutSettingsOptionWithImageBinding>inflateInternal(inflater, R.layout.layout_settings_option_with_image, null, false, component);
  }

  public static LayoutSettingsOptionWithImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutSettingsOptionWithImageBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding class for this layout id and maps views from the view that is already
    // inflated; the cast relies on that class extending this one.
    return (LayoutSettingsOptionWithImageBinding)bind(component, view, R.layout.layout_settings_option_with_image);
  }
}
