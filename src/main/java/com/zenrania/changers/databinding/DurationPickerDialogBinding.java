/*
 * Declares the typed surface of the duration_picker_dialog layout for the data-binding library:
 * five view fields and a bound DurationPickerViewModel. The binding logic itself is left to a
 * subclass that implements setViewModel. The static inflate and bind helpers pass the layout id to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind. They use the default binding component
 * unless one is supplied to the deprecated overloads.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableNumberPicker;
import com.zenrania.changers.view.customviews.StyleableTextView;
import com.zenrania.changers.view.shared.DurationPickerViewModel;

public abstract class DurationPickerDialogBinding extends ViewDataBinding {
  @NonNull
  public final StyleableTextView copy;

  @NonNull
  public final StyleableTextView headerImage;

  @NonNull
  public final StyleableNumberPicker hourPicker;

  @NonNull
  public final StyleableNumberPicker minutePicker;

  @NonNull
  public final LinearLayout spinnersLayout;

  @Bindable
  protected DurationPickerViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable objects the subclass tracks, one
   * slot each.
   */
  protected DurationPickerDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StyleableTextView copy, StyleableTextView headerImage, StyleableNumberPicker hourPicker,
      StyleableNumberPicker minutePicker, LinearLayout spinnersLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.copy = copy;
    this.headerImage = headerImage;
    this.hourPicker = hourPicker;
    this.minutePicker = minutePicker;
    this.spinnersLayout = spinnersLayout;
  }

  public abstract void setViewModel(@Nullable DurationPickerViewModel viewModel);

  @Nullable
  public DurationPickerViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DurationPickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload with the application's default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DurationPickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects the concrete binding class; the generic parameter types the result as
    // this abstract class.
    return ViewDataBinding.<DurationPickerDialogBinding>inflateInternal(inflater, R.layout.duration_picker_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static DurationPickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DurationPickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DurationPickerDialogBinding>inflateInternal(inflater, R.layout.duration_picker_dialog, null, false, component);
  }

  public static DurationPickerDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DurationPickerDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a ViewDataBinding for the layout id; the cast succeeds as long as that
    // layout's binding is a subclass of this type.
    return (DurationPickerDialogBinding)bind(component, view, R.layout.duration_picker_dialog);
  }
}
