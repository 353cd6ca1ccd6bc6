/*
 * Declares the typed view fields for the step goal progress layout on top of the data-binding base
 * class and leaves the binding work to a concrete subclass. Every inflate and bind overload ends
 * in a ViewDataBinding helper keyed by R.layout.step_goal_progress. Overloads without a component
 * argument pass DataBindingUtil's default component. The constructor assigns all fields once; they
 * hold the progress indicator, its centre and label views, and the success image.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableConstraintLayout;
import com.zenrania.changers.view.customviews.StyleableTextView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public abstract class StepGoalProgressBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout centerView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final AppCompatImageView progressIcon;

  @NonNull
  public final StyleableTextView progressTxt;

  @NonNull
  public final StyleableConstraintLayout stepContainer;

  @NonNull
  public final CircularProgressIndicator stepProgressbar;

  @NonNull
  public final StyleableTextView stepsLabel;

  @NonNull
  public final AppCompatImageView successHorse;

  /**
   * The subclass passes views in exactly this parameter order, so reordering parameters here needs
   * the same reordering of the array slots it casts from; _localFieldCount goes to the base class
   * unchanged.
   */
  protected StepGoalProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout centerView, ConstraintLayout constraintLayout,
      AppCompatImageView progressIcon, StyleableTextView progressTxt,
      StyleableConstraintLayout stepContainer, CircularProgressIndicator stepProgressbar,
      StyleableTextView stepsLabel, AppCompatImageView successHorse) {
    super(_bindingComponent, _root, _localFieldCount);
    this.centerView = centerView;
    this.constraintLayout = constraintLayout;
    this.progressIcon = progressIcon;
    this.progressTxt = progressTxt;
    this.stepContainer = stepContainer;
    this.stepProgressbar = stepProgressbar;
    this.stepsLabel = stepsLabel;
    this.successHorse = successHorse;
  }

  @NonNull
  public static StepGoalProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with whatever DataBindingUtil holds as its default component at call time.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StepGoalProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StepGoalProgressBinding>inflateInternal(inflater, R.layout.step_goal_progress, root, attachToRoot, component);
  }

  @NonNull
  public static StepGoalProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the two-argument form below: no parent, not attached, default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StepGoalProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, as in the single-argument overload.
    return ViewDataBinding.<StepGoalProgressBinding>inflateInternal(inflater, R.layout.step_goal_progress, null, false, component);
  }

  public static StepGoalProgressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StepGoalProgressBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind picks the binding type for the given layout ID; the cast holds only when the
    // view was inflated from step_goal_progress.
    return (StepGoalProgressBinding)bind(component, view, R.layout.step_goal_progress);
  }
}
