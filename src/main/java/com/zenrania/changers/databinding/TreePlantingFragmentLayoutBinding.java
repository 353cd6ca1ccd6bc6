/*
 * Declares the typed binding for the tree-planting fragment layout: one final reference for each
 * view in R.layout.tree_planting_fragment_layout, plus the bindable view model whose setter a
 * subclass supplies. Every static inflate and bind factory ends in ViewDataBinding.inflateInternal
 * or ViewDataBinding.bind with that layout id. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). The constructor is protected and takes the views as
 * arguments, so callers get a binding from a factory and then call setViewModel to fill the text
 * views.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableConstraintLayout;
import com.zenrania.changers.view.customviews.StyleableFrameLayout;
import com.zenrania.changers.view.customviews.StyleableImageButton;
import com.zenrania.changers.view.customviews.StyleableImageView;
import com.zenrania.changers.view.customviews.StyleableTextView;
import com.zenrania.changers.view.tree.TreeplantingViewModel;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public abstract class TreePlantingFragmentLayoutBinding extends ViewDataBinding {
  /**
   * The view fields below are assigned once in the constructor and never reassigned, so a binding
   * always points at the views of the tree it was built from.
   */
  @NonNull
  public final StyleableTextView congratulation;

  @NonNull
  public final StyleableConstraintLayout container;

  @NonNull
  public final StyleableImageView goalReached;

  /**
   * The two guidelines only place other views inside a ConstraintLayout and are not touched by any
   * binding logic.
   */
  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final Guideline guideline6;

  @NonNull
  public final StyleableImageButton infoIcon;

  @NonNull
  public final StyleableTextView myTree;

  @NonNull
  public final StyleableTextView myTreeLabel;

  @NonNull
  public final CircularProgressIndicator nextTreeProgress;

  @NonNull
  public final StyleableTextView ourTree;

  @NonNull
  public final StyleableTextView ourTreeLabel;

  @NonNull
  public final StyleableTextView timeLeft;

  @NonNull
  public final StyleableConstraintLayout timeLeftBox;

  @NonNull
  public final StyleableTextView timeLeftLabel;

  @NonNull
  public final CircularProgressIndicator timeProgress;

  @NonNull
  public final StyleableTextView title;

  @NonNull
  public final StyleableTextView togetherWeReached;

  @NonNull
  public final StyleableTextView userNextTree;

  @NonNull
  public final StyleableTextView userNextTreeLabel;

  @NonNull
  public final StyleableConstraintLayout userTreeBox;

  @NonNull
  public final StyleableFrameLayout viewAwrbannerCard;

  @Bindable
  protected TreeplantingViewModel mViewModel;

  protected TreePlantingFragmentLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, StyleableTextView congratulation, StyleableConstraintLayout container,
      StyleableImageView goalReached, Guideline guideline5, Guideline guideline6,
      StyleableImageButton infoIcon, StyleableTextView myTree, StyleableTextView myTreeLabel,
      CircularProgressIndicator nextTreeProgress, StyleableTextView ourTree,
      StyleableTextView ourTreeLabel, StyleableTextView timeLeft,
      StyleableConstraintLayout timeLeftBox, StyleableTextView timeLeftLabel,
      CircularProgressIndicator timeProgress, StyleableTextView title,
      StyleableTextView togetherWeReached, StyleableTextView userNextTree,
      StyleableTextView userNextTreeLabel, StyleableConstraintLayout userTreeBox,
      StyleableFrameLayout viewAwrbannerCard) {
    // The local field count tells the base class how many observable objects this binding may
    // register for change callbacks.
    super(_bindingComponent, _root, _localFieldCount);
    this.congratulation = congratulation;
    this.container = container;
    this.goalReached = goalReached;
    this.guideline5 = guideline5;
    this.guideline6 = guideline6;
    this.infoIcon = infoIcon;
    this.myTree = myTree;
    this.myTreeLabel = myTreeLabel;
    this.nextTreeProgress = nextTreeProgress;
    this.ourTree = ourTree;
    this.ourTreeLabel = ourTreeLabel;
    this.timeLeft = timeLeft;
    this.timeLeftBox = timeLeftBox;
    this.timeLeftLabel = timeLeftLabel;
    this.timeProgress = timeProgress;
    this.title = title;
    this.togetherWeReached = togetherWeReached;
    this.userNextTree = userNextTree;
    this.userNextTreeLabel = userNextTreeLabel;
    this.userTreeBox = userTreeBox;
    this.viewAwrbannerCard = viewAwrbannerCard;
  }

  /**
   * The subclass stores the model, marks the bindings dirty and schedules a rebind, so views
   * change on the next binding pass and not during this call. Passing null clears every bound text
   * on that pass.
   */
  public abstract void setViewModel(@Nullable TreeplantingViewModel viewModel);

  /**
   * Reads the field without any locking and returns null until setViewModel has run.
   */
  @Nullable
  public TreeplantingViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * When attachToRoot is true the inflated view is added to root, so root has to be non-null in
   * that case.
   */
  @NonNull
  public static TreePlantingFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static TreePlantingFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // One call both inflates the layout and builds the binding that matches its layout id.
    return ViewDataBinding.<TreePlantingFragmentLayoutBinding>inflateInternal(inflater, R.layout.tree_planting_fragment_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container until the caller
   * adds it somewhere.
   */
  @NonNull
  public static TreePlantingFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static TreePlantingFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TreePlantingFragmentLayoutBinding>inflateInternal(inflater, R.layout.tree_planting_fragment_layout, null, false, component);
  }

  /**
   * Wraps a view tree that was already inflated, for example a fragment's existing view, instead
   * of inflating a new one.
   */
  @NonNull
  public static TreePlantingFragmentLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static TreePlantingFragmentLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast succeeds only when the view was inflated from tree_planting_fragment_layout.
    return (TreePlantingFragmentLayoutBinding)bind(component, view, R.layout.tree_planting_fragment_layout);
  }
}
